package com.SeltaDex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Runs the SeltaDex activity as a user would: time passing on the main looper, taps on the view. */
class Driver {
    /**
     * Driving the activity's lifecycle through this controller (pause, resume, stop, destroy) is
     * how the tests exercise those paths.
     */
    final ActivityController<SeltaDex> controller;

    /**
     * GameConfig keeps its state in static fields, so each launch resets them. Otherwise score,
     * level, mute and power-up charges would carry over from the last test. Random(0) makes the
     * city repeatable.
     */
    Driver() {
        GameConfig.g_score = 0;
        GameConfig.g_coinStack = 0;
        GameConfig.g_levelNumber = 1;
        GameConfig.g_soundMute = false;
        GameConfig.bombEarn = new int[4];
        GameConfig.random = new java.util.Random(0);
        CCDirector.sharedDirector().end(); // a new launch: the last test's scene is gone with its process
        controller = Robolectric.buildActivity(SeltaDex.class).setup();
    }

    /** Starts the activity and waits past the splash for the main menu. */
    static Driver atMenu() {
        Driver driver = new Driver();
        // The splash is still up after 0.9 s and gone by 1.1 s, so 1.2 s is enough to reach the
        // menu.
        driver.run(1.2f);
        return driver;
    }

    /** Taps Play on the main menu with the city seeded, and waits past the fade for the game. */
    static Driver inGame(long seed) {
        Driver driver = atMenu();
        // Reseeding just before the tap makes the city depend only on the seed, not on how many
        // numbers were drawn before it.
        GameConfig.random = new java.util.Random(seed);
        // (240, 160) is where Play sits. The 0.8 s that follows covers the fade.
        driver.tap(240, 160);
        driver.run(0.8f);
        return driver;
    }

    void run(float seconds) {
        // The cast truncates to whole milliseconds, so 0.016 s idles 16 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** A tap at a point in cocos coordinates (origin bottom left) of the 480x320 screen. */
    void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Cocos counts y up from the bottom and the view counts it down from the top. For example,
        // y = 100 becomes viewY = 220 on the 320-high screen.
        float viewY = GameConfig.SCREEN_HEIGHT - y;
        SeltaDex.mGLSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, viewY, 0));
        SeltaDex.mGLSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, viewY, 0));
        // Runs what the touch posted to the main looper, so its effects are visible when tap
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs frame by frame until the condition holds; fails after the given time. */
    void until(BooleanSupplier condition, float maxSeconds) {
        // Each step is one 16 ms frame. The condition is checked before every step, so one that
        // already holds costs no time. Reaching maxSeconds fails the test.
        for (float t = 0; !condition.getAsBoolean(); t += 0.016f) {
            assertTrue("not reached in " + maxSeconds + " s", t < maxSeconds);
            run(0.016f);
        }
    }

    /** The highest standing segment of the column under screen x, or null. */
    static Body topBodyUnder(GameLayer game, float x) {
        Body top = null;
        for (Body body : game.bodyArray) {
            // Segments of one column share the same x. The 6 px margin lets a plane position near
            // a column's centre still pick that column.
            if (Math.abs(body.getPosition().x - x) < 6 && (top == null || body.getPosition().y > top.getPosition().y)) {
                top = body;
            }
        }
        return top;
    }

    /** A sprite of the running scene that shows the image, or null. */
    static CCSprite sprite(String path) {
        // The cache returns one texture object per path and loads it if needed, so comparing
        // references finds every sprite showing that image.
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(path);
        for (CCSprite sprite : find(CCSprite.class)) {
            if (sprite.getTexture() == texture) {
                return sprite;
            }
        }
        return null;
    }

    /** Whether the image is on screen: a sprite shows it and neither it nor an ancestor is hidden. */
    static boolean showing(String path) {
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(path);
        for (CCSprite sprite : find(CCSprite.class)) {
            boolean shown = sprite.getTexture() == texture;
            // Walks from the sprite up to the root and stops at the first node that is hidden.
            for (CCNode node = sprite; node != null && shown; node = node.getParent()) {
                shown = node.getVisible();
            }
            if (shown) {
                return true;
            }
        }
        return false;
    }

    static <T extends CCNode> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Only the running scene is searched, depth first with parents before children.
        collect(CCDirector.sharedDirector().getRunningScene(), type, found);
        return found;
    }

    /**
     * Returns null both when there is no such node and when there are several.
     */
    static <T extends CCNode> T one(Class<T> type) {
        List<T> found = find(type);
        return found.size() == 1 ? found.get(0) : null;
    }

    private static <T extends CCNode> void collect(CCNode node, Class<T> type, List<T> found) {
        if (type.isInstance(node)) {
            found.add(type.cast(node));
        }
        for (CCNode child : node.getChildren()) {
            collect(child, type, found);
        }
    }

    /** The sound engine's current pool, or null once its effects were released. */
    private static SoundPool pool() throws Exception {
        // Reads the engine's private field by name, so renaming that field breaks this at run
        // time.
        Field field = SoundEngine.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return (SoundPool) field.get(GameConfig.g_soundEngine);
    }

    /** Whether the sound engine played the effect since its sounds were last released. */
    static boolean played(int resId) throws Exception {
        SoundPool pool = pool();
        return pool != null && shadowOf(pool).wasResourcePlayed(resId);
    }

    /**
     * Forgets earlier plays, so played() reports only what happens after this call.
     */
    static void clearPlayed() throws Exception {
        SoundPool pool = pool();
        if (pool != null) {
            shadowOf(pool).clearPlayed();
        }
    }
}
