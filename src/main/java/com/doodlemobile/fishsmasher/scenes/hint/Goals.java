/*
 * Shows a banner listing the level's collection goals, then sends each goal icon flying to its
 * counter. onPerform first rebuilds the TaskSituation row from ArcadeState. It then drops the
 * banner in from above while fading it in, holds it, fades it out, and lets run() remove it. It
 * also pairs each goal slot with the Collects slot at the same index and launches one pooled
 * FloatingTarget per pair. The Target actors live in static arrays, so every Goals instance shares
 * them, and the goal count picks which array is used.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.actions.RecycleActorAction;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.Collects;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class Goals extends Group implements Runnable {
    /**
     * Rebuilt on every onPerform; its mCurrentTarget must be filled before onPerform reads it for
     * the flying icons.
     */
    private TaskSituation mTaskSituation;

    /**
     * Built once and reused by every onPerform, wrapped in a 0.4 s delay.
     */
    private StartSoundAction mStartSound;

    public Goals() {
        TextureAtlas gameUIAtlas = GameSource.getInstance().gameUIAtlas;
        Image bg = new Image(gameUIAtlas.findRegion("goalsBG"));
        // Width is fixed at 480 and height follows the background image, so the title and goal row
        // below are laid out against that box.
        setSize(480, bg.getHeight());
        UIUtils.setXInMiddle(bg, this);
        addActor(bg);

        Image goals = new Image(gameUIAtlas.findRegion("goals"));
        float gx = (getWidth() - goals.getWidth()) / 2;
        float gy = getHeight() - goals.getHeight() - 20;
        goals.setPosition(gx, gy);
        addActor(goals);

        mTaskSituation = new TaskSituation(480, getHeight());
        addActor(mTaskSituation);

        // Target positions are relative to this group, so a slot at (120, 10) sits at (156, 20)
        // inside the banner.
        mTaskSituation.setPosition(36, 10);

        mStartSound = new StartSoundAction();
    }

    public void onPerform() {
        // Detaching and clearing actions first lets a repeat call restart the animation cleanly
        // before addEffect attaches the banner again.
        remove();
        mTaskSituation.update();

        clearActions();

        // The width is already 480, so dstX works out to 0.
        float dstX = (480 - getWidth()) / 2;
        float dstY = 800;

        setPosition(dstX, dstY);
        setOrigin(getWidth() / 2, getHeight() / 2);

        setColor(1, 1, 1, 0);
        // Timeline: 0.4 s wait then the start sound, a 0.2 s fade-in while sliding from y 800 to
        // 350, a 1.5 s hold, and a 0.4 s fade-out. run() then detaches the banner after about 2.5
        // s.
        addAction(Actions.sequence(Actions.delay(0.4f, mStartSound), Actions.parallel(
                        Actions.alpha(1, 0.2f),
                        Actions.moveTo(dstX, 350, 0.2f)
                ), Actions.delay(1.5f), Actions.parallel(
                        Actions.alpha(0, 0.4f)
                ),
                Actions.run(this)));
        GameStage.get().addEffect(this, 5);

        TaskSituation.Target[] src = mTaskSituation.mCurrentTarget;
        Collects.AbCollect[][] compose = Collects.targetCompose;
        Collects.AbCollect[] dst = null;
        // Takes the first Collects layout whose slot count equals the number of goals, so goal i
        // flies to collect slot i; with no match, no icons are launched.
        for (int i = 0; i != compose.length; ++i) {
            if (compose[i].length == src.length) {
                dst = compose[i];
                break;
            }
        }

        if (dst != null) {
            // The first icon starts at 2.0 s, near the end of the hold, and each later one 0.1 s
            // after the previous; three goals start at 2.0, 2.1 and 2.2 s.
            float delay = 2.0f;
            for (int i = 0, len = src.length; i != len; ++i) {
                TaskSituation.Target t = src[i];
                Collects.AbCollect c = dst[i];

                createFloatingTarget(delay, t.getX(), t.getY(), c.getX(), c.getY(), t.mTarget);

                delay += 0.1f;
            }
        }
    }

    @Override
    public void run() {
        remove();
    }

    public static class TaskSituation extends MyGroup {
        /**
         * One goal slot, 72 wide: the remaining-count label sits at the bottom and the fish icon
         * is drawn 45 units above the slot's y.
         */
        private static class Target extends Group {
            public Target(float x, float y) {
                BitmapFont font = GameSource.getInstance().fontScore;
                Label.LabelStyle style = new Label.LabelStyle(font, Collects.unCompletedColor);
                mNumber = new Label("", style);
                mNumber.setSize(72, 39);
                mNumber.setAlignment(1);
                mNumber.setPosition(0, 0);
                mNumber.setFontScale(0.6f);
                addActor(mNumber);

                setPosition(x, y);
                setTransform(false);
                setWidth(72);

            }

            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);

                float x = getX();
                float y = getY();

                if (mTarget != null) {
                    // Centres the icon in the slot; a 60-wide region gives tx = x + 6.
                    float tx = x + (getWidth() - mTarget.getRegionWidth()) / 2;
                    batch.draw(mTarget, tx, 45 + y);
                }
            }

            public int getRole() {
                return mRole;
            }

            public void setRole(int role) {
                this.mRole = role;
                TextureAtlas gameUIAtlas = GameSource.getInstance().gameUIAtlas;
                // Roles are 1-based: role 1 reads targetFish[0], and role 0 would index -1.
                mTarget = gameUIAtlas.findRegion(GameSourceStrings.targetFish[role - 1]);
            }

            private void updateText() {
                mNumber.setText(String.valueOf(mTaskNumber));
            }

            public void setSituation(int number) {
                mTaskNumber = number;
                updateText();
            }

            private TextureRegion mTarget;

            private Label mNumber;

            private int mTaskNumber;

            private int mRole;
        }

        /**
         * Shared across all instances; adding one to a new TaskSituation moves it there. Spacing
         * is 100 units for two or three goals and 90 for four.
         */
        public static final Target[] sTwoTargets = {
                new Target(120, 10), new Target(220, 10),
        };

        public static final Target[] sThreeTargets = {
                new Target(65, 10), new Target(165, 10), new Target(265, 10),
        };

        public static final Target[] sFourTargets = {
                new Target(35, 10), new Target(125, 10), new Target(215, 10),
                new Target(305, 10)
        };

        public TaskSituation(float w, float h) {
            setSize(w, h);
        }

        public void update() {
            // Drops the previous targets so a change in goal count leaves no stale slots.
            clear();

            Target[] targets = null;
            // Expects a goal count of 2, 3 or 4; other values leave targets null.
            switch (ArcadeState.sRealTargetRoleNumber) {
                case 2:
                    targets = sTwoTargets;
                    break;
                case 3:
                    targets = sThreeTargets;
                    break;
                case 4:
                    targets = sFourTargets;
                    break;
            }

            mCurrentTarget = targets;
            for (int i = 0; i != targets.length; ++i) {
                Target target = targets[i];

                // ArcadeState.sCollectTypes and sCollectTaskNumber are read as parallel arrays,
                // indexed by slot.
                target.setRole(ArcadeState.sCollectTypes[i]);
                target.setSituation(ArcadeState.sCollectTaskNumber[i]);

                addActor(target);
            }
        }

        public Target[] mCurrentTarget;
    }

    /**
     * A pooled icon that draws its region opaque with scale and origin, ignoring actor colour and
     * parentAlpha.
     */
    public static class FloatingTarget extends Actor {
        public static FloatingTarget create() {
            return Pools.obtain(FloatingTarget.class);
        }

        public static void free(FloatingTarget ft) {
            Pools.free(ft);
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            batch.setColor(1, 1, 1, 1);

            if (mTargetTextureRegion != null) {
                float x = getX();
                float y = getY();

                batch.draw(mTargetTextureRegion, x, y, getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), 0);
            }
        }

        private TextureRegion mTargetTextureRegion;
    }

    public static void createFloatingTarget(float delay, float sx, float sy, float dx, float dy, TextureRegion src) {
        FloatingTarget target = FloatingTarget.create();

        // Fixed offsets move the slot's local position to where the icon appears on screen.
        target.setPosition(sx + 40, sy + 285);
        // A pooled object may carry state from its last use, so actions, visibility, scale and
        // rotation are reset.
        target.clearActions();
        target.setVisible(false);
        target.mTargetTextureRegion = src;

        target.setSize(src.getRegionWidth(), src.getRegionHeight());
        target.setOrigin(target.getWidth() / 2, target.getHeight() / 2);
        target.setScale(1);
        target.setRotation(0.0f);

        // 创建一个FloatingTarget对象
        // 在指定时间后，让他变大再变小，然后飞向目标位置，最后执行回收的action

        RecycleActorAction recycleActor = Actions.action(RecycleActorAction.class);

        // Hidden for the delay, then shown; it grows to 1.3 and settles to 1.1 (0.2 s each) before
        // a 0.2 s flight to (26 + dx, 653 + dy). The first icon lands at about 2.6 s.
        target.addAction(
                Actions.sequence(Actions.delay(delay), Actions.visible(true), Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.2f), Actions.scaleTo(1.1f, 1.1f, 0.2f)), Actions.moveTo(26 + dx, 653 + dy, 0.2f),
                        recycleActor)
        );

        GameStage.get().addEffect(target, 5);
    }

    private class StartSoundAction extends OnceAction {
        @Override
        public void act() {
            SoundSource.getInstance().playS_startMenu();
        }
    }
}
