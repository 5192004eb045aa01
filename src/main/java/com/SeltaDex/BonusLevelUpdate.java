/*
 * Builds the result layer for a bonus round: a panel, a headline chosen by whether the bonus was
 * earned, caption sprites, a next-level menu and a home menu. The constructor lays these out.
 * setLabels must then run once the layer is a child of a GameLayer, because it reads that parent's
 * counters, draws the numbers and adds the rewards to the global score and coin totals in
 * GameConfig. onNextLevel hands control back to the parent and removes the layer, onHome replaces
 * the scene with the main menu, and onExit releases the textures the layer created.
 */
package com.SeltaDex;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;

public class BonusLevelUpdate extends CCLayer {

	public CCSprite panel;
	public CCSprite boxes;
	public CCSprite label;
	public CCSprite coinsEarned;
	public CCSprite bonusPoints;
	public CCSprite total;

	// Y keys for big background plate
	private float Y_BACKGROUND = 140 * GameConfig.kYForIPad;
	/**
	 * Layout positions are written in base coordinates and multiplied by the device factors. With
	 * kYForIPad at 2, for instance, 250 would place the headline at 500.
	 */
	private float Y_LEVEL = 250 * GameConfig.kYForIPad;

	private float X_COINS_EARNED = 203 * GameConfig.kXForIPad;
	private float Y_COINS_EARNED = 210 * GameConfig.kYForIPad;
	private float X_COINS_EARNED_LABEL = 266 * GameConfig.kXForIPad;
	private float Y_COINS_EARNED_LABEL = 201 * GameConfig.kYForIPad;

	private float X_HEIGHT_BONUS = 201 * GameConfig.kXForIPad;
	private float Y_HEIGHT_BONUS = 156 * GameConfig.kYForIPad;
	private float X_HEIGHT_BONUS_LABEL = 273 * GameConfig.kXForIPad;
	private float Y_HEIGHT_BONUS_LABEL = 147 * GameConfig.kYForIPad;

	private float X_TOTAL = 213 * GameConfig.kXForIPad;
	private float Y_TOTAL = 74 * GameConfig.kYForIPad;
	private float X_TOTAL_LABEL = 266 * GameConfig.kXForIPad;
	private float Y_TOTAL_LABEL = 65 * GameConfig.kYForIPad;

	private float X_NEXT_LEVEL = 242 * GameConfig.kXForIPad;
	private float Y_NEXT_LEVEL = 38 * GameConfig.kYForIPad;

	private float Y_GLIDERSHOP = 65 * GameConfig.kYForIPad;
	private float X_GLIDERSHOP = 65 * GameConfig.kXForIPad;

	private float Y_BOMBSHOP = 70 * GameConfig.kYForIPad;
	private float X_BOMBSHOP = 420 * GameConfig.kXForIPad;

	private float X_HOME = 37 * GameConfig.kXForIPad;
	private float Y_HOME = 297 * GameConfig.kYForIPad;

	private float X_LEADERBOARD = 443 * GameConfig.kXForIPad;
	private float Y_LEADERBOARD = 297 * GameConfig.kYForIPad;

	public CCMenuItemImage nextLevel;
	public CCMenuItemImage glidershop;
	public CCMenuItemImage bombshop;
	public CCMenuItemImage home;
	public CCMenuItemImage leaderboard;

	public CCMenu topMenu; // home

	public CCLabelAtlas lblcoinsEarned;
	public CCLabelAtlas lblbonusPoints;
	public CCLabelAtlas lbltotal;

