/*
 * Shows a pause overlay on top of a GameLayer, with a panel sprite and three image buttons grouped
 * in one menu. Positions are in design units and sizes are scaled by GameConfig factors. Each
 * button callback detaches the overlay and resumes the director. Continue also restores the
 * parent's menu button. Restart stops the parent's step, resets the level type and calls
 * levelInit. Main menu fades to a new scene holding a MenuLayer. Detaching triggers onExit, which
 * evicts the panel and button textures from the shared cache.
 */
package com.SeltaDex;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;

public class Pause extends CCLayer {
	/**
	 * Heights are design values times kYForIPad, so the buttons keep their top-to-bottom order
	 * (220, 170, 130) at any screen height.
	 */
	private float Y_PANEL = 140 * GameConfig.kYForIPad;
	private float Y_CONTINUE = 220 * GameConfig.kYForIPad;
	private float Y_RESTART = 170 * GameConfig.kYForIPad;
	private float Y_MAINMENU = 130 * GameConfig.kYForIPad;
	public CCSprite panel;
	public CCMenuItemImage continueGame;
	public CCMenuItemImage restart;
	public CCMenuItemImage mainMenu;
	
	public Pause() {
		setIsTouchEnabled(true);
		
		
		panel = GameConfig.mySpriteWithFile("image/gameLayer/pausemenu/pausepanel.png");
		panel.setPosition(GameConfig.SCREEN_WIDTH / 2, Y_PANEL);

		// The panel sits at z -1 so the menu added at z 1 draws over it.
		addChild(panel, -1);
		// The target and selector name bind the tap to onContinue by string, so renaming that
		// method breaks the button.
		continueGame = CCMenuItemImage.item(
				"image/gameLayer/pausemenu/continuebutton.png",
				"image/gameLayer/pausemenu/continuebutton_over.png", this,
				"onContinue");
		continueGame.setScaleX(GameConfig.kXForIPad);
		continueGame.setScaleY(GameConfig.kYForIPad);
		continueGame.setPosition(GameConfig.SCREEN_WIDTH / 2, Y_CONTINUE);

		restart = CCMenuItemImage.item(
				"image/gameLayer/pausemenu/restartbutton.png",
				"image/gameLayer/pausemenu/restartbutton_over.png", this,
				"onRestart");
		restart.setScaleX(GameConfig.kXForIPad);
		restart.setScaleY(GameConfig.kYForIPad);
		restart.setPosition(GameConfig.SCREEN_WIDTH / 2, Y_RESTART);
		
		mainMenu = CCMenuItemImage.item(
				"image/gameLayer/pausemenu/mainmenubutton.png",
				"image/gameLayer/pausemenu/mainmenubutton_over.png", this,
				"onMainmenu");
		mainMenu.setScaleX(GameConfig.kXForIPad);
		mainMenu.setScaleY(GameConfig.kYForIPad);
		mainMenu.setPosition(GameConfig.SCREEN_WIDTH / 2, Y_MAINMENU);
		
		CCMenu menu = CCMenu.menu(continueGame, restart, mainMenu);
		// With the menu at the origin, the positions given to the items above act as screen
		// coordinates.
		menu.setPosition(0.f, 0.f);
		addChild(menu, 1);
	}
	
	public void onContinue() {
		// The cast assumes this layer was added as a child of a GameLayer; any other parent throws
		// ClassCastException.
		GameLayer parent = (GameLayer)parent_;
		parent.menuButtonShow(true);
		removeFromParentAndCleanup(true);
		CCDirector.sharedDirector().resume();
	}
	
	public void onRestart() {
		GameLayer parent = (GameLayer)parent_;
		// The "doStep" schedule is cancelled before levelInit re-creates the level with the tap
		// level type.
		parent.unschedule("doStep");
		parent.menuButtonShow(true);	
		parent.levelType = GameLayer.LevelType.levelType_tap;
		parent.levelInit();
		removeFromParentAndCleanup(true);
		CCDirector.sharedDirector().resume();
	}
	
	public void onMainmenu() {
		// The director is resumed before replaceScene so the 0.7 s fade can play.
		removeFromParentAndCleanup(true);
		CCDirector.sharedDirector().resume();
		CCScene scene = CCScene.node();

		scene.addChild(new MenuLayer(), 1);
		CCDirector.sharedDirector().replaceScene(
				CCFadeTransition.transition(.7f, scene));
	}
	
	/**
	 * Evicts the sprite's texture from the shared cache, then detaches the sprite; null sprites
	 * are skipped.
	 */
	private void removeSprite(CCSprite sp) {
		if(sp != null) {
			CCTexture2D tex = sp.getTexture();
			CCTextureCache.sharedTextureCache().removeTexture(tex);
			sp.removeFromParentAndCleanup(true);
		}
	}
	
	public void removeCache() {
		removeSprite(panel);
		// Each button's normal and pressed images are cast to CCSprite and both have their
		// textures evicted.
		removeSprite((CCSprite) continueGame.getNormalImage());
		removeSprite((CCSprite) continueGame.getSelectedImage());
		continueGame.removeFromParentAndCleanup(true);
		
		removeSprite((CCSprite) restart.getNormalImage());
		removeSprite((CCSprite) restart.getSelectedImage());
		restart.removeFromParentAndCleanup(true);
		
		removeSprite((CCSprite) mainMenu.getNormalImage());
		removeSprite((CCSprite) mainMenu.getSelectedImage());
		mainMenu.removeFromParentAndCleanup(true);
		
	}
	
	@Override
	public void onExit() {
		removeCache();
		super.onExit();
	}
	
}
