// Stand-in for the cocos2d-android engine (not the engine itself): a node showing a texture, with an opacity.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSprite extends CCNode {
    private CCTexture2D texture;
    private int opacity = 255;

    public CCSprite(String file) {
        setTexture(CCTextureCache.sharedTextureCache().addImage(file));
    }

    public static CCSprite sprite(String file) {
        return new CCSprite(file);
    }

    private void setTexture(CCTexture2D texture) {
        this.texture = texture;
        contentSize_ = texture.getContentSize();
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public void setDisplayFrame(CCSpriteFrame frame) {
        setTexture(frame.getTexture());
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
