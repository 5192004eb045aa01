/*
 * Runs one level of the bombing game. A plane crosses the screen and scrolls the world, then turns
 * at each edge and drops FALL_STEP lower, while taps drop bombs onto randomly stacked building
 * segments. The constructor builds the sprites and HUD, then levelInit resets per-level state and
 * generates buildings. The first tap schedules doStep, which calls planeMove (flight state machine
 * and scrolling) and then collisionScan (bombs, explosions, crashes, level end), and then sets the
 * speeds. Scores live in levelScore, powerup stocks in GameConfig.bombEarn. A level ends by
 * unscheduling doStep and adding a LevelUpdate, BonusLevelUpdate or GameOver layer, and onExit
 * frees textures and nodes through removeCache.
 */
package com.SeltaDex;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Children are layered by z order: back1 at -1; back2, title bar, menu and score at 0; buildings
 * and bombs at 1; background top, HUD counters and powerups at 2; plane sprites and explosions at
 * 3; level tips at 4; pause and result layers at 5.
 */
public class GameLayer extends CCLayer

{
	// ----------------------------------------------------------------------------------------
	// The following fields define the relative coordinates.
	// ----------------------------------------------------------------------------------------

	// On pause button, sound button.
	private float X_PAUSE							= 37 * GameConfig.kXForIPad;
	/**
	 * Each position here is a base-layout value scaled by GameConfig's per-axis factor, x by
	 * kXForIPad and y by kYForIPad. Because these are instance field initializers, the factors are
	 * read each time a GameLayer is constructed.
	 */
	private float Y_PAUSE						    = 297 * GameConfig.kYForIPad;
	private float X_SOUND							= 443 * GameConfig.kXForIPad;
	private float Y_SOUND							= 297 * GameConfig.kYForIPad;
	
	// Score Label
    private float X_SCORE							= 10 * GameConfig.kXForIPad;
    private float Y_SCORE							= 250 * GameConfig.kYForIPad;  
    
    // The initialization of the plane position
	private float X_PLANE_START                     = 27 * GameConfig.kXForIPad;
	/**
	 * Starting height of the plane. Each turn at a screen edge lowers it by FALL_STEP until it
	 * meets a building or the level is cleared.
	 */
	private float Y_PLANE_START                     = 235 * GameConfig.kYForIPad;

	
	// The upper item, it is in one line.
	private float X_POWERUP_MISSILES                = 137 * GameConfig.kXForIPad;
	/**
	 * The four powerup buttons sit in one row and all use Y_POWERUP_MISSILES as their height.
	 */
	private float X_POWERUP_ABOMB                   = 200 * GameConfig.kXForIPad;
	private float X_POWERUP_BUSTER                  = 260 * GameConfig.kXForIPad;
	private float X_POWERUP_CLUSTER                 = 320 * GameConfig.kXForIPad;
	
	private float Y_POWERUP_MISSILES                = 244 * GameConfig.kYForIPad;

	
	/**
	 * Height lost on each turn: planeRotate runs a 0.5 second CCMoveBy of -FALL_STEP.
	 * collisionScan also divides the final height by it to get the height bonus and coins.
	 */
	private float FALL_STEP                         = 15 * GameConfig.kYForIPad;
	
	/**
	 * Speeds in points per second, since every move multiplies them by the step delta. doStep
	 * copies them into the lower-case velocity fields, or 1.5 times them once the plane has no
	 * bombs left.
	 */
	private float VELOCITY_Plane                     = 130 * GameConfig.kXForIPad;
	private float VELOCITY_Back1                     = 5   * GameConfig.kXForIPad;
	private float VELOCITY_Back2                     = 10  * GameConfig.kXForIPad;

	
	/**
	 * Each count label and its backing sit about 10 units right of and 9 below the matching
	 * powerup button, so the number appears at the button's lower right.
	 */
	private float X_BOMB1                            = 147 * GameConfig.kXForIPad;
	private float Y_BOMB1                            = 235 * GameConfig.kYForIPad;
	private float X_BOMB2                            = 210 * GameConfig.kXForIPad;
	private float Y_BOMB2                            = 235 * GameConfig.kYForIPad;
	private float X_BOMB3                            = 269 * GameConfig.kXForIPad;
    private float Y_BOMB3                            = 235 * GameConfig.kYForIPad;
    private float X_BOMB4                            = 331 * GameConfig.kXForIPad;
    private float Y_BOMB4                            = 235 * GameConfig.kYForIPad;

	
	// The following fields are the default speed of different layers' move.
	private float velocity_plane                    = 70;
	/**
	 * Current scroll speeds, read by planeMove and backgroundMove. The unscaled start values are
	 * used only in the first doStep, because doStep overwrites them after planeMove has already
	 * moved.
	 */
	private float velocity_back1                    = 5;
	private float velocity_back2                    = 10;

	/**
	 * Ten bomb indicator slots in base coordinates, two columns of five rising in steps of 15.
	 * bombImagesUpdate lights the last bombCount indices, so with 3 bombs indices 7, 8 and 9 (x
	 * 464, y 218 to 248) are shown.
	 */
	private float[][] posBombs = {{445,188}, {445,203}, {445,218}, {445,233}, {445,248},{464,188}, {464,203}, {464,218}, {464,233}, {464,248}};
	
	// -----------------------------------------------------------------------------------------
	// The following fields are the background of the game.
	// -----------------------------------------------------------------------------------------

	// The front layer
	private CCSprite back1;
	// The background layer
	private CCSprite back2;
	// The tile bar in the background
	private CCSprite upTitleBar;
	// The cloud and sun layer.
	private CCSprite backTop;
	
	// -----------------------------------------------------------------------------------------
	// The following are the level information of the game.
	// -----------------------------------------------------------------------------------------
	public enum LevelType
	{
		levelType_tap,    // A normal level waiting for the first tap.
		levelType_real,   // The formal level of the game.
		levelType_bonus,  // The special bonus level. Some buildings are stars.
		levelType_realBonus  // The real game of bonus level.
	}
	/**
	 * Bombs in flight. Each one is scrolled with the world, falls in collisionScan and is removed
	 * when it lands or hits a building, except building busters, which keep falling.
	 */
	ArrayList<Bomb>        bombArray;
	/**
	 * Every standing building segment. collisionScan tests it against bombs and the plane, and
	 * backgroundMove scrolls it.
	 */
	ArrayList<Body>        bodyArray;
	/**
	 * Ten always-visible empty slot sprites. The matching bombShowArray sprites are added after
	 * them at the same z, so they draw on top and are toggled to show bombs left.
	 */
	ArrayList<CCSprite>    bombHideArray;
	ArrayList<CCSprite>    bombShowArray;
	ArrayList<BodyUnit>    realBodyUnitsArray;  // The building units placed in the current level.
	/**
	 * Explosion sprites kept until their fade-out reaches zero opacity, then removed by
	 * collisionScan.
	 */
	ArrayList<CCSprite>    expArray;
	
	public LevelType levelType;  // The flag of the level type.
	public int levelNumber;      // The difficulty of the level.
	private int doubleNumber;     // The score multiplier, raised by each "star" building hit.
	private CCSprite nowScoreMinus;  // The minus sign shown when the score is negative.
	private CCLabelAtlas nowScoreLabel; // The label of the current score.
	
	// -----------------------------------------------------------------------------------------
	// The following fields are of menu buttons.
	// -----------------------------------------------------------------------------------------
	private CCMenuItemImage pause;
	/**
	 * Two states of the sound toggle. They are kept as fields so removeCache can free their
	 * textures.
	 */
	private CCMenuItemImage itemSoundOn;
	private CCMenuItemImage itemSoundOff;
	private CCMenu menu;
	
	// -----------------------------------------------------------------------------------------
	// The following fields are of the plane.
	// -----------------------------------------------------------------------------------------
	private Plane plane;                // The plane with bombs.
	private CCSprite planeNoBomb;       // The plane without bombs, its animation is handled independent of plane shoot bomb behavior.
	private CCSprite planeRotate;       // The plane of rotation
	/**
	 * Handle of the endless planeNoBomb animation, kept so stopPlaneNoBombAnimate can stop it on a
	 * turn.
	 */
	private CCAction curPlaneNoBombAction;  
	/**
	 * Non-null while a turn animation runs. The CCCallFunc at the end of that sequence calls
	 * endRotateAction to clear it, and planeMove polls it to know when the turn is over.
	 */
	private CCAction curPlaneRotateAction;
	private CCSprite bonusTip;          // Bonus level tip sign
	private CCSprite levelTip;          // Level tip sign
	
	// -----------------------------------------------------------------------------------------
	// The following fields are the powerup buttons, including the 4 button and their number labels.
	// -----------------------------------------------------------------------------------------
	
	// The invalid Powerup buttons.
	private CCMenu powerUp;
	/**
	 * The tappable powerup buttons. Their selectors name the onPowerup methods below, so renaming
	 * those methods breaks the buttons.
	 */
	private CCMenuItemImage powerup_missile_disable;
	private CCMenuItemImage powerup_abomb_disable;
	private CCMenuItemImage powerup_buster_disable;
	private CCMenuItemImage powerup_cluster_disable;
	
	// The sprites shown over the powerup buttons while the powerup is available.
	private CCSprite powerup_missile;
	/**
	 * Overlay sprites drawn on the buttons while the matching GameConfig.bombEarn count is above
	 * zero.
	 */
	private CCSprite powerup_abomb;
	private CCSprite powerup_buster;
	private CCSprite powerup_cluster;
	
	// The attached background of the number labels.
	private CCSprite bomb1CountBack;
	private CCSprite bomb2CountBack;
	private CCSprite bomb3CountBack;
	private CCSprite bomb4CountBack;
	
