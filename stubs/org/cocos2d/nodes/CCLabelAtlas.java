// Stand-in for the cocos2d-android engine (not the engine itself): text drawn from the cells of a char map
// image, one cell of itemWidth x itemHeight a character; nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCLabelAtlas extends CCNode {
    private final CCTexture2D texture;
    private final int itemWidth;
    private final int itemHeight;
    private String string;

    private CCLabelAtlas(String charMapFile, int itemWidth, int itemHeight) {
        this.texture = CCTextureCache.sharedTextureCache().addImage(charMapFile);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public static CCLabelAtlas label(String string, String charMapFile, int itemWidth, int itemHeight, char startChar) {
        // startChar is ignored; in cocos2d it names the char map's first cell.
        CCLabelAtlas label = new CCLabelAtlas(charMapFile, itemWidth, itemHeight);
        label.setString(string);
        return label;
    }

    public void setString(String string) {
        this.string = string;
        contentSize_ = CGSize.make(string.length() * itemWidth, itemHeight);
    }

    public String getString() {
        return string;
    }

    public CCTexture2D getTexture() {
        return texture;
    }
}
