/*
 * Holds the game's shared state and asset setup as static members: score, coin and level counters,
 * screen size, scale factors, unlock flags, and the plane and explosion animations built from
 * frame-name tables. game_initialize is the entry point. It copies the director's window size into
 * SCREEN_WIDTH and SCREEN_HEIGHT, builds animations from the name tables through the shared
 * texture cache, and then preloads sound through the shared SoundEngine. effectPlay and the
 * animation arrays depend on that call having run, because g_soundEngine and every CCAnimate slot
 * start out null. GetNumSprite and mySpriteWithFile create nodes scaled by kXForIPad and
 * kYForIPad, so number labels and plain sprites always scale together.
 */
package com.SeltaDex;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Every member is static, so all scenes read and write one shared copy of this state, and no
 * method in this class resets the counters between games.
 */
public class GameConfig 
{
	/**
	 * Color selectors for GetNumSprite; each of the three values picks one digit atlas image, and
	 * GetNumSprite recognises no other value.
	 */
	final static public int	COLOR_RED = 0;
    final static public int COLOR_WHITE = 1;
    final static public int COLOR_YELLOW = 2;
    
    final static public float  START_ACTIVITY_TIME = 1;
    
    //Game global variable    
	public static int	g_coinStack = 0;
	public  static int	g_score = 0;
	public static int   g_levelNumber = 1;
	public static int   g_currentCountry = 0;
	
	/**
	 * Horizontal and vertical scale applied to every node that GetNumSprite and mySpriteWithFile
	 * create; the default 1 draws images at their native pixel size, and nothing in this class
	 * changes these factors.
	 */
	public static float  kXForIPad = 1;
	public static float  kYForIPad = 1;
	/**
	 * Default 320 by 480 size, used until game_initialize overwrites both fields with the
	 * director's window size; code that reads them before that call sees these defaults.
	 */
	public static float  SCREEN_WIDTH = 320;
	public static float  SCREEN_HEIGHT = 480;
	
	/**
	 * One generator shared by all callers and seeded once when the class loads.
	 */
	public static Random random = new Random();
	
	/**
	 * Twelve slots, one per plane type, for each of the four animation arrays; initAnimation fills
	 * only slots 0 and 1, so the other slots stay null and must not be run on a sprite.
	 */
	public static CCAnimate[] planeAnimate =  new CCAnimate[12];
	public static CCAnimate[] planeSecondAnimate = new CCAnimate[12];
	public static CCAnimate[] planeRightAnimate = new CCAnimate[12];
	public static CCAnimate[] planeLeftAnimate = new CCAnimate[12];
	/**
	 * Explosion animation; it stays null until initAnimation builds it from IMG_EXP.
	 */
	public static CCAnimate expAnimate = null;
	
	/**
	 * When true, effectPlay still preloads the requested effect but skips playing it.
	 */
	public static boolean   g_soundMute = false;
	/**
	 * Null until loadSounds stores the shared engine here; effectPlay dereferences it, so
	 * game_initialize must run before any sound is played.
	 */
	public static SoundEngine   g_soundEngine;
	
	
	/**
	 * One flag per plane type, twelve in all, and only index 0 starts true.
	 */
	public static boolean[] planeEarn = new boolean[]{true,false,false,false,false,false,false,false,false,false,false,false};
	/**
	 * Four counters, all zero when the class loads.
	 */
	public static int[]   bombEarn = new int[4];
	/**
	 * Holder for the isShowBanner flag; nothing in this class creates an instance, so g_gameInfo
	 * below stays null until a caller assigns it.
	 */
	public static class GameInfo
	{
		public boolean isShowBanner;
	};
	
	public static GameInfo   g_gameInfo;
	