	/**
	 * Labels showing GameConfig.bombEarn[0..3], refreshed by updatePowerupNumberLevel.
	 */
	private CCLabel bomb1Count;
	private CCLabel bomb2Count;
	private CCLabel bomb3Count;
	private CCLabel bomb4Count;
	
	// -----------------------------------------------------------------------------------------
	// The following fields are the level information
	// -----------------------------------------------------------------------------------------
	public int levelScore;                // The score obtained in this level.
	public int earnedCoins;               // The coins earned from the final height.
	public int hospitalPenalty;           // The levelScore penaltied by hospital building.
	/**
	 * Reset to zero in levelInit and again when a real level completes.
	 */
	public int noMissBonus;
	/**
	 * Set at level completion from the plane's final height. A plane that has descended less earns
	 * more.
	 */
	public int heightBonus;
	/**
	 * Number of star units placed in a bonus level. Success needs doubleNumber - 1 to equal it,
	 * meaning every star was hit.
	 */
	public int bonusLevelScoreCount;
	boolean isfallBomb;                   // If the ABOMB powerup is fall once in a level.
	boolean tipRemove;                    // If the level sign has been removed.
	int realBodyCount;                    // The count of buildings which haven't been exploded.

	
	/**
	 * The init calls must run in this order. initPowerup creates the count labels that
	 * bombImagesUpdate writes through updatePowerupNumberLevel; initPlane creates the plane whose
	 * bombCount bombImagesUpdate reads; levelInit tears down and rebuilds the plane sprites.
	 */
	public GameLayer()
	{
		// set touch value to "YES"
		setIsTouchEnabled(true);
		
		// Initialize the background picture of the game.
		back1 = GameConfig.mySpriteWithFile("image/gameLayer/gameBackground_01.png");
		// Centers the scaled background so its left edge is at x = 0. levelInit restores this same
		// position for every new level.
		back1.setPosition(back1.getContentSize().width * GameConfig.kXForIPad / 2, GameConfig.SCREEN_HEIGHT / 2);
		addChild(back1, -1);
	
		back2 = GameConfig.mySpriteWithFile("image/gameLayer/gameBackground_02.png");
		back2.setPosition(back2.getContentSize().width * GameConfig.kXForIPad / 2, GameConfig.SCREEN_HEIGHT / 2);
		addChild(back2, 0);

		upTitleBar = GameConfig.mySpriteWithFile("upTitleBar.png");
		upTitleBar.setPosition(GameConfig.SCREEN_WIDTH / 2, GameConfig.SCREEN_HEIGHT - upTitleBar.getContentSize().height * GameConfig.kYForIPad / 2);
		addChild(upTitleBar, 0);

		backTop = GameConfig.mySpriteWithFile("image/gameLayer/background_top.png");
		// backTop starts at the right edge and marks how far the world has scrolled. planeMove
		// scrolls everything until backTop.x reaches 0 on the way right and SCREEN_WIDTH on the
		// way left, so the world moves exactly one screen width each way.
		backTop.setPosition(GameConfig.SCREEN_WIDTH, GameConfig.SCREEN_HEIGHT/2);
		addChild(backTop, 2);
				
		bombArray = new ArrayList<Bomb>();
		bodyArray = new ArrayList<Body>();
		bombHideArray = new ArrayList<CCSprite>();
		bombShowArray = new ArrayList<CCSprite>();
		realBodyUnitsArray = new ArrayList<BodyUnit>();
		expArray = new ArrayList<CCSprite>();
		levelType = LevelType.levelType_tap;    // Start by waiting for the first tap.
		levelNumber = 1;                        // The initialization is 1.
		doubleNumber = 1;

		initPowerup();
		initPlane();					
		initBombImages();
		initMenuButtons();
		
		nowScoreMinus = GameConfig.mySpriteWithFile("image/gameLayer/yourcoins_yellow_numbers_minus.png");
		nowScoreMinus.setPosition(X_SCORE - 5*GameConfig.kXForIPad, Y_SCORE + 5*GameConfig.kYForIPad);
		addChild(nowScoreMinus, 0);

		// Starts with the running total from earlier levels. scoreLabelUpdate later shows that
		// total plus levelScore.
		nowScoreLabel = GameConfig.GetNumSprite(GameConfig.COLOR_YELLOW, GameConfig.g_score);
		nowScoreLabel.setPosition(X_SCORE, Y_SCORE);
		addChild(nowScoreLabel, 0);

		// On this first call tipRemove is still false and levelTip is null; removeSprite ignores
		// null, so nothing is removed.
		levelInit();							
	}
	
	/**
	 * Rewrites all four counters from the shared bombEarn array. Every spend or automatic A-bomb
	 * drop must call this to keep the HUD in step.
	 */
	private void updatePowerupNumberLevel()
	{
		bomb1Count.setString(String.format("%d", GameConfig.bombEarn[0]));
		bomb2Count.setString(String.format("%d", GameConfig.bombEarn[1]));
		bomb3Count.setString(String.format("%d", GameConfig.bombEarn[2]));
		bomb4Count.setString(String.format("%d", GameConfig.bombEarn[3]));		
	}	
	
	/**
	 * Index i is shown when i >= 10 - bombCount, so the shown slots fill from the end of posBombs.
	 * bombCount 10 shows all of them, 0 shows none, and a count above 10 still shows all 10. The
	 * method also refreshes the powerup counters.
	 */
	private void bombImagesUpdate()
	{
		for (int i = 0; i < 10; i ++)
		{
			CCSprite bombShowImage = bombShowArray.get(i);
			if (i >= 10 - plane.bombCount)
			{
				bombShowImage.setVisible(true);
			}
			else
			{
				bombShowImage.setVisible(false);
			}
		}
		updatePowerupNumberLevel();
	}
	
	/**
	 * Creates the hide and show sprite for each slot at the same spot, so a hidden show sprite
	 * leaves the empty slot visible. The lists keep these sprites for bombImagesUpdate and
	 * removeCache.
	 */
	private void initBombImages()
	{
		for (int i = 0; i < 10; i ++)
		{
	        CCSprite bombHide = GameConfig.mySpriteWithFile("image/gameLayer/paper_bomber/bomb_default_hide.png");
	        bombHide.setPosition(posBombs[i][0] * GameConfig.kXForIPad, posBombs[i][1] * GameConfig.kYForIPad);
	        addChild(bombHide, 2);
	        bombHideArray.add(bombHide);
	        
	        CCSprite bombShow = GameConfig.mySpriteWithFile("image/gameLayer/paper_bomber/bomb_default_show.png");
	        bombShow.setPosition(posBombs[i][0] * GameConfig.kXForIPad, posBombs[i][1] * GameConfig.kYForIPad);
	        addChild(bombShow, 2);	
	        bombShowArray.add(bombShow);
		}
		bombImagesUpdate();
	}

	/**
	 * Returns a building type between 1 and the level's maximum: 8 for level 1, 9 for level 2, 10
	 * from level 3 up. It only randomizes for levelType_tap; any other type returns 2. Example:
	 * nextInt() gives -13, -13 % 8 = -5, flipped to 5, plus 1 gives type 6.
	 */
	private int generateBodyTypeNumber()
	{
		int randBodyNumber = 1;
		if (levelNumber == 1)
		{
			if (levelType == LevelType.levelType_tap)
			{
				randBodyNumber = GameConfig.random.nextInt() % 8;             // type 1 to 8
			}
		}
		else if (levelNumber == 2)
		{
			if (levelType == LevelType.levelType_tap)
			{
				randBodyNumber = GameConfig.random.nextInt() % 9;             // type 1 to 9
			}
		}
		else if (levelNumber == 3)
		{
			if (levelType == LevelType.levelType_tap)
			{
				randBodyNumber = GameConfig.random.nextInt() % 10;             // type 1 to 10
			}
		}
		else
		{
			if (levelType == LevelType.levelType_tap)
			{
				randBodyNumber = GameConfig.random.nextInt() % 10;             // type 1 to 10
			}
		}

		// Java's % keeps the dividend's sign, so the remainder lies in -(n-1)..n-1 and is flipped
		// here. Its magnitude is below n, so even Integer.MIN_VALUE gives no overflow.
		if (randBodyNumber < 0)
		{
			randBodyNumber *= -1;
		}
		
		return randBodyNumber + 1;
	}
	
	/**
	 * Upper bound for extra segments per building: 2 at level 1, rising by one per level to 6 from
	 * level 5 on. Levels below 1 fall back to 2.
	 */
	private int levelHighThreshold()
	{
		int bodyThreshold = 2;
		if (levelNumber == 1)
		{
			bodyThreshold = 2;
		}
		else if (levelNumber == 2)
		{
			bodyThreshold = 3;
		}
		else if (levelNumber == 3)
		{
			bodyThreshold = 4;
		}
		else if (levelNumber == 4)
		{
			bodyThreshold = 5;
		}
		else if (levelNumber >= 5)
		{
			bodyThreshold = 6;
		}
		return bodyThreshold;
	}
	
	/**
	 * Returns 0 to threshold-1 extra segments. Added to BodyUnit's default of 1, a level 3
	 * building (threshold 4) gets 1 to 4 segments.
	 */
	private int generateAddedBodyNumber()
	{
		int bodyNumberThreshold = levelHighThreshold();
		int randAddedBodyNumber = GameConfig.random.nextInt() % bodyNumberThreshold;

		if (randAddedBodyNumber < 0)
		{
			randAddedBodyNumber *= -1;
		}
		
		return randAddedBodyNumber;
	}
	
	
	/*
	 * Add the generated building into the window, and add them into the bodyArray.
	 */
	
