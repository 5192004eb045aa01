/*
 * Defines a plane sprite scaled by GameConfig factors, with a bounding rect and looping frame
 * animations taken from GameConfig tables. On the menu, startAnimationInMenu places it at the left
 * edge at a random height and loops planeAnimate[0]. It then flies two legs; between them a
 * callback swaps to planeSecondAnimate[0] and has the parent MenuLayer add a bomb. In play,
 * currentAction holds the running loop so it can be stopped or replaced by state.
 */
package com.SeltaDex;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class Plane extends CCSprite {
	public enum PlaneState{
		planeState_Right, planeState_RightRotate, planeState_Left, planeState_LeftRotate,
	}
	public PlaneState state;
	
	public CCAction currentAction;
	public CCAction startAnimateInMenu;
	public int bombCount;
	public Plane(String filePath) {
		super(filePath);
		setScaleX(GameConfig.kXForIPad);
		setScaleY(GameConfig.kYForIPad);
	}
	
	/**
	 * The rect is centred on the position; e.g. a 40x20 texture with factors 1 at (100,50) gives
	 * origin (80,40), size 40x20.
	 */
	public CGRect rect() {
		final CGSize s = getTexture().getContentSize();
		return CGRect.make(
				-s.width * GameConfig.kXForIPad / 2 + getPosition().x,
				-s.height * GameConfig.kYForIPad / 2 + getPosition().y,
				s.width * GameConfig.kXForIPad, 
				s.height * GameConfig.kYForIPad);
	}
	
	/**
	 * Called from the CCCallFunc between the menu flight's two legs; the parent must be a
	 * MenuLayer or the cast throws.
	 */
	public void activeSecondAnimateInMenu() {
		CCAction secondAction =  CCRepeatForever.action(GameConfig.planeSecondAnimate[0]);
		stopAction(startAnimateInMenu);
		runAction(secondAction);
		
		MenuLayer parentlayer = (MenuLayer)parent_;
		parentlayer.addBomb(position_);
	}
	
	public void startAnimationInMenu() {
		CCAction startAction =  CCRepeatForever.action(GameConfig.planeAnimate[0]);
		// nextInt()%5 is -4..4, made positive and incremented to 1..5, so time runs from 1.2 (rand
		// 5) to 2.0 (rand 1).
		int rand = GameConfig.random.nextInt() % 5;
		if(rand < 0) rand *= -1;
		rand++;
		float time = 1 + 1/(float)rand;
		// startPosRand becomes 1..10, so the start height is H/4*(2/r+1): 3H/4 when r is 1, 0.3H
		// when r is 10.
		int startPosRand = GameConfig.random.nextInt() % 10;
		if(startPosRand < 0) startPosRand *= -1;
		startPosRand++;
		
		setPosition(0, GameConfig.SCREEN_HEIGHT / 4 * ((1/(float)startPosRand*2) + 1));
		
		startAnimateInMenu = runAction(startAction);
		// The legs last time and 4-time, so the flight always takes 4 s; with time 1.5, the first
		// leg moves right by W*1.5/4 and down, then the rest plays over 2.5 s.
		runAction(CCSequence.actions(CCMoveBy.action(time, CGPoint.ccp(GameConfig.SCREEN_WIDTH * time/4, -GameConfig.SCREEN_HEIGHT/4 * GameConfig.kYForIPad * time/4)), 
										CCCallFunc.action(this, "activeSecondAnimateInMenu"),
										CCMoveBy.action(4 - time, CGPoint.ccp((GameConfig.SCREEN_WIDTH + 70 * GameConfig.kXForIPad) * (4-time)/4, GameConfig.SCREEN_HEIGHT/4 * (4-time)/4)))); 
	}
	
	public void rotateAnimateInRight() {		
		currentAction = runAction(CCRepeatForever.action(GameConfig.planeAnimate[GameConfig.g_currentCountry]));
	}
	
	public void endRotateAction() {
		stopAction(currentAction);
		currentAction = null;
	}
	
	public void stopAnimation() {
		if(currentAction != null) {
			stopAction(currentAction);
			currentAction = null;
		}
	}
	
	/**
	 * Right and Left both loop the current country's animation; the two rotate states start
	 * nothing, so the plane stays static.
	 */
	public void nextAnimate() {
		stopAnimation();
		if(state == PlaneState.planeState_Right) {
			currentAction = runAction(CCRepeatForever.action(GameConfig.planeAnimate[GameConfig.g_currentCountry]));
		} 
		if(state == PlaneState.planeState_RightRotate) {
			
		} 
		if(state ==PlaneState.planeState_Left) {
			currentAction = runAction(CCRepeatForever.action(GameConfig.planeAnimate[GameConfig.g_currentCountry]));
		} 
		if(state == PlaneState.planeState_LeftRotate) {
			
		}
	}

	@Override
	public void onExit() {
		
		super.onExit();
	}
}
