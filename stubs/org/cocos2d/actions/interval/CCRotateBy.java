// Stand-in for the cocos2d-android engine (not the engine itself): turns a node by an angle over its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCAction {
    private final float angle;

    private CCRotateBy(float duration, float angle) {
        super(duration);
        this.angle = angle;
    }

    public static CCRotateBy action(float duration, float angle) {
        return new CCRotateBy(duration, angle);
    }

    @Override
    protected void update(CCNode target, float t, float prevT) {
        // Additive; cocos2d sets start plus angle·t.
        target.setRotation(target.getRotation() + angle * (t - prevT));
    }
}
