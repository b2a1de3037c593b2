/*
 * Actor that plays one smoke particle effect loaded from a file with images from the level atlas.
 * The effect is taken from a pool built on the loaded template and is updated and drawn each frame
 * with the frame's delta time; dispose frees the template and empties the pool.
 */
package com.doodlemobile.fishsmasher.level.decorate.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.doodlemobile.fishsmasher.common.GameSource;

import java.util.ArrayList;

public class SmokeWrapper extends Actor implements Disposable {
	ParticleEffect mParticle;
	ParticleEffectPool mParticlePool;
	ArrayList<ParticleEffect> mParticlelist;

	public SmokeWrapper(float x, float y) {
		setPosition(x, y);

		mParticle = new ParticleEffect();
		mParticle.load(Gdx.files.internal("particle/smokeparticle.p"), GameSource.getInstance().levelUIAtlas);
		// Pool starts with room for 20 effects and holds at most 150 freed ones.
		mParticlePool = new ParticleEffectPool(mParticle, 20, 150);
		mParticlelist = new ArrayList<ParticleEffect>();
		set();
	}

	private void set() {
		// The loop runs once, so only a single effect is placed.
		for (int i = 0; i != 1; i++) {
			ParticleEffect particle = mParticlePool.obtain();
			// The effect's x is fixed at 390 whatever x was passed; only the actor's y shifts it,
			// 250 units above.
			particle.setPosition(390f, 250f + getY());
			particle.setFlip(true, true);
			mParticlelist.add(particle);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int j = 0; j < mParticlelist.size(); j++) {
			// ParticleEffect.draw with a delta both advances and renders the effect.
			mParticlelist.get(j).draw(batch, Gdx.graphics.getDeltaTime());
		}
	}

	@Override
	public void dispose() {
		mParticle.dispose();
		mParticlePool.clear();
	}

}
