/*
 * Pooled punch effect: a fist image swings in and shakes, then a sparkle animation plays, and the
 * actor frees itself. The constructor and reset set up the same start rotation and action
 * sequence. A new instance is ready straight away, and the pool's free calls reset so a reused
 * instance is ready too. Both moves are relative, so the position the caller sets after create
 * decides where the swing starts. Timing comes from the frame delta that draw adds up.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;

public class PlayUseFist extends Actor implements Pool.Poolable {

    public static PlayUseFist  create(){
        return Pools.obtain(PlayUseFist.class);
    }

    public static void free(PlayUseFist playUseFist){
        Pools.free(playUseFist);
    }
    private Animation mSparkleAnimation;
    private TextureRegion mTextureRegion;
    private float mStateTime;

    public PlayUseFist() {
        mSparkleAnimation = new Animation(0.1f,GameSource.getInstance().getFistSparkleFrames());
        mTextureRegion = GameSource.getInstance().gameUIAtlas.findRegion("Fist");
        float rotation = -60;
        float duration = 0.2f;
        setRotation(rotation);
        // The fist starts tilted -60 degrees. Over 0.2 seconds it moves (100, -80) while rotating
        // back to 0, then shifts 10 left and 10 right over 0.1 seconds each.
        addAction(Actions.sequence(Actions.parallel(Actions.moveBy(100,-80,duration), Actions.rotateBy(-rotation,duration)), Actions.moveBy(-10, 0, 0.1f), Actions.moveBy(10,0,0.1f)));
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        float x = getX();
        float y = getY();
        float rotation = getRotation();
        float width = mTextureRegion.getRegionWidth();
        float height = mTextureRegion.getRegionHeight();
        // The region rotates about its own centre, using the actor's current rotation set by the
        // actions.
        batch.draw(mTextureRegion,x,y,width / 2.0f, height / 2.0f,width,height,1,1,rotation);
        mStateTime += Gdx.graphics.getDeltaTime();
        // The 0.2 threshold matches the swing duration, so the sparkle appears as the fist lands
        // while the shake is still running.
        if (mStateTime >= 0.2f) {
            drawSparkle(batch);
        }
    }

    private void drawSparkle(SpriteBatch batch) {
        // The sparkle animation time starts from zero at the moment of impact.
        float sparkleTime = mStateTime - 0.2f;
        TextureRegion textureRegion = mSparkleAnimation.getKeyFrame(sparkleTime);
        float x = getX();
        float y = getY();
        batch.draw(textureRegion,x + 35,y + 5);
        // Ends the whole effect: once the sparkle has finished, the actor detaches and goes back
        // to the pool.
        if (mSparkleAnimation.isAnimationFinished(sparkleTime)){
            remove();
            free(this);
        }
    }

    @Override
    public void reset() {
        mStateTime = 0;
        float rotation = -60;
        float duration = 0.2f;
        setRotation(rotation);
        // The same sequence as in the constructor is queued again, because the previous one was
        // used up during the last play.
        addAction(Actions.sequence(Actions.parallel(Actions.moveBy(100,-80,duration), Actions.rotateBy(-rotation,duration)), Actions.moveBy(-10, 0, 0.1f), Actions.moveBy(10,0,0.1f)));
    }
}
