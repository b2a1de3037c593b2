/*
 * Placeholder slot that shows the locked-prop image and has no type, texture or use of its own.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class PropNone extends AbstractProp {
    @Override
    protected void initProp() {
        SimpleActor none = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("lockedProp"));
        addActor(none);
        // Inset (18, 13) inside the slot.
        none.setPosition(18,13);
    }
}
