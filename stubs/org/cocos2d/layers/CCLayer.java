// Stand-in for the cocos2d-android engine (not the engine itself): a node that may take touches that no
// menu claims (see CCGLSurfaceView).
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
    private boolean touchEnabled;

    public void setIsTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }
}
