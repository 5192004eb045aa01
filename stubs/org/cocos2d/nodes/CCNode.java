// Stand-in for the cocos2d-android engine (not the engine itself): the scene tree, with the actions and
// scheduled steps of each node. Nothing is drawn; CCDirector advances the nodes of the running scene.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
    protected CCNode parent_;
    protected CGPoint position_ = CGPoint.zero();
    protected CGSize contentSize_ = CGSize.make(0, 0);

    private final ArrayList<CCNode> children = new ArrayList<CCNode>();
    private int zOrder;
    private float scaleX = 1;
    private float scaleY = 1;
    private float rotation;
    private boolean visible = true;
    private boolean running;

    private final ArrayList<CCAction.Run> runs = new ArrayList<CCAction.Run>();
    private final LinkedHashMap<String, float[]> timers = new LinkedHashMap<String, float[]>(); // {interval, elapsed}

    /** No caller looks a child up by its tag, so the tag is not kept. */
    public void addChild(CCNode child, int z, int tag) {
        addChild(child, z);
    }

    /** Children stay in z order; a child added to a running node enters with it. */
    public void addChild(CCNode child, int z) {
        int index = 0;
        while (index < children.size() && children.get(index).zOrder <= z) {
            index++;
        }
        child.zOrder = z;
        // A child that already has a parent stays in the old list too; cocos2d asserts it has
        // none.
        child.parent_ = this;
        children.add(index, child);
        if (running) {
            child.onEnter();
        }
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent_ == null) {
            return;
        }
        parent_.children.remove(this);
        if (running) {
            onExit();
        }
        if (cleanup) {
            cleanup();
        }
        parent_ = null;
    }

    private void cleanup() {
        stopAllActions();
        timers.clear();
        for (CCNode child : new ArrayList<CCNode>(children)) {
            child.cleanup();
        }
    }

    public void onEnter() {
        running = true;
        for (CCNode child : new ArrayList<CCNode>(children)) {
            if (child.parent_ == this) {
                child.onEnter();
            }
        }
    }

    /** Overrides may remove children while the tree is left, so only those still attached exit here. */
    public void onExit() {
        running = false;
        for (CCNode child : new ArrayList<CCNode>(children)) {
            if (child.parent_ == this) {
                child.onExit();
            }
        }
    }

    public CCNode getParent() {
        return parent_;
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public void setPosition(float x, float y) {
        position_ = CGPoint.ccp(x, y);
    }

    public void setPosition(CGPoint point) {
        setPosition(point.x, point.y);
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position_.x, position_.y);
    }

    public void setScaleX(float scale) {
        scaleX = scale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleY(float scale) {
        scaleY = scale;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public float getRotation() {
        return rotation;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize_.width, contentSize_.height);
    }

    public CCAction runAction(CCAction action) {
        runs.add(action.start(this));
        return action;
    }

    public void stopAction(CCAction action) {
        for (CCAction.Run run : new ArrayList<CCAction.Run>(runs)) {
            if (run.action == action) {
                runs.remove(run);
            }
        }
    }

    public void stopAllActions() {
        runs.clear();
    }

    /** Calls the public method {@code name(float dt)} no more often than every interval seconds. */
    public void schedule(String name, float interval) {
        timers.put(name, new float[] {interval, 0});
    }

    public void unschedule(String name) {
        timers.remove(name);
    }

    /** One frame of this node's actions and scheduled steps. */
    void step(float dt) {
        for (CCAction.Run run : new ArrayList<CCAction.Run>(runs)) {
            if (running && runs.contains(run)) {
                run.step(dt);
                if (run.isDone()) {
                    runs.remove(run);
                }
            }
        }
        for (String name : new ArrayList<String>(timers.keySet())) {
            float[] timer = timers.get(name);
            if (!running || timer == null) {
                continue;
            }
            timer[1] += dt;
            if (timer[1] >= timer[0]) {
                float elapsed = timer[1];
                timer[1] = 0;
                call(this, name, new Class<?>[] {float.class}, elapsed);
            }
        }
    }

    /** Calls a public method of target by name, as selectors and CCCallFunc do. */
    public static void call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method method = target.getClass().getMethod(name, types);
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
