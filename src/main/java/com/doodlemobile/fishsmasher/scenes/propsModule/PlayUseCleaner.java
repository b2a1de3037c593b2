/*
 * Pooled one-shot effect that plays the cleaner frame animation at the actor's position and then
 * disposes of itself. Callers get an instance from create and add it to a stage. On each frame,
 * draw advances the animation time by the frame delta. When the animation reports finished, the
 * actor detaches and returns itself to the libGDX pool, whose free calls reset so the time is zero
 * on the next create.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;

public class PlayUseCleaner  extends Actor implements Pool.Poolable {
    private Animation mAnimation;
    private float mStateTime;

    public PlayUseCleaner() {
        // Each frame lasts 0.06 seconds.
        mAnimation = new Animation(0.06f,GameSource.getInstance().getCleanerFrames());
    }
    public static PlayUseCleaner create(){
        return Pools.obtain(PlayUseCleaner.class);
    }

    public static void free(PlayUseCleaner playUseCleaner){
        Pools.free(playUseCleaner);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        mStateTime += Gdx.graphics.getDeltaTime();
        TextureRegion textureRegion = mAnimation.getKeyFrame(mStateTime);
        float x = getX();
        float y = getY();
        batch.draw(textureRegion,x,y);
        // The actor is removed from its parent before it is freed, so a pooled instance is never
        // still drawn while it waits in the pool.
        if (mAnimation.isAnimationFinished(mStateTime)){
            remove();
            free(this);
        }
    }

    @Override
    public void reset() {
        mStateTime = 0;
    }
}
