// Stand-in for the cocos2d-android engine (not the engine itself): holds the running scene and drives it.
// Frames run on the app's main looper, about 60 a second, with time from SystemClock.uptimeMillis(); each
// frame steps the actions and scheduled steps of the running scene's nodes, unless the director is paused.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final long FRAME_MILLIS = 16;
    private static final CCDirector shared = new CCDirector();

    private Handler handler;
    private Activity activity;
    private CCScene runningScene;
    private boolean paused;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastFrame) / 1000f;
            lastFrame = now;
            if (!paused && runningScene != null) {
                ArrayList<CCNode> nodes = new ArrayList<CCNode>();
                collect(runningScene, nodes);
                for (CCNode node : nodes) {
                    node.step(dt);
                }
            }
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public static CCDirector sharedDirector() {
        return shared;
    }

    private static void collect(CCNode node, ArrayList<CCNode> nodes) {
        nodes.add(node);
        for (CCNode child : node.getChildren()) {
            collect(child, nodes);
        }
    }

    /** Called by CCGLSurfaceView, which is made in the activity's onCreate. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Starts the frames. */
    public void attachInView(View view) {
        end();
        handler = new Handler(Looper.getMainLooper());
        paused = false;
        lastFrame = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    public CGSize winSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return CGSize.make(metrics.widthPixels, metrics.heightPixels);
    }

    /** The scene becomes the running one at once, even when another runs; that one leaves the stage. */
    public void runWithScene(CCScene scene) {
        // cocos2d instead asserts that no scene runs yet.
        replaceScene(scene);
    }

    public void replaceScene(CCScene scene) {
        CCScene old = runningScene;
        runningScene = scene;
        if (old != null) {
            old.onExit();
        }
        scene.onEnter();
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void pause() {
        paused = true;
    }

    /** Frames go on while paused without stepping the nodes, so time spent paused is not counted. */
    public void resume() {
        paused = false;
    }

    public void end() {
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
        if (runningScene != null) {
            runningScene.onExit();
            runningScene = null;
        }
    }
}
