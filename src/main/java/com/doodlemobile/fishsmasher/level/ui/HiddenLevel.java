/*
 * Shows a hidden-level icon that can be locked by a time countdown and revealed with an unlock
 * animation. setFutureTime attaches a CommonCountDown child while the time lies ahead, and
 * isUnlocked reports true only when the group is visible and that child is absent.
 * playUnlockedAnimation, on a hidden group, schedules run() after a one-second delay; run() makes
 * the group visible, starts a four-frame animation and asks the level stage to show the
 * description at the stored point. draw plays that animation once, then falls back to the unlocked
 * image.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public class HiddenLevel extends MyGroup implements Runnable {

    private static final float delay = 1;
    private TextureRegion mUnlockedTextureRegion;
    private CommonCountDown mCommonCountDown;

    private Animation mAnimation;
    private float mStateTime;
    /**
     * Loaded once in run() and shared by all instances.
     */
    private static TextureRegion[] sUnlockTextureRegions;
    private LevelStage mLevelStage;

    public HiddenLevel(LevelStage levelStage, int serial) {
        mLevelStage = levelStage;
        mUnlockedTextureRegion = GameSource.getInstance().levelUIAtlas.findRegion("hiddenLevelUnlocked");
        this.serial = serial;
        // Size follows the unlocked image so the group's layout matches it.
        setSize(mUnlockedTextureRegion.getRegionWidth(), mUnlockedTextureRegion.getRegionHeight());
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        float x = getX();
        float y = getY();

        if (mAnimation != null) {
            mStateTime += Gdx.graphics.getDeltaTime();
            if (mStateTime > 1) {
                mStateTime = 0;
            }
            TextureRegion keyFrame = mAnimation.getKeyFrame(mStateTime);
            batch.draw(keyFrame, x, y);
            // Four frames of 0.2 s finish once mStateTime reaches 0.8; clearing mAnimation
            // switches later frames to the unlocked image.
            if (mAnimation.isAnimationFinished(mStateTime)) {
                mAnimation = null;
            }
        } else if (mUnlockedTextureRegion != null) {
            batch.draw(mUnlockedTextureRegion, x, y);
        }
        // Children, such as the countdown, draw afterwards and so appear over the icon.
        super.draw(batch, parentAlpha);
    }

    public boolean isUnlocked() {
        if (isVisible()) {
            Array<Actor> chidren = getChildren();
            if (mCommonCountDown != null && chidren.contains(mCommonCountDown, true)) return false;
        } else {
            return false;
        }
        return true;
    }

    public void setFutureTime(long futureTime) {
        // A past or current time adds nothing, leaving the level unlocked if it is visible; the
        // countdown instance is reused across calls.
        if (futureTime > System.currentTimeMillis()) {
            if (mCommonCountDown == null) {
                mCommonCountDown = new CommonCountDown();
                mCommonCountDown.setPosition(-10, 50);
            }
            addActor(mCommonCountDown);
            mCommonCountDown.setFutureTime(futureTime);
        }
    }

    private int serial;

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getSerial() {
        return serial;
    }

    public void playUnlockedAnimation(float circleX, float circleY) {
        if (!isVisible()) {
            mStateTime = 0;
            // after the delay, run() shows the level and starts the unlock animation
            addAction(Actions.sequence(Actions.delay(delay), Actions.run(this)));
            this.circleX = circleX;
            this.circleY = circleY;
        }
    }

    private float circleX, circleY;

    @Override
    public void run() {
        if (sUnlockTextureRegions == null) {
            sUnlockTextureRegions = GameSource.fetchTextureRegions(GameSource.getInstance().levelUIAtlas, "hiddenLevelUp", 4);
        }
        setVisible(true);
        mAnimation = new Animation(0.2f, sUnlockTextureRegions);
        mLevelStage.showHiddenLevelDescription(circleX, circleY);
    }
}
