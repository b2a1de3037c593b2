/*
 * Shows the reward screen after sharing: a title, a rotating sparkle behind three shells, the
 * amount 100 and an OK button. Pressing OK closes the dialog, and closing always goes on to the
 * level-complete screen through LevelStage. Nothing here adds shells to the player's count.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.decorate.widget.RotationSparkle;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class FacebookShareReward extends AbstractContent {

  private Actor mOkButton;

  public FacebookShareReward(AbstractFishSmasherStage content) {
    super(content,3,false);
    initUI();
    initListeners();
    showAd = false;
  }

  private void initUI() {
    TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
    SimpleActor title = new SimpleActor(textureAtlas.findRegion("rewards"));
    UIUtils.setXInMiddle(title, this);
    title.setY(560);
    addActor(title);
    // The sparkle is added before the shells, so the shells draw over it.
    RotationSparkle rotationSparkle = new RotationSparkle(16, 12, textureAtlas.findRegion("reward_sparkle"));
    addActor(rotationSparkle);
    rotationSparkle.setPosition(220, 410);
    TextureRegion bigShellTextureRegion = textureAtlas.findRegion("shellBig");
    SimpleActor shell1 = new SimpleActor(bigShellTextureRegion);
    SimpleActor shell2 = new SimpleActor(bigShellTextureRegion);
    SimpleActor shell3 = new SimpleActor(bigShellTextureRegion);
    shell1.setPosition(185, 400);
    shell2.setPosition(235, 400);
    shell3.setPosition(210, 380);
    addActor(shell1);
    addActor(shell2);
    addActor(shell3);
    BitmapFont bitmapFont = GameSource.getInstance().fontScore;
    Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
    // The x set on the next line is replaced by the centering call below it; only the y of 305
    // takes effect.
    Label reward = new Label(String.valueOf(100), labelStyle);
    reward.setPosition(195, 305);
    reward.setSize(100, 50);
    reward.setAlignment(1);
    UIUtils.setXInMiddle(reward, this);
    addActor(reward);

    TextureAtlas buttonTextureAtlas = GameSource.getInstance().buttonAtlas;
    SimpleButton share = new SimpleButton(buttonTextureAtlas, "okDown", "okUp");
    UIUtils.setXInMiddle(share, this);
    share.setY(210);
    mOkButton = share;
    addActor(mOkButton);
  }

  @Override
  public void close() {
    // Same order as in FacebookShare: base close first, then the completion screen.
    super.close();
    LevelStage.getInstance().showComplete();
  }

  private void initListeners() {
    mOkButton.addListener(new FishSmasherClickListener() {

      @Override
      public void clicked(InputEvent event, float x, float y) {
        // close runs before the parent click handling.
        close();
        super.clicked(event, x, y);
      }
    });
  }

  @Override
  public String getDialogName() {
    // Returns the same name as FacebookShare.
    return "rate";
  }
}