	// each frame list ends with null as the terminator
	public static String[][] IMG_PLANE_PHONE = new String[][] {
		{"paper_bomber0.png",
		"paper_bomber1.png",
		"paper_bomber2.png",
		"paper_bomber3.png",
		"paper_bomber4.png",
		"paper_bomber5.png",
		null
		},
		{
			"paper1_bomber0.png",
			"paper1_bomber1.png",
			"paper1_bomber2.png",
			"paper1_bomber3.png",
			"paper1_bomber4.png",
			"paper1_bomber5.png",
			null
		},
		{
			"paper2_bomber0.png",
			"paper2_bomber1.png",
			"paper2_bomber2.png",
			"paper2_bomber3.png",
			"paper2_bomber4.png",
			"paper2_bomber5.png",
			null				
		},
		{
			"paper3_bomber0.png",
			"paper3_bomber1.png",
			"paper3_bomber2.png",
			"paper3_bomber3.png",
			"paper3_bomber4.png",
			"paper3_bomber5.png",	
			null				
		},
		{
			"paper4_bomber0.png",
			"paper4_bomber1.png",
			"paper4_bomber2.png",
			"paper4_bomber3.png",
			"paper4_bomber4.png",
			"paper4_bomber5.png",	
			null				
		},
		{
			"paper5_bomber0.png",
			"paper5_bomber1.png",
			"paper5_bomber2.png",
			"paper5_bomber3.png",
			"paper5_bomber4.png",
			"paper5_bomber5.png",	
			null				
		},
		{
			"paper6_bomber0.png",
			"paper6_bomber1.png",
			"paper6_bomber2.png",
			"paper6_bomber3.png",
			"paper6_bomber4.png",
			"paper6_bomber5.png",	
			null				
		},
		{
			"paper7_bomber0.png",
			"paper7_bomber1.png",
			"paper7_bomber2.png",
			"paper7_bomber3.png",
			"paper7_bomber4.png",
			"paper7_bomber5.png",	
			null				
		},
		{
			"paper8_bomber0.png",
			"paper8_bomber1.png",
			"paper8_bomber2.png",
			"paper8_bomber3.png",
			"paper8_bomber4.png",
			"paper8_bomber5.png",	
			null				
		},
		{
			"paper9_bomber0.png",
			"paper9_bomber1.png",
			"paper9_bomber2.png",
			"paper9_bomber3.png",
			"paper9_bomber4.png",
			"paper9_bomber5.png",	
			null				
		},
		{
			"paper10_bomber0.png",
			"paper10_bomber1.png",
			"paper10_bomber2.png",
			"paper10_bomber3.png",
			"paper10_bomber4.png",
			"paper10_bomber5.png",	
			null				
		},
		{
			"paper11_bomber0.png",
			"paper11_bomber1.png",
			"paper11_bomber2.png",
			"paper11_bomber3.png",
			"paper11_bomber4.png",
			"paper11_bomber5.png",	
			null				
		}      
    };
    
    /**
     * Same layout as IMG_PLANE_PHONE: each row lists the frames of one plane type and ends in
     * null, which the loading loop in initAnimation uses as its stop marker.
     */
    public static String[][] IMG_PLANE_SECOND_PHONE = new String[][] {
        	{
        		"paper_plane2_0.png",
        		"paper_plane2_1.png",
        		"paper_plane2_2.png",
        		"paper_plane2_3.png",
        		"paper_plane2_4.png",
        		"paper_plane2_5.png",
        		null
        	},
        	{
        		"paper2_plane2_0.png",
        		"paper2_plane2_1.png",
        		"paper2_plane2_2.png",
        		"paper2_plane2_3.png",
        		"paper2_plane2_4.png",
        		"paper2_plane2_5.png",
                null             		
        	},
        	{
                "paper3_plane2_0.png",
                "paper3_plane2_1.png",
                "paper3_plane2_2.png",
                "paper3_plane2_3.png",
                "paper3_plane2_4.png",
                "paper3_plane2_5.png",
                null                    
            },
            {
                "paper4_plane2_0.png",
                "paper4_plane2_1.png",
                "paper4_plane2_2.png",
                "paper4_plane2_3.png",
                "paper4_plane2_4.png",
                "paper4_plane2_5.png",
                null                    
            },
            {
                "paper5_plane2_0.png",
                "paper5_plane2_1.png",
                "paper5_plane2_2.png",
                "paper5_plane2_3.png",
                "paper5_plane2_4.png",
                "paper5_plane2_5.png",
                null                    
            },
            {
                "paper6_plane2_0.png",
                "paper6_plane2_1.png",
                "paper6_plane2_2.png",
                "paper6_plane2_3.png",
                "paper6_plane2_4.png",
                "paper6_plane2_5.png",
                null                    
            },
            {
                "paper7_plane2_0.png",
                "paper7_plane2_1.png",
                "paper7_plane2_2.png",
                "paper7_plane2_3.png",
                "paper7_plane2_4.png",
                "paper7_plane2_5.png",
                null                    
            },
            {
                "paper8_plane2_0.png",
                "paper8_plane2_1.png",
                "paper8_plane2_2.png",
                "paper8_plane2_3.png",
                "paper8_plane2_4.png",
                "paper8_plane2_5.png",
                null                    
            },
            {
                "paper9_plane2_0.png",
                "paper9_plane2_1.png",
                "paper9_plane2_2.png",
                "paper9_plane2_3.png",
                "paper9_plane2_4.png",
                "paper9_plane2_5.png",
                null                    
            },
            {
                "paper10_plane2_0.png",
                "paper10_plane2_1.png",
                "paper10_plane2_2.png",
                "paper10_plane2_3.png",
                "paper10_plane2_4.png",
                "paper10_plane2_5.png",
                null                    
            },
            {
                "paper11_plane2_0.png",
                "paper11_plane2_1.png",
                "paper11_plane2_2.png",
                "paper11_plane2_3.png",
                "paper11_plane2_4.png",
                "paper11_plane2_5.png",
                null                    
            }
    };
    
