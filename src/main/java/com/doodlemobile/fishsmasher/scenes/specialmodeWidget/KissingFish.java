/*
 * Runs a pooled effect that draws a kissing animation at this group's position over a Mask, with a
 * pulsing heart, while keeping two paired fish hidden. setPair must come before the first draw,
 * because draw dereferences both fish on every frame. Once the animation time is over, the group
 * removes and frees itself. It then places the blue fish 56 units left of the red one, calls match
 * on both and decrements the shared ArcadeState.lockFall counter.
 */
package com.doodlemobile.fishsmasher.scenes.specialmodeWidget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.widget.Mask;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * 相互亲吻
 */
public class KissingFish extends MyGroup implements Pool.Poolable {
	private float mStateTime;
	private Animation mAnimation;
	private TextureRegion heartTextureRegion;
	private Fish mKissingFishRed, mKissingFishBlue;
	private Mask mMask;
	
	
	public static KissingFish create(){
		return Pools.obtain(KissingFish.class);
	}
	public static void free(KissingFish v){
		Pools.free(v);
	}

	public void setPair(Fish red, Fish blue){
		mKissingFishRed = red;
		mKissingFishBlue = blue;
		SoundSource.getInstance().playS_kiss_fish();
	}
	
	public KissingFish() {
		GameSource source = GameSource.getInstance();
		TextureRegion[] kizz = source.getKissingTextureRegion();
		heartTextureRegion = source.effectAtlas.findRegion("kissingHeart");

		mAnimation = new Animation(0.08f, kizz);
		mAnimation.setPlayMode(2);
		mStateTime = 0;
		Image heart = new Image(heartTextureRegion);
		heart.setPosition(20, 0);
		heart.setOrigin(heart.getWidth() / 2, heart.getHeight() / 2);
		float v = 0.7f;
		// Each one-second cycle fades the heart to transparent while growing it by 0.7. It then
		// snaps back to alpha 0.35 and shrinks by the same 0.7, so the forever loop never drifts
		// in scale.
		heart.addAction(Actions.forever(Actions.sequence(Actions.parallel(
				Actions.alpha(0f, 1f, Interpolation.sineIn),
				Actions.scaleBy(v, v, 1)), Actions.parallel(
				Actions.alpha(0.35f, 0f, Interpolation.sineIn),
				Actions.scaleBy(-v, -v)))));
		
		mMask = new Mask();
		addActor(mMask);
		addActor(heart);
		setSize(480, 800);
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// Time is advanced in draw, so the animation only progresses while the group is drawn.
		mStateTime += Gdx.graphics.getDeltaTime();
		TextureRegion currentFrame = mAnimation.getKeyFrame(mStateTime);
		float x = getX();
		float y = getY();
		batch.setColor(1, 1, 1, 1);
		batch.draw(currentFrame, x, y);
		
		// Both fish are hidden on every frame, which overrides any visibility change made
		// elsewhere while the kiss plays.
		mKissingFishRed.setVisible(false);
		mKissingFishBlue.setVisible(false);
		
		if (mAnimation.isAnimationFinished(mStateTime)) {
			remove();
			free(this);
			mKissingFishBlue.setInAction(false);
			// The blue fish is placed relative to the red fish's current position, with
			// setInAction(false) first, before both fish are matched.
			mKissingFishBlue.setPosition(mKissingFishRed.getX() - 56, mKissingFishRed.getY());
			mKissingFishRed.match();
			mKissingFishBlue.match();
			ArcadeState.lockFall--;
		}
	}

	@Override
	public void reset() {
		// Only the timer needs clearing, because the next setPair replaces both fish references.
		mStateTime = 0;
	}
}