	public BonusLevelUpdate(boolean isEarn) {
		setIsTouchEnabled(true);

		panel = GameConfig
				.mySpriteWithFile("image/gameLayer/levelup/levelcomplete_panel.png");

		panel.setPosition(GameConfig.SCREEN_WIDTH / 2, Y_BACKGROUND);
		addChild(panel, 0);

		boxes = GameConfig
				.mySpriteWithFile("image/gameLayer/levelup/levelcomplete_boxes.png");
		boxes.setPosition(GameConfig.SCREEN_WIDTH / 2, Y_BACKGROUND);
		addChild(boxes, 0);

		// The flag here only picks the headline image. Whether 10000 points are actually awarded
		// is decided by the flag passed to setLabels.
		if (isEarn) {
			label = GameConfig
					.mySpriteWithFile("image/gameLayer/levelup/yougotbonus.png");
		} else {
			label = GameConfig
					.mySpriteWithFile("image/gameLayer/levelup/no_bonus.png");
		}
		label.setPosition(GameConfig.SCREEN_WIDTH / 2, Y_LEVEL);
		addChild(label, 1);

		coinsEarned = GameConfig
				.mySpriteWithFile("image/gameLayer/coins_earned.png");
		coinsEarned.setPosition(X_COINS_EARNED, Y_COINS_EARNED);
		addChild(coinsEarned, 1);

		bonusPoints = GameConfig
				.mySpriteWithFile("image/gameLayer/levelup/bonuspints.png");
		bonusPoints.setPosition(X_HEIGHT_BONUS, Y_HEIGHT_BONUS);
		addChild(bonusPoints, 1);

		total = GameConfig.mySpriteWithFile("image/gameLayer/totalscore.png");
		total.setPosition(X_TOTAL, Y_TOTAL);
		addChild(total, 1);

		// 建制按鈕menu
		{
			// NEXT LEVEL
			nextLevel = CCMenuItemImage
					.item("image/gameLayer/levelup/nextlevel_button.png",
							"image/gameLayer/levelup/nextlevel_button_over.png",
							this, "onNextLevel");
			nextLevel.setScaleX(GameConfig.kXForIPad);
			nextLevel.setScaleY(GameConfig.kYForIPad);
			nextLevel.setPosition(X_NEXT_LEVEL, Y_NEXT_LEVEL);

			// GLIDER SHOP
			glidershop = CCMenuItemImage
					.item("image/mainmenu/glidershop/glidershop_button.png",
							"image/mainmenu/glidershop/glidershop_button_over.png",
							this, "onGlidershop");

			glidershop.setScaleX(GameConfig.kXForIPad);
			glidershop.setScaleY(GameConfig.kYForIPad);
			glidershop.setPosition(X_GLIDERSHOP, Y_GLIDERSHOP);

			// BOMB SHOP
			bombshop = CCMenuItemImage.item(
					"image/mainmenu/bombshop/bombshop_button.png",
					"image/mainmenu/bombshop/bombshop_button_over.png", this,
					"onBombshop");
			bombshop.setScaleX(GameConfig.kXForIPad);
			bombshop.setScaleY(GameConfig.kYForIPad);
			bombshop.setPosition(X_BOMBSHOP, Y_BOMBSHOP);

			// The menu sits at 0,0 so that item positions read as layer coordinates. Z-order 3
			// keeps it above the panel (0) and the text (1).
			CCMenu menu = CCMenu.menu(nextLevel);
			menu.setPosition(0, 0);
			addChild(menu, 3);
		}

		{
			// HOME BUTTON
			home = CCMenuItemImage.item(
					"image/gameLayer/home_button.png",
					"image/gameLayer/home_button_over.png", this, "onHome");

			home.setScaleX(GameConfig.kXForIPad);
			home.setScaleY(GameConfig.kYForIPad);
			home.setPosition(X_HOME, Y_HOME);

			// LEADERBOARD
			leaderboard = CCMenuItemImage
					.item("image/mainmenu/leaderboards_button.png",
							"image/mainmenu/leaderboards_button_over.png",
							this, "onLeaderboards");
			leaderboard.setScaleX(GameConfig.kXForIPad);
			leaderboard.setScaleY(GameConfig.kYForIPad);
			leaderboard.setPosition(X_LEADERBOARD, Y_LEADERBOARD);

			// topMenu is kept in a field so that hideButtons and showButtons can toggle its
			// visibility later.
			topMenu = CCMenu.menu(home);
			topMenu.setPosition(0, 0);
			addChild(topMenu, 3);
		}// end menu
	}
	
	  
	  public void setLabels(boolean isEarn)
	  {
		  // Precondition: the layer must already be added to a GameLayer. Otherwise the cast or
		  // the field reads fail.
		  GameLayer parent = (GameLayer)parent_;
			//奖励总图币数
		    lblcoinsEarned = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, parent.bonusLevelScoreCount*15);
		    lblcoinsEarned.setPosition(X_COINS_EARNED_LABEL, Y_COINS_EARNED_LABEL);
		    addChild(lblcoinsEarned, 1);
		    
