/*
 * Prop slot of type 9 shown with the "Cleaner" region; the PopUsePropListener reacts to taps on
 * it.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class PropCleaner extends AbstractRealProp {
    public PropCleaner() {
        addListener(new PopUsePropListener());
    }

    @Override
    public TextureRegion getPropTextureRegion() {
        return GameSource.getInstance().gameUIAtlas.findRegion("Cleaner");
    }

    @Override
    public int propType() {
        return 9;
    }
}
