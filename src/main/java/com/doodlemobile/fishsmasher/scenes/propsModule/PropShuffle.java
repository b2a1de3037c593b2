/*
 * Prop slot of type 3 shown with the "Shuffle" region; the PopUsePropListener reacts to taps on
 * it.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class PropShuffle extends AbstractRealProp {

    public PropShuffle() {
        addListener(new PopUsePropListener());
    }


    @Override
    public TextureRegion getPropTextureRegion() {
        return GameSource.getInstance().gameUIAtlas.findRegion("Shuffle");
    }

    @Override
    public int propType() {
        return 3;
    }
}
