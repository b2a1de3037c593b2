/*
 * Counts down 6 seconds of update time, then asks the board for a hint, plays the tip sound and
 * restarts the countdown.
 */
package com.doodlemobile.fishsmasher.rules;

import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;

public class HintRecorder {
	private static final float	defaultHintTimeout	= 6f;
	
	private Board				mBoard;
	private float				mAutoHintTimeout;
	private boolean				mEnable;

	public HintRecorder(Board board) {
		mBoard = board;
		mEnable = true;
		reset();
	}

	private void reset() {
		mAutoHintTimeout = defaultHintTimeout;
	}
	
	public void setEnable(boolean enable){
		if(!enable){
			stopHint();
		}
		mEnable = enable;
	}
	
	public void update(float delta) {
		// The countdown pauses while a prop is being chosen.
		if(AbstractProp.propSelectMode == true){
			return;	
		}
		
		if (mEnable && mAutoHintTimeout > 0) {
			mAutoHintTimeout -= delta;
			if (mAutoHintTimeout <= 0) {
				mBoard.hint();
				SoundSource.getInstance().playS_tips();
				hinted();
			}
		}
	}

	public void hinted() {
		reset();
	}

	/**
	 * Clears any hint shown on the board and restarts the full 6 seconds; setEnable(false) relies
	 * on it.
	 */
	public void stopHint() {
		mBoard.hinted();
		reset();
	}
}