    /**
     * Left-facing frames, loaded from the same folder as IMG_PLANE_PHONE; each row ends in null
     * for the same reason.
     */
    public static String[][] IMG_PLANE_LEFT_PHONE = new String[][] {
    	{
    		"airplan_0.png",
    		"airplan_1.png",
    		"airplan_2.png",
    		"airplan_3.png",
    		"airplan_4.png",
    		"airplan_5.png",
    		null    		
    	},
    	{
    		"airplan1_0.png",
    		"airplan1_1.png",
    		"airplan1_2.png",
    		"airplan1_3.png",
    		"airplan1_4.png",
    		"airplan1_5.png",
            null             		
    	},
    	{
            "airplan2_0.png",
            "airplan2_1.png",
            "airplan2_2.png",
            "airplan2_3.png",
            "airplan2_4.png",
            "airplan2_5.png",
            null                    
        },
        {
            "airplan3_0.png",
            "airplan3_1.png",
            "airplan3_2.png",
            "airplan3_3.png",
            "airplan3_4.png",
            "airplan3_5.png",
            null                    
        },
        {
            "airplan4_0.png",
            "airplan4_1.png",
            "airplan4_2.png",
            "airplan4_3.png",
            "airplan4_4.png",
            "airplan4_5.png",
            null                    
        },
        {
            "airplan5_0.png",
            "airplan5_1.png",
            "airplan5_2.png",
            "airplan5_3.png",
            "airplan5_4.png",
            "airplan5_5.png",
            null                    
        },
        {
            "airplan6_0.png",
            "airplan6_1.png",
            "airplan6_2.png",
            "airplan6_3.png",
            "airplan6_4.png",
            "airplan6_5.png",
            null                    
        },
        {
            "airplan7_0.png",
            "airplan7_1.png",
            "airplan7_2.png",
            "airplan7_3.png",
            "airplan7_4.png",
            "airplan7_5.png",
            null                    
        },
        {
            "airplan8_0.png",
            "airplan8_1.png",
            "airplan8_2.png",
            "airplan8_3.png",
            "airplan8_4.png",
            "airplan8_5.png",
            null                    
        },
        {
            "airplan9_0.png",
            "airplan9_1.png",
            "airplan9_2.png",
            "airplan9_3.png",
            "airplan9_4.png",
            "airplan9_5.png",
            null                    
        },
        {
            "airplan10_0.png",
            "airplan10_1.png",
            "airplan10_2.png",
            "airplan10_3.png",
            "airplan10_4.png",
            "airplan10_5.png",
            null                    
        },
        {
            "airplan11_0.png",
            "airplan11_1.png",
            "airplan11_2.png",
            "airplan11_3.png",
            "airplan11_4.png",
            "airplan11_5.png",
            null                    
        }
    	
    };
    
