// Stand-in for the cocos2d-android engine (not the engine itself): a tappable node that calls a public
// no-argument method of its target.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGRect;

public class CCMenuItem extends CCNode {
    private Object target;
    private String selector;

    protected void setTarget(Object target, String selector) {
        this.target = target;
        this.selector = selector;
    }

    public void activate() {
        if (target != null) {
            CCNode.call(target, selector, new Class<?>[0]);
        }
    }

    /** Its content size times its scale, centred on its position plus its ancestors' positions. */
    public CGRect rect() {
        float x = 0;
        float y = 0;
        for (CCNode node = this; node != null; node = node.getParent()) {
            x += node.getPosition().x;
            y += node.getPosition().y;
        }
        float width = Math.abs(getContentSize().width * getScaleX());
        float height = Math.abs(getContentSize().height * getScaleY());
        return CGRect.make(x - width / 2, y - height / 2, width, height);
    }
}