	private void addAbatToWindow()
	{
		// Stacks each unit's segments upward from y = 10 * kY and adds them to bodyArray. It also
		// recounts realBodyCount, which excludes type 10 (hospital) units because those never need
		// to be destroyed.
		int bodyUnitCount = realBodyUnitsArray.size();
		float prevY = 10 * GameConfig.kYForIPad;
		realBodyCount = 0;
		for (int i = 0; i < bodyUnitCount; i ++)
		{
			BodyUnit bodyUnit = realBodyUnitsArray.get(i);
			if(bodyUnit.bodyTypeNumber != 10)
			{
				realBodyCount = realBodyCount + bodyUnit.bodyNumber;
			}
			
			for (int posIndex = 0; posIndex < bodyUnit.bodyNumber; posIndex++)
			{
				String filepath;
				// The bottom check comes first, so a one-segment unit gets only the bottom image,
				// and prevY is reset at the start of every unit's stack.
				if (posIndex == 0)
				{
					filepath = bodyInit(bodyUnit.bodyTypeNumber, Body.PosType.PosType_buttom);
					prevY = 10*GameConfig.kYForIPad;
				}
				else if (posIndex == (bodyUnit.bodyNumber - 1))
				{
					filepath = bodyInit(bodyUnit.bodyTypeNumber, Body.PosType.PosType_top);
				}
				else
				{
					filepath = bodyInit(bodyUnit.bodyTypeNumber, Body.PosType.PosType_middle);
				}
				Body body = new Body(filepath);
				// Only the top segment of a type 9 unit becomes a star, which bumps the multiplier
				// when hit. For a one-segment unit that is the bottom image.
				if (bodyUnit.bodyTypeNumber == 9 && posIndex == (bodyUnit.bodyNumber - 1))
				{
					body.doubleNumber = 1;
				}
				if (bodyUnit.bodyTypeNumber == 10)  // Hospital, minus the score
				{
					body.doubleNumber = -1;
				}
				// Column x in base units is (posNumber - 1) * 32 + 166: position 1 gives 166 and
				// position 22 gives 838. The columns beyond the screen come into view as the world
				// scrolls.
				float posX = (((bodyUnit.posNumber - 1) * 32 + 150 + 16)) * GameConfig.kXForIPad;
				// Centers each segment half its scaled height above the current stack top, then
				// raises the top by its full height. With height 20 and kY 1: bottom center 20,
				// top 30, next center 40.
				float posY = prevY + body.getContentSize().height / 2*GameConfig.kYForIPad;
				prevY = prevY + body.getContentSize().height * GameConfig.kYForIPad;
				body.setPosition(posX, posY);
				addChild(body, 1);
				bodyArray.add(body);
			}
		}
	}
	
	/**
	 * Builds the image path from type and position, e.g. type 4 middle gives abat4_middle.png. The
	 * switch covers every PosType, so a value is set for all three.
	 */
	private String bodyInit(int bodyType, Body.PosType posType)
	{
		String bodyName = null;
		switch (posType)
		{
		case PosType_top:
		{
			bodyName = String.format("image/gameLayer/abat/abat%d_top.png", bodyType);
			break;
		}
		case PosType_middle:
		{
			bodyName = String.format("image/gameLayer/abat/abat%d_middle.png", bodyType);
			break;
		}
		case PosType_buttom:
		{
			bodyName = String.format("image/gameLayer/abat/abat%d_buttom.png", bodyType);
			break;
		}
		}
		return bodyName;
	}
	
	/**
	 * Builds 22 candidate units, one per column, then moves random picks into realBodyUnitsArray
	 * until only deleteBodyUnitCount remain. So 18 to 22 buildings stand, and the skipped columns
	 * stay empty.
	 */
	private void loadBodys()
	{
		ArrayList<BodyUnit> tempBodyUnitsArray = new ArrayList<BodyUnit>();
		
		// The totally generated 22 buildings.
		for (int i = 1; i <= 22; i ++)
		{
			BodyUnit genedBody = new BodyUnit();
			genedBody.posNumber  = i;
			genedBody.bodyTypeNumber = generateBodyTypeNumber();
			genedBody.bodyNumber += generateAddedBodyNumber();
			tempBodyUnitsArray.add(genedBody);
		}
		
		// Randomly choose how many building units are left out.
		int deleteBodyUnitCount = GameConfig.random.nextInt() % 5;
		if (deleteBodyUnitCount < 0)
		{
			deleteBodyUnitCount *= -1;
		}
		
		// Add the buildings into the realBodyUnitsArray. This loop randomly selects the buildings on the different position.
		int extraBodyUnitCount = tempBodyUnitsArray.size();
		while (extraBodyUnitCount > deleteBodyUnitCount)
		{
			// Picks among the units still left. The modulus is the shrinking list size, so the
			// index is always valid and each unit is taken at most once.
			int extractNumber = GameConfig.random.nextInt() % extraBodyUnitCount;
			if (extractNumber < 0)
			{
				extractNumber *= -1;
			}
			BodyUnit extractedBodyUnit = tempBodyUnitsArray.get(extractNumber);
			realBodyUnitsArray.add(extractedBodyUnit);
			tempBodyUnitsArray.remove(extractNumber);
			
			extraBodyUnitCount = tempBodyUnitsArray.size();
		}
		// Drops the unused units; removeAll on the list itself empties it.
		tempBodyUnitsArray.removeAll(tempBodyUnitsArray);
		
		addAbatToWindow();
	}
	
	/**
	 * A bonus level fills all 22 columns with type 10 buildings and turns 3 to 5 random units into
	 * type 9 star buildings. The plane gets exactly one bomb per star.
	 */
	private void loadBonusBodys()
	{
		for (int i = 1; i <= 22; i ++)
		{
			BodyUnit genedBody = new BodyUnit();
			genedBody.posNumber  = i;
			genedBody.bodyTypeNumber = 10;   // bonus level
			genedBody.bodyNumber += generateAddedBodyNumber();
			realBodyUnitsArray.add(genedBody);
		}
		// Gives 0 to 2, then +3 below, so 3 to 5 stars. The same number sets the bomb supply and
		// the success target in popupBonusLevelComplete.
		int bonusBuildingCount = GameConfig.random.nextInt() % 3;
		if (bonusBuildingCount < 0)
		{
			bonusBuildingCount *= -1;
		}
		bonusBuildingCount += 3;
		plane.bombCount = bonusBuildingCount;
		bonusLevelScoreCount   = bonusBuildingCount;
		
		int extraBodyUnitCount = realBodyUnitsArray.size();
		// A pick that is already a star is simply drawn again. With 22 units and at most 5 stars
		// the loop ends.
		while(bonusBuildingCount > 0)
		{
			int extractNumber = GameConfig.random.nextInt() % extraBodyUnitCount;
			if (extractNumber < 0)
			{
				extractNumber *= -1;
			}
			BodyUnit extractedBodyUnit = realBodyUnitsArray.get(extractNumber);
			if (extractedBodyUnit.bodyTypeNumber == 10)
			{
				extractedBodyUnit.bodyTypeNumber  = 9;
				bonusBuildingCount--;
			}
		}
		
		addAbatToWindow();
	}
	
