/*
 * Full-screen snow layer built from 40 pooled copies of one particle effect spread across the
 * width at random heights. The template is loaded from a file with images from the level atlas;
 * draw advances and renders each copy by the frame delta; dispose frees the template and empties
 * the pool.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Disposable;
import com.doodlemobile.fishsmasher.common.GameSource;

import java.util.ArrayList;

public class SnowWrapper extends Actor implements Disposable {

	ParticleEffect mParticle;
	ParticleEffectPool mParticlePool;
	ArrayList<ParticleEffect> mParticlelist;

	public SnowWrapper(float x, float y) {
		setPosition(x, y);
		// 480 by 880 area with touch disabled, so the layer covers the view without blocking
		// input.
		setSize(480, 880);
		setTouchable(Touchable.disabled);

		mParticle = new ParticleEffect();
		mParticle.load(Gdx.files.internal("particle/particle.p"), GameSource
				.getInstance().levelUIAtlas);
		mParticlePool = new ParticleEffectPool(mParticle, 20, 150);
		mParticlelist = new ArrayList<ParticleEffect>();
		set();
	}

	private void set() {
		// Forty emitters 12 units apart: x runs from 20 to 20 + 39*12 = 488.
		for (int i = 0; i != 40; i++) {
			ParticleEffect particle = mParticlePool.obtain();
			particle.setPosition(20 + i * 12, 500f + getY()
					+ MathUtils.random(450));
			particle.setFlip(true, true);
			mParticlelist.add(particle);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int j = 0; j < mParticlelist.size(); j++) {
			// Every emitter is stepped by the same frame delta before it is drawn.
			mParticlelist.get(j).draw(batch, Gdx.graphics.getDeltaTime());
		}
	}

	@Override
	public void dispose() {
		// The template is disposed and the pooled effects cleared; obtained copies remain in the
		// list.
		mParticle.dispose();
		mParticlePool.clear();
	}

}
