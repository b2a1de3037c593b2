package com.doodlemobile.fishsmasher.animitation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Frame animation whose frames and frame duration may be changed after it is built. Play mode 0
 * plays once and holds the last frame, 2 loops. Either way it counts as finished once the state
 * time has passed one run of the frames.
 */
public class Animation {
	public static final int NORMAL = 0;
	public static final int LOOP = 2;

	public float frameDuration;
	private TextureRegion[] keyFrames;
	private int playMode = NORMAL;

	public Animation() {
	}

	public Animation(float frameDuration, TextureRegion[] keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public void setKeyFrames(TextureRegion[] keyFrames) {
		this.keyFrames = keyFrames;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	public TextureRegion getKeyFrame(float stateTime) {
		return keyFrames[getKeyFrameIndex(stateTime)];
	}

	public int getKeyFrameIndex(float stateTime) {
		int frameNumber = (int) (stateTime / frameDuration);
		if (playMode == LOOP)
			return frameNumber % keyFrames.length;
		return Math.min(keyFrames.length - 1, frameNumber);
	}

	public boolean isAnimationFinished(float stateTime) {
		return (int) (stateTime / frameDuration) > keyFrames.length - 1;
	}
}
