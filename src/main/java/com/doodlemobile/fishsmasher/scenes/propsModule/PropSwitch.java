/*
 * Prop of type 4 shown with the "Free Switch" region; using it turns on prop selection in switch
 * mode before the base use logic runs.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class PropSwitch extends AbstractRealProp {

    public PropSwitch() {
        addListener(new PopUsePropListener());
    }

    @Override
    public void useProp() {
        // Both shared flags are set before super.useProp, so the base logic already sees selection
        // mode. While the flag is set, BottomSection's settings button will not open settings.
        propSelectMode = true;
        propSwitch = true;
        super.useProp();
    }

    @Override
    public TextureRegion getPropTextureRegion() {
        return GameSource.getInstance().gameUIAtlas.findRegion("Free Switch");
    }

    @Override
    public int propType() {
        return 4;
    }
}
