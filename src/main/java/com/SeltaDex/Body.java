/*
 * Sprite scaled by the GameConfig device factors whose rect() returns a box the size of the scaled
 * texture, centred on the sprite's position.
 */
package com.SeltaDex;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class Body extends CCSprite{
	public enum PosType {
		PosType_top,
		PosType_middle,
		PosType_buttom,	
	};
	public int doubleNumber;
	public Body(String filepath){
		super(filepath);
		this.setScaleX(GameConfig.kXForIPad);
		this.setScaleY(GameConfig.kYForIPad);
	}
	
	public CGRect rect( ){

		CGSize s = this.getTexture().getContentSize();
		
	
		// The origin is the position minus half the scaled size, which matches the centred default
		// anchor. For example, a 40-wide texture at x=100 with a factor of 1 spans x 80 to 120.
		return CGRect.make(
				getPosition().x - s.width * GameConfig.kXForIPad / 2, 
				getPosition().y - s.height * GameConfig.kYForIPad / 2, 
                                            s.width * GameConfig.kXForIPad,
                                            s.height * GameConfig.kYForIPad);
	}


}
