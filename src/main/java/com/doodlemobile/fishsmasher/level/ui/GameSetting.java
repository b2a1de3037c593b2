/*
 * Builds the in-level settings dialog: a fish icon and title image, a centred quit-level button
 * and a back-to-game button below it. Back closes only this dialog, while quit hands control to
 * the game screen's onBack(). The music type follows the current arcade mode.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class GameSetting extends AbstractSetting {

    private Actor mQuitLevel;
    private Actor mBackToGame;

    public GameSetting(AbstractFishSmasherStage fishSmasherStage) {
        super(fishSmasherStage);
        initUI();
        initListeners();
    }

    @Override
    public void setTitle() {
        TextureAtlas atlas = GameSource.getInstance().levelUIBGAtlas;

        // 鱼图标
        SimpleActor fish = new SimpleActor(atlas.findRegion("setting_singleFish"));
        fish.setPosition(75, 595);

        // "设置"字样
        SimpleActor title = new SimpleActor(atlas.findRegion("setting_functionBG"));
        // Centred horizontally from the dialog width; title is added before fish so the fish icon
        // is drawn on top of it.
        title.setPosition((getWidth() - title.getWidth()) / 2, 480);
        addActor(title);
        addActor(fish);
    }

    private void initUI() {
        TextureAtlas atlas = GameSource.getInstance().buttonAtlas;

        // "退出关卡"按钮
        mQuitLevel = new SimpleButton(atlas, "setting_quitLevelDown", "setting_quitLevelUp");
        // Both buttons share this x, computed from the quit button's width, so the back button
        // lines up with it; the back button sits 95 pixels lower, at y 270.
        float x = (getWidth() - mQuitLevel.getWidth()) / 2;
        float y = 365;
        mQuitLevel.setPosition(x, y);
        addActor(mQuitLevel);

        // "返回游戏"按钮
        mBackToGame = new SimpleButton(atlas, "setting_backtogameDown", "setting_backtogameUp");
        mBackToGame.setPosition(x, y - 95);
        addActor(mBackToGame);
    }

    private void initListeners() {
        mBackToGame.addListener(new FishSmasherClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameSetting.this.close();
                super.clicked(event, x, y);
            }
        });
        mQuitLevel.addListener(new FishSmasherClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Goes through the screen's back handling rather than closing this dialog
                // directly.
                GameScreen.sGameScreen.onBack();
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public SoundSource.MusicType getMusicType() {
        SoundSource.MusicType musicType = SoundSource.MusicType.GameScene;
        // Torpedo, Defense, CuttleFish and SharkHorizontal switch to GameSharp; any other mode
        // matches no case, since there is no default, and keeps GameScene.
        switch (ArcadeState.mode) {
            // 这几个关卡的音乐是特殊
            case Torpedo:
            case Defense:
            case CuttleFish:
            case SharkHorizontal:
                musicType = SoundSource.MusicType.GameSharp;
                break;
        }
        return musicType;
    }

    @Override
    public String getDialogName() {
        return "GameSetting";
    }
}
