/*
 * Meant to be called once per frame. Forces System.gc() after five consecutive frames at 10 fps or
 * less, provided 10 seconds have passed since the start or since the last forced collection.
 */
package com.doodlemobile.fishsmasher.app;

import com.badlogic.gdx.Gdx;

public class GCManagement {

    private static final float LowFramesPerSecond = 10;
    private int mLowFramesPerSecondTime = 0;

    private static final float GC_GAP_TIME = 10;

    private float mStateTime = 0;

    public void update() {
        mStateTime += Gdx.graphics.getDeltaTime();
        int cFPS = Gdx.graphics.getFramesPerSecond();
        if (cFPS <= LowFramesPerSecond) {
            mLowFramesPerSecondTime++;
        } else {
            mLowFramesPerSecondTime = 0;
        }

        if (mLowFramesPerSecondTime >= 5 && mStateTime >= GC_GAP_TIME) {
            System.gc();
            mLowFramesPerSecondTime = 0;
            mStateTime = 0;
        }
    }
}
