/*
 * Shows the level-completed share offer: a title, a message promising 100 for sharing, a shell, a
 * happy fish, two bobbing fish and a share button. The share button only logs a click count before
 * passing the event to the parent listener, and nothing here grants a reward. Closing the dialog
 * always goes on to the level-complete screen through LevelStage.
 */
package com.doodlemobile.fishsmasher.level.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class FacebookShare extends AbstractContent {

    private Actor mShareButton;

    /**
     * The leading spaces indent the first line, because this label keeps its default alignment.
     */
    private static String descriptionText = "              Level completed.\n\nShare your score to get a reward!";
    private static String getReward = "Get  " + String.valueOf(100);

    public FacebookShare(AbstractFishSmasherStage content) {
        super(content, 3, true);
        initUI();
        initListeners();
        // Set after the super constructor, so it overrides whatever the base constructor assigned.
        showAd = false;
    }

    private void initUI() {
        TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
        SimpleActor title = new SimpleActor(textureAtlas.findRegion("complete_congratulation"));
        UIUtils.setXInMiddle(title, this);
        title.setY(560);
        addActor(title);
        SimpleActor bigShell = new SimpleActor(textureAtlas.findRegion("shell"));
        bigShell.setPosition(280, 200);
        addActor(bigShell);
        BitmapFont bitmapFont = GameSource.getInstance().fontScore;
        Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
        Label description = new Label(descriptionText, labelStyle);
        description.setFontScale(0.7f);
        description.setPosition(70, 400);
        addActor(description);
        Label reward = new Label(getReward, labelStyle);
        reward.setFontScale(0.6f);
        reward.setPosition(195, 196);
        addActor(reward);
        SimpleActor decorateFish = new SimpleActor(GameSource.getInstance().levelUIBGAtlas.findRegion("happy"));
        addActor(decorateFish);
        decorateFish.setPosition(180, 295);
        TextureAtlas buttonTextureAtlas = GameSource.getInstance().buttonAtlas;
        SimpleButton share = new SimpleButton(buttonTextureAtlas, "shareDown", "shareUp");
        UIUtils.setXInMiddle(share, this);
        share.setY(235);
        mShareButton = share;
        addActor(mShareButton);

        TextureAtlas fishAtlas = GameSource.getInstance().fishAtlas;
        SimpleActor decorateKissingFishRed = new SimpleActor(fishAtlas.findRegion("fish9"));
        SimpleActor decorateKissingFishBlue = new SimpleActor(fishAtlas.findRegion("fish10"));
        decorateKissingFishBlue.setPosition(75, 240);
        decorateKissingFishRed.setPosition(360, 265);
        // Each fish bobs 15 pixels and back every 0.8 seconds: the blue one downward from (75,
        // 240), the red one upward from (360, 265). The return move captures the position set just
        // above, so setPosition must come first.
        decorateKissingFishBlue.addAction(forever(sequence(moveTo(75, 225, 0.4f),
                moveTo(decorateKissingFishBlue.getX(), decorateKissingFishBlue.getY(), 0.4f))));
        decorateKissingFishRed.addAction(forever(sequence(moveTo(360, 280, 0.4f),
                moveTo(decorateKissingFishRed.getX(), decorateKissingFishRed.getY(), 0.4f))));
        addActor(decorateKissingFishRed);
        addActor(decorateKissingFishBlue);
    }

    /**
     * Runs the base close first, then asks the level stage to show the completion screen, so
     * dismissing the offer still moves the player on.
     */
    @Override
    public void close() {
        super.close();
        LevelStage.getInstance().showComplete();
    }

    private void initListeners() {
        mShareButton.addListener(new FishSmasherClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                FishSmasherGameCounts.log("view", "shareClickCounts");
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Returns the same name as FacebookShareReward.
     */
    @Override
    public String getDialogName() {
        return "rate";
    }
}
