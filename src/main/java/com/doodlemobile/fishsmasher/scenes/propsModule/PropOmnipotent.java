/*
 * Prop slot of type 5 shown with the "Colorful Fish" region; unlike the other props, its
 * constructor adds no listener of its own.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class PropOmnipotent  extends AbstractRealProp{
    @Override
    public TextureRegion getPropTextureRegion() {
        return GameSource.getInstance().gameUIAtlas.findRegion("Colorful Fish");
    }

    @Override
    public int propType() {
        return 5;
    }
}
