/*
 * Prop slot of type 8 shown with the "Scissors" region; the PopUsePropListener reacts to taps on
 * it.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class PropScissor extends AbstractRealProp {
    public PropScissor() {
        addListener(new PopUsePropListener());
    }

    @Override
    public TextureRegion getPropTextureRegion() {
        return GameSource.getInstance().gameUIAtlas.findRegion("Scissors");
    }

    @Override
    public int propType() {
        return 8;
    }
}
