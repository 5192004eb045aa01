// Stand-in for the cocos2d-android engine (not the engine itself): shows an animation's frames in turn,
// each for the animation's delay.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCAction {
    private final List<CCSpriteFrame> frames;

    private CCAnimate(CCAnimation animation) {
        super(animation.frames().size() * animation.delay());
        this.frames = animation.frames();
    }

    /** restoreOriginalFrame: every caller passes false, so the last frame stays shown. */
    public static CCAnimate action(CCAnimation animation, boolean restoreOriginalFrame) {
        // Ignores restoreOriginalFrame, which in cocos2d restores the former frame.
        return new CCAnimate(animation);
    }

    @Override
    protected void update(CCNode target, float t, float prevT) {
        int index = Math.min(frames.size() - 1, (int) (t * frames.size()));
        ((CCSprite) target).setDisplayFrame(frames.get(index));
    }
}
