// Stand-in for the cocos2d-android engine (not the engine itself): a plain View, without GL, that makes its
// activity known to the director and hands its touches on to the running scene.
package org.cocos2d.opengl;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCGLSurfaceView extends View {
    private CCMenuItem claimed;

    public CCGLSurfaceView(Context context) {
        super(context);
        CCDirector.sharedDirector().setActivity((Activity) context);
    }

    /**
     * A touch goes first to the shown menus, topmost first: one whose item holds the point claims it and
     * calls that item when the finger lifts inside it. Otherwise it goes to every touch-enabled layer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CCDirector director = CCDirector.sharedDirector();
        CGPoint point = CGPoint.ccp(event.getX(), director.winSize().height - event.getY());
        // Only down and up are read; cocos2d also sends moves, ends and cancels to touch-enabled
        // layers.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && director.getRunningScene() != null) {
            claimed = null;
            ArrayList<CCNode> nodes = new ArrayList<CCNode>();
            collect(director.getRunningScene(), nodes);
            for (int i = nodes.size() - 1; i >= 0 && claimed == null; i--) {
                if (nodes.get(i) instanceof CCMenu && shown(nodes.get(i))) {
                    claimed = ((CCMenu) nodes.get(i)).itemAt(point);
                }
            }
            if (claimed == null) {
                for (CCNode node : nodes) {
                    if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
                        ((CCLayer) node).ccTouchesBegan(event);
                    }
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && claimed != null) {
            CCMenuItem item = claimed;
            claimed = null;
            if (item.rect().containsPoint(point)) {
                item.activate();
            }
        }
        return true;
    }

    private static void collect(CCNode node, ArrayList<CCNode> nodes) {
        nodes.add(node);
        for (CCNode child : node.getChildren()) {
            collect(child, nodes);
        }
    }

    private static boolean shown(CCNode node) {
        for (; node != null; node = node.getParent()) {
            if (!node.getVisible()) {
                return false;
            }
        }
        return true;
    }
}
