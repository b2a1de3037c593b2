/*
 * Builds the daily-bonus dialog, which holds a title, a grid of five day rewards, a claim button,
 * a "claimed" tip bubble and a network-error panel, all in one group and switched by visibility.
 * The owner calls initDay with the network state, whether today's bonus is already taken and the
 * current day index. That picks one of three layouts, and when the network is up, Days marks the
 * past days and either highlights or checks the current one. Clicking claim makes Days save the
 * day and the server time, grant that day's shells or pearls and log the claim, then switches to
 * the claimed layout. Days keeps the day index between initDay and the click, so initDay must run
 * first.
 */
package com.doodlemobile.fishsmasher.level.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.app.ServerTime;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.decorate.widget.RotationSparkle;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.NinePatchActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.FishSmasherDocument;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class DailyBonus extends AbstractContent implements ServerTime.ServerTimeStateReceiver {

    /**
     * Number of bonus days. It sizes every per-day array in Days, so sNumber, sDailyReward and the
     * DAILYBONUS strings need at least this many entries.
     */
    public static final int BONUSDAYS = 5;
    private Actor mClaim;
    private NetWorkError mNetWorkError;
    private Actor mConnectedDecorateFish;
    private Actor mTitle;

    private Claimed mClaimed;
    private Days mDays;

    /**
     * The actors must be built before the listeners, because initListeners attaches to mClaim,
     * which initUI creates.
     */
    public DailyBonus(AbstractFishSmasherStage content) {
        super(content);
        initUI();
        initListeners();
    }

    @Override
    public void show() {
        super.show();
        SoundSource.getInstance().playS_startMenu();
    }

    /**
     * Places every actor at fixed coordinates; which ones show is decided later by initDay. This
     * layout alone leaves the claim button, the claimed bubble and the error panel all visible.
     */
    private void initUI() {
        TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
        Actor title = new SimpleActor(textureAtlas.findRegion("dailyBonus"));
        UIUtils.setXInMiddle(title, this);
        title.setY(640);
        addActor(title);
        mTitle = title;

        Days days = new Days();
        mDays = days;
        UIUtils.setXInMiddle(days, this);
        days.setY(390);
        addActor(days);

        // Starting spot only: showClaimed and hideClaimed each move this fish, to (310, 250) and
        // (330, 365), so the position holds only until initDay runs.
        Actor decoratFish = new SimpleActor(textureAtlas.findRegion("dailybonus_decorateFish"));
        decoratFish.setPosition(310, 350);
        addActor(decoratFish);
        mConnectedDecorateFish = decoratFish;

        mClaim = new SimpleButton(GameSource.getInstance().buttonAtlas, "claimDown", "claimUp");
        UIUtils.setXInMiddle(mClaim, this);
        mClaim.setY(250);
        addActor(mClaim);

        mClaimed = new Claimed();
        addActor(mClaimed);
        mClaimed.setPosition(120, 280);

        mNetWorkError = new NetWorkError();
        addActor(mNetWorkError);
        mNetWorkError.setPosition(40, 280);
    }

    /**
     * Chooses one of three layouts. netError wins: the error panel shows, claimed and logicDay are
     * ignored, and Days keeps its previous state. Otherwise, initDay(false, false, 2) shows the
     * claim button, checks days 0 and 1 and highlights day 2, while initDay(false, true, 2) hides
     * the button, fades in the bubble and checks days 0 to 2. logicDay must lie in 0 to 4, because
     * Days indexes its arrays with it.
     */
    public void initDay(boolean netError, boolean claimed, int logicDay) {
        // If there is no net work, we show the net work error label.
        if (netError) {
            showNetError();
        } else {
            if (claimed) {
                showClaimed();
            } else {
                hideClaimed();
            }
            mDays.init(claimed, logicDay);
        }
    }

    /**
     * Each of the three layout methods sets the visibility of all six parts, so switching between
     * them in any order leaves no part from the previous layout showing.
     */
    private void showClaimed() {
        mClaim.setVisible(false);
        mClaimed.show();
        mNetWorkError.setVisible(false);
        mConnectedDecorateFish.setVisible(true);
        mConnectedDecorateFish.setPosition(310, 250);
        mTitle.setVisible(true);
        mDays.setVisible(true);
    }

    /**
     * Mirrors showClaimed but brings back the claim button and hides the bubble at once, without a
     * fade.
     */
    private void hideClaimed() {
        mClaim.setVisible(true);
        mClaimed.hide();
        mNetWorkError.setVisible(false);
        mConnectedDecorateFish.setVisible(true);
        mConnectedDecorateFish.setPosition(330, 365);
        mTitle.setVisible(true);
        mDays.setVisible(true);
    }

    /**
     * Hides everything but the error panel, including the title and the day grid.
     */
    private void showNetError() {
        mNetWorkError.setVisible(true);
        mDays.setVisible(false);
        mClaim.setVisible(false);
        mClaimed.setVisible(false);
        mConnectedDecorateFish.setVisible(false);
        mTitle.setVisible(false);
    }

    private void initListeners() {
        mClaim.addListener(new FishSmasherClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The order matters. claim reads Days.logicDay to save and grant the reward, then
                // init(true) redraws that same day as checked, and the parent click handling runs
                // last.
                mDays.claim();
                showClaimed();
                mDays.init(true);
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Tip bubble shown after claiming: a nine-patch box with an arrow and a short label, faded in
     * as one group by show.
     */
    private static class Claimed extends MyGroup {

        @SuppressWarnings("unused")
        public Claimed() {
            TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
            Actor mDescArrow;
            mDescArrow = new SimpleActor(textureAtlas.findRegion("useDescriptionArrow"));
            mDescArrow.setPosition(228, 85);
            NinePatchActor desNinePatchActor = new NinePatchActor(textureAtlas.findRegion("guideNinePatch"), 8, 8, 10,
                    10);
            desNinePatchActor.setSize(110, 70);
            desNinePatchActor.setColor(Color.WHITE);
            desNinePatchActor.setPosition(190, 95);

            addActor(desNinePatchActor);
            addActor(mDescArrow);

            BitmapFont bitmapFont = GameSource.getInstance().fontScore;
            // The same color is used for the current day's amount label in Days.
            Label.LabelStyle rewardTipsLabelStyle = new Label.LabelStyle(bitmapFont, new Color(169.0f / 256.0f,
                    59.0f / 256.0f, 0, 1));
            Label rewadTipsLabel = new Label("明天再来吧！", rewardTipsLabelStyle);
            rewadTipsLabel.setAlignment(1);
            rewadTipsLabel.setSize(110, 50);
            rewadTipsLabel.setFontScale(0.5f);
            rewadTipsLabel.setPosition(192, 105);
            addActor(rewadTipsLabel);
        }

        /**
         * Clears any running fade first, so repeated calls restart from alpha 0 instead of
         * stacking, then fades the whole group in over 0.4 seconds.
         */
        public void show() {
            clearActions();
            setColor(1, 1, 1, 0);
            setVisible(true);
            addAction(Actions.fadeIn(0.4f));
        }

        /**
         * Dropping the actions stops an unfinished fade-in from carrying on while the bubble is
         * hidden.
         */
        public void hide() {
            setVisible(false);
            clearActions();
        }
    }

    /**
     * The grid of day tiles. Each index i owns one background, reward icon, check mark, day label
     * and amount label, and one shared sparkle marks the current unclaimed day.
     */
    private static class Days extends MyGroup {

        /**
         * Reward amount per day. claim grants shells on days 0 and 2 (500 and 1000) and pearls on
         * days 1, 3 and 4 (10, 20 and 30), and sDailyReward picks the matching icon for each day.
         */
        private static final int[] sNumber = {
                500, 10, 1000, 20, 30
        };
        private static final String[] sDayStr = FishSmasherDocument.DAILYBONUS;
        private static final String[] sDailyReward = {
                "reward", "shop_perl3", "reward", "shop_perl3", "shop_perl3"
        };

        private SimpleActor[] mBackground = new SimpleActor[BONUSDAYS];
        private SimpleActor[] mReward = new SimpleActor[BONUSDAYS];
        private SimpleActor[] mChecked = new SimpleActor[BONUSDAYS];
        private Label[] mSequece = new Label[BONUSDAYS];
        private Label[] mNumber = new Label[BONUSDAYS];
        private Label.LabelStyle numberLabelStyle;
        private Label.LabelStyle dayLabelStyle;
        private Label.LabelStyle numberCheckedLabelStyle;
        private Label.LabelStyle dayCheckdLabelStyle;
        /**
         * A single sparkle per grid, moved onto whichever day init marks as current.
         */
        private Actor mCurrentDayLight = DailyBonus.createCurrentDayLight();
        /**
         * Current day index, set by init(boolean, int) and read by init(boolean) and claim; it
         * stays 0 until the first init.
         */
        private int logicDay;

        public Days() {
            // Initial field
            TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
            int horizontalSeg = 15;
            int startX = 0;
            int startY = 100;
            setSize(348, 260);
            BitmapFont bitmapFont = GameSource.getInstance().fontScore;
            numberLabelStyle = new Label.LabelStyle(bitmapFont, Color.BLUE);
            dayLabelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
            numberCheckedLabelStyle = new Label.LabelStyle(bitmapFont, new Color(169.0f / 256.0f, 59.0f / 256.0f, 0, 1));
            dayCheckdLabelStyle = new Label.LabelStyle(bitmapFont, new Color(114.0f / 256.0f, 40.0f / 256.0f, 0, 1));
            SimpleActor background;
            SimpleActor reward;
            SimpleActor checked;
            Label day;
            Label number;

            // Lays tiles left to right with a 15-pixel gap and wraps when x reaches the grid width
            // of 348. For a tile width of 100, x runs 0, 115, 230 and 345; the next value, 460,
            // resets x to 0 and drops y by the tile height plus 20, so four tiles share the first
            // row.
            for (int i = 0; i != mBackground.length; i++) {
                background = new SimpleActor(textureAtlas.findRegion("dailybonus_checkedBG"));
                mBackground[i] = background;
                background.setPosition(startX, startY);

                // init the reward
                reward = new SimpleActor(textureAtlas.findRegion(sDailyReward[i]));
                mReward[i] = reward;
                // Centers the icon horizontally on its tile. Vertically it sits 45 above the tile
                // bottom, shifted down by half of how much the icon is taller than 33: a 53-high
                // icon lands at startY + 35.
                reward.setPosition(startX + (background.getWidth() - reward.getWidth()) / 2,
                        startY + 45 - (reward.getHeight() - 33) / 2);

                // init the checked ui
                checked = new SimpleActor(textureAtlas.findRegion("claimed"));
                mChecked[i] = checked;
                checked.setPosition(startX + 65, startY + 5);
                checked.setVisible(false);

                // init the sequence label
                day = new Label(sDayStr[i], dayLabelStyle);
                mSequece[i] = day;
                day.setPosition(startX + 3, startY + 94);
                day.setFontScale(0.7f);
                day.setSize(100, 20);
                day.setAlignment(1);

                // init the reward number
                number = new Label(String.valueOf(sNumber[i]), numberLabelStyle);
                mNumber[i] = number;
                number.setPosition(startX + 30, startY + 10);
                number.setFontScale(0.6f);
                number.setAlignment(1);
                number.setSize(50, 20);

                startX += background.getWidth() + horizontalSeg;
                if (startX >= getWidth()) {
                    startX = 0;
                    startY -= background.getHeight() + 20;
                }
            }

            // Later children draw on top, so the layers go backgrounds, then the sparkle, then the
            // labels, then the reward icons and check marks; the sparkle never covers text or
            // icons.
            for (int i = 0; i != mBackground.length; i++) {
                addActor(mBackground[i]);
            }
            addActor(mCurrentDayLight);
            for (int i = 0; i != mBackground.length; i++) {
                addActor(mSequece[i]);
                addActor(mNumber[i]);
            }

            for (int i = 0; i != mBackground.length; i++) {
                addActor(mReward[i]);
                addActor(mChecked[i]);
            }
        }

        /**
         * After a click, redraws only the current day as claimed: default label styles, sparkle
         * hidden, check mark shown and background reset. Passing false does nothing. It relies on
         * the logicDay stored by the two-argument init.
         */
        public void init(boolean claimed) {
            if (claimed) {
                mNumber[logicDay].setStyle(numberLabelStyle);
                mSequece[logicDay].setStyle(dayLabelStyle);
                mCurrentDayLight.setVisible(false);

                mChecked[logicDay].setVisible(true);
                SimpleActor currentDay = mBackground[logicDay];
                currentDay.setTextureRegion(GameSource.getInstance().levelUIAtlas.findRegion("dailybonus_checkedBG"));
                mCurrentDayLight.setVisible(false);
            }
        }

        /**
         * Checks the days before logicDay and resets every label to the default styles. It then
         * either checks the current day too (claimed) or gives it the highlight label styles, the
         * unchecked background and the sparkle. This method only turns check marks on, never off.
         */
        public void init(boolean claimed, int logicDay) {
            this.logicDay = logicDay;
            // [ 0, logicDay) is checked.
            // -->logicDay is unchecked
            // NOTE : if(claimed) [0, logicDay] is checked
            for (int i = 0; i < logicDay; i++) {
                mChecked[i].setVisible(true);
            }
            for (int i = 0; i != mChecked.length; i++) {
                mNumber[i].setStyle(numberLabelStyle);
                mSequece[i].setStyle(dayLabelStyle);
            }

            if (claimed) {
                mNumber[logicDay].setStyle(numberLabelStyle);
                mSequece[logicDay].setStyle(dayLabelStyle);
                mCurrentDayLight.setVisible(false);

                mChecked[logicDay].setVisible(true);
            } else {
                mNumber[logicDay].setStyle(numberCheckedLabelStyle);
                mSequece[logicDay].setStyle(dayCheckdLabelStyle);
                SimpleActor currentDay = mBackground[logicDay];
                currentDay.setTextureRegion(GameSource.getInstance().levelUIAtlas.findRegion("dailybonus_uncheckedBG"));
                // Places the sparkle 30 pixels in from the tile's left edge and at half the tile's
                // height.
                mCurrentDayLight.setPosition(currentDay.getX() + 30, currentDay.getY() + currentDay.getHeight() / 2);
                mCurrentDayLight.setVisible(true);
            }
        }

        /**
         * Saves the day index and the server time to the shared preferences and flushes them
         * before adding the reward. It then logs an event named after the day, such as
         * dailyBonusDayClaim2 for day 2. An index outside 0 to 4 is still saved and logged but
         * grants nothing.
         */
        public void claim() {
            Preferences platformDataSharedPreferences = PersistenceHelper.getPlatformDataSharedPreferences();
            PersistenceHelper.saveLogicLastDay(logicDay, platformDataSharedPreferences);
            PersistenceHelper.saveRealLastDay(ServerTime.getInstance().getServerTime(), platformDataSharedPreferences);
            platformDataSharedPreferences.flush();
            switch (logicDay) {
            case 0:
                PersistenceHelper.ShopPersistenceHelper.addShellNumber(sNumber[logicDay]);
                break;
            case 1:
                PersistenceHelper.ShopPersistenceHelper.addPerlNumber(sNumber[logicDay]);
                break;
            case 2:
                PersistenceHelper.ShopPersistenceHelper.addShellNumber(sNumber[logicDay]);
                break;
            case 3:
                PersistenceHelper.ShopPersistenceHelper.addPerlNumber(sNumber[logicDay]);
                break;
            case 4:
                PersistenceHelper.ShopPersistenceHelper.addPerlNumber(sNumber[logicDay]);
                break;
            default:
                break;
            }
            FishSmasherGameCounts.log("view", "dailyBonusDayClaim" + String.valueOf(logicDay));
        }
    }

    /**
     * Builds the current-day sparkle from the level UI atlas; it runs once per Days instance,
     * through that class's field initializer.
     */
    private static Actor createCurrentDayLight() {
        Actor sparkle = new RotationSparkle(8, 8, GameSource.getInstance().levelUIAtlas.findRegion("dailybonus_light "));
        return sparkle;
    }

    /**
     * Error panel, sized 400 by 300: a title, a two-line message and a bobbing fish.
     */
    private class NetWorkError extends MyGroup {

        public NetWorkError() {
            initUI();
            // With touch disabled, taps pass through the panel instead of being consumed by it.
            setTouchable(Touchable.disabled);
        }

        private void initUI() {
            BitmapFont bitmapFont = GameSource.getInstance().fontScore;
            Label.LabelStyle netWorkErrorLabelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
            Label netWorkErrorLabelTitle = new Label("网络错误", netWorkErrorLabelStyle);
            netWorkErrorLabelTitle.setAlignment(1);
            netWorkErrorLabelTitle.setFontScale(0.8f);
            netWorkErrorLabelTitle.setSize(400, 350);
            addActor(netWorkErrorLabelTitle);

            Label netWorkErrorLabel = new Label("                  服务器未响应，\n   请检查网络连接，再来领取奖励。", netWorkErrorLabelStyle);
            netWorkErrorLabel.setAlignment(8);
            netWorkErrorLabel.setFontScale(0.7f);
            netWorkErrorLabel.setSize(200, 250);
            SimpleActor decorate = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("guideFish"));
            addActor(netWorkErrorLabel);
            addActor(decorate);

            setSize(400, 300);
            // Centering depends on the group's own size, so setSize must come before these calls.
            UIUtils.setXInMiddle(netWorkErrorLabelTitle, this);
            UIUtils.setXInMiddle(netWorkErrorLabel, this);
            netWorkErrorLabelTitle.setY(130);
            netWorkErrorLabel.setPosition(20, 100);
            decorate.setPosition(232, 20);

            // Loops the fish 15 pixels down and back every 0.8 seconds. The return move captures
            // the position set just above, so the action must be built after setPosition.
            decorate.addAction(forever(sequence(moveTo(decorate.getX(), decorate.getY() - 15, 0.4f), moveTo(
                    decorate.getX(), decorate.getY(), 0.4f))));
        }
    }

    /**
     * Server-time updates are ignored; the dialog changes state only through initDay and the claim
     * click.
     */
    @Override
    public void update(long serverTime) {
    }

    @Override
    public String getDialogName() {
        return "DailyBonus";
    }
}
