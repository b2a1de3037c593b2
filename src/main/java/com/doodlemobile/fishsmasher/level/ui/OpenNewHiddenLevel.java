/*
 * Plays the hidden-level unlock effect over a dimmed screen. setLevel aims a circular opening and
 * a rectangle of the mask at a level spot and rearms the effect; show then starts a timed
 * sequence. After one second the animation starts drawing at that spot and the description and
 * guide fish appear. Three and a half seconds later the screen is unlocked and the dialog closes.
 * The begin flag and mStateTime are shared between the two actions and draw.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.CircleMask;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class OpenNewHiddenLevel extends AbstractContent {
    private CircleMask mCircleMask;
    private Animation mAnimation;
    private Rectangle[] mRectangles;
    private PlayAnimationAction mPlayAnimationAction = new PlayAnimationAction();
    private Action mEndAction;
    private float mStateTime;
    private boolean begin = false;//# 播放动画
    private Label mDescription;
    private Actor mGuideFish;
    /**
     * Draw position of the animation; setLevel sets it, with y raised by 17.
     */
    float x;
    float y;

    public OpenNewHiddenLevel(AbstractFishSmasherStage content, int backgroundType, boolean hasCloseButton) {
        super(content, backgroundType, hasCloseButton);
        mEndAction = new EndAction();
        initUI();
        showAd = false;
    }

    public OpenNewHiddenLevel(AbstractFishSmasherStage content) {
        this(content, 0, false);
    }

    @Override
    public void show() {
        super.show();
        addAction(Actions.sequence(Actions.delay(1), mPlayAnimationAction, Actions.delay(3.5f), mEndAction));
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The batch colour is reset to opaque white, so the frame is drawn untinted regardless of
        // parentAlpha.
        batch.setColor(1, 1, 1, 1);
        if (begin) {
            // Animation time advances by the frame delta inside draw, not act, and restarts from 0
            // in PlayAnimationAction. Once the animation has finished, nothing more is drawn until
            // the next run.
            mStateTime += Gdx.graphics.getDeltaTime();
            if (mAnimation != null && !mAnimation.isAnimationFinished(mStateTime)) {
                TextureRegion textureRegion = mAnimation.getKeyFrame(mStateTime);
                if (textureRegion != null) {
                    batch.draw(textureRegion, x, y);
                }
            }
        }
    }

    public void setLevel(float x, float y) {
        this.x = x;
        this.y = y + 17;

        // The single rectangle is changed in place and the array is handed back to the mask. It
        // starts 15 left of x and is 100 by 100, with a radius-50 circle centred on (x, y).
        Rectangle rectangle = mRectangles[0];
        rectangle.x = x - 15;
        rectangle.y = y;
        rectangle.width = 100f;
        rectangle.height = 100f;
        mCircleMask.setVisibleRects(mRectangles);
        mCircleMask.setVisibleCircle(new Circle(x, y, 50));

        // The description and fish stay hidden until PlayAnimationAction, and begin is cleared so
        // no stale frame draws before show.
        mDescription.setPosition(100, y + 100);
        mDescription.setVisible(false);
        mDescription.setVisible(false);
        mGuideFish.setVisible(false);
        begin = false;
    }

    @Override
    public String getDialogName() {
        return null;
    }

    private void initUI() {
        removeMask();

        mCircleMask = new CircleMask(0.7f);
        addActor(mCircleMask);

        mRectangles = new Rectangle[1];
        // Placeholder rectangle; setLevel overwrites its fields.
        mRectangles[0] = new Rectangle(20, 20, 30, 40);
        mCircleMask.setVisibleRects(mRectangles);

        mAnimation = new Animation(0.2f, GameSource.fetchTextureRegions(GameSource.getInstance().levelUIAtlas, "hiddenLevelUp", 4));

        final BitmapFont bitmapFont = GameSource.getInstance().fontScore;
        Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);

        Label descrptionLabel = new Label("恭喜，奖励关卡开启啦，\n你可以通过收集更多星星\n开启下一个奖励关卡。", labelStyle);
        descrptionLabel.setFontScale(0.6f);
        descrptionLabel.setPosition(100, 340);

        mDescription = descrptionLabel;
        addActor(descrptionLabel);

        SimpleActor decorate = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("guideFish"));
        addActor(decorate);
        decorate.setPosition(480 - decorate.getWidth(), 200);
        mGuideFish = decorate;
    }

    private class EndAction extends OnceAction {
        @Override
        public void act() {
            begin = false;
            // mContent must be a LevelStage here, or this cast throws ClassCastException.
            LevelStage stage = (LevelStage) mContent;
            stage.unlockScreen();
            close();
        }
    }

    private class PlayAnimationAction extends OnceAction {
        @Override
        public void act() {
            // mStateTime is reset so the animation starts at its first frame each time the
            // sequence runs.
            begin = true;
            mStateTime = 0;
            mDescription.setVisible(true);
            mGuideFish.setVisible(true);
        }
    }

}
