/*
 * Builds the bottom strip of the game screen: a props bar, a settings button, and a small
 * decorative fish wearing a hat. The owning stage calls init with the level to pick the hat image
 * and the prop types that Rules.Arcade gives for that level. The stage also forwards prop
 * selection, cancel and use calls straight to Props. The fish draws through one of two renderers.
 * A blink renderer plays by default, and a click switches to a short hit renderer that hands
 * control back once it reports finished.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;

public class BottomSection extends MyGroup {
    private Props mProps;
    private Actor mSettingButton;
    private Board mBoard;
    /**
     * Fixed 91x120 actor, placed at the right edge of the 480-wide section.
     */
    private DecorateActor mDecorateActor;
    private GameStage mGameStage;

    public BottomSection(GameStage gameStage, Board board) {
        mGameStage = gameStage;
        mBoard = board;
        initUI();
    }

    private void initUI () {
        // All widgets here take their images from the shared game UI atlas.
        TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
        mSettingButton  = new SimpleButton(textureAtlas,"settingDown","settingUp");
        mProps = new Props(mBoard,mSettingButton);

        mDecorateActor = new DecorateActor();
        // DecorateActor sets its size in its own constructor, so getWidth is already 91 here and x
        // is 480 - 91 = 389.
        mDecorateActor.setPosition(480 - mDecorateActor.getWidth(),0);
        addActor(mProps);
        addActor(mSettingButton);
        addActor(mDecorateActor);
        setSize(480,880);
        addListeners();
    }

    /**
     * Call after construction and on each new level; it refreshes both the hat and the prop slots.
     */
    public void init(int level) {
        mDecorateActor.update(level);
        mProps.init(Rules.Arcade.getGamePropTypes(level));
    }

    public void preUseProp(int propType) {
        mProps.preUserProp(propType);
    }


    /**
     * Returns whatever Props.cancel reports; nothing in this section changes state itself.
     */
    public boolean cancelUseProp() {
        return mProps.cancel();
    }

    public void userProp() {
        mProps.userProp();
    }

    private void addListeners() {
        mSettingButton.addListener(new FishSmasherClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // While a prop is being aimed (the shared static propSelectMode flag), a settings
                // tap does not open the settings screen.
                if (!AbstractProp.propSelectMode) {
                    mGameStage.showSetting();
                }
                // The base listener runs in both cases, whether or not settings were opened.
                super.clicked(event, x, y);
            }
        });
    }

    static class DecorateActor extends Actor {
        private TextureRegion mHatTextureRegion;

        /**
         * Current renderer; it points at one of the two renderers below and starts as the blink
         * renderer.
         */
        AbstractDecorateRenderer mRenderer;

        private AbstractDecorateRenderer mBlinkRenderer;
        AbstractDecorateRenderer mHintRenderer;

        public DecorateActor() {
            setSize(91,120);
            mHintRenderer = new HitRenderer();
            mBlinkRenderer = new BlinkRenderer();
            mBlinkRenderer.setActor(this);
            mHintRenderer.setActor(this);
            mRenderer = mBlinkRenderer;
            // A tap restarts the hit renderer from time zero, even if it was already playing, and
            // plays a sound.
            addListener(new FishSmasherClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    mRenderer = mHintRenderer;
                    mRenderer.reset();
                    SoundSource.getInstance().playS_home_fish();
                }
            });
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            // The renderer draws before the finished check, so the hit renderer's last frame still
            // shows before control goes back to a freshly reset blink renderer.
            mRenderer.draw(batch);
            if (mRenderer == mHintRenderer && mRenderer.isFinished()) {
                mRenderer = mBlinkRenderer;
                mRenderer.reset();
            }
            // The hat is drawn after the body so it sits on top, offset (-5, 65) from the actor's
            // origin; a region not found in the atlas is simply skipped.
            if (mHatTextureRegion != null) {
                batch.draw(mHatTextureRegion,getX() -5,getY() + 65);
            }
        }

        /**
         * Maps the level to region "hat1" to "hat7" in bands of 20. For example, level 45 falls in
         * the 41 to 60 band and gives "hat3". Levels 141 to 160 also use 7, and any level above
         * 160 matches no branch and keeps the initial 1.
         */
        public void update(int level) {
            String key = "hat";
            int index = 1;
            if (level <= 20) {
                index = 1;
            } else if (level <= 40) {
                index = 2;
            } else if (level <= 60) {
                index = 3;
            } else if (level <= 80) {
                index = 4;
            } else if (level <= 100) {
                index = 5;
            } else if (level <= 120) {
                index = 6;
            } else if ((level <= 140)) {
                index = 7;
            } else if (level <= 160) {
                index = 7;
            }
            key = key + index;
            mHatTextureRegion = GameSource.getInstance().gameUIAtlas.findRegion(key);
        }
    }

    /**
     * Default renderer that draws nothing and always reports finished; subclasses override only
     * what they need.
     */
    static class AbstractDecorateRenderer {
        protected Actor mActor;

        /**
         * The private constructor means only the classes nested in BottomSection can create or
         * extend it.
         */
        private AbstractDecorateRenderer() {}

        /**
         * Must be called before draw, because both subclasses read the actor's position on every
         * frame.
         */
        public void setActor(Actor actor) {
            mActor = actor;
        }

        public void draw(SpriteBatch batch) {

        }

        public void reset(){}

        public boolean isFinished() {return true;}
    }

    private static class BlinkRenderer extends AbstractDecorateRenderer {
        private TextureRegion mPinkBodyTextureRegion;

        private Animation mAnimation;

        /**
         * Seconds to wait between blinks, a random whole number from 4 to 10.
         */
        private float mGap = MathUtils.random(4, 10);

        private float mConsumeGap = 0.0f;
        private float mStateTime;

        public BlinkRenderer() {
            TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
            mPinkBodyTextureRegion = textureAtlas.findRegion("gameDecorateFishBody");
            TextureRegion[] pinkblink = GameSource.fetchTextureRegions(textureAtlas,"gameDecorateFishBlink",6);
            mAnimation = new Animation(0.1f,pinkblink);
            mAnimation.setPlayMode(2);
            mStateTime = 0.0f;
        }

        @Override
        public void draw(SpriteBatch batch) {
            float x = mActor.getX();
            float y = mActor.getY();
            batch.setColor(1.0f,1.0f,1.0f,1.0f);
            float deltaTime = Gdx.graphics.getDeltaTime();
            batch.draw(mPinkBodyTextureRegion,x,y);
            // Until the gap has passed, mStateTime stays at 0, so the same first blink frame is
            // drawn each frame.
            TextureRegion textureRegion = mAnimation.getKeyFrame(mStateTime);
            batch.draw(textureRegion,x - 6,y + 24);
            // For example, with mGap = 6, after 6 seconds of frames the animation time starts
            // advancing by the frame delta.
            mConsumeGap += deltaTime;
            if (mConsumeGap > mGap) {
                mStateTime += deltaTime;
                // Once the blink animation reports finished, the cycle restarts with a new random
                // gap.
                if (mAnimation.isAnimationFinished(mStateTime)) {
                    mStateTime = 0.0f;
                    mConsumeGap = 0.0f;
                    mGap = MathUtils.random(4, 10);
                }
            }
        }

        @Override
        public void reset() {
            mStateTime = 0.0f;
            mConsumeGap = 0.0f;
            mGap = MathUtils.random(4, 10);
        }
    }

    private static class HitRenderer extends AbstractDecorateRenderer {
        /**
         * Only DURATION affects what is shown: it ends the hit display after 0.5 seconds.
         */
        private final static float DURATION = 0.5f;
        private final static float ENDDURATION = 1.9f;
        private final static float XGAP = 150.0f;

        private float mConsumeTime = 0.0f;
        private TextureRegion mPinkBodyTextureRegion;

        private TextureRegion mDoubleHitBlinkTextureRegion;
        private TextureRegion mDoubleHitWingTextureRegion;

        public HitRenderer() {
            TextureAtlas atlas = GameSource.getInstance().gameUIAtlas;
            mPinkBodyTextureRegion = atlas.findRegion("gameDecorateFishBody");
            mDoubleHitBlinkTextureRegion = atlas.findRegion("doubleHitBlink");
            mDoubleHitWingTextureRegion  = atlas.findRegion("doubleHitWing");
        }

        @Override
        public void draw(SpriteBatch batch) {
            float x = mActor.getX();
            float y = mActor.getY();
            batch.setColor(1.0f,1.0f,1.0f,1.0f);
            float deltaTime = Gdx.graphics.getDeltaTime();
            // Time advances inside draw, so the hit lasts 0.5 seconds of rendered frames.
            mConsumeTime += deltaTime;

            float factor = mConsumeTime / DURATION;
            float angle = -45 + 45 * factor;
            float negatedAngle =  - angle;
            float originalWidth  = mDoubleHitWingTextureRegion.getRegionWidth();
            float originalHeight = mDoubleHitWingTextureRegion.getRegionHeight();
            float xPos ;
            if (mConsumeTime > ENDDURATION) {
                xPos = x - XGAP * (factor - 0.30f) + 20;
            } else {
                xPos = x - XGAP * factor + 20;
            }
            float yPos = y + 20;

            // Draws the body, then the blink region at (x-5, y+24).
            batch.draw(mPinkBodyTextureRegion,x,y);
            batch.draw(mDoubleHitBlinkTextureRegion,x - 5,y + 24);
        }

        @Override
        public void reset() {
            mConsumeTime = 0.0f;
        }

        @Override
        public boolean isFinished() {
            return mConsumeTime >= DURATION;
        }
    }



}
