// Stand-in for the cocos2d-android engine (not the engine itself): moves a node by an offset over its
// duration, step by step, so that moves the game makes itself in between add up with it.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCAction {
    private final CGPoint delta;

    private CCMoveBy(float duration, CGPoint delta) {
        super(duration);
        this.delta = delta;
    }

    public static CCMoveBy action(float duration, CGPoint delta) {
        return new CCMoveBy(duration, delta);
    }

    @Override
    protected void update(CCNode target, float t, float prevT) {
        CGPoint p = target.getPosition();
        // Additive here; cocos2d sets start plus delta·t.
        target.setPosition(p.x + delta.x * (t - prevT), p.y + delta.y * (t - prevT));
    }
}
