// Stand-in for the cocos2d-android engine (not the engine itself): a line of text in a font; nothing is drawn.
package org.cocos2d.nodes;

public class CCLabel extends CCNode {
    private String string;

    public static CCLabel makeLabel(String string, String fontName, float fontSize) {
        CCLabel label = new CCLabel();
        // Font and size are ignored; cocos2d draws the text with them.
        label.setString(string);
        return label;
    }

    public void setString(String string) {
        this.string = string;
    }
}
