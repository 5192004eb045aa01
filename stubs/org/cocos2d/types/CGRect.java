// Stand-in for the cocos2d-android engine (not the engine itself): a rectangle from its lower left corner.
package org.cocos2d.types;

public class CGRect {
    public CGPoint origin;
    public CGSize size;

    public static CGRect make(float x, float y, float width, float height) {
        CGRect rect = new CGRect();
        rect.origin = CGPoint.ccp(x, y);
        rect.size = CGSize.make(width, height);
        return rect;
    }

    public boolean containsPoint(CGPoint p) {
        return p.x >= origin.x && p.x <= origin.x + size.width
                && p.y >= origin.y && p.y <= origin.y + size.height;
    }

    /** True when the two rectangles overlap or touch. */
    public static boolean intersects(CGRect a, CGRect b) {
        return !(a.origin.x + a.size.width < b.origin.x || b.origin.x + b.size.width < a.origin.x
                || a.origin.y + a.size.height < b.origin.y || b.origin.y + b.size.height < a.origin.y);
    }
}