	/**
	 * The menu sits at (0, 0), so the item positions are layer coordinates, the same as the
	 * overlay sprites and labels placed at the matching spots.
	 */
	private void initPowerup()
	{
		powerup_missile_disable = CCMenuItemImage.item("image/gameLayer/powerup_missiles_disable.png", "image/gameLayer/powerup_missiles_disable.png", this, "onPowerupMissile");
		powerup_missile_disable.setScaleX(GameConfig.kXForIPad);
		powerup_missile_disable.setScaleY(GameConfig.kYForIPad);
		powerup_missile_disable.setPosition(X_POWERUP_MISSILES, Y_POWERUP_MISSILES);
		
		powerup_abomb_disable = CCMenuItemImage.item("image/gameLayer/powerup_abomb_disable.png", "image/gameLayer/powerup_abomb_disable.png", this, "onPowerupAbomb");
		powerup_abomb_disable.setScaleX(GameConfig.kXForIPad);
		powerup_abomb_disable.setScaleY(GameConfig.kYForIPad);
		powerup_abomb_disable.setPosition(X_POWERUP_ABOMB, Y_POWERUP_MISSILES);
		
		powerup_buster_disable = CCMenuItemImage.item("image/gameLayer/powerup_buster_disable.png", "image/gameLayer/powerup_buster_disable.png", this, "onPowerupBuster");
		powerup_buster_disable.setScaleX(GameConfig.kXForIPad);
		powerup_buster_disable.setScaleY(GameConfig.kYForIPad);
		powerup_buster_disable.setPosition(X_POWERUP_BUSTER, Y_POWERUP_MISSILES);
		
		powerup_cluster_disable = CCMenuItemImage.item("image/gameLayer/powerup_cluster_disable.png", "image/gameLayer/powerup_cluster_disable.png", this, "onPowerupCluter");
		powerup_cluster_disable.setScaleX(GameConfig.kXForIPad);
		powerup_cluster_disable.setScaleY(GameConfig.kYForIPad);
		powerup_cluster_disable.setPosition(X_POWERUP_CLUSTER, Y_POWERUP_MISSILES);
				
		powerUp = CCMenu.menu(powerup_missile_disable, powerup_abomb_disable, powerup_buster_disable, powerup_cluster_disable);
		powerUp.setPosition(0, 0);
		addChild(powerUp, 2);		
		
		powerup_missile = GameConfig.mySpriteWithFile("image/gameLayer/powerup_missles.png");
		powerup_missile.setPosition(X_POWERUP_MISSILES, Y_POWERUP_MISSILES);
		addChild(powerup_missile, 2);
		
		powerup_abomb = GameConfig.mySpriteWithFile("image/gameLayer/powerup_abomb.png");
		powerup_abomb.setPosition(X_POWERUP_ABOMB, Y_POWERUP_MISSILES);
		addChild(powerup_abomb, 2);		
		
		powerup_buster = GameConfig.mySpriteWithFile("image/gameLayer/powerup_buster.png");
		powerup_buster.setPosition(X_POWERUP_BUSTER, Y_POWERUP_MISSILES);
		addChild(powerup_buster, 2);		
		
		powerup_cluster = GameConfig.mySpriteWithFile("image/gameLayer/powerup_cluster.png");
		powerup_cluster.setPosition(X_POWERUP_CLUSTER, Y_POWERUP_MISSILES);
		addChild(powerup_cluster, 2);		
		

		bomb1CountBack = GameConfig.mySpriteWithFile("image/gameLayer/bombquantity.png");
		bomb1CountBack.setPosition(X_BOMB1, Y_BOMB1);
		addChild(bomb1CountBack, 2);
		bomb1Count = CCLabel.makeLabel("0", "Arial", 12*GameConfig.kXForIPad);
		bomb1Count.setPosition(X_BOMB1, Y_BOMB1);
		addChild(bomb1Count, 2);
		
		bomb2CountBack = GameConfig.mySpriteWithFile("image/gameLayer/bombquantity.png"); 
		bomb2CountBack.setPosition(X_BOMB2, Y_BOMB2);
		addChild(bomb2CountBack, 2);
		bomb2Count = CCLabel.makeLabel("0", "Arial", 12*GameConfig.kXForIPad);
		bomb2Count.setPosition(X_BOMB2, Y_BOMB2);
		addChild(bomb2Count, 2);
		
		bomb3CountBack = GameConfig.mySpriteWithFile("image/gameLayer/bombquantity.png");
		bomb3CountBack.setPosition(X_BOMB3, Y_BOMB3);
		addChild(bomb3CountBack, 2);
		bomb3Count = CCLabel.makeLabel("0", "Arial", 12*GameConfig.kXForIPad);
		bomb3Count.setPosition(X_BOMB3, Y_BOMB3);
		addChild(bomb3Count, 2);

		bomb4CountBack = GameConfig.mySpriteWithFile("image/gameLayer/bombquantity.png");
		bomb4CountBack.setPosition(X_BOMB4, Y_BOMB4);
		addChild(bomb4CountBack, 2);
		bomb4Count = CCLabel.makeLabel("0", "Arial", 12*GameConfig.kXForIPad);
		bomb4Count.setPosition(X_BOMB4, Y_BOMB4);
		addChild(bomb4Count, 2);

		updatePowerupNumberLevel();
	}
	
	/**
	 * Each powerup handler does nothing at a zero count. Otherwise it spends one from
	 * GameConfig.bombEarn, refreshes the counters and drops a typed bomb from the plane, mirrored
	 * to face the plane's direction.
	 */
	public void onPowerupMissile()
	{
		if (GameConfig.bombEarn[0] > 0)
		{
			GameConfig.bombEarn[0]--;
			updatePowerupNumberLevel();
			powerupShow(true);
			
			Bomb addedBomb = new Bomb("image/gameLayer/paper_bomber/bomb_default.png");
			// Bombs start at the plane's current point and are then moved only by collisionScan
			// and backgroundMove.
			addedBomb.setPosition(plane.getPosition());
			addedBomb.bombType = Bomb.BombType.BombType_missiles;
			if (plane.getScaleX() < 0)
			{
				addedBomb.setScaleX(-addedBomb.getScaleX());
			}
			addChild(addedBomb, 1);
			addedBomb.startAnimate();
			bombArray.add(addedBomb);
		}
	}
	
	/**
	 * Spends an A-bomb. collisionScan turns its landing or first hit into abombEffect, which
	 * clears every non-hospital building at once.
	 */
	public void onPowerupAbomb()
	{
		if (GameConfig.bombEarn[1] > 0)
		{
			GameConfig.bombEarn[1]--;
			updatePowerupNumberLevel();
			
			Bomb addedBomb = new Bomb("image/gameLayer/paper_bomber/bomb_default.png");
			addedBomb.setPosition(plane.getPosition());
			addedBomb.bombType = Bomb.BombType.BombType_abomb;
			if (plane.getScaleX() < 0)
			{
				addedBomb.setScaleX(-addedBomb.getScaleX());
			}
			addChild(addedBomb, 1);
			addedBomb.startAnimate();
			bombArray.add(addedBomb);
		}
	}
	
	/**
	 * The building buster is not removed when it hits a segment, so it keeps falling and can
	 * destroy one segment per step until it lands.
	 */
	public void onPowerupBuster()
	{
		if (GameConfig.bombEarn[2] > 0)
		{
			GameConfig.bombEarn[2]--;
			updatePowerupNumberLevel();
			powerupShow(true);
			
			Bomb addedBomb = new Bomb("image/gameLayer/paper_bomber/bomb_default.png");
			addedBomb.setPosition(plane.getPosition());
			addedBomb.bombType = Bomb.BombType.BombType_buildingBuster;
			if (plane.getScaleX() < 0)
			{
				addedBomb.setScaleX(-addedBomb.getScaleX());
			}
			addChild(addedBomb, 1);
			addedBomb.startAnimate();
			bombArray.add(addedBomb);
		}
	}
	
	/**
	 * One cluster charge releases three bombs into bombArray. The third one starts 30 scaled units
	 * to the right whichever way the plane faces.
	 */
	public void onPowerupCluter()
	{
		if (GameConfig.bombEarn[3] > 0)
		{
			GameConfig.bombEarn[3]--;
			updatePowerupNumberLevel();
			powerupShow(true);
			
			// Two cluster bombs at the plane position.
			for (int n = 0; n < 2; n ++)
			{
				Bomb addedBomb = new Bomb("image/gameLayer/paper_bomber/bomb_default.png");
				addedBomb.setPosition(plane.getPosition());
				addedBomb.bombType = Bomb.BombType.BombType_clusterBombs;
				if (plane.getScaleX() < 0)
				{
					addedBomb.setScaleX(-addedBomb.getScaleX());
				}
				addChild(addedBomb, 1);
				addedBomb.startAnimate();
				bombArray.add(addedBomb);
			}
			
			// One more cluster bomb slightly ahead of the plane.
			Bomb addedBomb2 = new Bomb("image/gameLayer/paper_bomber/bomb_default.png");
			addedBomb2.setPosition(plane.getPosition().x + 30*GameConfig.kXForIPad, plane.getPosition().y);
			addedBomb2.bombType = Bomb.BombType.BombType_clusterBombs;
			if (plane.getScaleX() < 0)
			{
				addedBomb2.setScaleX(-addedBomb2.getScaleX());
			}
			addChild(addedBomb2, 1);
			addedBomb2.startAnimate();
			bombArray.add(addedBomb2);
		}
	}
	
	/**
	 * Shows each overlay only while its powerup count is above zero.
	 */
	private void powerupShowUpdate()
	{
		if (GameConfig.bombEarn[0] > 0)
		{
			powerup_missile.setVisible(true);
		}
		else
		{
			powerup_missile.setVisible(false);
		}
		if (GameConfig.bombEarn[1] > 0)
		{
			powerup_abomb.setVisible(true);
		}
		else
		{
			powerup_abomb.setVisible(false);
		}
		if (GameConfig.bombEarn[2] > 0)
		{
			powerup_buster.setVisible(true);
		}
		else
		{
			powerup_buster.setVisible(false);
		}
		if (GameConfig.bombEarn[3] > 0)
		{
			powerup_cluster.setVisible(true);
		}
		else
		{
			powerup_cluster.setVisible(false);
		}
	}
	
	/**
	 * Toggles the whole powerup HUD. powerupShowUpdate runs last, so the four overlay sprites end
	 * up following their counts and not fShow.
	 */
	private void powerupShow(boolean fShow)
	{
		powerup_missile.setVisible(fShow);
		powerup_abomb.setVisible(fShow);
		powerup_buster.setVisible(fShow);
		powerup_cluster.setVisible(fShow);
		powerUp.setVisible(fShow);		
		bomb1Count.setVisible(fShow);
		bomb2Count.setVisible(fShow);
		bomb3Count.setVisible(fShow);
		bomb4Count.setVisible(fShow);
		bomb1CountBack.setVisible(fShow);
		bomb2CountBack.setVisible(fShow);
		bomb3CountBack.setVisible(fShow);
		bomb4CountBack.setVisible(fShow);
		powerupShowUpdate();		
	}
	
	/**
	 * Detaches and forgets everything a level creates: bombs, building units, segments and
	 * explosions. Explosions go through removeSprite, which also evicts their texture from the
	 * cache.
	 */
	private void removeOldLevelInfo()
	{
		int bombCount = bombArray.size();
		for (int i = 0; i < bombCount; i ++)
		{
			Bomb tempBomb = bombArray.get(i);		
			tempBomb.removeFromParentAndCleanup(true);
		}
		bombArray.removeAll(bombArray);
		
		int arrayCount = realBodyUnitsArray.size();
		for (int i = 0; i < arrayCount; i ++)
		{
			BodyUnit tempBodyUnit = realBodyUnitsArray.get(i);
			tempBodyUnit.removeFromParentAndCleanup(true);
		}
		realBodyUnitsArray.removeAll(realBodyUnitsArray);
		
		int bodyCount = bodyArray.size();
		for (int i = 0; i < bodyCount; i ++)
		{
			Body body = bodyArray.get(i);
			body.removeFromParentAndCleanup(true);
		}
		bodyArray.removeAll(bodyArray);
		
		int expCount = expArray.size();
		for (int i = 0; i < expCount; i ++)
		{
			CCSprite tempExp = expArray.get(i);
			removeSprite(tempExp);
		}
		expArray.removeAll(expArray);
	}
	
