/*
 * Prop of type 1 that takes effect at once: using it consumes one unit and grants five more moves.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class PropAdd5 extends AbstractRealProp {
    public PropAdd5() {
        addListener(new PopUsePropListener());
    }

    @Override
    public TextureRegion getPropTextureRegion() {
        return GameSource.getInstance().gameUIAtlas.findRegion("5 Extra Moves");
    }

    @Override
    public int propType() {
        return 1;
    }

    @Override
    public void useProp() {
        useOneValidProp();
        // The move count is a shared static on ArcadeState; for example, 3 remaining moves become
        // 8.
        ArcadeState.remainingMoves = ArcadeState.remainingMoves + 5;
        // Refreshes the move display so the new count shows straight away.
        GameStage.get().getScoreTask().updateMove();
    }
}
