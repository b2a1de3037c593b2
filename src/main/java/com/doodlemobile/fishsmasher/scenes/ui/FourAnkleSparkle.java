/*
 * Actor that draws the "fourAnkleSparkle" region from the level UI atlas at the actor's position,
 * scale and rotation about its origin.
 */
package com.doodlemobile.fishsmasher.scenes.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;

public class FourAnkleSparkle extends Actor
{
    private TextureRegion mSparkleTextureRegion;

    public FourAnkleSparkle()
    {
        mSparkleTextureRegion = GameSource.getInstance().levelUIAtlas.findRegion("fourAnkleSparkle");
        setSize(mSparkleTextureRegion.getRegionWidth(),mSparkleTextureRegion.getRegionHeight());
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
        float x = getX();
        float y = getY();
        float rotation=getRotation();
        // The tint comes from the actor's colour alone, and parentAlpha is ignored. The drawn size
        // is always the region's size, so only scale changes it.
        batch.setColor(getColor());
        batch.draw(mSparkleTextureRegion, x, y, getOriginX(), getOriginY(),
                mSparkleTextureRegion.getRegionWidth(), mSparkleTextureRegion.getRegionHeight(),
                getScaleX(), getScaleY(), rotation);
    }
}