	/**
	 * Removes the tip matching the current level type only while the tapped flag is still false; a
	 * tap has already removed the tip and set that flag.
	 */
	private void tipRemove()
	{
		if (levelType == LevelType.levelType_tap)
		{
			if (tipRemove == false)
			{
				removeSprite(levelTip);
			}
		}
		else if (levelType == LevelType.levelType_bonus)
		{
			if (tipRemove == false)
			{
				removeSprite(bonusTip);
			}
		}
		
	}

	/**
	 * The atlas label has no minus glyph, so a negative total is shown as its absolute value plus
	 * the separate minus sprite. Example: g_score 300 and levelScore -1000 show "700" with the
	 * minus visible.
	 */
	private void scoreLabelUpdate()
	{
		int displayScore = (GameConfig.g_score + levelScore);
		if (displayScore < 0)
		{
			displayScore *= -1;
			nowScoreMinus.setVisible(true);
		}
		else
		{
			nowScoreMinus.setVisible(false);
		}
		nowScoreLabel.setString(String.format("%d", displayScore));
	}
	
	/**
	 * Rebuilds all three plane sprites from the current country's images, then restores the start
	 * position, rightward state and a full load of 10 bombs.
	 */
	private void planeInit()
	{
		plane.stopAnimation();
		planeNoBomb.stopAllActions();
		plane.removeFromParentAndCleanup(true);
		planeNoBomb.removeFromParentAndCleanup(true);
		planeRotate.removeFromParentAndCleanup(true);
		
		initPlane();
		plane.setPosition(X_PLANE_START, Y_PLANE_START);
		planeNoBomb.setPosition(plane.getPosition());
		planeRotate.setPosition(plane.getPosition());
		plane.state = Plane.PlaneState.planeState_Right;
		plane.bombCount = 10;
		
		plane.setVisible(true);
		planeNoBomb.setVisible(false);
		planeRotate.setVisible(false);

		if (plane.getScaleX() < 0)
		{
			plane.setScaleX(-plane.getScaleX());
			planeNoBomb.setScaleX(- planeNoBomb.getScaleX());
		}
	}
	
	/**
	 * Prepares a level for the current levelType. Buildings are only generated for levelType_tap
	 * or levelType_bonus, so levelType must hold one of those when this is called.
	 */
	public void levelInit()
	{		
		// The old tip is removed before tipRemove is reset below, so a tip the player never tapped
		// away does not stay on screen.
		tipRemove();
		removeOldLevelInfo();

		back1.setPosition(back1.getContentSize().width * GameConfig.kXForIPad / 2, GameConfig.SCREEN_HEIGHT / 2);
		back2.setPosition(back2.getContentSize().width * GameConfig.kXForIPad / 2, GameConfig.SCREEN_HEIGHT / 2);
		backTop.setPosition(GameConfig.SCREEN_WIDTH, GameConfig.SCREEN_HEIGHT / 2);
		
		planeInit();

		nowScoreLabel.setVisible(true);
		levelScore     = 0;
		scoreLabelUpdate();
		// The level number comes from GameConfig.g_levelNumber and drives building heights, types
		// and the tip image.
		levelNumber    = GameConfig.g_levelNumber;
		doubleNumber   = 1;
		earnedCoins    = 0;
		heightBonus    = 0;
		noMissBonus    = 0;
		hospitalPenalty = 0;
		isfallBomb     = false;
		
		// Must run after planeInit: a bonus level overwrites the 10 bombs set there with its star
		// count, and bombImagesUpdate below then shows that number.
		buildingBodys();
		
		bombImagesUpdate();
		powerupShow(false);
		
		tipRemove   = false;
		if (levelType == LevelType.levelType_bonus)
		{
			bonusTip = GameConfig.mySpriteWithFile("image/gameLayer/levelTip/bonus_level_tip.png");	
			bonusTip.setPosition(GameConfig.SCREEN_WIDTH/2, GameConfig.SCREEN_HEIGHT/2);
			addChild(bonusTip, 4);
		}
		else if (levelType == LevelType.levelType_tap)
		{
			if (levelNumber == 1)
			{
				levelTip = GameConfig.mySpriteWithFile("image/gameLayer/levelTip/level_tip_level1.png");
			}
			else if (levelNumber == 2)
			{
				levelTip = GameConfig.mySpriteWithFile("image/gameLayer/levelTip/level_tip_level2.png");
			}
			else if (levelNumber == 3)
			{
				levelTip = GameConfig.mySpriteWithFile("image/gameLayer/levelTip/level_tip_level3.png");
			}
			else if (levelNumber == 4)
			{
				levelTip = GameConfig.mySpriteWithFile("image/gameLayer/levelTip/level_tip_level4.png");
			}
			else if (levelNumber >= 5)
			{
				// Levels 5 and above share the level 5 tip.
				levelTip = GameConfig.mySpriteWithFile("image/gameLayer/levelTip/level_tip_level5.png");
			}
			levelTip.setPosition(GameConfig.SCREEN_WIDTH/2, GameConfig.SCREEN_HEIGHT/2);
			addChild(levelTip, 4);
		}
		
	}
	
	public void menuButtonShow(boolean fShow)
	{
		menu.setVisible(fShow);
		nowScoreLabel.setVisible(fShow);		
	}

	/**
	 * Hides the HUD, adds the Pause layer on top and pauses the director, which stops the
	 * scheduled doStep as well.
	 */
	public void onPause()
	{
		menuButtonShow(false);
		
		Pause pauseLayer = new Pause();
		pauseLayer.setPosition(0, 0);
		addChild(pauseLayer, 5);
		
		CCDirector.sharedDirector().pause();
	}
	
	/**
	 * Called by the sound toggle. initMenuButtons sets the toggle's starting index from this flag
	 * so the picture matches the setting.
	 */
	public void actionSound()
	{
		GameConfig.g_soundMute = !GameConfig.g_soundMute; //changes true to false, or false to true, depending on whatever GameConfig.g_soundMute is initially
	}

	private void buildingBodys()
	{
		
		if (levelType == LevelType.levelType_tap)
		{
			loadBodys();
		}
		else if (levelType == LevelType.levelType_bonus)
		{
			loadBonusBodys();
		}
	}
	
	/**
	 * Ends a real level. Unscheduling doStep freezes play, and setLabels runs after the
	 * LevelUpdate layer is added.
	 */
	private void popupLevelComplete()
	{
		GameConfig.effectPlay(R.raw.level_complete);
		
		menuButtonShow(false);
		
		plane.stopAnimation();
		unschedule("doStep");
		
		LevelUpdate levelUp = new LevelUpdate();
		levelUp.setPosition(0, 0);
		addChild(levelUp, 5);
		levelUp.setLabels();
	}
	
	/**
	 * The bonus is earned only if every star was hit: doubleNumber starts at 1 and gains 1 per
	 * star, so 4 stars need doubleNumber 5.
	 */
	private void popupBonusLevelComplete()
	{
		boolean ifBonusEarn;
		if (doubleNumber - 1 == bonusLevelScoreCount)
		{
			GameConfig.effectPlay(R.raw.bonus);
			ifBonusEarn = true;
		}
		else
		{
			GameConfig.effectPlay(R.raw.no_bonus);	
			ifBonusEarn = false;
		}
		
		menuButtonShow(false);
		
		plane.stopAnimation();
		unschedule("doStep");
		
		BonusLevelUpdate bonuslevelUp = new BonusLevelUpdate(ifBonusEarn);
		bonuslevelUp.setPosition(0, 0);
		addChild(bonuslevelUp, 5);
		bonuslevelUp.setLabels(ifBonusEarn);	
	}

	/**
	 * Reached through the CCCallFunc chained after the crash explosion fades. doStep was already
	 * unscheduled at the crash.
	 */
	public void popupGameOver()
	{
        GameConfig.effectPlay(R.raw.game_over);
        
		menuButtonShow(false);
		
		GameOver gameover = new GameOver();
		gameover.setPosition(0, 0);
		addChild(gameover, 5);
		gameover.setLabels();
	}
	
	/**
	 * The pause item and the sound toggle share one menu at (0, 0). menuButtonShow hides it during
	 * popups.
	 */
	private void initMenuButtons()
	{
		pause = CCMenuItemImage.item("image/gameLayer/pause_button.png", "image/gameLayer/pause_button_over.png", this, "onPause");
		pause.setScaleX(GameConfig.kXForIPad);
		pause.setScaleY(GameConfig.kYForIPad);
		pause.setPosition(X_PAUSE, Y_PAUSE);
	 	
	 	itemSoundOn = CCMenuItemImage.item("image/gameLayer/sound_on.png", "image/gameLayer/sound_on.png");
	 	itemSoundOff = CCMenuItemImage.item("image/gameLayer/sound_off.png", "image/gameLayer/sound_off.png");
	 	CCMenuItemToggle btnSound = CCMenuItemToggle.item(this, "actionSound", itemSoundOn, itemSoundOff );
		btnSound.setScaleX(GameConfig.kXForIPad);
		btnSound.setScaleY(GameConfig.kYForIPad);
	 	btnSound.setPosition(X_SOUND, Y_SOUND);
	 	
	 	if (GameConfig.g_soundMute == false)
	 	{
	 		btnSound.setSelectedIndex(0);
	 	}
	 	else
	 	{
	 		btnSound.setSelectedIndex(1);
	 	}
	 		
		menu = CCMenu.menu(pause, btnSound);
		menu.setPosition(0, 0);
		addChild(menu, 0);		
	}

