// Stand-in for the cocos2d-android engine (not the engine itself): calls a public no-argument method of its
// target when it is reached.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCAction {
    private final Object callee;
    private final String selector;

    private CCCallFunc(Object callee, String selector) {
        super(0);
        this.callee = callee;
        this.selector = selector;
    }

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    @Override
    protected void update(CCNode target, float t, float prevT) {
        CCNode.call(callee, selector, new Class<?>[0]);
    }
}
