/*
 * Hosts the game as an Android activity: it shows a fullscreen OpenGL view, and on first start
 * sets up globals and screen scale, then runs a splash layer that after one second replaces itself
 * with the MenuLayer scene. Pause and destroy release sound effects and all cached textures and
 * pause or end the director; resume restarts it.
 */
package com.SeltaDex;

import static com.SeltaDex.GameConfig.SCREEN_HEIGHT;
import static com.SeltaDex.GameConfig.SCREEN_WIDTH;
import static com.SeltaDex.GameConfig.kXForIPad;
import static com.SeltaDex.GameConfig.kYForIPad;
import static com.SeltaDex.GameConfig.mySpriteWithFile;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * SeltaDexActivity
 */
public class SeltaDex extends Activity {
    public static CCGLSurfaceView mGLSurfaceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏标题栏，全屏显示。
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // OpenGL View
        mGLSurfaceView = new CCGLSurfaceView(this);

        // requestWindowFeature above must come before setContentView, which Android requires.
        setContentView(mGLSurfaceView);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a return to the app the director still runs its scene; only the first start builds one.
        if (CCDirector.sharedDirector().getRunningScene() != null) {
            return;
        }

        // Globals and scale factors are set before any layer is built, because layers read
        // SCREEN_WIDTH, SCREEN_HEIGHT, kXForIPad and kYForIPad for their positions.
        GameConfig.game_initialize();

        // サイズ調整
        getScaledCoordinate();

        CCDirector.sharedDirector().attachInView(mGLSurfaceView);

        // create main scene and layer
        CCScene scene = CCScene.node();

        // add start view
        scene.addChild(new StartView(), 1);

        CCDirector.sharedDirector().runWithScene(scene);
    }

    @Override
    public void onPause() {
        super.onPause();
        GameConfig.g_soundEngine.realesAllEffects();
        // All textures are dropped on pause; sprites reload them through the cache later.
        CCTextureCache.sharedTextureCache().removeAllTextures();

        CCDirector.sharedDirector().pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        CCDirector.sharedDirector().resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GameConfig.g_soundEngine.realesAllEffects();
        CCTextureCache.sharedTextureCache().removeAllTextures();

        CCDirector.sharedDirector().end();
    }

    // スケール
    private void getScaledCoordinate() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        SCREEN_WIDTH = displayMetrics.widthPixels;
        SCREEN_HEIGHT = displayMetrics.heightPixels;

        // Factors map the 480 by 320 design grid to the display; a 1280 by 800 screen gives 2.667
        // and 2.5.
        kXForIPad = SCREEN_WIDTH / 480f;
        kYForIPad = SCREEN_HEIGHT / 320f;
    }

    static class StartView extends CCLayer {
        static CCSprite spStart;

        public StartView() {
            spStart = mySpriteWithFile("default.png");
            spStart.setRotation(-90);
            spStart.setScaleX(kXForIPad);
            // kXForIPad is used on both axes, keeping the splash image's aspect ratio.
            spStart.setScaleY(kXForIPad);
            spStart.setPosition(SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2);

            this.addChild(spStart, 0);

            // CCCallFunc calls startMenu by name after a one-second delay, so renaming it would
            // leave the splash showing.
            runAction(CCSequence.actions(
                    CCDelayTime.action(1.f),
                    CCCallFunc.action(this, "startMenu")
            ));
        }

        public void startMenu() {
            // create main menu scene
            CCScene scene = CCScene.node();

            // add main menu layer.
            MenuLayer menuLayer = new MenuLayer();
            scene.addChild(menuLayer, 1);

            // The splash scene is running, so the menu scene replaces it.
            CCDirector.sharedDirector().replaceScene(scene);
        }
    }

}
