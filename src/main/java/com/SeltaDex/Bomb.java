/*
 * Sprite for a weapon whose kind is set through the public bombType field. Like Body, it is scaled
 * by the device factors and has a centred bounding rectangle. startAnimationInMenu makes it drift
 * down while it turns. startAnimate reads bombType and the sign of the horizontal scale, then
 * either sends the sprite across the screen or turns it a quarter.
 */
package com.SeltaDex;

import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class Bomb extends CCSprite {
	
	//炸彈種類
	public enum BombType {
		BombType_none,				//無
		BombType_missiles,			//飛彈
		BombType_abomb,				//原子彈
		BombType_buildingBuster,	//建築物摧毀器
		BombType_clusterBombs,		//集束
	};
	public BombType bombType;
	public Bomb(String filePath)
	{
		super(filePath);
		this.setScaleX(GameConfig.kXForIPad);
		this.setScaleY(GameConfig.kYForIPad);
	}
	
	public CGRect rect()
	{
		CGSize s= this.getTexture().getContentSize();
		
		
		return CGRect.make(
				getPosition().x - s.width * GameConfig.kXForIPad / 2, 
				getPosition().y - s.height * GameConfig.kYForIPad / 2, 
                                            s.width * GameConfig.kXForIPad,
                                            s.height * GameConfig.kYForIPad);
		
		
	}
/**
 * 開始動畫
 */
	public void startAnimationInMenu()
	{
		runAction(CCRotateBy.action(2, 90));	
		// This move starts together with the rotation above, so the sprite turns 90 degrees over
		// two seconds while it falls a full screen height over four.
		runAction(CCMoveBy.action(4, CGPoint.ccp(50*	GameConfig.kXForIPad,
									-GameConfig.SCREEN_HEIGHT)));
	}
	/**
	 * 開始動畫
	 */
	public void startAnimate()
	{
		//飛彈
		if(bombType == BombType.BombType_missiles){
			// A negative scaleX means the sprite is mirrored, so a missile travels 1.5 screen
			// widths in the direction it faces. Other kinds turn clockwise, or counter-clockwise
			// when mirrored.
			if (getScaleX() >0) {
				
				runAction(CCMoveBy.action(2, CGPoint.ccp(GameConfig.SCREEN_WIDTH*3/2, 0)));
			}else{
				
				runAction(CCMoveBy.action(2, CGPoint.ccp(-GameConfig.SCREEN_WIDTH*3/2, 0)));
			}
		}else{
			if (getScaleX() >0) {
				runAction(CCRotateBy.action(2, 90));	
			}else{
				runAction(CCRotateBy.action(2, -90));	
			}
		}
		
	
	}
	
}
