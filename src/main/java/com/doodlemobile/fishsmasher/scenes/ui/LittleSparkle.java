/*
 * Actor that draws one small sparkle in one of four colours, chosen at construction from an
 * integer type. The actor's size matches the chosen region, and draw scales and rotates it about
 * the origin.
 */
package com.doodlemobile.fishsmasher.scenes.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;

public class LittleSparkle extends Actor
{
    /**
     * Type codes passed to the constructor; each selects one "complete_sparkle" region.
     */
    public static final int TYPE_GREEN = 0;
    public static final int TYPE_PINK = 1;
    public static final int TYPE_WHITE = 2;
    public static final int TYPE_YELLOW = 3;
    private TextureRegion mSparkleTextureRegion;

    public LittleSparkle(int type)
    {
        String srcName = null;
        switch (type)
        {
            case TYPE_GREEN:
                srcName = "complete_sparkleGreen";
                break;
            case TYPE_PINK:
                srcName = "complete_sparklePink";
                break;
            case TYPE_WHITE:
                srcName = "complete_sparkleWhite";
                break;
            case TYPE_YELLOW:
                srcName = "complete_sparkleYellow";
                break;
            // Any code outside 0–3 falls back to the white sparkle rather than failing.
            default:
                srcName = "complete_sparkleWhite";
        }
        mSparkleTextureRegion = GameSource.getInstance().levelUIAtlas.findRegion(srcName);
        setSize(mSparkleTextureRegion.getRegionWidth(),mSparkleTextureRegion.getRegionHeight());
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
        float x = getX();
        float y = getY();
        float rotation=getRotation();
        Color color = getColor();
        // Multiplying alpha by parentAlpha makes the sparkle fade together with any group that
        // contains it.
        batch.setColor(color.r,color.g,color.b,color.a*parentAlpha);
        // Size comes from the region rather than from getWidth/getHeight, so only scale changes
        // the drawn size.
        batch.draw(mSparkleTextureRegion, x, y, getOriginX(), getOriginY(),
                mSparkleTextureRegion.getRegionWidth(), mSparkleTextureRegion.getRegionHeight(),
                getScaleX(), getScaleY(), rotation);
    }
}
