/*
 * Pooled group of ten white sparkles that burst outward in a ring and fade. create() takes an
 * instance from the libGDX pool; the constructor builds the children and arms the animation
 * through reset(). Each draw checks whether every child has finished its actions; once they have,
 * the group removes itself from its parent and returns itself to the pool. Pool.free calls
 * reset(), which re-arms the burst for the next instance obtained.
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

public class ScatterRoundWhiteSparkles extends MyGroup implements Pool.Poolable
{

    /**
     * create new object or get from pool.
     */
    public static ScatterRoundWhiteSparkles create()
    {
        return Pools.obtain(ScatterRoundWhiteSparkles.class);
    }

    /**
     * called when done.
     */
    public static void free(ScatterRoundWhiteSparkles grey)
    {
        // Pools.free calls reset() on Poolable objects, so a freed instance is already re-armed.
        Pools.free(grey);
    }


    public ScatterRoundWhiteSparkles()
    {
        buildSparkles();
    }

    private void buildSparkles()
    {
        // The child count sets the angle step in reset(): 10 sparkles gives 36 degrees apart.
        int sparkleNumber = 10;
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
        // Each sparkle starts at the group origin and then moves 100 units along its own angle.
        // Sparkle 1, at 36 degrees, moves by about (80.9, 58.8). It fades in for 0.1s, moves and
        // fades out over 0.8s, and then hides, so a burst lasts 0.9s.
        Array<Actor> sparkles = this.getChildren();
        float x = 0f;
        float y = 0f;
        float positionRotation = 0f;
        float rotationD = 360f /sparkles.size;
        float r = 100f;
        float moveTime = 0.1f;
        float factor = moveTime/sparkles.size;
        for (Actor sparkle : sparkles)
        {
            sparkle.setPosition(x, y);
            sparkle.setVisible(true);
            sparkle.addAction(Actions.sequence(Actions.fadeIn(0.1f),
                    Actions.parallel(
                            Actions.moveBy(MathUtils.cos(positionRotation * MathUtils.degreesToRadians) * r, MathUtils.sin(positionRotation * MathUtils.degreesToRadians) * r, 0.8f),
                            Actions.fadeOut(0.8f)),
                    Actions.visible(false)));
            positionRotation += rotationD;
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
        // Children are drawn before the finish check, so the last frame still renders.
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

        // The check passes only when no child has an action left, that is, after every sequence
        // has ended with visible(false).
        if (complete)
        {
            remove();
            free(this);
        }

    }
}
