/*
 * Prop slot of type 2, shown with the "Fishing Nets" atlas region; the PopUsePropListener reacts
 * to taps on it.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class PropLadle extends AbstractRealProp {
    public PropLadle() {
        addListener(new PopUsePropListener());
    }

    @Override
    public TextureRegion getPropTextureRegion() {
        return GameSource.getInstance().gameUIAtlas.findRegion("Fishing Nets");
    }

    @Override
    public int propType() {
        return 2;
    }
}
