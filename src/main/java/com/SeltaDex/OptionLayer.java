/*
 * Overlays the options panel on the main menu: a title, a sound label, a toggle that flips the
 * shared g_soundMute flag, and a back button. onBack restores the parent MenuLayer's buttons and
 * removes this layer, which fires onExit and removeCache to detach its sprites and evict their
 * textures.
 */
package com.SeltaDex;

import static com.SeltaDex.GameConfig.SCREEN_WIDTH;
import static com.SeltaDex.GameConfig.effectPlay;
import static com.SeltaDex.GameConfig.g_soundMute;
import static com.SeltaDex.GameConfig.kXForIPad;
import static com.SeltaDex.GameConfig.kYForIPad;
import static com.SeltaDex.GameConfig.mySpriteWithFile;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class OptionLayer extends CCLayer {

    /**
     * Static, so these are computed once at class initialisation with whatever kXForIPad and
     * kYForIPad hold then; SeltaDex sets those factors before the menu is built.
     */
    public static float Y_TITLE = 245 * kYForIPad;
    public static float Y_PANEL = 140 * kYForIPad;
    public static float X_SOUND = 205 * kXForIPad;
    public static float X_SOUNDBUTTON = 285 * kXForIPad;
    public static float Y_SOUND = 160 * kYForIPad;
    public static float Y_MOREGAMES = 135 * kYForIPad;
    public static float Y_GANGGO = 70 * kYForIPad;
    public static float X_BACK = 37 * kXForIPad;
    public static float Y_BACK = 297 * kYForIPad;

    private CCSprite panel;
    private CCSprite title;
    private CCSprite sound;
    private CCMenuItemImage itemOn;
    private CCMenuItemImage itemOff;
    private CCMenuItemImage back;

    public OptionLayer() {
        this.setIsTouchEnabled(true);

        panel = mySpriteWithFile("image/mainmenu/option/optionspanel_ipad.png");
        panel.setPosition(SCREEN_WIDTH / 2, Y_PANEL);
        this.addChild(panel, -1);

        title = mySpriteWithFile("image/mainmenu/option/options_title.png");
        title.setPosition(SCREEN_WIDTH / 2, Y_TITLE);
        this.addChild(title, -1);

        sound = mySpriteWithFile("image/mainmenu/option/options_sound_button.png");
        sound.setPosition(X_SOUND, Y_SOUND);
        this.addChild(sound, 0);

        itemOn = CCMenuItemImage.item(
                "image/mainmenu/option/sound_on.png",
                "image/mainmenu/option/sound_on_over.png");

        itemOff = CCMenuItemImage.item(
                "image/mainmenu/option/sound_off.png",
                "image/mainmenu/option/sound_off_over.png");

        // The toggle flips between itemOn (index 0) and itemOff (index 1) on each tap and calls
        // actionSound by name.
        CCMenuItemToggle btnSound = CCMenuItemToggle.item(this, "actionSound", itemOn, itemOff);
        btnSound.setScaleX(kXForIPad);
        btnSound.setScaleY(kYForIPad);
        btnSound.setPosition(X_SOUNDBUTTON, Y_SOUND);

        // The initial index mirrors the current flag, so the button shows "on" when sound is not
        // muted.
        if (!g_soundMute) {
            btnSound.setSelectedIndex(0);
        } else {
            btnSound.setSelectedIndex(1);
        }

        // back button
        back = CCMenuItemImage.item(
                "image/back_button.png",
                "image/back_button_over.png",
                this,
                "onBack");
        // set position
        back.setScaleX(kXForIPad);
        back.setScaleY(kYForIPad);
        back.setPosition(X_BACK, Y_BACK);

        // make menu
        CCMenu menu = CCMenu.menu(btnSound, back);
        menu.setPosition(0, 0);

        this.addChild(menu, 1);
    }

    public void onMoregames() {

    }

    public void onAppStore() {

    }

    /**
     * The sound plays before removal; the cast requires this layer to be a child of a MenuLayer,
     * as onOption arranges, and throws otherwise.
     */
    public void onBack() {
        // sound effect
        effectPlay(R.raw.back);

        // access parent
        MenuLayer menuLayer = (MenuLayer) getParent();
        menuLayer.showObject();

        removeFromParentAndCleanup(true);
    }

    /**
     * The toggle already switches its own image, so only the global flag changes here.
     */
    public void actionSound() {
        g_soundMute = !g_soundMute;
    }

    private void removeSprite(CCSprite sp) {
        if (sp != null) {
            CCTexture2D tex = sp.getTexture();
            CCTextureCache.sharedTextureCache().removeTexture(tex);

            sp.removeFromParentAndCleanup(true);
        }
    }

    /**
     * Each image of itemOn, itemOff and back is detached and its texture evicted before the item
     * itself is removed.
     */
    public void removeCache() {
        removeSprite(panel);
        removeSprite(title);
        removeSprite(sound);
        removeSprite((CCSprite) itemOn.getNormalImage());
        removeSprite((CCSprite) itemOn.getSelectedImage());
        itemOn.removeFromParentAndCleanup(true);
        removeSprite((CCSprite) itemOff.getNormalImage());
        removeSprite((CCSprite) itemOff.getSelectedImage());
        itemOff.removeFromParentAndCleanup(true);
        removeSprite((CCSprite) back.getNormalImage());
        removeSprite((CCSprite) back.getSelectedImage());
        back.removeFromParentAndCleanup(true);
    }

    @Override
    public void onExit() {
        this.removeCache();

        super.onExit();
    }

}
