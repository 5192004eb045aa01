/*
 * Shows the level-complete panel as a cocos2d layer. The constructor lays out the static art and
 * buttons, with every position scaled by GameConfig's device factors. setLabels needs the layer
 * already attached to a GameLayer parent: it reads that game's per-level figures, draws them as
 * number atlases and folds them into the global score and coin totals. Button callbacks are named
 * by string; onNextLevel advances and wraps the global level number, reinitialises the parent game
 * and detaches this layer. On exit, every sprite, label and menu item made here is detached, and
 * its texture is removed from the shared texture cache.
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

public class LevelUpdate extends CCLayer{
	
	
	/**
	 * Static images of the panel; each is created in the constructor and released in removeCache.
	 */
	public CCSprite panel;
	public CCSprite boxes;
	public CCSprite level;
	public CCSprite levelNumber;
	public CCSprite complete;
	public CCSprite coinsEarned;
	public CCSprite bombingScore;
	public CCSprite hospitalPenalty;
	public CCSprite total;
	public CCSprite heightBonus;
	public CCSprite noMissBonus;
	
	
	/**
	 * Number labels stay null until setLabels runs, which is why removeLabelAtlas checks for null
	 * before touching them.
	 */
	public CCLabelAtlas lblcoinsEarned;
	public CCLabelAtlas lblbombingScore;
	public CCLabelAtlas lblheightBonus;
	public CCLabelAtlas lblnoMissBonus;
	
	public CCLabelAtlas hospital;
	public CCLabelAtlas lbltotal;
	
	/**
	 * Minus-sign sprites beside the bombing-score and hospital labels; like the labels, they exist
	 * only after setLabels.
	 */
	public CCSprite nowScoreMinus;
	public CCSprite minus;
	
	/**
	 * Coordinates are written in a base layout and multiplied by kXForIPad for x and kYForIPad for
	 * y, so a factor of 2 puts Y_BACKGROUND at 280 instead of 140.
	 */
	private float Y_BACKGROUND = 140 * GameConfig.kYForIPad;
	private float X_LEVEL = 160 * GameConfig.kXForIPad;
	private float Y_LEVEL = 250 * GameConfig.kYForIPad;
	private float X_NUMBER = 210 * GameConfig.kXForIPad;
	private float X_COMPLETE = 300 * GameConfig.kXForIPad;
	private float Y_COMPLETE = 250 * GameConfig.kYForIPad;
	private float X_COINS_EARNED = 203 * GameConfig.kXForIPad;
	private float Y_COINS_EARNED = 210 * GameConfig.kYForIPad;
	private float X_COINS_EARNED_LABEL = 285 * GameConfig.kXForIPad;
	private float Y_COINS_EARNED_LABEL = 201 * GameConfig.kYForIPad;
	private float X_BOMBING_SCORE = 203 * GameConfig.kXForIPad;
	private float Y_BOMBING_SCORE = 175 * GameConfig.kYForIPad;
	private float X_BOMBING_SCORE_LABEL = 279 * GameConfig.kXForIPad;
	private float Y_BOMBING_SCORE_LABEL = 168 * GameConfig.kYForIPad;
	private float X_HEIGHT_BONUS = 201 * GameConfig.kXForIPad;
	private float Y_HEIGHT_BONUS = 156 * GameConfig.kYForIPad;
	private float X_HEIGHT_BONUS_LABEL = 278 * GameConfig.kXForIPad;
	private float Y_HEIGHT_BONUS_LABEL = 147 * GameConfig.kYForIPad;
	private float X_NO_MISS_BONUS = 201 * GameConfig.kXForIPad;
	private float Y_NO_MISS_BONUS = 132 * GameConfig.kYForIPad;
	private float X_NO_MISS_BONUS_LABEL = 279 * GameConfig.kXForIPad;
	private float Y_NO_MISS_BONUS_LABEL = 124 * GameConfig.kYForIPad;
	private float X_HOSPITAL = 201 * GameConfig.kXForIPad;
	private float Y_HOSPITAL = 111 * GameConfig.kYForIPad;
	private float X_HOSPITAL_LABEL = 279 * GameConfig.kXForIPad;
	private float Y_HOSPITAL_LABEL = 104 * GameConfig.kYForIPad;
	private float X_TOTAL = 213 * GameConfig.kXForIPad;
	private float Y_TOTAL = 74 * GameConfig.kYForIPad;
	private float X_TOTAL_LABEL = 255 * GameConfig.kXForIPad;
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
	
	/**
	 * Each item gets a normal and a pressed image, plus the name of a callback method on this
	 * layer.
	 */
	public CCMenuItemImage nextLevel;	
	public CCMenuItemImage glidershop;
	public CCMenuItemImage bombshop;	
	public CCMenuItemImage home;
	public CCMenuItemImage leaderboard;
	
	/**
	 * Holds the home button; hideButtons and showButtons toggle its visibility.
	 */
	public CCMenu topMenu;

	public LevelUpdate(){
		setIsTouchEnabled(true);
		
		panel = GameConfig.mySpriteWithFile("image/gameLayer/levelup/levelcomplete_panel.png");
		// Panel and boxes share one centre at half the screen width and sit at z 0, below the text
		// sprites at z 1.
		panel.setPosition(GameConfig.SCREEN_WIDTH/2, Y_BACKGROUND);
		addChild(panel,0);
		
		boxes = GameConfig.mySpriteWithFile("image/gameLayer/levelup/levelcomplete_boxes.png");
		boxes.setPosition(GameConfig.SCREEN_WIDTH/2, Y_BACKGROUND);
		addChild(boxes,0);
		
		level= GameConfig.mySpriteWithFile("image/gameLayer/levelup/level.png");
		level.setPosition(X_LEVEL, Y_LEVEL);
		addChild(level,1);
		
		// The level image is picked by the global level number, so level 3 loads
		// levelcomplete_numbers3.png; onNextLevel sends the number back to 1 after 5.
		String buffer = String.format( "image/gameLayer/levelup/levelcomplete_numbers%d.png", GameConfig.g_levelNumber);
		levelNumber= GameConfig.mySpriteWithFile(buffer);
		levelNumber.setPosition(X_NUMBER, Y_LEVEL);
		addChild(levelNumber,1);
		
		complete= GameConfig.mySpriteWithFile("image/gameLayer/levelup/complete.png");
		complete.setPosition(X_COMPLETE, Y_COMPLETE);
		addChild(complete,1);
		
		coinsEarned= GameConfig.mySpriteWithFile("image/gameLayer/coins_earned.png");
		coinsEarned.setPosition(X_COINS_EARNED, Y_COINS_EARNED);
		addChild(coinsEarned,1);
		
		bombingScore= GameConfig.mySpriteWithFile("image/gameLayer/bombingscore.png");
		bombingScore.setPosition(X_BOMBING_SCORE, Y_BOMBING_SCORE);
		addChild(bombingScore,1);
				
		hospitalPenalty= GameConfig.mySpriteWithFile("image/gameLayer/hospitalpenalty.png");
		hospitalPenalty.setPosition(X_HOSPITAL, Y_HOSPITAL);
		addChild(hospitalPenalty,1);
		
		total= GameConfig.mySpriteWithFile("image/gameLayer/totalscore.png");
		total.setPosition(X_TOTAL, Y_TOTAL);
		addChild(total,1);
		
		heightBonus= GameConfig.mySpriteWithFile("image/gameLayer/heightbonus.png");
		heightBonus.setPosition(X_HEIGHT_BONUS, Y_HEIGHT_BONUS);
		addChild(heightBonus,1);
		
		noMissBonus= GameConfig.mySpriteWithFile("image/gameLayer/nomissbonus.png");
		noMissBonus.setPosition(X_NO_MISS_BONUS, Y_NO_MISS_BONUS);
		addChild(noMissBonus,1);

		nextLevel = CCMenuItemImage.item("image/gameLayer/levelup/nextlevel_button.png", "image/gameLayer/levelup/nextlevel_button_over.png", this, "onNextLevel");
		// Menu item images are scaled by the same device factors as the coordinates, so buttons
		// keep their size relative to the layout.
		nextLevel.setScaleX(GameConfig.kXForIPad);
		nextLevel.setScaleY(GameConfig.kYForIPad);
		nextLevel.setPosition(X_NEXT_LEVEL, Y_NEXT_LEVEL);
		
		glidershop = CCMenuItemImage.item("image/mainmenu/glidershop/glidershop_button.png", "image/mainmenu/glidershop/glidershop_button_over.png", this, "onGlidershop");
		glidershop.setScaleX(GameConfig.kXForIPad);
		glidershop.setScaleY(GameConfig.kYForIPad);
		glidershop.setPosition(X_GLIDERSHOP,Y_GLIDERSHOP);
		
		bombshop = CCMenuItemImage.item("image/mainmenu/bombshop/bombshop_button.png", "image/mainmenu/bombshop/bombshop_button_over.png", this, "onBombshop");
		bombshop.setScaleX(GameConfig.kXForIPad);
		bombshop.setScaleY(GameConfig.kYForIPad);
		bombshop.setPosition(X_BOMBSHOP,Y_BOMBSHOP);
		
		// With the menu at the origin, each item's own setPosition acts in layer coordinates; z 3
		// keeps buttons above the panel and text.
		CCMenu menu = CCMenu.menu(nextLevel);
		menu.setPosition(0, 0);
		addChild(menu,3);
		
		home = CCMenuItemImage.item("image/gameLayer/home_button.png", "image/gameLayer/home_button_over.png", this, "onHome");
		home.setScaleX(GameConfig.kXForIPad);
		home.setScaleY(GameConfig.kYForIPad);
		home.setPosition(X_HOME,Y_HOME);
		
		leaderboard = CCMenuItemImage.item("image/mainmenu/leaderboards_button.png", "image/mainmenu/leaderboards_button_over.png", this, "onLeaderboards");
		leaderboard.setScaleX(GameConfig.kXForIPad);
		leaderboard.setScaleY(GameConfig.kYForIPad);
		leaderboard.setPosition(X_LEADERBOARD,Y_LEADERBOARD);
		
		topMenu = CCMenu.menu(home);
		topMenu.setPosition(0,0);
		addChild(topMenu,3);
	}
	
	/**
	 * Casts parent_ to GameLayer, so the layer must already have been added to a GameLayer. Each
	 * call adds new label nodes and adds the level values to g_score and g_coinStack again.
	 */
	public void setLabels(){
		GameLayer game = (GameLayer)parent_;
		
		lblcoinsEarned = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, game.earnedCoins);
		lblcoinsEarned.setPosition(X_COINS_EARNED_LABEL, Y_COINS_EARNED_LABEL);
		addChild(lblcoinsEarned,1);
		
		nowScoreMinus = GameConfig.mySpriteWithFile("image/gameLayer/yourcoins_white_numbers_minus.png");
		// Places the minus sign 5 scaled units left of and 5 above the bombing-score label anchor.
		nowScoreMinus.setPosition(X_BOMBING_SCORE_LABEL - (5*GameConfig.kXForIPad), Y_BOMBING_SCORE_LABEL + ( 5 * GameConfig.kYForIPad));
		addChild(nowScoreMinus,1);
		
		// The number atlas has no minus glyph, so a negative value is drawn as its absolute value
		// beside a separate minus sprite; game.levelScore itself keeps its sign.
		if (game.levelScore < 0){
			nowScoreMinus.setVisible(true);
		}else{
			nowScoreMinus.setVisible(false);
		}
		
		lblbombingScore = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, Math.abs(game.levelScore));
		lblbombingScore.setPosition(X_BOMBING_SCORE_LABEL, Y_BOMBING_SCORE_LABEL);
		addChild(lblbombingScore,1);
		
		lblheightBonus = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, game.heightBonus);
		lblheightBonus.setPosition(X_HEIGHT_BONUS_LABEL, Y_HEIGHT_BONUS_LABEL);
		addChild(lblheightBonus,1);
		

		lblnoMissBonus = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, game.noMissBonus);
		lblnoMissBonus.setPosition(X_NO_MISS_BONUS_LABEL, Y_NO_MISS_BONUS_LABEL);
		addChild(lblnoMissBonus,1);
	
		minus = GameConfig.mySpriteWithFile("image/gameLayer/yourcoins_white_numbers_minus.png");
		// The x is 5 scaled units left of the hospital label. The y uses the caption row
		// Y_HOSPITAL, which is 7 base units above the label row Y_HOSPITAL_LABEL.
		minus.setPosition(X_HOSPITAL_LABEL - (5*GameConfig.kXForIPad), Y_HOSPITAL);
		addChild(minus,1);
		
		// Same sign handling as the bombing score: a hospitalPenalty of -30 shows "-" beside "30".
		if (game.hospitalPenalty < 0){
			minus.setVisible(true);
		}else{
			minus.setVisible(false);
		}
				
		hospital = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, Math.abs(game.hospitalPenalty));
		hospital.setPosition(X_HOSPITAL_LABEL, Y_HOSPITAL_LABEL);
		addChild(hospital,1);
		
		// Adds the signed level, height and hospital values. noMissBonus is shown but is not added
		// here.
		GameConfig.g_score += game.levelScore + game.heightBonus + game.hospitalPenalty;
		// The coins label above shows only this level's amount, while the global coin stack
		// accumulates across levels.
		GameConfig.g_coinStack += game.earnedCoins;
		
		// The total is the running global score after this level's addition. For example, g_score
		// 100 plus levelScore 40, heightBonus 10 and hospitalPenalty -30 shows 120.
		lbltotal = GameConfig.GetNumSprite(GameConfig.COLOR_WHITE, GameConfig.g_score);
		lbltotal.setPosition(X_TOTAL_LABEL, Y_TOTAL_LABEL);
		addChild(lbltotal,1);
	}
	
	/**
	 * Detaching first runs onExit and so removeCache. The director is then resumed and the scene
	 * replaced by a new MenuLayer behind a 0.7 second fade.
	 */
	public void onHome(){
		removeFromParentAndCleanup(true);
		
		CCDirector.sharedDirector().resume();
		CCScene scene = CCScene.node();
		scene.addChild(new MenuLayer(), 1);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, scene));
	}
	
	/**
	 * This callback and onGlidershop and onBombshop each only play the select sound.
	 */
	public void onLeaderboards(){
		GameConfig.effectPlay(R.raw.select);
	}
	
	/**
	 * Besides hiding the home menu, this moves the whole layer one screen width to the left, off
	 * screen. showButtons restores only the menu's visibility, not the position.
	 */
	private void hideButtons(){
		topMenu.setVisible(false);
		setPosition(-GameConfig.SCREEN_WIDTH,0);
	}
	
	public void showButtons(){
		topMenu.setVisible(true);
	}
	
	public void onGlidershop(){
		GameConfig.effectPlay(R.raw.select);
	}
	
	public void onBombshop(){
		GameConfig.effectPlay(R.raw.select);
	}
	
	/**
	 * Level numbers advance by one and wrap after 5: 4 becomes 5, and 5 becomes 6 and then 1.
	 */
	public void onNextLevel(){
		GameConfig.g_levelNumber ++;
		if (GameConfig.g_levelNumber > 5){
			GameConfig.g_levelNumber = 1;
		}
		
		// The parent is read before removeFromParentAndCleanup, because after that call the layer
		// has no parent to reinitialise.
		GameLayer game = (GameLayer)getParent();
		
		game.levelType = GameLayer.LevelType.levelType_bonus;
		game.menuButtonShow(true);
		game.levelInit();

		removeFromParentAndCleanup(true);
	}
	
	/**
	 * Drops the sprite's texture from the shared cache, then detaches the sprite; a null sprite is
	 * skipped.
	 */
	private void removeSprite(CCSprite sp){
		if ( sp != null ){
			CCTexture2D tex = sp.getTexture();
			CCTextureCache.sharedTextureCache().removeTexture(tex);
			sp.removeFromParentAndCleanup(true);
		}
	}
	
	private void removeLabelAtlas(CCLabelAtlas lbl){
		if ( lbl != null ){
			CCTexture2D tex = lbl.getTexture();
			CCTextureCache.sharedTextureCache().removeTexture(tex);
			lbl.removeFromParentAndCleanup(true);
		}
	}
	
	/**
	 * Labels and minus signs may be null if setLabels never ran. Every other field is set in the
	 * constructor.
	 */
	private void removeCache(){
		removeLabelAtlas(lblcoinsEarned);
		removeLabelAtlas(lblbombingScore);
		removeLabelAtlas(hospital);
		removeLabelAtlas(lbltotal);
		removeLabelAtlas(lblheightBonus);
		removeLabelAtlas(lblnoMissBonus);	
		
		removeSprite(nowScoreMinus);
		removeSprite(minus);
		
		removeSprite(panel);
		removeSprite(coinsEarned);
		removeSprite(bombingScore);
		removeSprite(hospitalPenalty);
		removeSprite(boxes);
		removeSprite(level);
		removeSprite(levelNumber);
		removeSprite(complete);
		removeSprite(heightBonus);
		removeSprite(noMissBonus);
		removeSprite(total);

		// Each button's normal and pressed images are cast to CCSprite and released like the other
		// sprites before the item itself is detached.
		removeSprite((CCSprite)nextLevel.getNormalImage());
		removeSprite((CCSprite)nextLevel.getSelectedImage());
		nextLevel.removeFromParentAndCleanup(true);
		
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

	@Override
	public void onExit(){
		removeCache();
		super.onExit();
	}
}
