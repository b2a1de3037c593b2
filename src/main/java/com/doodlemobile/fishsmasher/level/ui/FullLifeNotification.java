/*
 * Builds a dialog that offers full-life reminder notifications: a row of life icons, a
 * minutes:seconds countdown to a persisted future time, a clock image, a prompt label and an OK
 * button, stacked vertically and mostly centred. show() loads the target time into the countdown,
 * whose act() rebuilds its digits from the system clock every frame. The dialog closes itself from
 * act() once remaining lives reach 5, and close() always stores the alarm-opened flag through
 * PersistenceHelper. The OK button also sets the same flag on the game instance.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.shop.StateReceiver;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;

/**
 * 是否要设置满体力的通知弹窗。
 */
public class FullLifeNotification extends AbstractContent {

    private LifeStateActor mLifeStateActor;

    /**
     * Mark the count-down actor which be showed a count-down.
     */
    private LiveRecoveryCountDown mCountDown;
    /**
     * Button to click after viewing the dialog.
     */
    private Actor mOk;

    public FullLifeNotification(AbstractFishSmasherStage fishSmasherStage) {
        // Passes redBackground 3 and hasClose true to the full constructor.
        this(fishSmasherStage, 3, true);
    }

    public FullLifeNotification(AbstractFishSmasherStage fishSmasherStage, int redBackground, boolean hasClose) {
        super(fishSmasherStage, redBackground, hasClose);
        // initUI must run before initListeners, which attaches the click handler to the mOk button
        // that initUI creates; in the other order addListener would be called on a null field.
        initUI();
        initListeners();
    }


    private void initUI() {
        // Shared vertical shift added to every y below, so the whole stack moves together; with 20
        // the items sit at 560, 490, 390, 320 and 240 from top to bottom.
        float yOffset = 20;
        mLifeStateActor = new LifeStateActor();
        addActor(mLifeStateActor);
        mLifeStateActor.setY(540 + yOffset);
        // Centring works from the 236-pixel width set in LifeStateActor's constructor.
        UIUtils.setXInMiddle(mLifeStateActor, this);
        mCountDown = new LiveRecoveryCountDown();
        addActor(mCountDown);
        // A fixed x is used here; the countdown never sets a size, so its width stays 0 and
        // centring by width would put its left edge at the middle.
        mCountDown.setPosition(195, 470 + yOffset);
        TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;

        // clock.
        SimpleActor clock = new SimpleActor(atlas.findRegion("clock"));
        clock.setY(300 + yOffset);
        UIUtils.setXInMiddle(clock, this);
        addActor(clock);

        // 确定按钮
        mOk = new SimpleButton(GameSource.getInstance().buttonAtlas, "okDown", "okUp");
        mOk.setY(220 + yOffset);
        UIUtils.setXInMiddle(mOk, this);
        addActor(mOk);

        BitmapFont font = GameSource.getInstance().fontScore;
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        Label describe = new Label("是否要开启满体力消息提醒呢？", labelStyle);
        // Size is set before centring because setXInMiddle works from the width; alignment 1 is
        // the libGDX centre value, so the text is centred inside that 100x60 box.
        describe.setSize(100, 60);
        describe.setAlignment(1);
        describe.setY(370 + yOffset);
        describe.setFontScale(0.7f);

        UIUtils.setXInMiddle(describe, this);
        addActor(describe);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Checked every frame, so the dialog dismisses itself as soon as lives reach 5 or more,
        // which also persists the alarm flag through close().
        if (ArcadeState.remainingLives >= 5) {
            close();
        }
    }

    @Override
    public void show() {
        super.show();
        // Read on each show so the countdown targets the latest persisted full-life time rather
        // than a value captured when the dialog was built.
        mCountDown.futureTime = PersistenceHelper.ShopPersistenceHelper.getFullLifeFutureTime();
    }

    @Override
    public void close() {
        super.close();
        // Runs on every call to this method, so dismissing the dialog through close() in any way
        // counts as enabling the alarm.
        PersistenceHelper.setAlarmOpened(true);
    }

