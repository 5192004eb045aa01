// Stand-in for the cocos2d-android engine (not the engine itself): a menu item shown by a normal image, with
// a selected image beside it.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
    private final CCSprite normalImage;
    private final CCSprite selectedImage;

    private CCMenuItemImage(String normal, String selected) {
        normalImage = CCSprite.sprite(normal);
        selectedImage = CCSprite.sprite(selected);
        // Never shown here; cocos2d shows it while the item is pressed.
        selectedImage.setVisible(false);
        addChild(normalImage, 0);
        addChild(selectedImage, 0);
        contentSize_ = normalImage.getContentSize();
    }

    public static CCMenuItemImage item(String normal, String selected) {
        return new CCMenuItemImage(normal, selected);
    }

    public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
        CCMenuItemImage item = new CCMenuItemImage(normal, selected);
        item.setTarget(target, selector);
        return item;
    }

    public CCNode getNormalImage() {
        return normalImage;
    }

    public CCNode getSelectedImage() {
        return selectedImage;
    }
}
