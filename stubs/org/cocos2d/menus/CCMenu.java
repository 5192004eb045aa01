// Stand-in for the cocos2d-android engine (not the engine itself): a layer holding menu items.
package org.cocos2d.menus;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenu extends CCLayer {
    public static CCMenu menu(CCMenuItem... items) {
        // At 0,0 here; cocos2d centres new menus.
        CCMenu menu = new CCMenu();
        for (CCMenuItem item : items) {
            menu.addChild(item, 0);
        }
        return menu;
    }

    /** The topmost visible item whose box holds the point, or null. */
    public CCMenuItem itemAt(CGPoint point) {
        List<CCNode> children = getChildren();
        for (int i = children.size() - 1; i >= 0; i--) {
            CCNode child = children.get(i);
            if (child instanceof CCMenuItem && child.getVisible() && ((CCMenuItem) child).rect().containsPoint(point)) {
                return (CCMenuItem) child;
            }
        }
        return null;
    }
}
