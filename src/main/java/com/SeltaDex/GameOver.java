/*
 * Shows the end-of-level results panel as a layer placed over the running GameLayer. The
 * constructor builds the fixed sprites and buttons, and setLabels later reads levelScore and
 * hospitalPenalty from the parent GameLayer to draw the numbers and update the global score in
 * GameConfig. The button handlers either reset the parent and take this layer away, or swap the
 * whole scene for the main menu. Removing the layer runs onExit, which drops the textures of every
 * sprite, label and button image from the shared texture cache.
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

public class GameOver extends CCLayer {

	private CCLabelAtlas lblcoinsEarned ;
	private CCLabelAtlas lblbombingScore ;
	private CCLabelAtlas hospital;
	private CCLabelAtlas lbltotal;
	
	private CCSprite minus;
	private CCSprite nowScoreMinus;
	
	    

	/**
	 * Layout values are fixed at field initialisation, before the constructor runs, by scaling a
	 * base position by the screen factors; with kXForIPad = 2, X_COINS_EARNED becomes 400.
	 */
	private float  Y_BACKGROUND		    = 150.0f * GameConfig.kYForIPad;
	private float  X_COINS_EARNED		= 200.0f * GameConfig.kXForIPad;
	private float  Y_COINS_EARNED		= 190.0f * GameConfig.kYForIPad;
	private float  X_COINS_EARNED_LABEL = 285.0f * GameConfig.kXForIPad;
	private float  Y_COINS_EARNED_LABEL = 180.0f * GameConfig.kYForIPad;
	private float  X_BOMBING_SCORE      = 206.0f * GameConfig.kXForIPad;
	private float  Y_BOMBING_SCORE      = 152.0f * GameConfig.kYForIPad;
	private float  X_BOMBING_SCORE_LABEL= 285.0f * GameConfig.kXForIPad;
	private float  Y_BOMBING_SCORE_LABEL= 143.0f * GameConfig.kYForIPad;
	private float  X_HOSPITAL    	    = 200.0f * GameConfig.kXForIPad;
	private float  Y_HOSPITAL    	    = 130.0f * GameConfig.kYForIPad;
	private float  X_HOSPITAL_LABEL     = 285.0f * GameConfig.kXForIPad;
	private float  Y_HOSPITAL_LABEL     = 121.0f * GameConfig.kYForIPad;
	private float  X_TOTAL		        = 210.0f * GameConfig.kXForIPad;
	private float  Y_TOTAL		        = 90.0f * GameConfig.kYForIPad;	
	private float  X_TOTAL_LABEL  		= 250.0f * GameConfig.kXForIPad;
	private float  Y_TOTAL_LABEL  		= 80.0f * GameConfig.kYForIPad;
		
	private float  X_REPLAY_LEVEL		= 170.0f * GameConfig.kXForIPad;
	private float  Y_REPLAY_LEVEL		= 50.0f * GameConfig.kYForIPad;
	private float  X_START_AGAIN		= 310.0f * GameConfig.kXForIPad;
	
	private float  X_HOME		        = 37.0f * GameConfig.kXForIPad;
	private float  Y_HOME		        = 297.0f * GameConfig.kYForIPad;
	private float  X_LEADERBOARD 		= 443.0f * GameConfig.kXForIPad;
	private float  Y_LEADERBOARD 		= 297.0f * GameConfig.kYForIPad;
	private float  Y_GLIDERSHOP     	= 65.0f * GameConfig.kYForIPad;
	private float  X_GLIDERSHOP     	= 65.0f * GameConfig.kXForIPad;
	private float  Y_BOMBSHOP         	= 70.0f * GameConfig.kYForIPad;
	private float  X_BOMBSHOP         	= 420.0f * GameConfig.kXForIPad;
		
	private CCSprite panel;
	private CCSprite coinsEarned;
	private CCSprite bombingScore;
	private CCSprite hospital_penalty; 
	private CCSprite total;
	
	
	private CCMenuItemImage replayLevel;
	private CCMenuItemImage startAgain;
	private CCMenuItemImage glidershop;
	private CCMenuItemImage bombshop;
	private CCMenuItemImage home;
	private CCMenuItemImage leaderboard;
	
	private CCMenu topMenu;

	public GameOver()
	{
		// Turns on touch handling for this layer.
		setIsTouchEnabled(true);
		
		panel = GameConfig.mySpriteWithFile("image/gameLayer/gameover/gameoverpanel.png");
		panel.setPosition(GameConfig.SCREEN_WIDTH/2.0f, Y_BACKGROUND);
		// Static art sits at z 0, number labels at 1 and the menus at 3, so buttons draw above
		// everything else.
		addChild(panel,0);
		
		coinsEarned = GameConfig.mySpriteWithFile("image/gameLayer/coins_earned.png");
		coinsEarned.setPosition(X_COINS_EARNED, Y_COINS_EARNED);
		addChild(coinsEarned,0);
		
		bombingScore = GameConfig.mySpriteWithFile("image/gameLayer/bombingscore.png");
		bombingScore.setPosition(X_BOMBING_SCORE, Y_BOMBING_SCORE);
		addChild(bombingScore,0);
		
		hospital_penalty = GameConfig.mySpriteWithFile("image/gameLayer/hospitalpenalty.png");
		hospital_penalty.setPosition(X_HOSPITAL, Y_HOSPITAL);
		addChild(hospital_penalty,0);

		total = GameConfig.mySpriteWithFile("image/gameLayer/totalscore.png");
		total.setPosition(X_TOTAL, Y_TOTAL);
		addChild(total,0);
		
		
		// The callback is given as a method name string, so renaming onReplayLevel or the other
		// handlers also needs the string changed.
		replayLevel = CCMenuItemImage.item("image/gameLayer/gameover/replaylevel_button.png", 
											"image/gameLayer/gameover/replaylevel_button_over.png", this, "onReplayLevel");
		// Menu items are scaled by the same factors as their positions, so buttons keep their size
		// relative to the layout.
		replayLevel.setScaleX(GameConfig.kXForIPad);
		replayLevel.setScaleY(GameConfig.kYForIPad);
		replayLevel.setPosition(X_REPLAY_LEVEL, Y_REPLAY_LEVEL);
		
		startAgain = CCMenuItemImage.item("image/gameLayer/gameover/startagain_button.png", 
										  "image/gameLayer/gameover/startagain_button_over.png", this, "onStartAgain");
		startAgain.setScaleX(GameConfig.kXForIPad);
		startAgain.setScaleY(GameConfig.kYForIPad);
		startAgain.setPosition(X_START_AGAIN, Y_REPLAY_LEVEL);
		
		glidershop = CCMenuItemImage.item("image/mainmenu/glidershop/glidershop_button.png", 
				  						  "image/mainmenu/glidershop/glidershop_button_over.png", this, "onGlidershop");
		glidershop.setScaleX(GameConfig.kXForIPad);
		glidershop.setScaleY(GameConfig.kYForIPad);
		glidershop.setPosition(X_GLIDERSHOP, Y_GLIDERSHOP);
		
		bombshop = CCMenuItemImage.item("image/mainmenu/bombshop/bombshop_button.png", 
				  					    "image/mainmenu/bombshop/bombshop_button_over.png", this, "onBombshop");
		bombshop.setScaleX(GameConfig.kXForIPad);
		bombshop.setScaleY(GameConfig.kYForIPad);
		bombshop.setPosition(X_BOMBSHOP, Y_BOMBSHOP);
		
		
		// Only replayLevel and startAgain are placed in a menu here; the menu sits at (0,0) so
		// item positions read as layer coordinates.
		CCMenu mainMenu = CCMenu.menu(replayLevel, startAgain);
		mainMenu.setPosition(0, 0);
		addChild(mainMenu, 3);
		
		home = CCMenuItemImage.item("image/gameLayer/home_button.png",
							  			"image/gameLayer/home_button_over.png", this, "onHome");
		home.setScaleX(GameConfig.kXForIPad);
		home.setScaleY(GameConfig.kYForIPad);
		home.setPosition(X_HOME, Y_HOME);
		
		leaderboard = CCMenuItemImage.item("image/mainmenu/leaderboards_button.png",
					 "image/mainmenu/leaderboards_button_over.png", this, "onLeaderboards");
		leaderboard.setScaleX(GameConfig.kXForIPad);
			leaderboard.setScaleY(GameConfig.kYForIPad);
			leaderboard.setPosition(X_LEADERBOARD, Y_LEADERBOARD);
		
		// topMenu holds just the home button and is the menu that hideButtons and showButtons
		// toggle.
		topMenu = CCMenu.menu(home);
		topMenu.setPosition(0, 0);
		addChild(topMenu, 3);
	}

	/**
	 * Expects to be called once, after this layer has been added to a GameLayer, because parent_
	 * is cast to that type. Each call adds new labels and applies the level result to g_score and
	 * g_coinStack again.
	 */
	public void setLabels()
	{
		GameLayer gameLayer = (GameLayer)parent_;
		// The coins-earned label is always 10, the same amount added to g_coinStack below.
		lblcoinsEarned = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, 10);
		lblcoinsEarned.setPosition(X_COINS_EARNED_LABEL, Y_COINS_EARNED_LABEL);
		addChild(lblcoinsEarned,1);
		
		nowScoreMinus = GameConfig.mySpriteWithFile("image/gameLayer/yourcoins_white_numbers_minus.png");
		// Places the minus sign 5 scaled units left of and 5 above the bombing-score label, next
		// to its first digit.
		nowScoreMinus.setPosition((X_BOMBING_SCORE_LABEL - 5*GameConfig.kXForIPad), (Y_BOMBING_SCORE_LABEL + 5*GameConfig.kYForIPad));
		addChild(nowScoreMinus,1);
		// The atlas label draws digits only, so a negative score is drawn as its size and a
		// separate minus sprite marks the sign; gameLayer.levelScore keeps its sign.
		if(gameLayer.levelScore < 0)
		{
			nowScoreMinus.setVisible(true);
		}else
		{
			nowScoreMinus.setVisible(false);
		}
		lblbombingScore = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, Math.abs(gameLayer.levelScore));
		lblbombingScore.setPosition(X_BOMBING_SCORE_LABEL, Y_BOMBING_SCORE_LABEL);
		addChild(lblbombingScore,1);
		
		minus = GameConfig.mySpriteWithFile("image/gameLayer/yourcoins_white_numbers_minus.png");
		// The penalty's minus sign sits 8 scaled units left of its label, at the Y of the penalty
		// sprite.
		minus.setPosition((X_HOSPITAL_LABEL - 8*GameConfig.kXForIPad), Y_HOSPITAL);
		addChild(minus,1);
		// Same sign handling as above.
		if(gameLayer.hospitalPenalty < 0)
		{
			minus.setVisible(true);
		}else
		{
			minus.setVisible(false);
		}
		hospital = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, Math.abs(gameLayer.hospitalPenalty));
		hospital.setPosition(X_HOSPITAL_LABEL, Y_HOSPITAL_LABEL);
		addChild(hospital,1);
		// Adds the signed values: levelScore -30 and hospitalPenalty -20 take 50 from g_score.
		GameConfig.g_score += gameLayer.levelScore + gameLayer.hospitalPenalty;
		// Every results screen grants a flat 10 coins, whatever the score.
		GameConfig.g_coinStack += 10;
		
		// The total shows g_score after this level's result has been added, so it is a running
		// total across levels.
		lbltotal = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, GameConfig.g_score);
		lbltotal.setPosition(X_TOTAL_LABEL, Y_TOTAL_LABEL);
		addChild(lbltotal,1);
	}

	public void onHome()
	{
		// Removing the layer first runs onExit and frees its textures. The director is then
		// resumed so the new scene can run, and the game scene is replaced by the main menu with a
		// 0.7 second fade.
		removeFromParentAndCleanup(true);
		
		CCDirector.sharedDirector().resume();
		CCScene scene = CCScene.node();
		scene.addChild(new MenuLayer(), 1);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, scene));
	}

	public void onLeaderboards()
	{
		// Only plays the select sound; no other action follows.
		GameConfig.effectPlay(R.raw.select);
	}
		

	private void hideButtons()
	{
		topMenu.setVisible(false);
		
		// Hides the layer by shifting it one screen width to the left, off the visible area.
		setPosition(-GameConfig.SCREEN_WIDTH, 0);
	}
	
	public void showButtons()
	{
		// Restores only topMenu's visibility; it does not undo the layer offset set in
		// hideButtons.
		topMenu.setVisible(true);
	}
	
	public void onGlidershop()
	{
		GameConfig.effectPlay(R.raw.select);
	}
		
	public void onBombshop()
	{
		GameConfig.effectPlay(R.raw.select);
	}
		
	public void onReplayLevel()
	{
		// parent_ is read before removeFromParentAndCleanup, which detaches this layer from the
		// GameLayer. The doStep schedule is stopped before levelInit restarts the same level
		// number as a tap level.
		GameLayer gameLayer = (GameLayer)parent_;
		gameLayer.unschedule("doStep");
		gameLayer.menuButtonShow(true);
		gameLayer.levelType = GameLayer.LevelType.levelType_tap;
		gameLayer.levelInit();
		removeFromParentAndCleanup(true);
	}
		
	public void onStartAgain()
	{
		// Clears the running score and level counters in GameConfig before restarting the parent
		// at level 1.
		GameConfig.g_score = 0;
		GameConfig.g_levelNumber = 1;
		GameLayer gameLayer = (GameLayer)parent_;
		gameLayer.unschedule("doStep");
		gameLayer.menuButtonShow(true);
		gameLayer.levelNumber = 1;
		gameLayer.levelType = GameLayer.LevelType.levelType_tap;
		gameLayer.levelInit();
		removeFromParentAndCleanup(true);
	}
		
	/**
	 * A null sprite is skipped, so labels that setLabels never created cause no error. The texture
	 * is evicted from the shared cache before the sprite is detached.
	 */
	private void removeSprite(CCSprite sp)
	{
		if(sp != null)
		{
			CCTexture2D tex = sp.getTexture();
			CCTextureCache.sharedTextureCache().removeTexture(tex);
			sp.removeFromParentAndCleanup(true);
		}
	}
	
	private void removeLabelAtlas(CCLabelAtlas lbl)
	{
		if(lbl != null)
		{
			CCTexture2D tex = lbl.getTexture();
			CCTextureCache.sharedTextureCache().removeTexture(tex);
			lbl.removeFromParentAndCleanup(true);
		}
	}
	
	private void removeCache()
	{
		// The four labels and the two minus sprites exist only after setLabels, so the null checks
		// matter here. The menu items are always built in the constructor, and the normal and
		// selected image of each one is freed before the item itself is removed.
		removeLabelAtlas(lblcoinsEarned);
		removeLabelAtlas(lblbombingScore);
		removeLabelAtlas(hospital);
		removeLabelAtlas(lbltotal);
		removeSprite(minus);
		removeSprite(nowScoreMinus);
		removeSprite(panel);
		removeSprite(coinsEarned);
		removeSprite(bombingScore);
		removeSprite(hospital_penalty); 
		removeSprite(total);
		removeSprite((CCSprite)replayLevel.getNormalImage());
		removeSprite((CCSprite)replayLevel.getSelectedImage());
		replayLevel.removeFromParentAndCleanup(true);
		removeSprite((CCSprite)startAgain.getNormalImage());
		removeSprite((CCSprite)startAgain.getSelectedImage());
		startAgain.removeFromParentAndCleanup(true);
		removeSprite((CCSprite)glidershop.getNormalImage());
		removeSprite((CCSprite)glidershop.getSelectedImage());
		glidershop.removeFromParentAndCleanup(true);
		removeSprite((CCSprite)bombshop.getNormalImage());
		removeSprite((CCSprite)bombshop.getSelectedImage());
		bombshop.removeFromParentAndCleanup(true);
		removeSprite((CCSprite)home.getNormalImage());
		removeSprite((CCSprite)home.getSelectedImage());
		home.removeFromParentAndCleanup(true);
		removeSprite((CCSprite)leaderboard.getNormalImage());
		removeSprite((CCSprite)leaderboard.getSelectedImage());
		leaderboard.removeFromParentAndCleanup(true);
	}
	@ Override
	public void onExit(){
		
		// Textures are released before the base class handles its own exit.
		removeCache();
		
		super.onExit();
	}
	
}
