/*
 * Pooled ladle effect that swings an image through 90 degrees while lifting it, then removes and
 * frees itself. Unlike the frame-animation effects, its lifetime is set by scene2d actions: once
 * the action list is empty, the swing is over. initAnimation sets the start rotation and queues
 * the swing. It runs from the constructor and from reset, which the pool's free calls, so every
 * instance returned by create is primed.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;

public class PlayUseLadle extends Actor implements Pool.Poolable {

    private TextureRegion mTextureRegion;

    public static PlayUseLadle create(){
        return Pools.obtain(PlayUseLadle.class);
    }

    public static void free(PlayUseLadle playUseLadle){
        Pools.free(playUseLadle);
    }

    public PlayUseLadle() {
        mTextureRegion = GameSource.getInstance().gameUIAtlas.findRegion("useLadle");
        initAnimation();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        float x = getX();
        float y = getY();
        float rotation = getRotation();
        float width = mTextureRegion.getRegionWidth();
        float height = mTextureRegion.getRegionHeight();
        // The rotation pivot passed here is the region's top-right corner (width, height), not the
        // actor origin set in initAnimation.
        batch.draw(mTextureRegion,x,y,width,height,width,height,1,1,rotation);
        // An empty action list means the 0.4 second swing has completed.
        if (getActions().size ==0){
            remove();
            free(this);
        }
    }

    private void initAnimation(){
        float degree = 90;
        float duration = 0.4f;
        float width = mTextureRegion.getRegionWidth();
        float height = mTextureRegion.getRegionHeight();
        setOrigin(width - 20,20 + height);
        setRotation(155);
        // Rotation goes from 155 to 65 degrees over 0.4 seconds while the actor moves 20 left and
        // 60 up.
        addAction(Actions.parallel(Actions.rotateBy(-degree,duration),Actions.moveBy(-20,60,duration)));
    }
    @Override
    public void reset() {
        initAnimation();
    }
}
