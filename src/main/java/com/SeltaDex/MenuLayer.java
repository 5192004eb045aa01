/*
 * Runs the main menu screen: a two-layer background scrolls left in a loop, paper planes are
 * spawned on a timer and flown across, and a play menu and an option menu sit above them. The
 * constructor builds the scenery and buttons, then schedules doStep, which drives backgroundMove
 * and the spawning and culling of the sprites kept in planeArray and bombArray. onOption slides
 * the menus away through hideObject and overlays an OptionLayer, whose back button calls
 * showObject. Leaving the scene fires onExit, whose removeCache detaches the sprites and button
 * images held in the fields and lists and evicts their textures.
 */
package com.SeltaDex;

import static com.SeltaDex.GameConfig.IMG_PLANE_PHONE;
import static com.SeltaDex.GameConfig.SCREEN_HEIGHT;
import static com.SeltaDex.GameConfig.SCREEN_WIDTH;
import static com.SeltaDex.GameConfig.effectPlay;
import static com.SeltaDex.GameConfig.g_currentCountry;
import static com.SeltaDex.GameConfig.g_levelNumber;
import static com.SeltaDex.GameConfig.kXForIPad;
import static com.SeltaDex.GameConfig.kYForIPad;
import static com.SeltaDex.GameConfig.mySpriteWithFile;
import static org.cocos2d.types.CGPoint.ccp;
import static org.cocos2d.types.CGPoint.ccpAdd;
import static org.cocos2d.types.CGPoint.ccpSub;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class MenuLayer extends CCLayer {

    /**
     * Constants are used through ordinal() as node tags, as onOption does with kTagOption, so
     * inserting or reordering entries changes the tag numbers.
     */
    public enum TagValue {
        kTagOption,
        kTagBoostShop,          // ブースターショップ
        kTagGliderShop,         // グライダーショップ
        kTagShopPopup,
        kTagCoinShop,
        kTagYourCoin,
        kTagColorLayer,
        kTagBackground1,
        kTagBackground2,
        kTagBackground1_front,
        kTagBackground2_front,
        kTagAlert,
        kTagClassicGame,            // クラシックゲーム
        kTagSuperGame               // スーパーゲーム
    }

    private CCSprite back1;
    private CCSprite back1_front;
    private CCSprite back2;
    private CCSprite back2_front;
    private CCSprite upTitleBar;
    private CCMenu menu;
    private CCMenu menuTop;
    private CCMenuItemImage option;
    private CCMenuItemImage leaderboard;
    private CCMenuItemImage play;
    private CCMenuItemImage freecoins;
    private CCMenuItemImage glidershop;
    private CCMenuItemImage bombshop;
    /**
     * Positions are on a 480 by 320 design grid scaled by kXForIPad and kYForIPad, taken when each
     * MenuLayer is built. Example: on a 960 by 640 screen both factors are 2, so X_LEADERBOARD is
     * 886 and Y_OPTION is 570.
     */
    private final float X_OPTION = 35 * kXForIPad;
    private final float Y_OPTION = 285 * kYForIPad;
    private final float X_LEADERBOARD = 443 * kXForIPad;
    private final float Y_FREECOINS = 60 * kYForIPad;
    private final float X_FREECOINS = 50 * kXForIPad;
    private final float X_GLIDERSHOP = 240 * kXForIPad;
    private final float X_BOMBSHOP = 430 * kXForIPad;
    float timeCount = 0;
    /**
     * Planes currently crossing the menu; doStep appends new ones and drops those past the right
     * edge.
     */
    private ArrayList<Plane> planeArray;

    private ArrayList<Bomb> bombArray;

    public MenuLayer() {
        this.setIsTouchEnabled(true);

        this.initBackground();

        // show upTitleBar
        upTitleBar = mySpriteWithFile("upTitleBar.png");
        // The centre sits half the scaled height above SCREEN_HEIGHT, putting the bar's bottom
        // edge on the top of the screen; showObject returns it to this spot.
        upTitleBar.setPosition(SCREEN_WIDTH / 2, SCREEN_HEIGHT + upTitleBar.getContentSize().height * kYForIPad / 2);
        this.addChild(upTitleBar, 0);

        // initialize menu button
        this.initMenuButtons();

        // initialize array
        planeArray = new ArrayList<Plane>();
        // Both lists must exist before the schedule below, since every tick reads them; the
        // schedule names doStep by string and passes elapsed seconds, so the method must keep that
        // name and its float parameter.
        bombArray = new ArrayList<Bomb>();

        // doStep
        schedule("doStep", 0.1f);
    }

    // initialize menu buttons
    public void initMenuButtons() {
        // option button
        option = CCMenuItemImage.item(
                "image/mainmenu/options_button.png",         // normal state image
                "image/mainmenu/options_button_over.png",    // select state image
                this,                                        // target
                "onOption");                                 // selector function

        // set position
        option.setScaleX(kXForIPad);
        option.setScaleY(kYForIPad);
        // Item positions act as screen coordinates because the menus holding them are moved to the
        // origin at the end of this method.
        option.setPosition(X_OPTION, Y_OPTION);

        // leaderboard button
        leaderboard = CCMenuItemImage.item(
                "image/mainmenu/leaderboards_button.png",
                "image/mainmenu/leaderboards_button_over.png",
                this,
                "onLeaderboard");

        // set position
        leaderboard.setScaleX(kXForIPad);
        leaderboard.setScaleY(kYForIPad);
        leaderboard.setPosition(X_LEADERBOARD, Y_OPTION);

        // play button
        play = CCMenuItemImage.item(
                "image/mainmenu/play_button.png",
                "image/mainmenu/play_button_over.png",
                this,
                "onPlay");

        // set position
        play.setScaleX(kXForIPad);
        play.setScaleY(kYForIPad);
        play.setPosition(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);

        // freecoins button
        freecoins = CCMenuItemImage.item(
                "image/mainmenu/3waystogetcoins_freecoins_button.png",
                "image/mainmenu/3waystogetcoins_freecoins_button_over.png",
                this,
                "onFreecoins");

        // set position
        freecoins.setScaleX(kXForIPad);
        freecoins.setScaleY(kYForIPad);
        freecoins.setPosition(X_FREECOINS, Y_FREECOINS);

        // glidershop button
        glidershop = CCMenuItemImage.item(
                "image/mainmenu/glidershop/glidershop_button.png",
                "image/mainmenu/glidershop/glidershop_button_over.png",
                this,
                "onGlidershop");

        // set position
        glidershop.setScaleX(kXForIPad);
        glidershop.setScaleY(kYForIPad);
        glidershop.setPosition(X_GLIDERSHOP, Y_FREECOINS);

        // bombshop button
        bombshop = CCMenuItemImage.item(
                "image/mainmenu/bombshop/bombshop_button.png",
                "image/mainmenu/bombshop/bombshop_button_over.png",
                this,
                "onBombshop");

        // set position
        bombshop.setScaleX(kXForIPad);
        bombshop.setScaleY(kYForIPad);
        bombshop.setPosition(X_BOMBSHOP, Y_FREECOINS);

        // making menu for play button
        menu = CCMenu.menu(play);
        // A CCMenu is centred on screen by default; moving it to zero gives showObject and
        // hideObject a known home point to slide from.
        menu.setPosition(CGPoint.zero());
        // Z-order 2 keeps buttons above the background (-1, 0) and the planes and bombs (1), and
        // below an OptionLayer added at 3.
        this.addChild(menu, 2);

        // making top menu for option
        menuTop = CCMenu.menu(option);
        menuTop.setPosition(CGPoint.zero());
        this.addChild(menuTop, 2);
    }

    /**
     * Slides both menus back to the origin and returns the title bar to its starting point above
     * the top edge; OptionLayer.onBack calls this before removing itself.
     */
    public void showObject() {
        menu.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(0, 0)));

        // make upper menu appear (option)
        menuTop.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(0, 0)));

        // show title bar
        upTitleBar.runAction(CCMoveTo.action(0.3f, CGPoint.ccp(SCREEN_WIDTH / 2, SCREEN_HEIGHT + upTitleBar.getContentSize().height * kYForIPad / 2)));
    }

    /**
     * Slides the play menu one screen width left and the option menu up half a screen, and brings
     * the title bar down until its top edge meets the screen top. Each CCMoveTo targets an
     * absolute point, so repeated calls land in the same place.
     */
    public void hideObject() {
        menu.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(-SCREEN_WIDTH, 0)));

        // make upper menu disappear (option)
        menuTop.runAction(CCMoveTo.action(0.5f, CGPoint.ccp(0, SCREEN_HEIGHT / 2)));

        // hide title bar
        upTitleBar.runAction(CCMoveTo.action(0.3f, CGPoint.ccp(SCREEN_WIDTH / 2, SCREEN_HEIGHT - upTitleBar.getContentSize().height * kYForIPad / 2)));
    }

    /**
     * The OptionLayer added here must stay a direct child of this layer, because its back button
     * casts getParent() to MenuLayer.
     */
    public void onOption() {
        // sound effect
        effectPlay(R.raw.select);

        // hide object
        hideObject();

        // add option layer
        OptionLayer optionLayer = new OptionLayer();
        addChild(optionLayer, 3, TagValue.kTagOption.ordinal());
    }

    public void onLeaderboard() {
        // sound effect
        effectPlay(R.raw.select);
    }

    /**
     * Starts level 1 by replacing the running scene with a fresh GameLayer scene faded in over 0.7
     * s; leaving this scene triggers onExit here.
     */
    public void onPlay() {
        // sound effect
        effectPlay(R.raw.select);

        g_levelNumber = 1;

        // create game scene
        CCScene scene = CCScene.node();

        // add game layer.
        GameLayer gameLayer = new GameLayer();
        scene.addChild(gameLayer, 1);

        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, scene));
    }

    public void onFreecoins() {
    }

    public void onGlidershop() {
        // sound effect
        effectPlay(R.raw.select);
    }

    public void onBombshop() {
        // sound effect
        effectPlay(R.raw.select);
    }

    /**
     * Builds two side-by-side copies of a far layer (z -1) and a near layer (z 0). The second
     * copy's centre is one screen width minus 2 to the right, so copies overlap by 2 pixels; with
     * SCREEN_WIDTH 480 the centres are 240 and 718.
     */
    public void initBackground() {
        back1 = mySpriteWithFile("image/background/background_01.png");
        back1.setPosition(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);
        this.addChild(back1, -1);

        back2 = mySpriteWithFile("image/background/background_02.png");
        back2.setPosition(SCREEN_WIDTH / 2 * 3 - 2, SCREEN_HEIGHT / 2);
        this.addChild(back2, -1);

        back1_front = mySpriteWithFile("image/background/background_01_front.png");
        back1_front.setPosition(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);
        this.addChild(back1_front, 0);

        back2_front = mySpriteWithFile("image/background/background_02_front.png");
        back2_front.setPosition(SCREEN_WIDTH / 2 * 3 - 2, SCREEN_HEIGHT / 2);
        this.addChild(back2_front, 0);
    }

    public CGRect rect(CCSprite sprite) {
        CGSize s = sprite.getTexture().getContentSize();
        return CGRect.make(-s.width * kXForIPad / 2 + sprite.getPosition().x,
                -s.height * kYForIPad / 2 + sprite.getPosition().y,
                s.width * kXForIPad,
                s.height * kYForIPad);
    }

    /**
     * Right edge as position x plus half the texture width scaled by kXForIPad; the sprite's own
     * scale and anchor are not consulted.
     */
    public float rectRight(CCSprite sprite) {
        CGSize s = sprite.getTexture().getContentSize();
        return s.width * kXForIPad / 2 + sprite.getPosition().x;
    }

    /**
     * Far layers move 40 and near layers 80 pixels per second, about 4 and 8 pixels per 0.1 s
     * tick.
     */
    public void backgroundMove(float delta) {
        float backStep = 40f * delta;
        float backFrontStep = 80f * delta;

        back1.setPosition(ccpSub(back1.getPosition(), ccp(backStep, 0)));
        back2.setPosition(ccpSub(back2.getPosition(), ccp(backStep, 0)));
        back1_front.setPosition(ccpSub(back1_front.getPosition(), ccp(backFrontStep, 0)));
        back2_front.setPosition(ccpSub(back2_front.getPosition(), ccp(backFrontStep, 0)));

        // A copy whose right edge reaches x = 0 jumps right by 2 × SCREEN_WIDTH − 4; since both
        // copies of a layer move in step, it lands SCREEN_WIDTH − 2 ahead of its partner again.
        // Example with width 480 and a 480-wide image: back1 at −240 has right edge 0 while back2
        // is at 238; back1 moves to 716, which is 478 past back2.
        if (rectRight(back1) <= 0) {
            back1.setPosition(ccpAdd(back1.getPosition(), ccp(SCREEN_WIDTH * 2 - 4, 0)));
        }
        if (rectRight(back2) <= 0) {
            back2.setPosition(ccpAdd(back2.getPosition(), ccp(SCREEN_WIDTH * 2 - 4, 0)));
        }

        if (rectRight(back1_front) <= 0) {
            back1_front.setPosition(ccpAdd(back1_front.getPosition(), ccp(SCREEN_WIDTH * 2 - 4, 0)));
        }
        if (rectRight(back2_front) <= 0) {
            back2_front.setPosition(ccpAdd(back2_front.getPosition(), ccp(SCREEN_WIDTH * 2 - 4, 0)));
        }
    }

    /**
     * Tracking the bomb in bombArray lets doStep remove it once it falls below the screen.
     */
    public void addBomb(CGPoint addPoint) {
        Bomb addedBomb = new Bomb("image/gameLayer/paper_bomber/bomb_default.png");
        addedBomb.setPosition(addPoint);

        this.addChild(addedBomb, 1);

        // start animation
        addedBomb.startAnimationInMenu();

        bombArray.add(addedBomb);
    }

    public void doStep(float delta) {
        backgroundMove(delta);

        // Resetting to zero instead of subtracting 0.9 drops the overshoot, so with 0.1 s ticks
        // roughly one plane appears per second.
        timeCount += delta;
        if (timeCount > 0.9f) {
            timeCount = 0;
            // g_currentCountry must be a valid row of IMG_PLANE_PHONE; the first column gives the
            // plane image.
            String fileName = "image/gameLayer/paper_bomber/" + IMG_PLANE_PHONE[g_currentCountry][0];
            Plane plane = new Plane(fileName);

            this.addChild(plane, 1);

            // start animation
            plane.startAnimationInMenu();

            planeArray.add(plane);
        }

        // The cleanup loops run from the end of each list so a removal does not shift entries
        // still to be visited.
        int planeCount = planeArray.size();
        int i;
        for (i = planeCount - 1; i >= 0; i--) {
            Plane curPlane = planeArray.get(i);
            // Uses the left edge from Plane.rect, so the plane is removed only once it lies wholly
            // past the right side.
            if (curPlane.rect().origin.x > SCREEN_WIDTH) {
                curPlane.stopAllActions();

                removeSprite(curPlane);

                planeArray.remove(curPlane);
            }
        }

        int bombCount = bombArray.size();
        for (i = bombCount - 1; i >= 0; i--) {
            Bomb curBomb = bombArray.get(i);
            if (curBomb.getPosition().y < 0) {
                curBomb.stopAllActions();

                removeSprite(curBomb);

                bombArray.remove(curBomb);
            }
        }
    }

    /**
     * Evicts the sprite's texture from the shared cache, then detaches it with cleanup; null is
     * ignored.
     */
    private void removeSprite(CCSprite sp) {
        if (sp != null) {
            CCTexture2D tex = sp.getTexture();
            CCTextureCache.sharedTextureCache().removeTexture(tex);

            sp.removeFromParentAndCleanup(true);
        }
    }

    /**
     * Each button's normal and selected images go through removeSprite before the item is
     * detached. The list loops may run forward because removeSprite leaves the lists alone;
     * removeAll with the list itself then empties each.
     */
    public void removeCache() {
        removeSprite(back1);
        removeSprite(back2);
        removeSprite(back1_front);
        removeSprite(back2_front);
        removeSprite(upTitleBar);
        removeSprite((CCSprite) option.getNormalImage());
        removeSprite((CCSprite) option.getSelectedImage());
        option.removeFromParentAndCleanup(true);
        removeSprite((CCSprite) leaderboard.getNormalImage());
        removeSprite((CCSprite) leaderboard.getSelectedImage());
        leaderboard.removeFromParentAndCleanup(true);
        removeSprite((CCSprite) play.getNormalImage());
        removeSprite((CCSprite) play.getSelectedImage());
        play.removeFromParentAndCleanup(true);
        removeSprite((CCSprite) freecoins.getNormalImage());
        removeSprite((CCSprite) freecoins.getSelectedImage());
        freecoins.removeFromParentAndCleanup(true);
        removeSprite((CCSprite) glidershop.getNormalImage());
        removeSprite((CCSprite) glidershop.getSelectedImage());
        glidershop.removeFromParentAndCleanup(true);
        removeSprite((CCSprite) bombshop.getNormalImage());
        removeSprite((CCSprite) bombshop.getSelectedImage());
        bombshop.removeFromParentAndCleanup(true);

        int planeCount = planeArray.size();
        int i;
        for (i = 0; i < planeCount; i++) {
            Plane plane = planeArray.get(i);
            plane.stopAllActions();

            removeSprite(plane);
        }
        planeArray.removeAll(planeArray);

        int bombCount = bombArray.size();
        for (i = 0; i < bombCount; i++) {
            Bomb curBomb = bombArray.get(i);
            curBomb.stopAllActions();

            removeSprite(curBomb);
        }
        bombArray.removeAll(bombArray);
    }

    /**
     * Cleanup runs before super.onExit, while this layer's children are still attached.
     */
    @Override
    public void onExit() {
        this.removeCache();

        super.onExit();
    }

}
