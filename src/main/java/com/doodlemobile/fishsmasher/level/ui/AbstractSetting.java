/*
 * Settings panel with three on/off toggles for music, sound effects and reminders, plus a
 * short-lived caption above each. Each toggle is two buttons stacked at the same spot, and exactly
 * one of each pair is visible. A click flips the shared setting in SoundSource or DoodleGame and
 * flashes a caption, but it never swaps the buttons itself. The constructor registers this panel
 * as a status receiver, and the resulting callbacks (updateStatusMusic, updateStatusSound,
 * updateStatus) choose which button of each pair is shown.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.platform.AlarmManagement;
import com.doodlemobile.platform.FishSmasherGameCounts;

public abstract class AbstractSetting extends AbstractContent implements SoundSource.StatusReceiver, AlarmManagement.AlarmStatusReceiver {

    /**
     * Each on/off pair shares one position; the update methods keep exactly one of the two
     * visible.
     */
    private Actor mMusicOn;
    private Actor mMusicOff;
    private Actor mSoundOn;
    private Actor mSoundOff;
    private Actor mAlarmOff;
    private Actor mAlarmOn;

    /**
     * Captions start fully transparent and become visible only during descFadeIn.
     */
    private Label mMusicConditionDesc;
    private Label mSoundConditionDesc;
    private Label mNotificationConditionDesc;

    public AbstractSetting(AbstractFishSmasherStage content) {
        super(content);
        initUI();
        initListeners();
        // Registration is what makes the buttons follow changes made anywhere, including this
        // panel's own clicks.
        SoundSource.getInstance().addMusicStatusReceiver(this);
        SoundSource.getInstance().addSoundStatusReceiver(this);
        AlarmManagement.getInstance().addAlarmStatusReceiver(this);
    }

    /**
     * Hook called at the start of initUI, before any button exists; empty by default.
     */
    public void setTitle() {

    }

    private void initUI() {
        TextureAtlas buttonAtlas = GameSource.getInstance().buttonAtlas;
        setTitle();
        mMusicOff = new SimpleButton(buttonAtlas, "setting_musicOffDown", "setting_musicOffUp");
        // The three toggles sit in one row at y 516, at x 78, 189 and 300, 111 apart.
        float mMusicX = 78;
        float mMusicY = 516;
        mMusicOff.setPosition(mMusicX, mMusicY);
        addActor(mMusicOff);
        mMusicOff.setVisible(false);

        mMusicOn = new SimpleButton(buttonAtlas, "setting_musicOnDown", "setting_musicOnUp");
        mMusicOn.setPosition(mMusicX, mMusicY);
        addActor(mMusicOn);

        float mSoundY = mMusicY;
        float mSoundX = 189;
        mSoundOff = new SimpleButton(buttonAtlas, "setting_soundOffDown", "setting_soundOffUp");
        mSoundOff.setPosition(mSoundX, mSoundY);
        addActor(mSoundOff);
        mSoundOff.setVisible(false);

        mSoundOn = new SimpleButton(buttonAtlas, "setting_soundOnDown", "setting_soundOnUp");
        mSoundOn.setPosition(mSoundX, mSoundY);
        addActor(mSoundOn);


        float mAlarmX = 300;
        float mAlarmY = mMusicY;
        mAlarmOff = new SimpleButton(buttonAtlas, "clockCloseDown", "clockCloseUp");
        mAlarmOff.setPosition(mAlarmX, mAlarmY);
        addActor(mAlarmOff);
        mAlarmOff.setVisible(false);
        mAlarmOn = new SimpleButton(buttonAtlas, "clockOpenDown", "clockOpenUp");
        mAlarmOn.setPosition(mAlarmX, mAlarmY);
        addActor(mAlarmOn);

        // Shows the button that matches each setting's state when the panel is built.
        updateMusic(SoundSource.getInstance().isEnableMusic());
        updateSound(SoundSource.getInstance().isEnableSound());
        updateAlarm(DoodleGame.getInstance().isAlarmOpened());
        BitmapFont bitmapFont = GameSource.getInstance().fontScore;
        Label.LabelStyle ls = new Label.LabelStyle(bitmapFont, Color.WHITE);
        mMusicConditionDesc = new Label("开启音乐", ls);
        mSoundConditionDesc = new Label("开启音效", ls);
        mNotificationConditionDesc = new Label("开启提醒", ls);
        // Each caption is sized to its button so that centred alignment puts the text over that
        // button.
        mNotificationConditionDesc.setSize(mAlarmOn.getWidth(), mAlarmOn.getHeight());
        mMusicConditionDesc.setSize(mMusicOn.getWidth(), mMusicOn.getHeight());
        mSoundConditionDesc.setSize(mSoundOn.getWidth(), mMusicOn.getHeight());
        // 1 = centered alignment
        mMusicConditionDesc.setAlignment(1);
        mSoundConditionDesc.setAlignment(1);
        mNotificationConditionDesc.setAlignment(1);

        float fontHorizontalScale = 0.4f;
        float fontVerticalScale = 0.55f;
        mNotificationConditionDesc.setFontScale(fontHorizontalScale, fontVerticalScale);
        mSoundConditionDesc.setFontScale(fontHorizontalScale, fontVerticalScale);
        mMusicConditionDesc.setFontScale(fontHorizontalScale, fontVerticalScale);

        float mDescY = 560;
        float mDescX = 80;
        float gap = 9;
        // Caption x steps by the sound button's width plus 9. For example, a 102-wide button gives
        // captions at 80, 191 and 302, close to the button x values 78, 189 and 300.
        float distant = mSoundOn.getWidth() + gap;
        mMusicConditionDesc.setPosition(mDescX, mDescY);
        mDescX += distant;
        mSoundConditionDesc.setPosition(mDescX, mDescY);
        mDescX += distant;
        mNotificationConditionDesc.setPosition(mDescX, mDescY);
        addActor(mMusicConditionDesc);
        addActor(mSoundConditionDesc);
        addActor(mNotificationConditionDesc);
        mMusicConditionDesc.setColor(1, 1, 1, 0);
        mSoundConditionDesc.setColor(1, 1, 1, 0);
        mNotificationConditionDesc.setColor(1, 1, 1, 0);

    }

    /**
     * Passed to SoundSource when music is toggled; subclasses for other scenes can return a
     * different type.
     */
    public SoundSource.MusicType getMusicType() {
        return SoundSource.MusicType.GameScene;
    }

    private void initListeners() {
        // The on and off buttons get separate listeners that both flip the same setting, so
        // whichever button is visible toggles it.
        mMusicOn.addListener(new MusicListener());
        mMusicOff.addListener(new MusicListener());
        mSoundOn.addListener(new SoundListener());
        mSoundOff.addListener(new SoundListener());
        mAlarmOff.addListener(new AlarmListener());
        mAlarmOn.addListener(new AlarmListener());
    }

    private void descFadeIn(Actor actor) {
        // Clearing actions and resetting alpha lets a quick second click restart the flash. The
        // full flash lasts 2.8s: 0.4s in, 2s hold and 0.4s out.
        actor.clearActions();
        actor.setColor(1, 1, 1, 0);
        float descY = 560;
        actor.setY(descY);
        actor.addAction(Actions.sequence(Actions.fadeIn(0.4f), Actions.delay(2.0f), Actions.fadeOut(0.4f)));
    }

    @Override
    public void updateStatusMusic(boolean enable) {
        updateMusic(enable);
    }

    @Override
    public void updateStatusSound(boolean enable) {
        updateSound(enable);
    }

    private void updateMusic(boolean enable) {
        mMusicOff.setVisible(!enable);
        mMusicOn.setVisible(enable);
    }

    private void updateSound(boolean enable) {
        mSoundOff.setVisible(!enable);
        mSoundOn.setVisible(enable);
    }

    private void updateAlarm(boolean enable) {
        mAlarmOff.setVisible(!enable);
        mAlarmOn.setVisible(enable);
    }

    @Override
    public void updateStatus(boolean status) {
        mAlarmOff.setVisible(!status);
        mAlarmOn.setVisible(status);
    }

    private class MusicListener extends FishSmasherClickListener {

        public MusicListener() {
            super();
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The new state is the inverse of the current one, and the caption text follows that
            // new state ("开启" for on, "关闭" for off).
            boolean enable = !SoundSource.getInstance().isEnableMusic();
            SoundSource.getInstance().setEnableMusic(enable, getMusicType());
            String desc = enable ? "开启音乐" : "关闭音乐";
            mMusicConditionDesc.setText(desc);
            descFadeIn(mMusicConditionDesc);
            super.clicked(event, x, y);
        }
    }

    private class SoundListener extends FishSmasherClickListener {

        public SoundListener() {
            super();
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            boolean enable = !SoundSource.getInstance().isEnableSound();
            SoundSource.getInstance().setEnableSound(enable);
            String desc = enable ? "开启音效" : "关闭音效";
            mSoundConditionDesc.setText(desc);
            descFadeIn(mSoundConditionDesc);
            super.clicked(event, x, y);
        }
    }

    private class AlarmListener extends FishSmasherClickListener {

        public AlarmListener() {
            super();
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Reads the current state from AlarmManagement but writes the new one through
            // DoodleGame; the buttons change only through the updateStatus callback.
            boolean enable = !AlarmManagement.getInstance().isEnable();
            DoodleGame.getInstance().setAlarmOpened(enable);
            String desc = enable ? "开启提醒" : "关闭提醒";
            mNotificationConditionDesc.setText(desc);
            descFadeIn(mNotificationConditionDesc);
            // Logs a count only when reminders are switched off.
            if (!enable)
                FishSmasherGameCounts.log("view", "closeNotificationCounts");
            super.clicked(event, x, y);
        }
    }
}
