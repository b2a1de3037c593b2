/*
 * A dialog for buying a prop with pearls. setType picks the prop's icon, its per-unit pearl price
 * and a quantity of 3, stores the total in mCost, and refreshes the title, price, quantity and
 * owned-pearl labels. cost(), number() and type() return those stored values to the base purchase
 * class, so setType must run before they are read. The owned-pearl label is registered with
 * ShopUtils when the dialog is built, so it also follows later changes to the pearl count.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.level.shop.StateReceiver;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractRealProp;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class PurchaseProp extends AbstractPurchase {
    public PurchaseProp(AbstractFishSmasherStage stage) {
        super(stage);
        initUI();
    }

    private void initUI() {
        TextureAtlas assetsLoader = GameSource.getInstance().gameUIAtlas;

        SimpleActor itemBackgroud = new SimpleActor(assetsLoader.findRegion("toolBG"));

        mPropAvatar = new SimpleActor();

        // Children draw in the order they are added, so the avatar is drawn over the background
        // frame.
        addActor(itemBackgroud);
        addActor(mPropAvatar);


        // The avatar sits 10 units right of and above the frame's corner.
        itemBackgroud.setPosition(30, 370);
        mPropAvatar.setPosition(40, 380);

        BitmapFont fontScore = GameSource.getInstance().fontScore;
        Label.LabelStyle labelStyle = new Label.LabelStyle(fontScore, Color.WHITE);

        mTitleLabel = new Label("", labelStyle);
        mTitleLabel.setFontScale(0.8f);
        mTitleLabel.setY(525);
        addActor(mTitleLabel);

        mPurchaseNumber = new Label("x  3", labelStyle);
        addActor(mPurchaseNumber);
        mPurchaseNumber.setPosition(120, 385);

        // Shared baseline for the price row; the owned-pearl row sits about 100 units lower.
        float y = 440;

        SimpleActor perl = new SimpleActor(assetsLoader.findRegion("perl"));
        addActor(perl);

        perl.setPosition(310, y);

        float py = 14;

        Label.LabelStyle labelStyle1 = new Label.LabelStyle(fontScore, Color.WHITE);

        mCostPerlNumber = new Label("", labelStyle1);
        addActor(mCostPerlNumber);
        mCostPerlNumber.setPosition(360, py + y);
        mCostPerlNumber.setFontScale(0.8f);

        SimpleActor ownsPerl = new SimpleActor(assetsLoader.findRegion("perlSmall"));
        addActor(ownsPerl);

        ownsPerl.setPosition(336, y - 108);

        // Registered so shop code can push the new pearl total into this label while the dialog
        // exists.
        OwnsPerl ownsPerlLabel = new OwnsPerl("", labelStyle1);
        mOwnsPerl = ownsPerlLabel;
        ShopUtils.addPerlStateReceiver(ownsPerlLabel);
        addActor(mOwnsPerl);

        mOwnsPerl.setFontScale(0.6f);
        mOwnsPerl.setPosition(276, y - 97);
    }


    public void setType(int type) {
        mType = type;

        TextureAtlas assetsLoader = GameSource.getInstance().gameUIAtlas;

        TextureRegion avatar = null;
        String textureRegionName = null;
        int perlPerProp = 0;

        // Per-unit prices: type 1 and 6 cost 30, types 8, 2 and 9 cost 15, and types 4 and 3 cost
        // 12; every known type sells 3.
        switch (type) {
            case 1:
                textureRegionName = "5 Extra Moves";
                perlPerProp = 30;
                mNumber = 3;
                break;
            case 8:
                textureRegionName = "Scissors";
                perlPerProp = 15;
                mNumber = 3;
                break;
            case 2:
                textureRegionName = "Fishing Nets";
                perlPerProp = 15;
                mNumber = 3;
                break;
            case 9:
                textureRegionName = "Cleaner";
                perlPerProp = 15;
                mNumber = 3;
                break;
            case 4:
                textureRegionName = "Free Switch";
                perlPerProp = 12;
                mNumber = 3;
                break;
            case 6:
                textureRegionName = "Fist";
                perlPerProp = 30;
                mNumber = 3;
                break;
            case 3:
                textureRegionName = "Shuffle";
                perlPerProp = 12;
                mNumber = 3;
                break;
            // An unknown type leaves perlPerProp at 0 and mNumber at its last value, so mCost
            // becomes 0 and the labels keep their old text.
            default:
                break;
        }

        // For example, type 4 costs 12 × 3 = 36 pearls, and type 1 costs 30 × 3 = 90.
        mCost = perlPerProp * mNumber;

        if (textureRegionName != null) {
            avatar = assetsLoader.findRegion(textureRegionName);

            // 购买不同类型的道具，计算出的价格不一样

            mPropAvatar.setTextureRegion(avatar);
            mTitleLabel.setText("购买" + AbstractRealProp.getShowName(type));
            // Sizing the label to its text bounds makes the centring below use the real text
            // width.
            mTitleLabel.setWidth(mTitleLabel.getTextBounds().width);
            UIUtils.setXInMiddle(mTitleLabel, this);
            mCostPerlNumber.setText(String.valueOf(mCost));

            // Reads the pearl count at the moment the type is set; later changes arrive through
            // OwnsPerl.update.
            int perlNumber = PersistenceHelper.ShopPersistenceHelper.getPerlNumber();

            // This prefix must match the one in OwnsPerl.update so both paths render the same
            // text.
            mOwnsPerl.setText("您现有       " + perlNumber);

            mPurchaseNumber.setText("x  " + mNumber);
        }
    }

    @Override
    public int cost() {
        return mCost;
    }

    @Override
    public int number() {
        return mNumber;
    }

    @Override
    public int type() {
        return mType;
    }

    @Override
    public String getDialogName() {
        return "PurchaseProp";
    }

    /**
     * Label that also receives pearl-count changes; it writes through mOwnsPerl, which points to
     * this same label.
     */
    private class OwnsPerl extends Label implements StateReceiver {
        public OwnsPerl(CharSequence text, Label.LabelStyle labelStyle) {
            super(text, labelStyle);
        }

        @Override
        public void update(int newData) {
            mOwnsPerl.setText("您现有       " + newData);
        }

        @Override
        public void minus(int minus) {

        }
    }

    private SimpleActor mPropAvatar;

    private Label mTitleLabel;

    private Label mCostPerlNumber;

    private Label mOwnsPerl;

    /**
     * Total pearl price from the last setType: unit price times mNumber.
     */
    private int mCost;

    private int mNumber;

    private int mType;

    private Label mPurchaseNumber;
}