	/**
	 * The plane images are chosen by GameConfig.g_currentCountry. Only the bomb-carrying plane
	 * starts visible; planeNoBomb and planeRotate wait hidden at the same spot.
	 */
	private void initPlane()
	{
        String filePath = "image/gameLayer/paper_bomber/" + GameConfig.IMG_PLANE_RIGHT_PHONE[GameConfig.g_currentCountry][0];
        planeRotate = GameConfig.mySpriteWithFile(filePath);
        planeRotate.setPosition(X_PLANE_START, Y_PLANE_START);
        addChild(planeRotate, 3);
		planeRotate.setVisible(false);
		
		planeNoBomb = GameConfig.mySpriteWithFile("image/gameLayer/paper_bomber/newType/" + GameConfig.IMG_PLANE_SECOND_PHONE[GameConfig.g_currentCountry][0]);
		planeNoBomb.setPosition(X_PLANE_START, Y_PLANE_START);
		addChild(planeNoBomb, 3);
		planeNoBomb.setVisible(false);
		
		filePath = "image/gameLayer/paper_bomber/" + GameConfig.IMG_PLANE_PHONE[GameConfig.g_currentCountry][0];
		plane = new Plane(filePath);
		plane.bombCount = 10;
		plane.setPosition(X_PLANE_START, Y_PLANE_START);
		addChild(plane, 3);
	}
	
	/**
	 * Parallax scroll opposite to the plane's heading. back1 and back2 drift slowly, while
	 * backTop, bombs, segments and explosions move at the plane's speed. Example: delta 0.01 and a
	 * velocity_plane of 130 moves the world 1.3 units.
	 */
	private void backgroundMove(float delta)
	{
		if (plane.state == Plane.PlaneState.planeState_Right)
		{
			back1.setPosition(CGPoint.ccpAdd(back1.getPosition(), CGPoint.ccp(-1 * velocity_back1 * delta, 0)));
			back2.setPosition(CGPoint.ccpAdd(back2.getPosition(), CGPoint.ccp(-1 * velocity_back2 * delta, 0)));
			backTop.setPosition(CGPoint.ccpAdd(backTop.getPosition(), CGPoint.ccp(-1 * velocity_plane * delta, 0)));
			
			int bombCount = bombArray.size();
			for (int i = 0; i < bombCount; i ++)
			{
				Bomb tempBomb = bombArray.get(i);
				tempBomb.setPosition(CGPoint.ccpAdd(tempBomb.getPosition(), CGPoint.ccp(-1 * velocity_plane * delta, 0)));
			}
			
			int bodyCount = bodyArray.size();
			for (int i = 0; i < bodyCount; i ++)
			{
				Body tempBody = bodyArray.get(i);
				tempBody.setPosition(CGPoint.ccpAdd(tempBody.getPosition(), CGPoint.ccp(-1 * velocity_plane * delta, 0)));
			}
			
			int expCount = expArray.size();
			for (int i = 0; i < expCount; i ++)
			{
				CCSprite tempExp = expArray.get(i);
				tempExp.setPosition(CGPoint.ccpAdd(tempExp.getPosition(), CGPoint.ccp(-1 * velocity_plane * delta, 0)));
			}
		}
		else if(plane.state == Plane.PlaneState.planeState_Left)
		{
			back1.setPosition(CGPoint.ccpAdd(back1.getPosition(), CGPoint.ccp(velocity_back1 * delta, 0)));
			back2.setPosition(CGPoint.ccpAdd(back2.getPosition(), CGPoint.ccp(velocity_back2 * delta, 0)));
			backTop.setPosition(CGPoint.ccpAdd(backTop.getPosition(), CGPoint.ccp(velocity_plane * delta, 0)));

			int bombCount = bombArray.size();
			for (int i = 0; i < bombCount; i ++)
			{
				Bomb tempBomb = bombArray.get(i);
				tempBomb.setPosition(CGPoint.ccpAdd(tempBomb.getPosition(), CGPoint.ccp(velocity_plane * delta, 0)));
			}
			
			int bodyCount = bodyArray.size();
			for (int i = 0; i < bodyCount; i ++)
			{
				Body tempBody = bodyArray.get(i);
				tempBody.setPosition(CGPoint.ccpAdd(tempBody.getPosition(), CGPoint.ccp(velocity_plane * delta, 0)));
			}
			
			int expCount = expArray.size();
			for (int i = 0; i < expCount; i ++)
			{
				CCSprite tempExp = expArray.get(i);
				tempExp.setPosition(CGPoint.ccpAdd(tempExp.getPosition(), CGPoint.ccp(velocity_plane * delta, 0)));
			}
		}
	}
	
	/**
	 * Stops the endless no-bomb animation if one is running and clears the handle, so it is not
	 * stopped twice.
	 */
	public void stopPlaneNoBombAnimate()
	{
		if (curPlaneNoBombAction != null)
		{
			planeNoBomb.stopAction(curPlaneNoBombAction);
			curPlaneNoBombAction = null;
		}		
	}
	
	/**
	 * Runs as the last step of each turn sequence. Clearing curPlaneRotateAction is the signal
	 * planeMove waits for to finish the turn.
	 */
	public void endRotateAction()
	{
		if (curPlaneRotateAction != null)
		{
			planeRotate.stopAction(curPlaneRotateAction);
			curPlaneRotateAction = null;
		}
	}

	/**
	 * Flight state machine: Right, RightRotate, Left, LeftRotate. The state checks below run in
	 * sequence in one call, so a turn that ends as RightRotate becomes Left also takes its first
	 * leftward move in the same step.
	 */
	private void planeMove(float delta)
	{
		if (plane.state == Plane.PlaneState.planeState_Right)
		{
			// From mid-screen on, the world scrolls instead of the plane until backTop reaches x =
			// 0. Then the plane flies on to 8/9 of the width.
			if (plane.getPosition().x >= GameConfig.SCREEN_WIDTH / 2)
			{
				if (backTop.getPosition().x > 0)
				{
					backgroundMove(delta);
				}
				else
				{
					backTop.setPosition(0, GameConfig.SCREEN_HEIGHT / 2);
					if (plane.getPosition().x < GameConfig.SCREEN_WIDTH * 8 / 9)
					{
						plane.setPosition(CGPoint.ccpAdd(plane.getPosition(), CGPoint.ccp(velocity_plane * delta, 0)));
						planeNoBomb.setPosition(plane.getPosition());
						planeRotate.setPosition(plane.getPosition());
					}
					else
					{						
						// A bonus run does not turn. The plane keeps flying right until every
						// dropped bomb has resolved, then the bonus result pops up.
						if (levelType == LevelType.levelType_realBonus)
						{
							int bombCount = bombArray.size();
							if (bombCount == 0)
							{
								popupBonusLevelComplete();
								return;
							}
							else
							{
								plane.setPosition(CGPoint.ccpAdd(plane.getPosition(), CGPoint.ccp(velocity_plane * delta, 0)));
								planeNoBomb.setPosition(plane.getPosition());
								return;
							}
						}
						else
						{													
							if (plane.state == Plane.PlaneState.planeState_Right)
							{
								// Starts the turn: only planeRotate is shown, it sinks FALL_STEP
								// over 0.5 s while the country's turn animation plays, and
								// endRotateAction clears the handle at the end.
								plane.state = Plane.PlaneState.planeState_RightRotate;
								
								stopPlaneNoBombAnimate();						
								plane.setVisible(false);
								planeNoBomb.setVisible(false);
								planeRotate.setVisible(true);
																
								planeRotate.runAction(CCMoveBy.action(0.5f, CGPoint.ccp(0, -FALL_STEP)));						
								curPlaneRotateAction = planeRotate.runAction(
										CCSequence.actions(
												GameConfig.planeRightAnimate[GameConfig.g_currentCountry], 
												CCCallFunc.action(this, "endRotateAction")));
								
								plane.nextAnimate();
							}
						}
					}
				}
			}
			else
			{				
				plane.setPosition(CGPoint.ccpAdd(plane.getPosition(), CGPoint.ccp(velocity_plane * delta, 0)));		
				planeNoBomb.setPosition(plane.getPosition());
				planeRotate.setPosition(plane.getPosition());
			}
		}
		
		if (plane.state == Plane.PlaneState.planeState_RightRotate)
		{
			// The turn is done once endRotateAction has cleared the handle. The plane then reloads
			// 10 bombs, is mirrored, and takes planeRotate's lowered position.
			if (curPlaneRotateAction == null)
			{
				plane.bombCount = 10;
				bombImagesUpdate();
				
				plane.state = Plane.PlaneState.planeState_Left;
				plane.setScaleX(-plane.getScaleX());
				planeNoBomb.setPosition(planeRotate.getPosition());
				plane.setPosition(planeRotate.getPosition());
				
				plane.setVisible(true);				
				planeNoBomb.setScaleX(-planeNoBomb.getScaleX());
				planeNoBomb.setVisible(false);
				planeRotate.setVisible(false);

			    curPlaneNoBombAction = planeNoBomb.runAction(CCRepeatForever.action(GameConfig.planeSecondAnimate[GameConfig.g_currentCountry]));
			    plane.nextAnimate();
			    powerupShow(true);
			}
		}

		if (plane.state == Plane.PlaneState.planeState_Left)
		{
			// Heading left, the plane first returns to mid-screen, then the world scrolls back
			// until backTop is at SCREEN_WIDTH, then the plane flies to 1/9 of the width and
			// turns.
			if (plane.getPosition().x >= GameConfig.SCREEN_WIDTH / 2)
			{				
				plane.setPosition(CGPoint.ccpSub(plane.getPosition(), CGPoint.ccp(velocity_plane * delta, 0)));
				planeNoBomb.setPosition(plane.getPosition());
				planeRotate.setPosition(plane.getPosition());
			}
			else
			{
				if (backTop.getPosition().x < GameConfig.SCREEN_WIDTH)
				{
					backgroundMove(delta);
				}
				else
				{
					backTop.setPosition(GameConfig.SCREEN_WIDTH, GameConfig.SCREEN_HEIGHT/2);		
					if (plane.getPosition().x > GameConfig.SCREEN_WIDTH * 1 / 9)
					{
						plane.setPosition(CGPoint.ccpSub(plane.getPosition(), CGPoint.ccp(velocity_plane * delta, 0)));
						planeNoBomb.setPosition(plane.getPosition());
						planeRotate.setPosition(plane.getPosition());
					}
					else
					{
						plane.state = Plane.PlaneState.planeState_LeftRotate;
						
						planeNoBomb.setPosition(plane.getPosition());
						planeRotate.setPosition(plane.getPosition());
						plane.setVisible(false);
						planeNoBomb.stopAction(curPlaneNoBombAction);
						planeNoBomb.setVisible(false);
						planeRotate.setVisible(true);						
						
						planeRotate.runAction(CCMoveBy.action(0.5f, CGPoint.ccp(0, -FALL_STEP)));
						curPlaneRotateAction = planeRotate.runAction(
								CCSequence.actions(
										GameConfig.planeLeftAnimate[GameConfig.g_currentCountry], 
										CCCallFunc.action(this, "endRotateAction")));
						
						plane.nextAnimate();
					}
				}
			}
		}
		
		if (plane.state == Plane.PlaneState.planeState_LeftRotate)
		{
			// Mirror of the right-hand turn: the plane is flipped back, reloaded and set heading
			// right from the lowered position.
			if (curPlaneRotateAction == null)
			{				
				plane.setScaleX(-plane.getScaleX());
				plane.bombCount = 10;
				bombImagesUpdate();								
				
				plane.state = Plane.PlaneState.planeState_Right;
				plane.setPosition(planeRotate.getPosition());
				planeNoBomb.setPosition(planeRotate.getPosition());

				plane.setVisible(true);				
				planeNoBomb.setScaleX(-planeNoBomb.getScaleX());
				planeNoBomb.setVisible(false);
				planeRotate.setVisible(false);
				
				curPlaneNoBombAction = planeNoBomb.runAction(CCRepeatForever.action(GameConfig.planeSecondAnimate[GameConfig.g_currentCountry]));
				plane.nextAnimate();
			}
		}

	}
	