    /**
     * Right-facing frames; these names differ from the left table only in the four-digit frame
     * suffix, and both tables load from one folder, so a new row must keep the two naming schemes
     * apart.
     */
    public static String[][] IMG_PLANE_RIGHT_PHONE = new String[][] {
    	{
    		"airplan0000.png",
    		"airplan0001.png",
    		"airplan0002.png",
    		"airplan0003.png",
    		"airplan0004.png",
    		"airplan0005.png",
    		null
    	},
    	{
    		"airplan1_0000.png",
    		"airplan1_0001.png",
    		"airplan1_0002.png",
    		"airplan1_0003.png",
    		"airplan1_0004.png",
    		"airplan1_0005.png",
    		null
    	},
    	{
    		"airplan2_0000.png",
    		"airplan2_0001.png",
    		"airplan2_0002.png",
    		"airplan2_0003.png",
    		"airplan2_0004.png",
    		"airplan2_0005.png",
    		null                    
    	},
    	{
            "airplan3_0000.png",
            "airplan3_0001.png",
            "airplan3_0002.png",
            "airplan3_0003.png",
            "airplan3_0004.png",
            "airplan3_0005.png",
            null                    
        },
        {
            "airplan4_0000.png",
            "airplan4_0001.png",
            "airplan4_0002.png",
            "airplan4_0003.png",
            "airplan4_0004.png",
            "airplan4_0005.png",
            null                    
        },
        {
            "airplan5_0000.png",
            "airplan5_0001.png",
            "airplan5_0002.png",
            "airplan5_0003.png",
            "airplan5_0004.png",
            "airplan5_0005.png",
            null                    
        },
        {
            "airplan6_0000.png",
            "airplan6_0001.png",
            "airplan6_0002.png",
            "airplan6_0003.png",
            "airplan6_0004.png",
            "airplan6_0005.png",
            null                    
        },
        {
            "airplan7_0000.png",
            "airplan7_0001.png",
            "airplan7_0002.png",
            "airplan7_0003.png",
            "airplan7_0004.png",
            "airplan7_0005.png",
            null                    
        },
        {
            "airplan8_0000.png",
            "airplan8_0001.png",
            "airplan8_0002.png",
            "airplan8_0003.png",
            "airplan8_0004.png",
            "airplan8_0005.png",
            null                    
        },
        {
            "airplan9_0000.png",
            "airplan9_0001.png",
            "airplan9_0002.png",
            "airplan9_0003.png",
            "airplan9_0004.png",
            "airplan9_0005.png",
            null                    
        },
        {
            "airplan10_0000.png",
            "airplan10_0001.png",
            "airplan10_0002.png",
            "airplan10_0003.png",
            "airplan10_0004.png",
            "airplan10_0005.png",
            null                    
        },
        {
            "airplan11_0000.png",
            "airplan11_0001.png",
            "airplan11_0002.png",
            "airplan11_0003.png",
            "airplan11_0004.png",
            "airplan11_0005.png",
            null                    
        }
    };
    
    /**
     * Eleven explosion frames followed by the null stop marker.
     */
    public static String[] IMG_EXP = new String[] {
    		"explosion2_0.png",
    		"explosion2_1.png",
    		"explosion2_2.png",
    		"explosion2_3.png",
    		"explosion2_4.png",
    		"explosion2_5.png",
    		"explosion2_6.png",
    		"explosion2_7.png",
    		"explosion2_8.png",
    		"explosion2_9.png",
    		"explosion2_10.png",
    		null
    	};
    
    public static String FILE_GAMEINFO = "./gameinfo.dat";
	

public static void readGameInfo()
{
	
}

public static void writeGameInfo()
{
	
}

/**
 * Fetches the shared engine into g_soundEngine, preloads one effect through the running activity's
 * Application, and returns true.
 */
public static boolean loadSounds()
{
	g_soundEngine = SoundEngine.sharedEngine();
	g_soundEngine.purgeSharedEngine();
	

	// Needs the director to already hold an activity, because the Application context is reached
	// through getActivity().
	g_soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), R.raw.select);
	
	return true;
}

