/*
 * A panel group sized to the "commonHintBG" region. It starts just below the screen, draws its
 * background at its own position and then draws its children. show() and hide() are empty hooks.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

public abstract class AbstractPurchase extends MyGroup {

	private TextureRegion mBackground;

	public AbstractPurchase() {
		mBackground = GameSource.getInstance().gameUIAtlas
				.findRegion("commonHintBG");
		setSize(mBackground.getRegionWidth(), mBackground.getRegionHeight());
		// centered horizontally, starting just below the screen
		setPosition((480 - getWidth()) / 2,
				-getHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float x = getX();
		float y = getY();
		// The background is drawn before super.draw, so the children appear on top of it.
		batch.draw(mBackground, x, y);
		super.draw(batch, parentAlpha);
	}

	public void show() {

	}

	public void hide() {
	}

}
