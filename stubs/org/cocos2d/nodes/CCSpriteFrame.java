// Stand-in for the cocos2d-android engine (not the engine itself): one frame of an animation. Every frame
// here is a whole texture, so only the texture is kept.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
    private final CCTexture2D texture;

    private CCSpriteFrame(CCTexture2D texture) {
        this.texture = texture;
    }

    public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
        return new CCSpriteFrame(texture);
    }

    public CCTexture2D getTexture() {
        return texture;
    }
}