/**
 * Builds each CCAnimate by walking a null-terminated row of names, loading every image through the
 * shared texture cache and wrapping the whole texture as one frame. The outer loop handles plane
 * types 0 and 1 across the four plane tables, and a final loop builds the explosion.
 */
public static boolean initAnimation()
{
	
	// Scratch list reused by all five loading loops; it must be empty before each loop starts.
	ArrayList<CCSpriteFrame> animFrames = new ArrayList<CCSpriteFrame>();
	
	//load the airplane animate picture
	for(int i=0; i<2; i++)
	{
		// frame indexes the current row and is reset to 0 before each table is read.
		int frame = 0;
        // The loop stops at the null entry, so a row without one would run past its end and throw
        // ArrayIndexOutOfBoundsException.
        while(IMG_PLANE_PHONE[i][frame] != null){
            // Example: with i = 0 and frame = 2 the path is
            // image/gameLayer/paper_bomber/paper_bomber2.png.
            String file_name = "image/gameLayer/paper_bomber/" + IMG_PLANE_PHONE[i][frame];
            // The shared texture cache keys textures by path, so calling initAnimation again
            // reuses textures that are already loaded.
            CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(file_name);
            // The frame rectangle covers the whole texture from (0,0) with a zero offset, so each
            // PNG is one complete frame rather than a region of a sheet.
            CCSpriteFrame sprite_frame = CCSpriteFrame.frame(texture, CGRect.make(0,0,texture.getContentSize().width,texture.getContentSize().height),CGPoint.zero());
            animFrames.add(sprite_frame);
            frame++;
        }
        // Frames are 0.1 s apart, so a row of six frames plays one 0.6 s cycle.
        CCAnimation animation = CCAnimation.animation("",0.1f,animFrames);
        // Passing false leaves the sprite on the last frame when the action ends, instead of
        // restoring the frame it showed before.
        planeAnimate[i] = CCAnimate.action(animation,false);
        // Empties the scratch list so the next table starts from zero frames; without this the
        // second-plane animation would also contain the six bomber frames loaded just above.
        animFrames.removeAll(animFrames);
	
        //plane second animate
        frame = 0;
        while(IMG_PLANE_SECOND_PHONE[i][frame] != null){
            // Second-plane images come from the newType subfolder, unlike the other three plane
            // tables.
            String file_name = "image/gameLayer/paper_bomber/newType/" + IMG_PLANE_SECOND_PHONE[i][frame];
            CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(file_name);
            CCSpriteFrame sprite_frame = CCSpriteFrame.frame(texture, CGRect.make(0,0,texture.getContentSize().width,texture.getContentSize().height),CGPoint.zero());
            animFrames.add(sprite_frame);
            frame++;
        }
        animation = CCAnimation.animation("",0.1f,animFrames);
        planeSecondAnimate[i] = CCAnimate.action(animation,false);
        animFrames.removeAll(animFrames);
        
        //plane left animate
        frame = 0;
        while(IMG_PLANE_LEFT_PHONE[i][frame] != null){
            String file_name = "image/gameLayer/paper_bomber/" + IMG_PLANE_LEFT_PHONE[i][frame];
            CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(file_name);
            CCSpriteFrame sprite_frame = CCSpriteFrame.frame(texture, CGRect.make(0,0,texture.getContentSize().width,texture.getContentSize().height),CGPoint.zero());
            animFrames.add(sprite_frame);
            frame++;
        }
        animation = CCAnimation.animation("",0.1f,animFrames);
        planeLeftAnimate[i] = CCAnimate.action(animation,false);
       animFrames.removeAll(animFrames);
        
        //plane right animate
        frame = 0;
        while(IMG_PLANE_RIGHT_PHONE[i][frame] != null){
            // The left and right tables share a base folder, so only their file names keep the two
            // sets of frames apart.
            String file_name = "image/gameLayer/paper_bomber/" + IMG_PLANE_RIGHT_PHONE[i][frame];
            CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(file_name);
            CCSpriteFrame sprite_frame = CCSpriteFrame.frame(texture, CGRect.make(0,0,texture.getContentSize().width,texture.getContentSize().height),CGPoint.zero());
            animFrames.add(sprite_frame);
            frame++;
        }
        animation = CCAnimation.animation("",0.1f,animFrames);
        planeRightAnimate[i] = CCAnimate.action(animation,false);
        animFrames.removeAll(animFrames);
	}
    //load the explosion
	int frame = 0;
    // Runs once, outside the per-plane loop, and reads from the explosion folder.
    while(IMG_EXP[frame] != null){
    	String file_name = "image/gameLayer/expletion/" + IMG_EXP[frame];
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(file_name);
        CCSpriteFrame sprite_frame = CCSpriteFrame.frame(texture, CGRect.make(0,0,texture.getContentSize().width,texture.getContentSize().height),CGPoint.zero());
        animFrames.add(sprite_frame);
        frame++;
    }
    // Eleven frames at 0.1 s each make the explosion last 1.1 s.
    CCAnimation animation = CCAnimation.animation("",0.1f,animFrames);
    expAnimate = CCAnimate.action(animation,false);
    animFrames.removeAll(animFrames);
	return true;
}

