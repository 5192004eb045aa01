// Stand-in for the cocos2d-android engine (not the engine itself): an action that changes a node over time.
// An action only describes the change; each runAction starts a Run of its own, so one action object (such
// as the animations GameConfig builds once) can run on many nodes and in many sequences at once.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected final float duration;

    protected CCAction(float duration) {
        this.duration = duration;
    }

    public Run start(CCNode target) {
        return new Run(this, target);
    }

    /** Brings the target from progress prevT to progress t, both from 0 to 1. */
    protected void update(CCNode target, float t, float prevT) {
    }

    /** One run of an action on one node. */
    public static class Run {
        public final CCAction action;
        protected final CCNode target;
        protected boolean done;
        private float elapsed;
        private float progress;

        protected Run(CCAction action, CCNode target) {
            this.action = action;
            this.target = target;
        }

        /** Advances the run by dt seconds; returns the time left over once it has ended, else 0. */
        public float step(float dt) {
            elapsed += dt;
            float t = action.duration <= 0 ? 1 : Math.min(1, elapsed / action.duration);
            action.update(target, t, progress);
            progress = t;
            if (t < 1) {
                return 0;
            }
            done = true;
            return Math.max(0, elapsed - action.duration);
        }

        public boolean isDone() {
            return done;
        }
    }
}
