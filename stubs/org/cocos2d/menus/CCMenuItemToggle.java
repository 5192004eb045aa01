// Stand-in for the cocos2d-android engine (not the engine itself): a menu item that shows one of its items;
// a tap moves it to the next one, then calls its selector.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
    private final CCMenuItem[] items;
    private int selectedIndex = -1;

    private CCMenuItemToggle(CCMenuItem[] items) {
        this.items = items;
    }

    public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
        CCMenuItemToggle toggle = new CCMenuItemToggle(items);
        toggle.setTarget(target, selector);
        toggle.setSelectedIndex(0);
        return toggle;
    }

    public void setSelectedIndex(int index) {
        if (selectedIndex >= 0) {
            items[selectedIndex].removeFromParentAndCleanup(false);
        }
        selectedIndex = index;
        addChild(items[index], 0);
        contentSize_ = items[index].getContentSize();
    }

    @Override
    public void activate() {
        setSelectedIndex((selectedIndex + 1) % items.length);
        super.activate();
    }
}
