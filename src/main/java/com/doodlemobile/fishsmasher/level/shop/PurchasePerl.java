/*
 * Builds the pearl shop page, drawing its icons, pearl counts, prices and bonus figures from the
 * parallel tables in ShopUtils. The constructor lays out the actors first and then attaches one
 * click listener per row. The listener array has the same length as ShopUtils.perlNum, so a row
 * index and its listener index line up. In test mode a click credits the pearls straight to
 * storage; otherwise it logs the click and hands a purchase id to the game. CollectEffect is a
 * pooled group obtained and released through libGDX Pools.
 */
package com.doodlemobile.fishsmasher.level.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.platform.FishSmasherGameCounts;
import com.doodlemobile.platform.FlurryData;

public class PurchasePerl extends AbstractPurchase {
    private AbstractPurchaseScroll mParent;

    public PurchasePerl(AbstractPurchaseScroll parent) {
        mParent = parent;
        initUI();
        initListeners();
    }

    private void initListeners() {
        PurchaseListener[] listeners = new PurchaseListener[ShopUtils.perlNum.length];
        for (int i = 0; i != listeners.length; i++) {
            listeners[i] = new PurchaseListener(i);
        }

        setPurchaseListeners(listeners);
    }

    private void initUI() {
        TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
        // Vertical step between rows. Rows are built from index 5 down to 0 while baseY grows, so
        // in y-up coordinates index 5 sits lowest and index 0 sits at the top.
        float yD = 95;
        float baseY = 10f;
        for (int i = 5; i >= 0; i--) {
            TextureRegion region = atlas.findRegion(GameSourceStrings.shop_perl[i]);
            SimpleActor coin = new SimpleActor(region);
            // Centres each icon on a 63-pixel band. (height - 63) / 2 is integer division, so an
            // 83-pixel region gives 10 and the first row's icon lands at y = 0.
            coin.setPosition(80, baseY - (region.getRegionHeight() - 63) / 2);
            baseY += yD;
            addActor(coin);
        }

        BitmapFont font = GameSource.getInstance().fontScore;
        Label.LabelStyle ls = new Label.LabelStyle(font, Color.BLUE);

        baseY = 30f;
        for (int i = 5; i >= 0; i--) {
            // Count label for the same row; its start y of 30 and its step of 95 keep it on the
            // icon's row.
            Label coinLabel = new Label(String.valueOf(ShopUtils.perlNum[i]), ls);
            coinLabel.setFontScale(0.6f);
            coinLabel.setTouchable(Touchable.disabled);
            // 1 = centered
            coinLabel.setAlignment(1);
            coinLabel.setWidth(70);
            coinLabel.setPosition(20, baseY);
            addActor(coinLabel);
            baseY += yD;
        }

        // Pink price text. Each component is divided by 256 rather than 255, so every channel
        // lands slightly below its written byte value.
        ls = new Label.LabelStyle(font, new Color(247.0f / 256.0f, 62.0f / 256.0f,
                136.0f / 256.0f, 1));

        baseY = 58f;
        for (int i = 5; i >= 0; i--) {
            // ShopUtils.good holds the display prices, indexed like perlNum.
            Label coinLabel2 = new Label(ShopUtils.good[i], ls);
            coinLabel2.setFontScale(0.55f);
            coinLabel2.setTouchable(Touchable.disabled);
            // 8 = left aligned
            coinLabel2.setAlignment(8);
            coinLabel2.setWidth(100);
            coinLabel2.setPosition(235, baseY);
            addActor(coinLabel2);
            baseY += yD;
        }

        // The bonus amounts in ShopUtils.bonus_perl are indexed the same way as perlNum.
        addBonus(ShopUtils.bonus_perl);
    }

    /**
     * Row click handler; mIndex is the row's position in ShopUtils.perlNum, from 0 to 5.
     */
    private class PurchaseListener extends FishSmasherClickListener {

        private int mIndex;

        public PurchaseListener(int index) {
            mIndex = index;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Test builds credit the pearls locally, with no purchase call and no logging.
            if (DoodleGame.getInstance().isTest()) {
                int number = ShopUtils.perlNum[mIndex];
                PersistenceHelper.ShopPersistenceHelper.addPerlNumber(number);
            } else {
                FishSmasherGameCounts.log("purchase", "PearlClick", FlurryData.PEARLCLICKs[mIndex]);
                // Pearl rows map to purchase ids 6 to 11, so row 2 asks for id 8.
                DoodleGame.getInstance().purchase(mIndex + 6);
            }

            // Runs the base listener's click handling after either branch.
            super.clicked(event, x, y);
        }
    }

    public static class CollectEffect extends MyGroup {

        public static final int type0 = 0;
        public static final int type1 = 1;
        public static final int type2 = 2;
        public static final int type3 = 3;
        public static final int type4 = 4;
        public static final int type5 = 5;

        /**
         * Pools.obtain reuses a freed instance or creates a new one through reflection, so the
         * class needs a public no-argument constructor; pair each create with free.
         */
        public static CollectEffect create() {
            return Pools.obtain(CollectEffect.class);
        }

        public static void free(CollectEffect effect) {
            Pools.free(effect);
        }

        public void setType(int type) {
            switch (type) {
                case type0:
                    break;
                case type1:
                    break;
                case type2:
                    break;
                case type3:
                    break;
                case type4:
                    break;
                case type5:
                    break;
            }
        }
    }
}
