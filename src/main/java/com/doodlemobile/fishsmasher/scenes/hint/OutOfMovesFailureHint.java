/*
 * A dialog offered when the player runs out of moves, selling five extra moves for 1 RMB or 30
 * pearls. The pearl button spends 30 pearls and applies the moves through deal(); if the pearls
 * can't be spent, it opens the pearl shop instead. The RMB button starts platform purchase 0 and
 * doesn't call deal() here. deal() adds the moves, refreshes the move display, resumes play, plays
 * the prop animation, logs the event and closes.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.ScoreTask;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class OutOfMovesFailureHint extends AbstractHint {
    public OutOfMovesFailureHint(AbstractFishSmasherStage stage) {
        super(stage);
        initUI();
        initListener();
    }

    private void initUI() {
        SimpleActor giveUpBtn = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("5 Extra Moves"));
        addActor(giveUpBtn);
        giveUpBtn.setPosition(115, 90);
        // The image is only decoration; disabling touch keeps it from catching taps meant for the
        // dialog's buttons.
        giveUpBtn.setTouchable(Touchable.disabled);

        setCostRMB(1);
        setCostPearl(30);

        // Centring overrides the x given above, so only y = 90 stays in effect.
        UIUtils.setXInMiddle(giveUpBtn, this);
    }

    private void initListener() {
        setPlayOnRMBListener(new FishSmasherClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DoodleGame.getInstance().purchase(0);
                super.clicked(event, x, y);
            }
        });

        setPlayOnPearlListener(new FishSmasherClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This 30 must match setCostPearl(30) above, or the price shown and the price
                // charged will differ.
                if (PersistenceHelper.ShopPersistenceHelper.consumePerl(30)) {
                    OutOfMovesFailureHint.this.deal();
                } else {
                    GameScreen.sGameScreen.showPurchasePerl();
                }
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void deal() {
        // Moves are added before updateMove so the display shows the new total; five moves on zero
        // left gives 5.
        ArcadeState.remainingMoves += 5;
        ScoreTask scoreTask = GameStage.get().getScoreTask();
        scoreTask.updateMove();
        GameStage.get().dealWithOutOfMoves();
        scoreTask.playAddFiveMovesViaProp();
        FishSmasherGameCounts.log("afterGameProp", "gameFiveMovesCounts");
        // Closing comes last, after the stage has resumed and the event is logged.
        close();
    }

    @Override
    public TextureRegion getTitleTextureRegion() {
        return GameSource.getInstance().gameUIAtlas.findRegion("hint_outOfMoves");
    }

    @Override
    public String getDialogName() {
        return "OutOfMovesFailureHint";
    }

}
