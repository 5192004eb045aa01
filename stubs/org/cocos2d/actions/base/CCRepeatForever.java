// Stand-in for the cocos2d-android engine (not the engine itself): runs its action again each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private final CCAction inner;

    private CCRepeatForever(CCAction inner) {
        super(0);
        this.inner = inner;
    }

    public static CCRepeatForever action(CCAction inner) {
        return new CCRepeatForever(inner);
    }

    @Override
    public Run start(CCNode target) {
        return new Run(this, target) {
            private Run current;

            @Override
            public float step(float dt) {
                float left = dt;
                do {
                    if (current == null) {
                        current = inner.start(target);
                    }
                    left = current.step(left);
                    if (!current.isDone()) {
                        break;
                    }
                    current = null;
                } while (left > 0 && inner.duration > 0);
                return 0;
            }
        };
    }
}