    private void initListeners() {
        mOk.addListener(new FishSmasherClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                FullLifeNotification.this.close();
                // close() has already stored the flag through PersistenceHelper; this also sets it
                // on the game instance.
                DoodleGame.getInstance().setAlarmOpened(true);
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public String getDialogName() {
        return null;
    }

    /**
     * Draws the time left until futureTime as two minute digits, a colon and two second digits,
     * using number regions shared through Assets.
     */
    private static class LiveRecoveryCountDown extends Actor implements StateReceiver {

        private TextureRegion[] mMinutesTextureRegions = new TextureRegion[2];
        private TextureRegion[] mSecondsTextureRegions = new TextureRegion[2];
        /**
         * Epoch milliseconds, compared against System.currentTimeMillis(); the enclosing dialog
         * sets it in show().
         */
        public long futureTime;

        private void renderCountDownTime() {
            long currentTime = System.currentTimeMillis();
            // Example: 754,000 ms left gives 754 s, so 12 minutes and 34 seconds, drawn as regions
            // 0, 1, 2 and 3 for the digits 1, 2, 3 and 4. At zero or below the arrays keep their
            // last digits, and before any positive value they stay null and draw skips them.
            int countDownTime = (int) ((futureTime - currentTime) / 1000);
            if (countDownTime > 0) {
                int minutes = countDownTime / 60;
                int seconds = countDownTime - 60 * minutes;
                // Minutes of 100 or more give a tens digit above 9, which
                // transferTextureRegionPosition clamps to index 9, the region used for 0.
                mMinutesTextureRegions[0] = Assets.nums[transferTextureRegionPosition(minutes / 10)];
                mMinutesTextureRegions[1] = Assets.nums[transferTextureRegionPosition(minutes % 10)];
                mSecondsTextureRegions[0] = Assets.nums[transferTextureRegionPosition(seconds / 10)];
                mSecondsTextureRegions[1] = Assets.nums[transferTextureRegionPosition(seconds % 10)];
            }
        }

        /**
         * Maps a digit to its index in the number regions: 1-9 go to 0-8 and 0 goes to the last one.
         *
         * @param countDownTime The digit to show.
         * @return The index in the array which contains plates, clamped to 0-9.
         */
        private int transferTextureRegionPosition(int countDownTime) {
            // Digit 0 becomes 10 so the decrement lands it on 9; the two clamps only matter for
            // inputs outside 0-9, e.g. 12 gives 11 then 9, and -3 gives -4 then 0.
            if (countDownTime == 0) countDownTime = 10;
            countDownTime--;
            if (countDownTime < 0) countDownTime = 0;
            if (countDownTime > 9) countDownTime = 9;
            return countDownTime;
        }

        @Override
        public void act(float delta) {
            // Loads the number and colon regions on the first frame only; this must come before
            // renderCountDownTime, which indexes Assets.nums.
            Assets.load();
            renderCountDownTime();
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            float x = getX();
            float y = getY();
            // Layout from x: minute digits at +5 and +22, colon at +43 and raised 5 more, second
            // digits at +60 and +77; the colon step is 21 instead of the 17-pixel digit step.
            // Everything is drawn 1 pixel above getY().
            float xOffset = 5;
            float width = 17;
            float gap = 21;
            y++;
            if (mMinutesTextureRegions[0] != null)
                batch.draw(mMinutesTextureRegions[0], x + xOffset, y);
            xOffset += width;
            if (mMinutesTextureRegions[1] != null)
                batch.draw(mMinutesTextureRegions[1], x + xOffset, y);
            xOffset += gap;
            // The colon is drawn with no null check, so Assets.load() from act() must have run
            // before the first draw.
            batch.draw(Assets.colon, x + xOffset, y + 5);
            xOffset += width;
            if (mSecondsTextureRegions[0] != null)
                batch.draw(mSecondsTextureRegions[0], x + xOffset, y);
            xOffset += width;
            if (mSecondsTextureRegions[1] != null)
                batch.draw(mSecondsTextureRegions[1], x + xOffset, y);
        }

        @Override
        public void update(int editorData) {

        }

        @Override
        public void minus(int editorData) {

        }

        /**
         * Regions loaded lazily and shared by all countdown instances; nums being null marks the
         * not-yet-loaded state, and colon is loaded in the same step.
         */
        private static class Assets {
            private static TextureRegion[] nums; // 0-9
            private static TextureRegion colon;

            public static void load() {
                if (nums == null) {
                    TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
                    // Fetches 10 fullLivesNum regions; per transferTextureRegionPosition, index i
                    // shows digit i+1 and index 9 shows 0.
                    nums = GameSource.fetchTextureRegions(textureAtlas, "fullLivesNum", 10);
                    colon = textureAtlas.findRegion("fullLivesColon");
                }
            }
        }
    }

    /**
     * Draws five life slots 50 pixels apart: the first lifeNumber use the filled region and the
     * rest the empty one. lifeNumber starts at 5 and nothing in this class changes it, so all five
     * slots draw filled.
     */
    private static class LifeStateActor extends Actor {

        private TextureRegion mHasLifeTextureRegion;
        private TextureRegion mNoneTextureRegion;
        private int lifeNumber = 5;

        public LifeStateActor() {
            TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
            mHasLifeTextureRegion = atlas.findRegion("shop_live1");
            mNoneTextureRegion = atlas.findRegion("lifeContent");
            // The dialog centres on this 236-pixel width; the icons themselves start at x offsets
            // 0, 50, 100, 150 and 200.
            setSize(236, 20);
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            // Resets the batch colour to opaque white before drawing, so parentAlpha has no effect
            // on the icons.
            batch.setColor(1, 1, 1, 1);
            float x = getX();
            float y = getY();
            float width = 50;

            int i = 0;
            while (i < lifeNumber) {
                batch.draw(mHasLifeTextureRegion, x, y);
                x += width;
                i++;
            }
            while (i < 5) {
                batch.draw(mNoneTextureRegion, x, y);
                x += width;
                i++;
            }
        }
    }
}
