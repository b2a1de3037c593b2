/*
 * Tracks the one board cell the player has picked, draws a pulsing marker over it and keeps the
 * fish there flagged as selected. Selecting first releases any previously flagged fish, then
 * stores the cell, moves the actor to the cell centre and restarts the pulse clock. unselect sets
 * the cell to -1, which isSelected reads as nothing chosen. On each act the selection is dropped
 * once Board reports the cell as not movable, except while props are in select mode.
 */
package com.doodlemobile.fishsmasher.scenes.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.graphics.GraphicsUtils;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;

public class Selector extends Actor {
    private final Board mBoard;
    /**
     * Column and row of the selected cell; both are -1 when nothing is selected.
     */
    private int u, v;

    /**
     * The marker scale pulses between amplitude_base and amplitude_base + amplitude, that is from
     * 0.8 to 1.0.
     */
    private final static float amplitude_base = 0.8f;
    private final static float amplitude = 0.2f;
    private final static float cycleTime = 2f;
    private float time;

    private TextureRegion region;

    /**
     * Fish that was given selected(); it is held so it can be given unselected() before the
     * selection changes.
     */
    private Fish mSelectedFish;

    public int u() {
        return u;
    }

    public int v() {
        return v;
    }

    public Selector(Board board) {
        mBoard = board;
        region = GameSource.getInstance().fishAtlas.findRegion("selector");
        // The selector starts hidden, with u and v at -1.
        unselect();
    }

    public void select(int u, int v) {
        if (mSelectedFish != null) {
            mSelectedFish.unselected();
            mSelectedFish = null;
        }
        this.u = u;
        this.v = v;
        setX(Cells.centerX(u));
        setY(Cells.centerY(v));
        setVisible(true);
        time = 0;

        // Only a movable fish is flagged and plays the drop sound; otherwise the marker still
        // shows on the cell but no fish is held.
        mSelectedFish = mBoard.cell(u, v).getFish();
        if (mSelectedFish != null && mSelectedFish.movable()) {
            SoundSource.getInstance().playS_fispDrop();
            mSelectedFish.selected();
        } else {
            mSelectedFish = null;
        }
    }

    public void select(int u, int v, int propType) {
        if (mSelectedFish != null) {
            mSelectedFish.unselected();
            mSelectedFish = null;
        }
        // With no fish in the cell the method returns before moving the marker, so u, v and
        // visibility keep their earlier values.
        Fish newSeletedFish = mBoard.cell(u, v).getFish();
        if (newSeletedFish != null) {
            mSelectedFish = newSeletedFish;
        } else {
            return;
        }
        if (mSelectedFish == null)
            return;
        int type = mSelectedFish.getType();
        // each prop type accepts only certain fish types as its target
        switch (propType) {
            // Prop 2 accepts fish types 0 to 4, prop 4 accepts any movable fish, props 8 and 9
            // accept only types 18 and 57, and any other prop type accepts every fish.
            case 2: {
                if (type != 0 && type != 1
                        && type != 2 && type != 3 && type != 4) {
                    mSelectedFish = null;
                    return;
                }
            }

            break;
            case 4: {
                if (!mSelectedFish.movable()) {
                    mSelectedFish = null;
                    return;
                }
            }
            break;
            // A fish type not in this list clears the held fish and leaves the marker where it
            // was.
            case 6: {
                if (type != 23 && type != 25
                        && type != 53 && type != 70 && type != 71
                        && type != 17 && type != 19 && type != 76
                        && type != 18 && type != 25 && type != 67 && type != 63
                        && type != 62 && type != 61 && type != 45 && type != 36
                        && type != 37) {
                    mSelectedFish = null;
                    return;
                }
            }
            break;
            case 8: {
                if (type != 18) {
                    mSelectedFish = null;
                    return;
                }
            }
            break;
            case 9: {
                if (type != 57) {
                    mSelectedFish = null;
                    return;
                }
            }
            break;

            default: {
            }
        }
        this.u = u;
        this.v = v;
        setX(Cells.centerX(u));
        setY(Cells.centerY(v));
        setVisible(true);
        time = 0;

        if (mSelectedFish != null) {
            SoundSource.getInstance().playS_fispDrop();
            mSelectedFish.selected();
        }
    }

    public void unselect() {
        if (mSelectedFish != null) {
            mSelectedFish.unselected();
            mSelectedFish = null;
        }
        u = -1;
        v = -1;
        setVisible(false);
    }

    public boolean isSelected() {
        return u != -1;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isSelected()) {
            // The selection is dropped when Board no longer reports the cell as movable, but it is
            // kept while AbstractProp.propSelectMode is on.
            if (mBoard.hasCell(u, v)) {
                if (!Board.movable(mBoard.cell(u, v))) {
                    if (!AbstractProp.propSelectMode) {
                        unselect();
                    }
                }
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // time advances only while the marker is drawn and is reset by select, so the pulse
        // restarts at each new selection.
        time += Gdx.graphics.getDeltaTime();

        // |sin| repeats every half cycle: time 0.5 gives sin 90° = 1 and a scale of 1.0, and time
        // 1.0 gives sin 180° = 0 and a scale of 0.8, so one full pulse lasts 1 second.
        final float offset = amplitude * Math.abs(MathUtils.sinDeg(time / cycleTime * 360)) + amplitude_base;
        float x = getX();
        float y = getY();

        GraphicsUtils.drawCentered(batch, region, x, y, offset, offset);
    }

    /**
     * Compares coordinates only, so equals(-1, -1) is true when nothing is selected.
     */
    public boolean equals(int u, int v) {
        return this.u == u && this.v == v;
    }
}
