// Stand-in for the cocos2d-android engine (not the engine itself): fades a sprite's opacity from 255 to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCAction {
    private CCFadeOut(float duration) {
        super(duration);
    }

    public static CCFadeOut action(float duration) {
        return new CCFadeOut(duration);
    }

    @Override
    protected void update(CCNode target, float t, float prevT) {
        ((CCSprite) target).setOpacity(Math.round(255 * (1 - t)));
    }
}
