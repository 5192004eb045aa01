// Stand-in for the cocos2d-android engine (not the engine itself): frames shown one after another.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
    private final float delay;
    private final List<CCSpriteFrame> frames;

    private CCAnimation(float delay, List<CCSpriteFrame> frames) {
        this.delay = delay;
        this.frames = frames;
    }

    /** Copies the frames, since callers clear and reuse their list. */
    public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
        // The name is dropped; cocos2d keeps it.
        return new CCAnimation(delay, new ArrayList<CCSpriteFrame>(frames));
    }

    public float delay() {
        return delay;
    }

    public List<CCSpriteFrame> frames() {
        return frames;
    }
}
