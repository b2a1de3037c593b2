/*
 * Actor that draws the "complete_sparkleBG" region from the level UI background atlas. The actor's
 * size matches the region, and draw scales and rotates it about the origin.
 */
package com.doodlemobile.fishsmasher.scenes.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;

public class WanderingSparkle extends Actor
{
    private TextureRegion mTextureRegion;

    public WanderingSparkle()
    {
        mTextureRegion = GameSource.getInstance().levelUIBGAtlas.findRegion("complete_sparkleBG");
        setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
        float x = getX();
        float y = getY();
        float rotation = getRotation();
        // The tint uses the actor's own colour, so parentAlpha does not fade it. The size comes
        // from the region, so only scale changes it.
        batch.setColor(getColor());
        batch.draw(mTextureRegion, x, y, getOriginX(), getOriginY(), mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight(),
                getScaleX(), getScaleY(), rotation);
    }
}
