// Stand-in for the cocos2d-android engine (not the engine itself): sound effects handed on to Android's
// SoundPool, loaded by resource id.
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundEngine {
    private static SoundEngine shared;
    private SoundPool soundPool;
    private final HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

    public static SoundEngine sharedEngine() {
        if (shared == null) {
            shared = new SoundEngine();
        }
        return shared;
    }

    /** Releases the shared engine's effects; the next sharedEngine() makes a new one. */
    public static void purgeSharedEngine() {
        if (shared != null) {
            shared.realesAllEffects();
            shared = null;
        }
    }

    public void preloadEffect(Context context, int resId) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        }
        if (!soundIds.containsKey(resId)) {
            soundIds.put(resId, soundPool.load(context, resId, 1));
        }
    }

    public void playEffect(Context context, int resId) {
        preloadEffect(context, resId);
        soundPool.play(soundIds.get(resId), 1, 1, 0, 0, 1);
    }

    public void realesAllEffects() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        soundIds.clear();
    }
}
