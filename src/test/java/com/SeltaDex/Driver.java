package com.SeltaDex;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Runs the SeltaDex activity as a user would: time passing on the main looper, taps on the view. */
class Driver {
    final ActivityController<SeltaDex> controller;

    Driver() {
        GameConfig.g_score = 0;
        GameConfig.g_coinStack = 0;
        GameConfig.g_levelNumber = 1;
        GameConfig.g_soundMute = false;
        GameConfig.bombEarn = new int[4];
        controller = Robolectric.buildActivity(SeltaDex.class).setup();
    }

    /** Starts the activity and waits past the splash for the main menu. */
    static Driver atMenu() {
        Driver driver = new Driver();
        driver.run(1.2f);
        return driver;
    }

    void run(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** A tap at a point in cocos coordinates (origin bottom left) of the 480x320 screen. */
    void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        float viewY = GameConfig.SCREEN_HEIGHT - y;
        SeltaDex.mGLSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, viewY, 0));
        SeltaDex.mGLSurfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, viewY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends CCNode> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(CCDirector.sharedDirector().getRunningScene(), type, found);
        return found;
    }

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

    /** Whether the sound engine played the effect since its sounds were last released. */
    static boolean played(int resId) throws Exception {
        Field field = SoundEngine.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(GameConfig.g_soundEngine);
        return pool != null && shadowOf(pool).wasResourcePlayed(resId);
    }

    static void clearPlayed() throws Exception {
        Field field = SoundEngine.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(GameConfig.g_soundEngine);
        if (pool != null) {
            shadowOf(pool).clearPlayed();
        }
    }
}