/**
 * Order matters here: the screen size is read first, then the animations are built, then the
 * sounds are loaded, and a false from either loader stops the call before any later step runs.
 */
public static boolean game_initialize()
{
	// Overwrites the 320 by 480 defaults with the director's current window size.
	CGSize size = CCDirector.sharedDirector().winSize();
	 SCREEN_WIDTH  = size.width;
	 SCREEN_HEIGHT  = size.height;
	 
	 if (initAnimation() == false) {
	        return false;
	 }
	 if(loadSounds() == false)
	 {
		 return false;
	 }
	 
	 return true;
}


public static boolean game_release()
{
	return true;
}


/**
 * Preloads resId on every call, so an effect that loadSounds never loaded can still be played;
 * while g_soundMute is true the effect is only preloaded.
 */
public static void effectPlay(int resId)
{
    g_soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity().getApplication(), resId);
    if(g_soundMute == false)
    {
    	
    	 // Plays the effect through the activity itself, while preloading above uses the
    	 // activity's Application context.
    	 g_soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), resId);
    }	
}

/**
 * Builds a digit label showing nNum in one of three color atlases. nColor must be COLOR_RED,
 * COLOR_WHITE or COLOR_YELLOW. Each atlas cell is 15 by 16 pixels and the character map starts at
 * '0', so character c is drawn from cell c - '0'; for example nNum 305 becomes "305" and draws
 * cells 3, 0 and 5.
 */
public static CCLabelAtlas GetNumSprite( int nColor, int nNum )
{
    
    
    CCLabelAtlas spNum = null;
    
    if ( nColor == GameConfig.COLOR_RED) 
    {
        // The initial text is replaced by setString below; all three atlases use the same cell
        // size and start character, so only the image path differs between the branches.
        spNum = CCLabelAtlas.label("0123456789", "image/store_popup_numbers_red.png", 15, 16, '0');
    }
    else if ( nColor == GameConfig.COLOR_WHITE)
    {
        spNum = CCLabelAtlas.label("0123456789", "image/yourcoins_white_numbers.png", 15, 16, '0');
    }
    else if ( nColor == GameConfig.COLOR_YELLOW) 
    {
        spNum = CCLabelAtlas.label("0123456789", "image/yourcoins_yellow_numbers.png", 15, 16, '0');    
    }
    
    
    // Turns nNum into plain decimal digits, which are the characters the atlas holds.
    String string = String.format("%d",nNum);
    
    // Each axis is scaled separately, so the width and height factors can differ.
    spNum.setScaleX(kXForIPad);
    spNum.setScaleY(kYForIPad);
    
    spNum.setString(string);
    
    return spNum;
    
}

/**
 * Creates a sprite from an image path and applies the same two scale factors as GetNumSprite, so
 * sprites and number labels stay at matching scale.
 */
public static CCSprite mySpriteWithFile(String file)
{
    CCSprite mySprite = CCSprite.sprite(file);
    mySprite.setScaleX(kXForIPad);
    mySprite.setScaleY(kYForIPad);
    
    return mySprite;
}    

}