	/**
	 * Clears every non-hospital segment with an explosion each. In a real level each scores 50
	 * times the current multiplier and lowers realBodyCount. Walking backwards keeps the indices
	 * still to be visited valid while segments are removed.
	 */
	private void abombEffect()
	{
		int bodyCount = bodyArray.size();
		GameConfig.effectPlay(R.raw.abomb_explosion);
		for (int i = bodyCount - 1; i >= 0; i --)
		{
			Body body = bodyArray.get(i);
			if (body.doubleNumber != -1)
			{
				CCSprite exp = GameConfig.mySpriteWithFile("image/gameLayer/expletion/explosion2_0.png");	            
			    exp.setPosition(body.getPosition());
				expArray.add(exp);
			    addChild(exp, 3);
	            exp.runAction(CCSequence.actions(GameConfig.expAnimate,
	            		                         CCFadeOut.action(0.2f)));			            
				body.removeFromParentAndCleanup(true);
				bodyArray.remove(body);

				if (levelType == LevelType.levelType_real)
				{
					levelScore  += doubleNumber * 50;
				}
				scoreLabelUpdate();
				realBodyCount--;
			}
		}
		plane.stopAnimation();
		plane.setVisible(false);
	}
	
	/**
	 * Each step handles, in order, the automatic A-bomb, level completion, a plane crash, faded
	 * explosions, and each bomb's fall, landing or hit.
	 */
	private void collisionScan(float delta)
	{
		int bodyCount = bodyArray.size();
		// Once fewer than 20 counted segments remain and the plane is in the middle 7/9 of the
		// screen, a real level drops one stocked A-bomb automatically. isfallBomb limits this to
		// once per level.
		if (realBodyCount < 20 && (plane.getPosition().x > GameConfig.SCREEN_WIDTH / 9) && (plane.getPosition().x < GameConfig.SCREEN_WIDTH * 8 / 9) && (isfallBomb == false) && (levelType == LevelType.levelType_real) && (GameConfig.bombEarn[1]>0))
		{

			isfallBomb = true;
			GameConfig.bombEarn[1]--;
			updatePowerupNumberLevel();
			powerupShow(true);
			
			Bomb addedBomb = new Bomb("image/gameLayer/paper_bomber/bomb_default.png");
			addedBomb.setPosition(plane.getPosition());
			addedBomb.bombType = Bomb.BombType.BombType_abomb;
			if (plane.getScaleX() < 0)
			{
				addedBomb.setScaleX(-addedBomb.getScaleX());
			}
			addChild(addedBomb, 1);
			addedBomb.startAnimate();
			bombArray.add(addedBomb);		
		}
		
		// A real level ends when no bodies remain, or when every non-hospital segment is destroyed.
		// Hospital segments are never counted in realBodyCount, so they can still be standing when
		// the level completes. A bonus level ends in planeMove, once its bombs have landed.
		if ((bodyCount == 0 || realBodyCount == 0) && levelType == LevelType.levelType_real)
		{
			// Integer division: endHeight 200 with FALL_STEP 15 gives 200 / 15 = 13, then 13 / 2 =
			// 6, so a 6000 height bonus and 18 coins.
			int endHeight = (int) plane.getPosition().y;
			heightBonus   = (endHeight / (int)FALL_STEP)/2*1000;
			noMissBonus   = 0;
			earnedCoins   = (endHeight / (int)FALL_STEP)/2*3;
			
			menu.setVisible(false);
			nowScoreLabel.setVisible(false);
		
			popupLevelComplete();
			return;
		}
		
		// When the plane overlaps a body, game over is chained after the explosion fade, and
		// doStep is unscheduled so no further step runs this frame's aftermath. One crash makes
		// one explosion, however many bodies the plane overlaps.
		for (int i = bodyCount - 1; i >= 0; i --)
		{
			Body body = bodyArray.get(i);
			if (CGRect.intersects(plane.rect(), body.rect()))
			{
				CCSprite exp = GameConfig.mySpriteWithFile("image/gameLayer/expletion/explosion2_0.png");			            
			    exp.setPosition(plane.getPosition());
				expArray.add(exp);
			    addChild(exp, 3);
	            exp.runAction(CCSequence.actions(GameConfig.expAnimate,
	            		CCFadeOut.action(0.2f),
	            		CCCallFunc.action(this, "popupGameOver")));
	            plane.stopAnimation();
	            plane.setVisible(false);
				unschedule("doStep");
				// The loop breaks but the method does not return, so the explosion and bomb
				// handling below still runs in this call.
				break;
			}			
		}
		
		int expCount = expArray.size();
		for (int i = expCount - 1; i >= 0; i --)
		{
			CCSprite expSprite = expArray.get(i);
			// CCFadeOut ends at zero opacity, which marks the sprite as finished.
			if (expSprite.getOpacity() == 0)
			{
				expSprite.removeFromParentAndCleanup(true);
				expArray.remove(expSprite);
			}
		}

		int bombArrayCount = bombArray.size();		
		if (bombArrayCount != 0)
		{
			for (int i = bombArrayCount-1; i >= 0; i --)
			{
				Bomb curBomb = bombArray.get(i);
				// Below 10 scaled units a bomb counts as landed. An A-bomb then clears the city
				// and returns at once, leaving the remaining bombs for the next step.
				if (curBomb.getPosition().y < 10*GameConfig.kYForIPad)
				{
					if (curBomb.bombType == Bomb.BombType.BombType_abomb)
					{
						abombEffect();
						return;
					}
					
					GameConfig.effectPlay(R.raw.bomb_blast);
					CCSprite exp = GameConfig.mySpriteWithFile("image/gameLayer/expletion/explosion2_0.png");			            
				    exp.setPosition(curBomb.getPosition());
					addChild(exp,3);
					expArray.add(exp);
                    exp.runAction(CCSequence.actions(GameConfig.expAnimate,
                    		CCFadeOut.action(0.2f)));
					
					curBomb.stopAllActions();
					curBomb.removeFromParentAndCleanup(true);
					bombArray.remove(curBomb);
				}
				else
				{
					// Falls 100 scaled units per second, 1 unit in a 0.01 s step. The hit test
					// below uses the moved position.
					curBomb.setPosition(CGPoint.ccpAdd(curBomb.getPosition(), CGPoint.ccp(0, -100*GameConfig.kYForIPad * delta)));	
					
					int bodyArrayCount = bodyArray.size();
					// Only the first intersecting segment, scanning from the end of the list, is
					// destroyed per bomb per step.
					for (int j = bodyArrayCount - 1; j >= 0; j --)
					{
						Body body = bodyArray.get(j);
						if (CGRect.intersects(body.rect(), curBomb.rect()))
						{
							if (curBomb.bombType == Bomb.BombType.BombType_abomb)
							{
								abombEffect();
								return;
							}
							
							CCSprite exp = GameConfig.mySpriteWithFile("image/gameLayer/expletion/explosion2_0.png");			            
							exp.setPosition(curBomb.getPosition());
							addChild(exp,3);
							expArray.add(exp);
							exp.runAction(CCSequence.actions(GameConfig.expAnimate,
                                    CCFadeOut.action(0.2f)));

							if (curBomb.bombType != Bomb.BombType.BombType_buildingBuster)
							{
								curBomb.stopAllActions();
								curBomb.removeFromParentAndCleanup(true);
								bombArray.remove(curBomb);
							}
							
							body.removeFromParentAndCleanup(true);
							bodyArray.remove(body);							
							
							// A star raises the multiplier and returns at once. The star itself
							// scores nothing, the label is not refreshed, and the remaining bombs
							// wait for the next step.
							if (body.doubleNumber == 1)															
							{
								GameConfig.effectPlay(R.raw.star_explosion);
								doubleNumber++;
								realBodyCount--;
								return;
							}
							
							if (body.doubleNumber == -1)
							{
								GameConfig.effectPlay(R.raw.hospital_hit);
							}
							else
							{
								GameConfig.effectPlay(R.raw.bomb_blast);
								realBodyCount--;
							}
							
							if (body.doubleNumber == -1)
							{
								// Hospitals cost 1000 in every level type, while normal segments
								// score 50 times the multiplier only in real levels. After two
								// stars a normal segment gives 150.
								levelScore      -= 1000;
								hospitalPenalty -= 1000;
							}
							else if (levelType == LevelType.levelType_real)
							{
								levelScore  += doubleNumber * 50;
							}

							scoreLabelUpdate();
							
							break;
						}
					}					
				}				
			}
		}
	}
	
