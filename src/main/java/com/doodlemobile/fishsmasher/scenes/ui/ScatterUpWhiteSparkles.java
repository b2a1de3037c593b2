/*
 * Pooled group of 100 white sparkles that shoot out one after another around a full circle and
 * fade. create() takes an instance from the libGDX pool, and the constructor builds the children
 * and arms them through reset(). When every child's actions are done, draw() removes the group and
 * frees it. Freeing calls reset() again, so the next instance obtained from the pool is already
 * armed.
 */
package com.doodlemobile.fishsmasher.scenes.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class ScatterUpWhiteSparkles extends MyGroup implements Pool.Poolable
{
    /**
     * create new object or get from pool.
     */
    public static ScatterUpWhiteSparkles create()
    {
        return Pools.obtain(ScatterUpWhiteSparkles.class);
    }

    /**
     * called when done.
     */
    public static void free(ScatterUpWhiteSparkles grey)
    {
        Pools.free(grey);
    }


    public ScatterUpWhiteSparkles()
    {
        buildSparkles();
    }

    private void buildSparkles()
    {
        // With 100 children, reset() spaces them 3.6 degrees apart and starts each one 0.01s after
        // the previous.
        int sparkleNumber = 100;
        TextureRegion sparkles = GameSource.getInstance().levelUIAtlas.findRegion("complete_sparkleWhite");

        for (int i = 0; i != sparkleNumber; i++)
        {
            SimpleActor image = new SimpleActor(sparkles);
            addActor(image);
        }

        reset();
    }

    @Override
    public void reset()
    {
        // Sparkle i launches at i*0.01s toward i*3.6 degrees. For example, sparkle 25 starts at
        // 0.25s and moves straight up 100 units. Each lasts 0.1s plus 0.35s, so the last one,
        // starting at 0.99s, ends at about 1.44s.
        Array<Actor> sparkles = this.getChildren();
        float x = 0f;
        float y = 0f;
        float positionRotation = 0f;
        float positionRotationEnd = 360f;
        float rotationD = (positionRotationEnd - positionRotation) / sparkles.size;
        float r = 100f;
        float delayTimeD = 0.01f;
        float delayTime = 0f;
        for (Actor sparkle : sparkles)
        {
            sparkle.setPosition(x, y);
            sparkle.setVisible(true);
            // Clearing first stops leftover actions from stacking when a pooled instance is
            // re-armed.
            sparkle.clearActions();

            sparkle.addAction(Actions.sequence(Actions.delay(delayTime), Actions.fadeIn(0.1f),
                    Actions.parallel(
                            Actions.moveBy(MathUtils.cosDeg(positionRotation) * r, MathUtils.sinDeg(positionRotation) * r, 0.35f),
                            Actions.fadeOut(0.35f)),
                    Actions.visible(false)));

            delayTime += delayTimeD;

            positionRotation += rotationD;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
        // Children are drawn before the finish check, so the final frame is rendered before
        // removal.
        super.draw(batch, parentAlpha);
        Array<Actor> actors = getChildren();
        boolean complete = true;
        for (Actor actor : actors)
        {
            if (actor.getActions().size > 0)
            {
                complete = false;
                break;
            }
        }

        // The group is removed and freed only once no child has a pending action.
        if (complete)
        {
            remove();
            free(this);
        }

    }
}
