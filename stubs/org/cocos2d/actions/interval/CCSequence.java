// Stand-in for the cocos2d-android engine (not the engine itself): runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
    private final CCAction[] actions;

    private CCSequence(CCAction[] actions) {
        // Its duration is 0 here, unlike cocos2d-android, where a sequence lasts as long as its
        // actions together.
        super(0);
        this.actions = actions;
    }

    public static CCSequence actions(CCAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public Run start(CCNode target) {
        return new Run(this, target) {
            private int index;
            private Run current;

            @Override
            public float step(float dt) {
                float left = dt;
                while (index < actions.length) {
                    if (current == null) {
                        current = actions[index].start(target);
                    }
                    left = current.step(left);
                    if (!current.isDone()) {
                        return 0;
                    }
                    current = null;
                    index++;
                }
                done = true;
                return left;
            }
        };
    }
}
