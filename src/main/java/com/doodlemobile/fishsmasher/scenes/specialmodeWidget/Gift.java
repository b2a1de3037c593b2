/*
 * Pooled gift box actor that plays a short lid-opening animation and then removes and frees
 * itself. Over 0.25 s the lid rotates by -80 degrees while moving by (10, 40), then it holds for
 * 0.4 s. After each draw the actor checks whether the lid has any actions left.
 */
package com.doodlemobile.fishsmasher.scenes.specialmodeWidget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class Gift extends MyGroup implements Pool.Poolable {
	private Actor mGiftBoxTop;

	public static Gift create() {
		return Pools.obtain(Gift.class);
	}

	public static void free(Gift gift) {
		Pools.free(gift);
	}

	public Gift() {
		initUI();
	}

	private void initUI() {
		TextureAtlas effectAtlas = GameSource.getInstance().effectAtlas;
		SimpleActor giftBoxBottom = new SimpleActor(effectAtlas.findRegion("giftBoxBottom"));
		mGiftBoxTop = new Image(effectAtlas.findRegion("giftBoxTop"));
		addActor(giftBoxBottom);
		addActor(mGiftBoxTop);
		mGiftBoxTop.setPosition(0, 10);

		float duration = 0.25f;
		mGiftBoxTop.addAction(
				Actions.sequence(
						Actions.parallel(Actions.rotateBy(-80, duration),
								Actions.moveBy(10, 40, duration)), Actions.delay(0.4f)));
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// the lid animation has finished, so the gift goes back to the pool
		if (mGiftBoxTop.getActions().size == 0) {
			// Removing before freeing detaches the gift from its parent, so the pooled instance
			// can be added to a stage again.
			remove();
			free(this);
		}
	}

	@Override
	public void reset() {
		// Puts the lid back in its closed pose, at (0, 10) with no rotation, because the last run
		// left it near (10, 50) and rotated by -80. It then queues the same 0.65 s animation
		// again.
		mGiftBoxTop.clearActions();
		mGiftBoxTop.setRotation(0);

		mGiftBoxTop.setPosition(0, 10);

		float duration = 0.25f;
		mGiftBoxTop.addAction(
				Actions.sequence(
						Actions.parallel(Actions.rotateBy(-80, duration),
								Actions.moveBy(10, 40, duration)), Actions.delay(0.4f)));
	}
}