	/**
	 * Scheduled every 0.01 s by the first tap. The speed changes here take effect from the next
	 * step, since planeMove has already used the current values.
	 */
	public void doStep(float delta)
	{
 
        planeMove(delta);
		collisionScan(delta);

        // Only in straight flight: during turns planeRotate alone is visible and these toggles
        // would show the wrong sprite.
        if (plane.state == Plane.PlaneState.planeState_Left || plane.state == Plane.PlaneState.planeState_Right)
        {
            if (plane.bombCount > 0)
            {
                plane.setVisible(true);
                planeNoBomb.setVisible(false);
                
             // The normal speed of the moves.
                velocity_back1 = VELOCITY_Back1;
                velocity_back2 = VELOCITY_Back2;
                velocity_plane = VELOCITY_Plane;
            }
            else
            {
                planeNoBomb.setVisible(true);
                plane.setVisible(false);
                
                // Add speed of the views
                velocity_back1 = 1.5f * VELOCITY_Back1;
                velocity_back2 = 1.5f * VELOCITY_Back2;
                velocity_plane = 1.5f * VELOCITY_Plane;
            }
            
        }
     
	}	

		
	private void gameInit()
	{
				
	}

	private void fallBomb()
	{
        // Bombs can only be dropped over the city, with x between 83 and 371 scaled units; taps
        // outside that range are ignored.
        if (plane.getPosition().x < 83*GameConfig.kXForIPad || plane.getPosition().x > 371*GameConfig.kXForIPad)
        {
        	return;
        }
	    
		// With no bombs left a tap does nothing. bombImagesUpdate removes one indicator for each
		// bomb dropped.
		if (plane.bombCount > 0)
		{
			plane.bombCount--;
			bombImagesUpdate();
			Bomb addedBomb = new Bomb("image/gameLayer/paper_bomber/bomb_default.png");
			addedBomb.setPosition(plane.getPosition());
			addedBomb.bombType = Bomb.BombType.BombType_none;
			if (plane.getScaleX() < 0)
			{
				addedBomb.setScaleX(-addedBomb.getScaleX());
			}
			addChild(addedBomb, 1);
			addedBomb.startAnimate();
			bombArray.add(addedBomb);			
		}	
	}
	
    @Override
    public boolean ccTouchesBegan(MotionEvent event) 
    {        	
		// The first tap on a level removes its tip, switches to the playing type and starts the
		// animations and the doStep schedule. Every later tap drops a bomb.
		if (levelType == LevelType.levelType_tap)
		{
			removeSprite(levelTip);
            tipRemove = true;
            levelType = LevelType.levelType_real;   
            
            plane.nextAnimate();
            curPlaneNoBombAction = planeNoBomb.runAction(CCRepeatForever.action(GameConfig.planeSecondAnimate[GameConfig.g_currentCountry]));
			schedule("doStep", 0.01f);
		}
		else if (levelType == LevelType.levelType_bonus)
		{
			removeSprite(bonusTip);
			bonusTip = null;
            tipRemove = true;
            levelType = LevelType.levelType_realBonus;   
            
            plane.nextAnimate();
            curPlaneNoBombAction = planeNoBomb.runAction(CCRepeatForever.action(GameConfig.planeSecondAnimate[GameConfig.g_currentCountry]));
	        schedule("doStep", 0.01f);
		}
		else
		{
			fallBomb();
		}		
        
		// Returning true marks the touch as handled by this layer.
		return true; 
    }


    
    /**
     * Evicts the sprite's texture from the shared CCTextureCache, then detaches the sprite. Null
     * is ignored, so tips that were never created can be passed.
     */
    private void removeSprite(CCSprite sp)
    {
        if (sp != null)
        {               
            CCTexture2D tex = sp.getTexture();      
            CCTextureCache.sharedTextureCache().removeTexture(tex);
            sp.removeFromParentAndCleanup(true);
        }         	
    }
    
    /**
     * Same as removeSprite for the score's atlas label.
     */
    private void removeLabelAtlas(CCLabelAtlas lbl)
    {
        if (lbl != null)
        {               
            CCTexture2D tex = lbl.getTexture();      
            CCTextureCache.sharedTextureCache().removeTexture(tex);
            lbl.removeFromParentAndCleanup(true);
        }         	
    }    
    
    /**
     * Releases every node and texture the layer created, including the normal and selected images
     * of each menu item, and clears the level lists and bomb indicators.
     */
    private void removeCache()
    {
        plane.removeFromParentAndCleanup(true);   
        
        removeLabelAtlas(nowScoreLabel);
    	
    	tipRemove();   	
    	
		removeSprite(back1);
		removeSprite(back2);
		removeSprite(backTop);
		
		removeSprite(nowScoreMinus);
		
		removeSprite(planeNoBomb);
		removeSprite(planeRotate);

        removeSprite(bomb1CountBack);
        removeSprite(bomb2CountBack);
        removeSprite(bomb3CountBack);
        removeSprite(bomb4CountBack);
        
        removeSprite(powerup_missile);
        removeSprite(powerup_abomb);
        removeSprite(powerup_buster);
        removeSprite(powerup_cluster);
    	
        removeSprite(upTitleBar);
    	
        removeSprite((CCSprite)powerup_missile_disable.getNormalImage());
        removeSprite((CCSprite)powerup_missile_disable.getSelectedImage());
        powerup_missile_disable.removeFromParentAndCleanup(true);
        
        removeSprite((CCSprite)powerup_buster_disable.getNormalImage());
        removeSprite((CCSprite)powerup_buster_disable.getSelectedImage());
        powerup_buster_disable.removeFromParentAndCleanup(true);
        
        removeSprite((CCSprite)powerup_abomb_disable.getNormalImage());
        removeSprite((CCSprite)powerup_abomb_disable.getSelectedImage());
        powerup_abomb_disable.removeFromParentAndCleanup(true);
        
        removeSprite((CCSprite)powerup_cluster_disable.getNormalImage());
        removeSprite((CCSprite)powerup_cluster_disable.getSelectedImage());
        powerup_cluster_disable.removeFromParentAndCleanup(true);
    	
    	removeSprite((CCSprite)pause.getNormalImage());
    	removeSprite((CCSprite)pause.getSelectedImage());
        pause.removeFromParentAndCleanup(true);
        
        removeSprite((CCSprite)itemSoundOn.getNormalImage());
        removeSprite((CCSprite)itemSoundOn.getSelectedImage());
        itemSoundOn.removeFromParentAndCleanup(true);
        
        removeSprite((CCSprite)itemSoundOff.getNormalImage());
        removeSprite((CCSprite)itemSoundOff.getSelectedImage());
        itemSoundOff.removeFromParentAndCleanup(true);
    	
    	removeOldLevelInfo();
		
		int arrayCount = bombShowArray.size();
		for (int i = 0; i < arrayCount; i ++)
		{
			CCSprite bombShowTemp = bombShowArray.get(i);
			removeSprite(bombShowTemp);
		}
		bombShowArray.removeAll(bombShowArray);
		
		arrayCount = bombHideArray.size();
		for (int i = 0; i < arrayCount; i ++)
		{
			CCSprite bombHideTemp = bombHideArray.get(i);
			removeSprite(bombHideTemp);
		}
		bombHideArray.removeAll(bombHideArray);
    }
    
    @Override
    public void onExit() 
    {
    	// Frees the layer's resources before the superclass handles the exit.
    	removeCache();
        super.onExit();
    }
    
    /**
     * Plain record for one building column, a CCNode used only as data. posNumber is the column (1
     * to 22), bodyNumber the segment count, and bodyTypeNumber the image type, where 9 is a star
     * and 10 a hospital.
     */
    public class BodyUnit extends CCNode
    {
    	public int posNumber = 1;
    	public int bodyNumber = 1;
    	public int bodyTypeNumber = 3;
    }	
}
