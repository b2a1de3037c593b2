/*
 * Prop slot of type 6 shown with the "Fist" region; the PopUsePropListener reacts to taps on it.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class PropFist  extends AbstractRealProp {
    public PropFist() {
        addListener(new PopUsePropListener());
    }


    @Override
    public TextureRegion getPropTextureRegion() {
        return GameSource.getInstance().gameUIAtlas.findRegion("Fist");
    }

    @Override
    public int propType() {
        return 6;
    }
}
