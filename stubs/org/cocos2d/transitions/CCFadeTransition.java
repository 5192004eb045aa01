// Stand-in for the cocos2d-android engine (not the engine itself): a scene that puts another scene in its
// place once its duration has run; the fade itself is not drawn.
package org.cocos2d.transitions;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCFadeTransition extends CCScene {
    private final float duration;
    private final CCScene inScene;

    private CCFadeTransition(float duration, CCScene inScene) {
        this.duration = duration;
        this.inScene = inScene;
    }

    public static CCFadeTransition transition(float duration, CCScene scene) {
        return new CCFadeTransition(duration, scene);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        runAction(new CCAction(duration) {
            @Override
            protected void update(CCNode target, float t, float prevT) {
                // The engine's fade swaps in the new scene halfway; this stub swaps it only at the
                // end.
                if (t >= 1) {
                    CCDirector.sharedDirector().replaceScene(inScene);
                }
            }
        });
    }
}
