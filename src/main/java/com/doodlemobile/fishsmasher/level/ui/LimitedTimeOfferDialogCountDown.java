/*
 * Builds the limited-time offer dialog: gift art, prop icons with their counts, prices, a close
 * button, a buy button and a remaining-time label. The dialog keeps no clock of its own. Each act
 * reads hours, minutes and seconds from the badge passed in through setButton, so that badge must
 * be set before this dialog acts. When all three read zero, the offer is saved as finished and the
 * badge is removed. Closing by either button also asks the level stage to show completion when the
 * dialog is flagged as first.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.decorate.widget.RotationSparkle;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class LimitedTimeOfferDialogCountDown extends AbstractContent {
    private Actor mCloseButton;
    private Actor mBuyButton;
    private LimitedTimeOfferButtonCountDown mLimitedTimeOfferButtonCountDown;
    private Label mCountDownLabel;
    private StringBuilder mStringBuilder = new StringBuilder();
    private boolean isFirst = false;
    private LevelStage mLevelStage;

    public LimitedTimeOfferDialogCountDown(LevelStage content) {
        super(content, 1, false);
        mLevelStage = content;
        // initUI must run before initListeners, because the listeners attach to the buttons that
        // initUI creates.
        initUI();
        initListeners();
        showAd = false;
    }

    public void setButton(LimitedTimeOfferButtonCountDown limitedTimeOfferButtonCountDown) {
        mLimitedTimeOfferButtonCountDown = limitedTimeOfferButtonCountDown;
    }

    /**
     * Detaching the badge stops its per-frame countdown; nothing happens if no badge was set.
     */
    public void shutDownCountDown() {
        if(mLimitedTimeOfferButtonCountDown != null) {
            mLimitedTimeOfferButtonCountDown.remove();
        }
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public boolean isFirst() {
        return isFirst;
    }

    @Override
    public String getDialogName() {
        return "LimitedTimeOfferDialogCountDown";
    }

    @Override
    public void act(float delta) {
        // The badge's counters default to zero until its first act, so a badge that has not acted
        // yet also takes the finished branch below.
        int hours = mLimitedTimeOfferButtonCountDown.getHours();
        int minutes = mLimitedTimeOfferButtonCountDown.getMinutes();
        int seconds = mLimitedTimeOfferButtonCountDown.getSeconds();
        // All three at zero means the badge's deadline passed. The flag is persisted and the badge
        // removed on every such frame, not only the first, because the counters stay at zero.
        if(hours == 0 && minutes == 0 && seconds == 0) {
            PersistenceHelper.saveLimitedTimeOfferFinished(true);
            shutDownCountDown();
        }
        // Fields are appended without padding, so 1 h 2 min 5 s reads as 1:2:5 after the fixed
        // prefix text.
        mStringBuilder.setLength(0);
        mStringBuilder.append("剩余时间 ");
        mStringBuilder.append(hours);
        mStringBuilder.append(':');
        mStringBuilder.append(minutes);
        mStringBuilder.append(':');
        mStringBuilder.append(seconds);
        mCountDownLabel.setText(mStringBuilder);
        super.act(delta);
    }

    private void initUI() {
        TextureAtlas levelUIBGAtlas = GameSource.getInstance().levelUIBGAtlas;

        Actor sparkle = createSparkle();
        sparkle.setPosition(310 , 350);
        addActor(sparkle);

        SimpleActor limitetimeoff = new SimpleActor(levelUIBGAtlas.findRegion("limitedTimeOffer_gift"));
        limitetimeoff.setPosition(260 , 270);
        addActor(limitetimeoff);

        TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;

        SimpleActor sale = new SimpleActor(textureAtlas.findRegion("limitedTimeOffer_title"));
        sale.setPosition(275 , 325);
        addActor(sale);
        addActor(sale);

        // The banner behind the countdown label is centred horizontally on this dialog; the label
        // itself sits at (153, 656), over it.
        SimpleActor countDownBG = new SimpleActor(textureAtlas.findRegion("limitedTimeOffer_banner"));
        UIUtils.setXInMiddle(countDownBG, this);
        countDownBG.setY(625);
        addActor(countDownBG);

        // Prop tiles form a grid. x starts at 80 and steps by 120, so tiles land at 80, 200 and
        // 320; the next step reaches 440, exceeds 400, and wraps to a new row 100 lower.
        float originX = 80;
        float startX = originX;
        float startY = 550;

        TextureRegion toolBG = textureAtlas.findRegion("toolBG");
        SimpleActor simpleActor;
        SimpleActor prop;

        //道具类型
        for(int i = 0; i != ShopUtils.limitedTimeOfferPropType.length; i++) {
            simpleActor = new SimpleActor(toolBG);
            prop = new SimpleActor(textureAtlas.findRegion(AbstractProp.getPropName(ShopUtils.limitedTimeOfferPropType[i])));
            simpleActor.setPosition(startX, startY);
            // The prop icon is inset by (8, 7) inside its background tile.
            prop.setPosition(8 + startX, 7 + startY);
            startX += 120;
            if(startX > 400) {
                startY -= 100;
                startX = originX;
            }
            addActor(simpleActor);
            addActor(prop);
        }
        BitmapFont bitmapFont = GameSource.getInstance().fontScore;

        //道具数目
        originX = 158;
        startX = originX;
        startY = 550;
        Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
        Label propNumberLabel;
        // Count labels pair with props by array index and use the same wrap rule. x runs 158, 278,
        // 398, then 518 wraps to a row 90 lower.
        for(int i = 0; i != ShopUtils.limitedTimeOfferPropNumber.length; i++) {
            propNumberLabel = new Label("X " + ShopUtils.limitedTimeOfferPropNumber[i], labelStyle);
            propNumberLabel.setPosition(startX, startY);
            propNumberLabel.setFontScale(0.6f);
            startX += 120;
            if(startX > 400) {
                startY -= 90;
                startX = originX;
            }
            addActor(propNumberLabel);
        }

        // Original price label; the line image added next is placed across this area.
        Label originalTotalCost = new Label("￥" + "9.99", labelStyle);
        originalTotalCost.setPosition(130, 400);
        originalTotalCost.setFontScale(0.6f);
        addActor(originalTotalCost);


        SimpleActor line = new SimpleActor(textureAtlas.findRegion("limitedTimeOffer_line"));
        line.setPosition(120 , 410);
        addActor(line);

        SimpleActor newCostBG = new SimpleActor(textureAtlas.findRegion("limitedTimeOffer_off"));
        newCostBG.setPosition(85 , 300);
        addActor(newCostBG);

        TextureAtlas buttonTextureAtlas = GameSource.getInstance().buttonAtlas;
        // The close and buy buttons are kept in fields so initListeners can attach to them.
        mCloseButton = new SimpleButton(buttonTextureAtlas, "closeDown", "closeUp");
        mCloseButton.setPosition(383, 650);
        addActor(mCloseButton);

        mBuyButton = new SimpleButton(buttonTextureAtlas, "buyDown", "buyUp");
        mBuyButton.setPosition(85, 230);
        addActor(mBuyButton);

        Label.LabelStyle countDownLabalStyle = new Label.LabelStyle(bitmapFont, new Color(1.0F, 0.90234375F, 0.2734375F, 1.0F));
        Label countDownLabal = new Label("", countDownLabalStyle);
        countDownLabal.setPosition(153, 656);
        countDownLabal.setFontScale(0.7f);
        addActor(countDownLabal);
        mCountDownLabel = countDownLabal;
    }

    private Actor createSparkle() {
        return new RotationSparkle(8, 12f, GameSource.getInstance().levelUIAtlas.findRegion("limitedTimeofferLight"));
    }

    @Override
    public void close() {
        super.close();
        if (isFirst) {
            LevelStage.getInstance().showComplete();
        }
    }

    private void initListeners() {
        mCloseButton.addListener(new FishSmasherClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LimitedTimeOfferDialogCountDown.this.close();
                super.clicked(event, x, y);
            }
        });
        mBuyButton.addListener(new FishSmasherClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The purchase call uses the fixed argument 3, and the dialog closes as soon as
                // the call returns.
                DoodleGame.getInstance().purchase(3);
                LimitedTimeOfferDialogCountDown.this.close();
                super.clicked(event, x, y);
            }
        });
    }
}
