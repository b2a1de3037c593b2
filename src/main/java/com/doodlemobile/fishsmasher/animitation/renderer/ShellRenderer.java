/*
 * Draws a shell whose frame follows the fish's extra value. Each change of extra to 2 or 1 starts
 * a short run through a slice of the shell frames, one frame per tenth of a second. When the slice
 * ending at frame 4 finishes, the fish is handed to ShellIdleRenderer. updateAssets must run
 * before draw, because observeState indexes the frame array it loads.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class ShellRenderer extends AbstractRenderer {
        /**
         * Minimum seconds each frame stays on screen while a slice plays.
         */
        private static final float mFrameTime = 1 / 10f;
        private TextureRegion mTextureRegion;
        private float mStateTime;
        /**
         * mStartIndex is the frame currently shown and advances during playback; mEndIndex is the
         * last frame of the running slice.
         */
        private int mStartIndex;
        private int mEndIndex;
        /**
         * Last extra value seen. It starts at 3, so the first draw with extra 2 or 1 counts as a
         * change and starts playback, while extra 3 just shows frame 0.
         */
        private int mExtra;
        private boolean displayAnimation;

        private TextureRegion[] mTextureRegions;

        public ShellRenderer() {
        }

        @Override
        public void updateAssets() {
                mTextureRegions = GameSource.getInstance().getShell();
                mTextureRegion = mTextureRegions[0];
                mStartIndex = 0;
                mEndIndex = 2;
                mExtra = 3;
                mStateTime = 0;
                displayAnimation = false;
        }

        @Override
        public void draw(SpriteBatch spriteBatch) {
                observeState();
                if (mTextureRegion != null)
                        draw(spriteBatch, mTextureRegion, 0, 0,
                                        mTextureRegion.getRegionWidth(),
                                        mTextureRegion.getRegionHeight());
        }

        private void observeState() {
                int extra = mFish.getExtra();
                // Any other new extra value is only recorded, and the current slice and frame stay
                // as they were.
                if (mExtra != extra) {
                        if (extra == 2) {
                                mStartIndex = 0;
                                mEndIndex = 2;
                                displayAnimation = true;
                                mStateTime = 0;
                        } else if (extra == 1) {
                                mStartIndex = 2;
                                mEndIndex = 4;
                                displayAnimation = true;
                                mStateTime = 0;
                        }
                        mExtra = extra;
                }
                if (displayAnimation) {
                        mStateTime += Gdx.graphics.getDeltaTime();
                        // Example: after extra changes to 1, frames 2, 3 and 4 each show for at
                        // least 0.1 s. The step past 4 clamps the index back to 4, stops playback
                        // and hands the fish to the idle renderer.
                        if (mStateTime >= mFrameTime) {
                                mStartIndex++;
                                mStateTime = 0;
                        }
                        if (mStartIndex > mEndIndex) {
                                mStartIndex = mEndIndex;
                                displayAnimation = false;
                                // Frame 4 is reached only by the second slice. The early return
                                // skips the frame assignment once the fish has been given
                                // ShellIdleRenderer.
                                if (mStartIndex == 4) {
                                        mFish.setRenderer(ShellIdleRenderer.class);
                                        return;
                                } else {
                                        mStateTime = 0;
                                }
                        }

                }
                // With playback stopped, this keeps showing the last clamped frame, for example
                // frame 2 after the slice for extra 2 ends.
                mTextureRegion = mTextureRegions[mStartIndex];
        }

        @Override
        public void reset() {
                // Restores the same index, slice and extra defaults that updateAssets sets, and
                // also drops both texture references.
                super.reset();
                mStartIndex = 0;
                mEndIndex = 2;
                mExtra = 3;
                mStateTime = 0;
                mTextureRegions = null;
                mTextureRegion = null;
                displayAnimation = false;
        }

}
