/*
 * Loading screen: it loads its own assets, sets background 5 and builds a row of six sprites from
 * the menu atlas that bounce in a repeating wave. prepareSwitch stops the animation by skipping
 * act, saves each sprite's y and snaps it to the baseline of 400. hide restores the saved heights
 * and lets the animation run again. dispose clears the endless actions before the stage itself is
 * disposed.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class LoadingStage extends AbstractFishSmasherStage {

    private Array<Actor> loadingActors;
    private float[] actorY;
    private boolean prepare = false;

    public LoadingStage() {
        super();
        GameSource sources = GameSource.getInstance();
        sources.loadLoadingSource();
        setBackgroundImage(5);
        addLoadingAnimation();
    }

    private void addLoadingAnimation() {
        TextureAtlas atlas = GameSource.getInstance().memuAtlas;
        // Region names are looked up in the menu atlas; the three "dot" entries repeat the same
        // region.
        String[] loading = new String[]{"L", "O", "A", "dot", "dot", "dot"};
        actorY = new float[loading.length];
        loadingActors = new Array<Actor>();

        float x = 170;
        float y = 400;
        float waitTime = 0.0f;
        float upDelta = 20;
        float timeSlot = 0.15f;
        for (int i = 0, n = loading.length; i != n; i++) {
            Actor progress = new SimpleActor(atlas.findRegion(loading[i]));
            progress.setPosition(x, y);
            // The cycle length is the same for every sprite. Sprite i waits i×0.15 s, bounces for
            // 0.1+0.05+0.08+0.04 = 0.27 s, then waits (6−i)×0.15 s. That totals 0.9+0.27 = 1.17 s,
            // so the staggered wave stays in phase.
            progress.addAction(Actions.forever(Actions.sequence(Actions.delay(waitTime), Actions.moveTo(x, y + upDelta, 0.1f),
                    Actions.moveTo(x, y, 0.05f), Actions.moveTo(x, y + upDelta - 10, 0.08f),
                    Actions.moveTo(x, y, 0.04f), Actions.delay((n - i) * timeSlot))));
            waitTime += timeSlot;
            addActor(progress);
            // Each sprite overlaps the previous one by 10 pixels.
            x += progress.getWidth() - 10;
            loadingActors.add(progress);
        }
    }

    @Override
    public void act() {
        // While prepared, actions are not advanced, so the sprites stay frozen at the baseline set
        // by prepareSwitch.
        if (!prepare)
            super.act();
    }


    public boolean isPrepare() {
        return prepare;
    }

    public void prepareSwitch() {
        prepare = true;
        Array<Actor> actors = loadingActors;
        for (int i = 0; i != actors.size; i++) {
            Actor actor = actors.get(i);
            // The current height is saved so hide can put the sprite back where it was in its
            // bounce.
            actorY[i] = actor.getY();
            actor.setY(400);
        }
    }

    @Override
    public void dispose() {
        Array<Actor> actors = loadingActors;
        for (Actor actor : actors)
            actor.clearActions();
        super.dispose();
    }

    @Override
    public void hide(AbstractContent widget) {
        // Heights are restored only after prepareSwitch has filled actorY.
        if (prepare) {
            Array<Actor> actors = loadingActors;
            for (int i = 0; i != actors.size; i++) {
                Actor actor = actors.get(i);
                actor.setY(actorY[i]);
            }
        }
        prepare = false;
    }


}