		    //是否有奖励积分
		    if(isEarn)
		    {
		    	lblbonusPoints = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, 10000);
		    	// The bonus is added to the global score before lbltotal is built, so the
		    	// displayed total already includes it. Calling setLabels twice would add it twice.
		    	GameConfig.g_score += 10000;
		    }
		    else
		    {
		    	lblbonusPoints = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, 0);
		    }
		    //奖励总积分
		    lblbonusPoints.setPosition(X_HEIGHT_BONUS_LABEL, Y_HEIGHT_BONUS_LABEL);
		    addChild(lblbonusPoints, 1);

		    //总图币数
		    GameConfig.g_coinStack += parent.bonusLevelScoreCount*15;
		    //总积分
		    lbltotal = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, GameConfig.g_score);
		    lbltotal.setPosition(X_TOTAL_LABEL, Y_TOTAL_LABEL);
		    addChild(lbltotal, 1);
	  }
	
	public void onHome() {
		
		// The layer removes itself first, then resumes the director before the fade. This assumes
		// the game was paused while the layer was shown.
		this.removeFromParentAndCleanup(true);
		CCDirector.sharedDirector().resume();

		CCScene scene = CCScene.node();
	        scene.addChild(new MenuLayer(), 1);
            CCDirector.sharedDirector().replaceScene(
                    CCFadeTransition.transition(0.7f, scene));
	}

	public void onLeaderboards() {
		// The leaderboard, glider-shop and bomb-shop handlers only play the select sound.
		GameConfig.effectPlay(R.raw.select);
	}

	private void hideButtons() {
		topMenu.setVisible(false);
		// Besides hiding the home menu, this shifts the whole layer one screen width to the left.
		// showButtons restores the menu's visibility but not the layer's position.
		setPosition(-GameConfig.SCREEN_WIDTH, 0);
	}

	public void showButtons() {
		topMenu.setVisible(true);
	}

	public void onGlidershop() {
		GameConfig.effectPlay(R.raw.select);
	}

	public void onBombshop() {
		GameConfig.effectPlay(R.raw.select);
	}

	// onNextLevel
	public void onNextLevel() {
		
		// The parent is read before the layer removes itself from it.
		GameLayer parent = (GameLayer)parent_;
		// The level score joins the global score here, then the parent goes back to tap mode,
		// shows its menu button and sets up the next level.
		GameConfig.g_score += parent.levelScore;	
			
		parent.levelType = GameLayer.LevelType.levelType_tap;
        parent.menuButtonShow(true);
        parent.levelInit();
        
		this.removeFromParentAndCleanup(true);
	}

	private void removeSprite(CCSprite sp) {
		// Null sprites are skipped. Removing the texture from the shared cache means the next load
		// of the same file creates a new texture.
		if (null != sp) {
			CCTexture2D tex = sp.getTexture();
			CCTextureCache.sharedTextureCache().removeTexture(tex);
			sp.removeFromParentAndCleanup(true);
		}
	}

	private void removeCache() {
		// The three number labels are dereferenced without a null check, so setLabels must have
		// run before the layer exits.
		CCTexture2D tex = lblcoinsEarned.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
		lblcoinsEarned.removeFromParentAndCleanup(true);
		
		tex = lblbonusPoints.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
		lblbonusPoints.removeFromParentAndCleanup(true);
		
		tex = lbltotal.getTexture();
		CCTextureCache.sharedTextureCache().removeTexture(tex);
		lbltotal.removeFromParentAndCleanup(true);
		
		removeSprite(panel);
		removeSprite(boxes);
		removeSprite(coinsEarned);
		removeSprite(label);
		removeSprite(bonusPoints);
		removeSprite(total);

		// Each button's normal and selected images are released before the item itself, and cast
		// to CCSprite because the items were built from image files.
		removeSprite((CCSprite) nextLevel.getNormalImage());
		removeSprite((CCSprite) nextLevel.getSelectedImage());
		nextLevel.removeFromParentAndCleanup(true);

		removeSprite((CCSprite) glidershop.getNormalImage());
		removeSprite((CCSprite) glidershop.getSelectedImage());
		glidershop.removeFromParentAndCleanup(true);

		removeSprite((CCSprite) bombshop.getNormalImage());
		removeSprite((CCSprite) bombshop.getSelectedImage());
		bombshop.removeFromParentAndCleanup(true);

		removeSprite((CCSprite) home.getNormalImage());
		removeSprite((CCSprite) home.getSelectedImage());
		home.removeFromParentAndCleanup(true);

		removeSprite((CCSprite) leaderboard.getNormalImage());
		removeSprite((CCSprite) leaderboard.getSelectedImage());
		leaderboard.removeFromParentAndCleanup(true);

	}

	public void onExit() {
		// Textures and children are released first, then the normal exit handling of the layer
		// runs.
		removeCache();
		super.onExit();
	}
}
