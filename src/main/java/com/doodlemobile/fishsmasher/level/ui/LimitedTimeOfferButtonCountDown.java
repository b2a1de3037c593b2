/*
 * Shows a small tappable offer badge whose label counts down to an absolute deadline in wall-clock
 * milliseconds. setFutureTime stores the deadline, and every act recomputes the remaining hours,
 * minutes and seconds and writes them as HH:MM:SS. Once time runs out, the badge detaches itself
 * from its parent. The offer dialog reads the three counters each frame, so they are the state
 * shared between the two classes.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.scenes.widget.SizeChangedButton;

public class LimitedTimeOfferButtonCountDown extends Group {
    private int hours;
    private int minutes;
    private int seconds;
    /**
     * Deadline on the System.currentTimeMillis scale. If setFutureTime is never called it stays 0,
     * so the first act sees no time left and removes the badge.
     */
    private long endTime;
    private Actor mButton;
    private TextureRegion mBackground;
    private Label mCountDownLabel;
    private StringBuilder mStringBuilder = new StringBuilder();

    public LimitedTimeOfferButtonCountDown() {
        TextureAtlas levelUIAtlas = GameSource.getInstance().levelUIAtlas;
        String[] levelExtras_countDownNums = GameSourceStrings.levelExtras_countDownNums;

        mBackground = GameSource.getInstance().levelUIAtlas.findRegion("limitedTimeOfferDown");
        // The group takes the size of the down-state region and pivots about its centre; the
        // button added below draws the artwork.
        setSize(mBackground.getRegionWidth(), mBackground.getRegionHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        SizeChangedButton bg = new SizeChangedButton(GameSource.getInstance().levelUIAtlas, "limitedTimeOfferDown", "limitedTimeOfferUp");
        addActor(bg);

        BitmapFont bitmapFont = GameSource.getInstance().fontScore;
        Label.LabelStyle countDownLabalStyle = new Label.LabelStyle(bitmapFont, new Color(0.53515625F, 0.1640625F, 0.0F, 1.0F));
        Label countDownLabal = new Label("", countDownLabalStyle);
        countDownLabal.setPosition(20, 12);
        countDownLabal.setFontScale(0.5f);
        addActor(countDownLabal);
        mCountDownLabel = countDownLabal;
    }

    public void setFutureTime(long futureTime) {
        this.endTime = futureTime;
    }

    /**
     * 重新计算按钮的数值
     */
    private void renderCountDownTime() {
        // Whole seconds left, truncated; e.g. 3,725,400 ms ahead gives 3725 s, then 1 h, (3725 -
        // 3600) / 60 = 2 min and 5 s.
        int timeLeft = (int) ((endTime  - System.currentTimeMillis()) / 1000);
        if(timeLeft <= 0) {
            hours = 0;
            minutes = 0;
            seconds = 0;
            // Counters are zeroed before removal so readers see 00:00:00. Once detached the badge
            // no longer acts, so the counters stay at zero.
            remove();
        } else {
            hours = timeLeft / 3600;
            minutes = (timeLeft - hours * 3600) / 60;
            seconds = timeLeft - hours * 3600 - minutes * 60;
        }

        // The builder is reused each frame and values under 10 get a leading 0, so 1, 2, 5 renders
        // as "01:02:05"; hours of 100 or more print three digits.
        mStringBuilder.setLength(0);
        if (hours < 10){
            mStringBuilder.append(0);
        }
        mStringBuilder.append(hours);
        mStringBuilder.append(':');
        if (minutes < 10) {
            mStringBuilder.append(0);
        }
        mStringBuilder.append(minutes);
        mStringBuilder.append(':');
        if (seconds < 10){
            mStringBuilder.append(0);
        }
        mStringBuilder.append(seconds);
        mCountDownLabel.setText(mStringBuilder);
    }

    public int getHours() {
        return hours;
    }


    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    private int transferTextureRegionPosition(int value) {
        if (value == 0) {
            value = 10;
        }
        value--;
        if (value < 0) {
            value = 0;
        }
        if (value > 9) {
            value = 9;
        }
        return value;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        renderCountDownTime();
    }
}
