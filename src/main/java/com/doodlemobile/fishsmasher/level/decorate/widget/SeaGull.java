/*
 * Seagull actor that plays the seagull frames from the level atlas through an AnimationRenderer
 * bound to it, drawn opaque and ignoring touch input.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.scenes.common.AbstractCommonRenderer;
import com.doodlemobile.fishsmasher.scenes.common.AnimationRenderer;

public class SeaGull extends Actor {

	/**
	 * Held by its base type since only draw is called after construction.
	 */
	private AbstractCommonRenderer mRenderer;

	public SeaGull() {
		AnimationRenderer animationRenderer = new AnimationRenderer() {
			@Override
			public TextureRegion[] fetchFrames() {
				TextureRegion[] textureRegions = GameSource.fetchTextureRegions(
						GameSource.getInstance().levelUIAtlas,
						GameSourceStrings.seagull);
				return textureRegions;
			}
		};
		animationRenderer.updateAssets();
		animationRenderer.setActor(this);
		mRenderer = animationRenderer;

		// Touch is disabled so the decoration never takes input meant for actors beneath it.
		setTouchable(Touchable.disabled);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Color is forced to opaque white, so the actor's tint, alpha and parentAlpha have no
		// effect.
		batch.setColor(1, 1, 1, 1);
		mRenderer.draw(batch);
	}

}
