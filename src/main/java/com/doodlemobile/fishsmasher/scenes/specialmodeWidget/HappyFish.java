/*
 * Plays a pooled effect in which a grid fish is hidden and matched, a frame animation plays at
 * this group's position, and then a still copy of the last frame shrinks toward the side where a
 * home fish sits. setPair must be called before the first draw, because drawHappyAnimation reads
 * the home fish and the stored cell coordinates. When the shrink ends, run removes the group and
 * returns it to the pool, where reset rearms the flag, the time and the image.
 */
package com.doodlemobile.fishsmasher.scenes.specialmodeWidget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

/**
 * 快乐的小鱼
 */
public class HappyFish extends MyGroup implements Runnable, Pool.Poolable {
	private boolean drawHappy = true; // 画动画
	private Actor littleFish;
	private float mStateTime ;
	private Animation mAnimation;
	private Fish mLittleFish, mHouse;
	private int fishU, fishV;

	public static HappyFish create() {
		return Pools.obtain(HappyFish.class);
	}

	public static void free(HappyFish v) {
		Pools.free(v);
	}

	public HappyFish() {
		GameSource source = GameSource.getInstance();
		TextureRegion[] hl = GameSource.fetchTextureRegions(source.effectAtlas,
				"happyLittleFish", 27);
		// The last animation frame becomes a still image, hidden until the animation finishes, so
		// the swim-away starts from the exact final pose.
		littleFish = new Image(hl[hl.length - 1]);
		littleFish.setVisible(false);
		mAnimation = new Animation(0.08f, hl);
		mStateTime = 0;
		addActor(littleFish);
	}

	/**
	 * The fish's cell is copied now, so the direction to the home is measured from where the fish
	 * started, even if the fish later moves.
	 */
	public void setPair(Fish fish, Fish home) {
		fishU = fish.u();
		fishV = fish.v();
		mLittleFish = fish;
		mHouse = home;

		mLittleFish.setVisible(false);
		mLittleFish.match(2.6f);
		SoundSource.getInstance().playS_home_fish();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		if (drawHappy)
			drawHappyAnimation(batch);
	}

	private void drawHappyAnimation(SpriteBatch batch) {
		// Time advances only inside draw, so the animation progresses only while the group is
		// being drawn.
		mStateTime += Gdx.graphics.getDeltaTime();
		TextureRegion currentFrame = mAnimation.getKeyFrame(mStateTime);
		float x = getX();
		float y = getY();
		batch.setColor(1, 1, 1, 1);
		batch.draw(currentFrame, x, y);
		
		// This branch runs once per use, because it clears drawHappy and the method is no longer
		// called.
		if (mAnimation.isAnimationFinished(mStateTime)) {
			drawHappy = false;
			littleFish.setVisible(true);
			littleFish.setPosition(0, 0);
			littleFish.setScale(1, 1);
			
			// The sign of the cell difference picks the exit side, and any horizontal difference
			// wins. For example, a home one cell right (du=1) gives the target (84,28), and du=0
			// with dv=-1 gives (28,-28).
			int du = mHouse.u() - fishU;
			int dv = mHouse.v() - fishV;
			float x1;
			float y1;
		
			if(du == 0){
				x1 = 28;
				if(dv > 0)
					y1 = 84;
				else y1 = -28;
			}else{
				if(du > 0){
					x1 = 84;
				}else x1 = -28;
				y1 = 28;
			}
			
			/*小鱼钻回窝*/
			littleFish.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(x1, y1,0.5f),
					Actions.scaleTo(0, 0, 0.5f)), Actions.run(this)));
		}
	}

	/**
	 * Called by Actions.run after the move and shrink both finish, so the group is detached and
	 * pooled only once the image is gone.
	 */
	@Override
	public void run() {
		remove();
		free(this);
	}

	@Override
	public void reset() {
		drawHappy = true;
		mStateTime = 0;
		mLittleFish = null;
		mHouse = null;
		littleFish.setVisible(false);
		littleFish.setScale(1, 1);
	}
}
