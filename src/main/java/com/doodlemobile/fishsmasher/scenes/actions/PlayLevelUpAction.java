/*
 * Runs once: it marks the held level as current, then starts its level-up animation on the level
 * stage, passing whether to show the next level.
 */
package com.doodlemobile.fishsmasher.scenes.actions;

import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;

public class PlayLevelUpAction extends OnceAction {
	public Level mLevel ;
	public LevelStage mLevelStage;
	public boolean mShowNext;

	@Override
	public void act() {
		mLevel.setCurrentLevel(true);
		mLevel.playLevelUpAnimation(mLevelStage , mShowNext );
	}
	
	/**
	 * Drops the level and stage references for pooling, while mShowNext keeps its value.
	 */
	public void reset() {
		super.reset();
		mLevel = null ;
		mLevelStage = null ;
	}
	

}
