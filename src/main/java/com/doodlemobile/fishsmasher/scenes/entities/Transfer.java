/*
 * Holds per-cell flags for downward and upward transfer markers on an 8-column by 9-row board and
 * draws an animated marker for each flagged cell. Flags come from level data through load, which
 * first returns any pooled animation units and then sets the up and down flags via Rules.Arcade;
 * setTransfer edits single flags. draw obtains a pooled TransmitUnit for a flagged cell when it is
 * first needed, advances its clock and lets it draw one or both directions. allow reports only the
 * downward flag.
 */
package com.doodlemobile.fishsmasher.scenes.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.rules.Rules;

public class Transfer extends Actor {

    /**
     * Indexed [u][v] with u from 0 to 7 and v from 0 to 8; every loop and bounds check here uses
     * those limits.
     */
    private final boolean[][] downTransmit = new boolean[8][9];
    private final boolean[][] upTransmit = new boolean[8][9];
    /**
     * One animation unit per cell, null until the cell is first drawn while flagged.
     */
    private final TransmitUnit[][] transmitUnits = new TransmitUnit[8][9];

    public Transfer() {
        init();
    }

    public boolean allow(int u, int v) {
        return hasDownTransmit(u, v);
    }

    public boolean hasUpTransmit(int u, int v) {
        return upTransmit[u][v];
    }

    public boolean hasDownTransmit(int u, int v) {
        return downTransmit[u][v];
    }

    public boolean[][] getDownTransmit() {
        return downTransmit;
    }

    public boolean[][] getUpTransmit() {
        return upTransmit;
    }

    /**
     * Clears both flag grids but leaves any existing units in transmitUnits.
     */
    public void init() {
        for (int v = 0; v < 9; v++) {
            for (int u = 7; u >= 0; u--) {
                downTransmit[u][v]=false;
                upTransmit[u][v]=false;
            }
        }
    }

    public void load() {
    }


    /**
     * Units are created lazily on the first draw of a marked cell. One unit per cell serves both
     * directions and shares one clock, which advances once per frame.
     */
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Assets are requested before any unit builds its animation from
        // GameSource.TransferAssets.
        GameSource.TransferAssets.load();
        for (int v = 0; v < 9; v++) {
            for (int u = 7; u >= 0; u--) {
                if (downTransmit[u][v] || upTransmit[u][v]) {
                    if (transmitUnits[u][v] == null) {
                        TransmitUnit transmitUnit = TransmitUnit.create();
                        transmitUnits[u][v] = transmitUnit;
                        transmitUnit.u = u;
                        transmitUnit.v = v;
                    }
                    transmitUnits[u][v].mStateTime += Gdx.graphics.getDeltaTime();
                }
                // A unit exists here whenever either flag is set, since the block above has just
                // created it.
                if (downTransmit[u][v]) {
                    transmitUnits[u][v].draw(batch, true);
                }
                if (upTransmit[u][v]) {
                    transmitUnits[u][v].draw(batch, false);
                }
            }
        }
    }

    /**
     * Returns each existing unit to the Pools cache without clearing the array entries.
     */
    private void freeAll() {
        for (int v = 0; v < 9; v++) {
            for (int u = 7; u >= 0; u--) {
                TransmitUnit transmitUnit=transmitUnits[u][v];
                if(transmitUnit!=null) {
                    TransmitUnit.free(transmitUnit);
                }
            }
        }
    }

    /**
     * data must hold at least 8 by 9 entries; each byte is decoded twice, once for the up flag and
     * once for the down flag.
     */
    public void load(byte[][] data) {
        int u,v;
        for (u = 0; u < 8; u++) {
            for (v = 0; v < 9; v++) {
                // Units are returned to the pool and nulled, so draw obtains fresh ones for the
                // new layout.
                if(transmitUnits[u][v]!=null){
                    TransmitUnit.free(transmitUnits[u][v]);
                    transmitUnits[u][v]=null;
                }
            }
        }

        for (u = 0; u < 8; u++) {
            for (v = 0; v < 9; v++) {
                setTransfer(u, v, Rules.Arcade.upTransfer(data[u][v]),false);
            }
        }

        for (v = 0; v < 9; v++) {
            for (u = 0; u < 8; u++) {
                setTransfer(u, v, Rules.Arcade.downTransfer(data[u][v]), true);
            }
        }
    }

    public void setTransfer(int u, int v, boolean exist, boolean down) {
        // Coordinates outside the 8 by 9 grid are ignored rather than throwing.
        if (u < 0 || u > 7 || v < 0 || v > 8) return;
        if (down)
            downTransmit[u][v] = exist;
        else
            upTransmit[u][v] = exist;
    }

    /**
     * Pooled per-cell animator; the Animation for each direction is built on its first draw from
     * the shared texture regions and reused afterwards.
     */
    public static class TransmitUnit implements Pool.Poolable {
        private float mStateTime;
        private int u, v;
        private Animation mTransferDownAnimation;
        private Animation mTransferUpAnimation;

        public static TransmitUnit create() {
            return Pools.obtain(TransmitUnit.class);
        }

        public static void free(TransmitUnit transmitUnit) {
            Pools.free(transmitUnit);
        }

        /**
         * reset keeps all fields, so a unit taken from the pool still carries its old clock and
         * animations; draw in Transfer overwrites u and v after obtaining it.
         */
        @Override
        public void reset() {
        }

        public void draw(SpriteBatch batch, boolean down) {
            if (down) {
                if(mTransferDownAnimation==null){
                    TextureRegion[] textureRegions = GameSource.TransferAssets.tranferDownTextureRegions;
                    // Each frame lasts 0.3 seconds of mStateTime.
                    mTransferDownAnimation = new Animation(0.3f, textureRegions);
                    mTransferDownAnimation.setPlayMode(2);
                }
                TextureRegion textureRegion = mTransferDownAnimation.getKeyFrame(mStateTime);
                // The down marker sits 2 px right of the cell's x and 4 px below Cells.y(v).
                batch.draw(textureRegion, Cells.x(u) + 2, Cells.y(v) - 4);
            } else {
                if(mTransferUpAnimation==null){
                    TextureRegion[] textureRegions = GameSource.TransferAssets.tranferUpTextureRegions;
                    mTransferUpAnimation = new Animation(0.3f, textureRegions);
                    mTransferUpAnimation.setPlayMode(2);
                }
                TextureRegion textureRegion = mTransferUpAnimation.getKeyFrame(mStateTime);
                // The up marker is placed relative to the next row's y, 37 px below it (-42 + 5).
                batch.draw(textureRegion, Cells.x(u) + 2, Cells.y(v + 1) - 42 + 5);
            }
        }
    }
}
