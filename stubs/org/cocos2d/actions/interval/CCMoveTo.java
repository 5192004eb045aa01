// Stand-in for the cocos2d-android engine (not the engine itself): moves a node to a point over its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
    private final CGPoint end;

    private CCMoveTo(float duration, CGPoint end) {
        super(duration);
        this.end = end;
    }

    public static CCMoveTo action(float duration, CGPoint end) {
        return new CCMoveTo(duration, end);
    }

    /** Covers the share (t - prevT) / (1 - prevT) of the way still left, reaching the end at t = 1. */
    @Override
    protected void update(CCNode target, float t, float prevT) {
        CGPoint p = target.getPosition();
        // cocos2d instead sets start plus (end − start)·t.
        float share = (t - prevT) / (1 - prevT);
        target.setPosition(p.x + (end.x - p.x) * share, p.y + (end.y - p.y) * share);
    }
}
