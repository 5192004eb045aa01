/*
 * Checks the launch splash, the main menu's scrolling and its planes, the options overlay, muting
 * and the activity lifecycle, using the activity built by Driver and the main looper advanced by
 * time. Most tests wait and then read positions or nodes in the running scene; two set sprite
 * positions by hand and call MenuLayer's backgroundMove or doStep directly to hit exact edge
 * values.
 */
package com.SeltaDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch, main menu, options and the activity's lifecycle, run from the SeltaDex activity. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * The back layer sprite, used to measure scrolling in several tests.
     */
    private static final String BACK_1 = "image/background/background_01.png";

    @Test
    public void launchShowsTheSplashThenTheMainMenu() {
        // A bare Driver does not wait, so the splash is still up; it lasts between 0.9 and 1.1 s,
        // which is why Driver.atMenu waits 1.2 s.
        Driver driver = new Driver();
        assertNotNull(Driver.one(SeltaDex.StartView.class));
        assertTrue(Driver.showing("default.png"));
        assertEquals(480f, GameConfig.SCREEN_WIDTH, 0);
        assertEquals(320f, GameConfig.SCREEN_HEIGHT, 0);
        // At 480x320 the scale factor is 1.
        assertEquals(1f, GameConfig.kXForIPad, 0);
        assertNotNull(GameConfig.expAnimate);
        driver.run(0.9f);
        assertNotNull(Driver.one(SeltaDex.StartView.class));
        driver.run(0.2f);
        assertNull(Driver.one(SeltaDex.StartView.class));
        assertNotNull(Driver.one(MenuLayer.class));
        assertTrue(Driver.showing("image/mainmenu/play_button.png"));
        System.out.println("SeltaDex is up: the running scene shows " + CCDirector.sharedDirector().getRunningScene().getChildren());
    }

    @Test
    public void mainMenuScrollsAndFliesPlanesThatDropBombs() {
        Driver driver = Driver.atMenu();
        CCSprite back = Driver.sprite(BACK_1);
        CCSprite front = Driver.sprite("image/background/background_01_front.png");
        float backX = back.getPosition().x;
        float frontX = front.getPosition().x;
        driver.run(1);
        // Parallax: the back layer scrolls 40 px/s and the front 80 px/s.
        assertEquals(backX - 40, back.getPosition().x, 3);
        assertEquals(frontX - 80, front.getPosition().x, 6);

        Plane first = Driver.find(Plane.class).get(0);
        assertEquals(0, Driver.find(Bomb.class).size());
        driver.run(2);
        // The first plane passes the middle within 2 s, and a bomb appears by then; it tilts and
        // falls more than 30 px in 0.5 s.
        assertTrue(first.getPosition().x > 240);
        Bomb bomb = Driver.find(Bomb.class).get(0);
        float bombY = bomb.getPosition().y;
        driver.run(0.5f);
        assertTrue(bomb.getRotation() > 0);
        assertTrue(bomb.getPosition().y < bombY - 30);

        // Over 20 s there are never more than six planes or six bombs, and the first plane and
        // bomb have both been removed.
        for (int second = 0; second < 20; second++) {
            driver.run(1);
            assertTrue(Driver.find(Plane.class).size() <= 6);
            assertTrue(Driver.find(Bomb.class).size() <= 6);
        }
        assertNull(first.getParent());
        assertNull(bomb.getParent());
    }

    @Test
    public void aPanelWhoseRightEdgeReachesZeroJumpsTwoScreensLessFour() {
        Driver.atMenu();
        MenuLayer menu = Driver.one(MenuLayer.class);
        CCSprite back1 = Driver.sprite(BACK_1);
        CCSprite back2 = Driver.sprite("image/background/background_02.png");
        // Worked case: in 0.1 s at 40 px/s, x −236 becomes −240, putting the 480 px panel's right
        // edge at 0, so it jumps 2 × 480 − 4 = 956 to 716; the other panel reaches −239, its edge
        // is still past 0 and it stays.
        back1.setPosition(-236, 160);
        back2.setPosition(-235, 160);
        menu.backgroundMove(0.1f);
        assertEquals(-240 + 956, back1.getPosition().x, 0.01);
        assertEquals(-239, back2.getPosition().x, 0.01);
    }

    @Test
    public void planesPastTheRightEdgeAndBombsBelowTheScreenAreRemoved() {
        Driver driver = Driver.atMenu();
        driver.run(3.3f);
        MenuLayer menu = Driver.one(MenuLayer.class);
        List<Plane> planes = Driver.find(Plane.class);
        Bomb bomb = Driver.find(Bomb.class).get(0);
        // Planes are removed only past x 510 (480 + 30) and bombs only below y 0; doStep(0) moves
        // nothing, so only the limits decide.
        planes.get(0).setPosition(480 + 30, 100);
        planes.get(1).setPosition(480 + 31, 100);
        bomb.setPosition(100, 0);
        menu.doStep(0);
        assertEquals(menu, planes.get(0).getParent());
        assertNull(planes.get(1).getParent());
        assertEquals(menu, bomb.getParent());
        bomb.setPosition(100, -0.5f);
        menu.doStep(0);
        assertNull(bomb.getParent());
    }

    @Test
    public void optionsToggleTheSoundAndBackSlidesTheMenusBack() throws Exception {
        Driver driver = Driver.atMenu();
        MenuLayer menu = Driver.one(MenuLayer.class);
        CCSprite titleBar = Driver.sprite("upTitleBar.png");
        Driver.clearPlayed();
        // Options open as a child of the menu layer; within 0.6 s the first menu slides to x −480,
        // the second to y 160 and the title bar to 304.
        driver.tap(35, 285);
        assertTrue(Driver.played(R.raw.select));
        OptionLayer options = Driver.one(OptionLayer.class);
        assertEquals(menu, options.getParent());
        driver.run(0.6f);
        List<CCMenu> menus = menus(menu);
        assertEquals(-480, menus.get(0).getPosition().x, 0.01);
        assertEquals(160, menus.get(1).getPosition().y, 0.01);
        assertEquals(304, titleBar.getPosition().y, 0.01);
        assertTrue(Driver.showing("image/mainmenu/option/sound_on.png"));

        // The options sound button toggles mute and shows only the matching image.
        driver.tap(285, 160);
        assertTrue(GameConfig.g_soundMute);
        assertTrue(Driver.showing("image/mainmenu/option/sound_off.png"));
        assertFalse(Driver.showing("image/mainmenu/option/sound_on.png"));
        driver.tap(285, 160);
        assertFalse(GameConfig.g_soundMute);
        assertTrue(Driver.showing("image/mainmenu/option/sound_on.png"));

        // Back removes the options layer at once, then the menus and title bar slide to x 0, y 0
        // and 336.
        driver.tap(37, 297);
        assertTrue(Driver.played(R.raw.back));
        assertNull(Driver.one(OptionLayer.class));
        assertNull(options.getParent());
        driver.run(0.6f);
        assertEquals(0, menus.get(0).getPosition().x, 0.01);
        assertEquals(0, menus.get(1).getPosition().y, 0.01);
        assertEquals(336, titleBar.getPosition().y, 0.01);
    }

    @Test
    public void whileMutedEffectsArePreloadedButNotPlayed() throws Exception {
        Driver driver = Driver.atMenu();
        driver.tap(35, 285);
        driver.tap(285, 160);
        // Cleared after muting, so only the back tap could have played a sound.
        Driver.clearPlayed();
        driver.tap(37, 297);
        assertNull(Driver.one(OptionLayer.class));
        assertFalse(Driver.played(R.raw.back));
        GameConfig.g_soundMute = false;
        // Unmuted, the same effect plays straight away through GameConfig.effectPlay.
        GameConfig.effectPlay(R.raw.back);
        assertTrue(Driver.played(R.raw.back));
    }

    @Test
    public void pausingStopsTheMenuAndReleasesEffectsResumingMovesItReturningKeepsItDestroyingEnds() throws Exception {
        Driver driver = Driver.atMenu();
        CCSprite back = Driver.sprite(BACK_1);
        GameConfig.effectPlay(R.raw.select);
        // Pausing releases the effects, so the select sound no longer counts as played, and
        // scrolling stops.
        driver.controller.pause();
        assertFalse(Driver.played(R.raw.select));
        float x = back.getPosition().x;
        driver.run(1);
        assertEquals(x, back.getPosition().x, 0);
        driver.controller.resume();
        driver.run(1);
        assertEquals(x - 40, back.getPosition().x, 3);
        CCScene menu = CCDirector.sharedDirector().getRunningScene();
        // Stop and restart keep the same running scene; destroying the activity ends the director,
        // leaving no scene.
        driver.controller.pause().stop().restart().resume();
        assertSame(menu, CCDirector.sharedDirector().getRunningScene());
        driver.controller.pause().stop().destroy();
        assertNull(CCDirector.sharedDirector().getRunningScene());
    }

    /**
     * The options test relies on this child order: index 0 slides in x and index 1 in y.
     */
    private static List<CCMenu> menus(CCNode layer) {
        List<CCMenu> menus = new java.util.ArrayList<CCMenu>();
        for (CCNode child : layer.getChildren()) {
            if (child instanceof CCMenu) {
                menus.add((CCMenu) child);
            }
        }
        return menus;
    }
}
