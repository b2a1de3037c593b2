/*
 * Builds the shell shop page, where shells are bought with pearls rather than money. Each of the
 * six rows shows a shell icon, the shell amount, a small pearl icon and the pearl cost, taken from
 * ShopUtils.shellNum and purchaseShellCostPearl. Listeners are created with indices 6 to 11, and
 * each click subtracts 6 to read the tables back. Outside test mode a click tries to take the
 * pearls from storage. On success it credits the shells, on failure it asks the parent scroll to
 * switch to tab 1, and in both cases it then logs the click.
 */
package com.doodlemobile.fishsmasher.level.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.platform.FishSmasherGameCounts;
import com.doodlemobile.platform.FlurryData;

public class PurchaseShell extends AbstractPurchase {
    private AbstractPurchaseScroll mParent;

    public PurchaseShell(AbstractPurchaseScroll parent) {
        mParent = parent;
        initUI();
        initListeners();
    }

    private void initListeners() {
        PurchaseListener[] listeners = new PurchaseListener[ShopUtils.shellNum.length];
        for (int i = 0; i != listeners.length; i++) {
            // Offset by 6 so listener indices run from 6 to 11; every table lookup in clicked
            // subtracts 6, so the two must change together.
            listeners[i] = new PurchaseListener(i + 6);
        }

        setPurchaseListeners(listeners);
    }

    private void initUI() {
        TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
        float baseY = 30f;
        float yD = 95;
        // Rows are built from index 5 upward, so index 0 ends at the top; the step of 95 matches
        // the label loops below.
        for (int i = 5; i >= 0; i--) {
            TextureRegion region = atlas.findRegion(GameSourceStrings.shop_shell[i]);
            SimpleActor coin = new SimpleActor(region);
            // Centres the icon on a 30-pixel band using integer division, so a 50-pixel region
            // shifts down by 10.
            coin.setPosition(110, baseY - (region.getRegionHeight() - 30) / 2);
            baseY += yD;
            addActor(coin);
        }

        baseY = 65f;
        for (int i = 5; i >= 0; i--) {
            // The same small pearl icon appears on every row and marks the cost column.
            TextureRegion region = atlas.findRegion("perlSmall");
            SimpleActor coin = new SimpleActor(region);
            coin.setPosition(225, baseY);
            baseY += yD;
            addActor(coin);
        }

        BitmapFont font = GameSource.getInstance().fontScore;
        Label.LabelStyle ls = new Label.LabelStyle(font, Color.BLUE);

        baseY = 30f;
        for (int i = 5; i >= 0; i--) {
            // currencyStr formats the shell amount before display.
            Label coinLabel = new Label(String.valueOf(FishSmasherMathUtils.currencyStr(ShopUtils.shellNum[i])), ls);
            coinLabel.setFontScale(0.6f);
            coinLabel.setTouchable(Touchable.disabled);
            // 1 = centered
            coinLabel.setAlignment(1);
            coinLabel.setWidth(70);
            coinLabel.setPosition(30, baseY);
            addActor(coinLabel);
            baseY += yD;
        }

        ls = new Label.LabelStyle(font, new Color(247.0f / 256.0f, 62.0f / 256.0f,
                136.0f / 256.0f, 1));

        baseY = 56f;
        for (int i = 5; i >= 0; i--) {
            // Pearl cost for the row, indexed like shellNum.
            Label coinLabel2 = new Label(String.valueOf(ShopUtils.purchaseShellCostPearl[i]), ls);
            coinLabel2.setFontScale(0.55f);
            coinLabel2.setTouchable(Touchable.disabled);
            // 8 = left aligned
            coinLabel2.setAlignment(8);
            coinLabel2.setWidth(100);
            coinLabel2.setPosition(255, baseY);
            addActor(coinLabel2);
            baseY += yD;
        }

        addBonus(ShopUtils.bonus_shell);
    }

    private class PurchaseListener extends FishSmasherClickListener {

        private int mIndex;

        public PurchaseListener(int index) {
            mIndex = index;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Test builds grant the shells without charging any pearls.
            if (DoodleGame.getInstance().isTest()) {
                int number = ShopUtils.shellNum[mIndex - 6];
                PersistenceHelper.ShopPersistenceHelper.addShellNumber(number);
            } else {
                int needPerl = ShopUtils.purchaseShellCostPearl[mIndex - 6];
                // consumePerl reports whether the pearls were taken, and shells are added only
                // when it returns true; for example, row 2 (listener 8) costs 80 pearls and grants
                // 5760 shells.
                boolean result = PersistenceHelper.ShopPersistenceHelper.consumePerl(needPerl);
                if (result) {
                    int number = ShopUtils.shellNum[mIndex - 6];
                    PersistenceHelper.ShopPersistenceHelper.addShellNumber(number);
                } else {
                    // When there are not enough pearls, this switches the parent scroll to tab 1
                    // instead of granting anything.
                    mParent.setTab(1);
                }
                int index = mIndex - 6;
                // The bounds check keeps the log call inside FlurryData.SHELLCLICKs whatever its
                // length.
                if (index >= 0 && index < FlurryData.SHELLCLICKs.length) {
                    FishSmasherGameCounts.log("purchase", "shellClick", FlurryData.SHELLCLICKs[mIndex - 6]);
                }
            }

            super.clicked(event, x, y);
        }
    }
}
