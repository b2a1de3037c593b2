/*
 * Builds the top game panel from the level, moves, score, star-progress and collect-target
 * widgets. The collect widget is given the score and star widgets, and the floating-fish layer is
 * added last so it draws over the others. update(level) re-initialises each widget for a new
 * level. The other methods forward gameplay events, shifting board coordinates by fixed offsets
 * before handing them to the floating fishes.
 */
package com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class ScoreTask extends Group {

	/**
	 * 最上方记分板上顶部坐标
	 */
	public static final float sScoreTaskY = 630f;

	private Score mScoreActor;
	private Level mLevelActor;
	private Moves mMovesActor;
	private RewardStars mRewardProcess;
	private Collects mTargets;
	private FloatingFishes mFloatingFish;

	public ScoreTask() {
		// Base height for placing the child widgets.
		float y = 510;
		mLevelActor = new Level();
		mMovesActor = new Moves();
		mScoreActor = new Score();
		mRewardProcess = new RewardStars();
		mTargets = new Collects(mScoreActor, mRewardProcess);

		mScoreActor.setPosition(0, y + 20);
		mLevelActor.setPosition(0, y + 27);
		mMovesActor.setPosition(375, y + 75);
		mRewardProcess.setPosition(100, y + 60);
		mTargets.setPosition(0, y);

		addActor(mScoreActor);
		addActor(mMovesActor);
		addActor(mLevelActor);
		addActor(mRewardProcess);
		addActor(mTargets);

		mFloatingFish = new FloatingFishes();
		addActor(mFloatingFish);

		setSize(480, 300);
	}

	/**
	 * 关卡，及上面界面更新
	 * 
	 * @param level
	 *            当前的关卡
	 */
	public void update(int level) {
		// Moves are set from ArcadeState.remainingMoves, so that value must already hold the
		// level's count; star thresholds are reloaded last.
		mFloatingFish.init();
		// .更新关卡信息
		updateMove();
		updateTask();
		updateLevel(level);
		updateRewardProcess(level);
	}

	private void updateLevel(int level) {
		// Level numbers of 10000 and above are shown as a bonus level instead of a number.
		if (level >= 10000) {
			mLevelActor.setBonusLevel();
		} else {
			mLevelActor.setLevel(level);
		}
	}

	public void updateMove() {
		mMovesActor.setMoves(ArcadeState.remainingMoves);
	}

	public void playAddFiveMovesViaProp(){
		mMovesActor.playAddFiveMovesViaProp();
	}
	
	public Collects.AbCollect fetchCollect(Fish fish) {
		Collects.AbCollect target = mTargets.fetchCollect(fish);
		return target;
	}

	public void collectEffect(float delay, Fish fish, Collects.AbCollect target) {
		// Fish and target x get a 12-unit shift and target y a 10-unit one. Target y also adds the
		// collect widget's own y to place it in this group's space; x needs no such term because
		// that widget sits at x 0.
		mFloatingFish.moveToTarget(delay, fish.getRole(), adjustFishX(fish.getX()), fish.getY(), adjustTargetX(target.getX()), adjustTargetY(target.getY()));
	}

	/**
	 * Overloads differ only in the destination, a fish or a cell, which is passed on along with
	 * its shifted coordinates.
	 */
	public void movefromObstacleBottle(float delay, Fish cupFishCat, Fish cagFish) {
		mFloatingFish.movefromObstacleBottle(delay, adjustFishX(cupFishCat.getX()),
				 cupFishCat.getY(), 
				 adjustFishX(cagFish.getX()),
				 cagFish.getY(),
				 cagFish);
	}
	
	public void movefromObstacleBottle(float delay, Fish cupFishCat, Cell cell) {
		mFloatingFish.movefromObstacleBottle(delay, adjustFishX(cupFishCat.getX()),
				 cupFishCat.getY(), 
				 adjustFishX(cell.getX()),
				 cell.getY(),
				 cell);
	}
	
	private float adjustFishX(float x){
		float adjust = 12;
		return x + adjust;
	}
	
	private float adjustTargetX(float x){
		float adjust = 12;
		return x + adjust;
	}
	
	private float adjustTargetY(float y){
		float adjust = 10;   // hardcode for ui 
		return y + adjust + mTargets.getY();
	}
	
	public void achieve(int role, int number, int score) {
		mTargets.achieve(role, number, score);
	}

	public void achieve(int score) {
		mTargets.achieve(score);
	}

	private void updateTask() {
		mTargets.update();
	}

	private void updateRewardProcess(int level) {
		mRewardProcess.update(level);
	}

	/**
	 * 减少一次移动步数
	 */
	public void descreaseMove(boolean inBonusTime) {
		// inBonusTime decides whether the pulsing copy of the count is shown.
		mMovesActor.decreaseMove(inBonusTime);
	}

}
