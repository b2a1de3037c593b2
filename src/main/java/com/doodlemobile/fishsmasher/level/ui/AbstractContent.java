/*
 * Builds the common pop-up panel: a 480x800 group that drops in from above and fades in over a
 * half-transparent mask, then accepts touches once its entrance animation ends. The constructor
 * adds a tall touch-catching actor and the mask, then initUI creates the optional close button and
 * the chosen background, and initListeners wires the button to close(). initUI has to run before
 * initListeners, because the listener is attached only if the button exists. close() passes the
 * panel to the owning stage, and hide() fades the mask out and detaches the panel.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.Mask;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public abstract class AbstractContent extends MyGroup implements
        InterDialog, Runnable {
    protected boolean showAd = true;
    protected AbstractFishSmasherStage mContent;
    /**
     * Mask built at 0.5f opacity; it is faded in by show(), faded out by hide(), and is the anchor
     * after which setBackground inserts the background.
     */
    Mask mMask;
    private SimpleActor mBackground;
    private Actor mCloseButton;

    public static final int simpleBackground = 3;
    public static final int noneBackground = 0;
    public static final int smallBackground = 1;
    public static final int bigBackground = 2;
    /**
     * Plain touchable actor spanning y -800 to 800, twice the panel height, added first so it sits
     * behind every other child and takes touches that miss the panel's widgets.
     */
    private Actor mTouchLockActor;

    public AbstractContent(AbstractFishSmasherStage content) {
        // Default panel: the "playBackground" image (smallBackground falls into the default case)
        // with a close button.
        this(content, smallBackground, true);
    }

    public AbstractContent(AbstractFishSmasherStage content, int background,
                           boolean closeButton) {
        mContent = content;
        mMask = new Mask(0.5f);
        mTouchLockActor = new Actor();
        setSize(480, 800);
        mTouchLockActor.setSize(480,
                1600);
        mTouchLockActor.setPosition(0, -800);
        addActor(mTouchLockActor);
        addActor(mMask);
        // Child order after this call is touch lock, mask, background, close button, so the
        // background draws over the mask and under the button.
        initUI(background, closeButton);
        initListeners();
    }

    public void setCloseListener(EventListener listener) {
        // Does nothing for panels built without a close button.
        if (mCloseButton != null)
            mCloseButton.addListener(listener);
    }

    public void removeMask() {
        // Only makes the mask transparent; it stays a child and is still faded by show and hide.
        mMask.setOpacity(0);
    }

    public void removeCloseButton() {
        if (mCloseButton != null) {
            mCloseButton.remove();
        }
    }

    public void testShowDialog() {
    }

    @Override
    public void show() {
        // Entrance: the panel starts 800 up, transparent and untouchable. Over 0.6s it fades in
        // (0.4s) while moving to y 0, bouncing to 50 and settling back at 0 (0.2s each), and then
        // Actions.run(this) calls run() to restore touch.
        setVisible(true);
        setPosition(0, 800);
        setColor(1, 1, 1, 0);
        // Clears a running entrance so calling show again restarts it from the top instead of
        // stacking a second animation.
        clearActions();
        setTouchable(Touchable.disabled);
        addAction(Actions.sequence(Actions.parallel(Actions.alpha(1, 0.4f),
                Actions.sequence(Actions.moveTo(0, 0, 0.2f),
                        Actions.moveTo(0, 50, 0.2f),
                        Actions.moveTo(0, 0, 0.2f))), Actions.run(this)));
        mMask.fadeIn(0.6f);
    }

    @Override
    public void run() {
        setTouchable(Touchable.enabled);
    }

    @Override
    public boolean isShowAnimationFinished() {
        // Done once the action list is empty, that is after the final run action has fired.
        return getActions().size <= 0;
    }

    @Override
    public void deal() {

    }

    @Override
    public void hide(boolean back) {
        // The panel is removed from its parent whatever the value of back.
        mMask.fadOut();
        if (back) {
            remove();
        } else {
            remove();
        }
        // showAd starts true, so hiding also closes the feature view unless a subclass clears the
        // flag.
        if (showAd) {
            DoodleGame.getInstance().closeFeatureView();
        }
    }

    public void setBackground(int i) {
        // Drops the previous background first, so repeated calls leave exactly one. 0 gives no
        // background, 2 the big image at (10,10), 3 the centred hint image at y 175, and any other
        // value, 1 included, the play image at (10,200). Each case also moves an existing close
        // button to suit its image.
        if (mBackground != null) {
            mBackground.remove();
        }
        switch (i) {
            case noneBackground:
                mBackground = null;
                break;
            case bigBackground:
                mBackground = new SimpleActor(GameSource.getInstance().levelUIBGAtlas.findRegion("bigPlayBackground"));
                mBackground.setPosition(10, 10);
                if (mCloseButton != null) {
                    mCloseButton.setPosition(385, 685);
                }
                break;
            case simpleBackground:
                mBackground = new SimpleActor(GameSource.getInstance().levelUIBGAtlas.findRegion("commonHintBG"));
                UIUtils.setXInMiddle(mBackground, this);
                mBackground.setY(175);
                if (mCloseButton != null) {
                    mCloseButton.setPosition(385, 565);
                }
                break;
            default:
                mBackground = new SimpleActor(GameSource.getInstance().levelUIBGAtlas.findRegion("playBackground"));
                mBackground.setPosition(10, 200);
                if (mCloseButton != null) {
                    mCloseButton.setPosition(383, 650);
                }
                break;
        }
        // mMask is created in the constructor before initUI, so the inserted background always
        // lands right after the mask in child order.
        if (mMask != null) {
            if (mBackground != null) {
                addActorAfter(mMask, mBackground);
            }
        } else {
            if (mBackground != null) {
                addActorAt(0, mBackground);
            }
        }
    }

    private void initUI(int background, boolean closeButton) {
        if (closeButton) {
            TextureAtlas buttonAtlas = GameSource.getInstance().buttonAtlas;
            mCloseButton = new SimpleButton(buttonAtlas, "closeDown", "closeUp");
            // This position holds only for noneBackground; every other case of setBackground below
            // moves the button again.
            mCloseButton.setPosition(382, 650);
            addActor(mCloseButton);
        }

        setBackground(background);
    }

    @Override
    public void close() {
        mContent.hide(this);
    }

    private void initListeners() {
        if (mCloseButton != null) {
            mCloseButton.addListener(new FishSmasherClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    close();
                    // The panel closes first, and the shared click handling in super runs
                    // afterwards.
                    super.clicked(event, x, y);
                }
            });
        }
    }

}
