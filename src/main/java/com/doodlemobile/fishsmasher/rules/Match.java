/*
 * Defines the pooled group of fish that lined up on the board, and carries out what happens when
 * that group clears. create picks a subclass from ArcadeState.mode, add and merge gather the fish
 * (each fish points back to its group), and match runs the rule once and then frees the group. The
 * rule runs only when a fish in the group was swapped or none is pending. It chooses the reborn
 * fish and its new type from the line's shape, matches every fish, and collects their distinct
 * unmatched neighbours into affectedTargets. This match is then handed as the IObstacleStrategy to
 * Rules.Arcade.Obstacles.updateObstacles, and its update overrides act on those neighbours. Most
 * lines of four or more also get an explosion effect built from the nested pooled actors, which
 * free themselves when their animations end.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.animitation.Animation;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.scenes.actions.BoatCastNetAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.specialmodeWidget.Gift;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * Instances come from libGDX Pools and go back through free, which calls reset, so one object
 * serves many matches in turn.
 */
public abstract class Match implements Pool.Poolable, IObstacleStrategy {
    /**
     * Shape codes produced by getMatchType and turned into reborn fish types by getRebornType.
     */
    public static final int MATCHTYPE_3 = 1;
    public static final int MATCHTYPE_4LINE_VERTICAL = 2;
    public static final int MATCHTYPE_4LINE_HORIZONTAL = 3;
    public static final int MATCHTYPE_5Seven = 4;
    public static final int MATCHTYPE_5T = 5;
    public static final int MATCHTYPE_5LINE = 6;

    // 匹配块
    private final Array<Fish> matchedFishs = new Array<Fish>(true, 8);

    /**
     * Set in onBeginMatch to the last swapped fish in matchedFishs, or null when the line formed
     * without a swap; cleared in reset.
     */
    private Fish swappedFish;
    /**
     * The fish that stays in place and takes the new type: the swapped fish when there is one,
     * otherwise the fish picked by getRebornFish.
     */
    private Fish rebornFish;
    private boolean swapped;

    /**
     * Distinct fish orthogonally next to the matched ones but not matched themselves; refilled in
     * each onPerformMatch and read by the obstacle update overrides.
     */
    private final Array<Fish> affectedTargets = new Array<Fish>(false, 8);

    /**
     * Modes not listed fall back to MatchNormal, the same as Classic.
     */
    public static Match create() {
        Match match;
        switch (ArcadeState.mode) {
            case Classic:
                match = Pools.obtain(MatchNormal.class);
                break;
            case KisingFish:
                match = Pools.obtain(MatchKissingFish.class);
                break;
            case Defense:
                match = Pools.obtain(MatchDefense.class);
                break;
            case Mining:
                match = Pools.obtain(MatchMining.class);
                break;
            case CuttleFish:
                match = Pools.obtain(MatchCuttleFish.class);
                break;
            case SharkHorizontal:
                match = Pools.obtain(MatchSharkHorizontal.class);
                break;
            case Torpedo:
                match = Pools.obtain(MatchTorpedo.class);
                break;
            default:
                match = Pools.obtain(MatchNormal.class);
                break;
        }

        return match;
    }

    /**
     * Pools.free calls reset, which clears matchedFishs and both fish references, so the caller
     * must drop its reference afterwards.
     */
    public static void free(Match match) {
        Pools.free(match);
    }

    @Override
    public void reset() {
        matchedFishs.clear();
        swappedFish = null;
        rebornFish = null;
    }

    /**
     * 加入到规则匹配块中，
     *
     * @param fish
     */
    public void add(Fish fish) {
        // A fish already held by a match is ignored, so it belongs to at most one group; joining
        // two groups goes through merge instead.
        if (fish.getMatch() == null) {
            fish.setMatch(this);
            matchedFishs.add(fish);
        }
    }

    /**
     * @param another
     */
    public void merge(Match another) {
        // Fish move over without the null check that add makes, and another is freed at the end.
        // Its reset empties its list, while the moved fish now point at this match.
        assert another != this;

        for (Fish fish : another.matchedFishs) {
            fish.setMatch(this);
            matchedFishs.add(fish);
        }

        free(another);
    }

    /**
     * 匹配
     * 1,无主动,无挂起
     * 2,有主动
     */
    public void match(boolean straight) {
        // 如果带主动
        if (swapped() || !pending()) {
            // 匹配开始
            onBeginMatch();

            // 执行匹配
            onPerformMatch(matchedFishs, rebornFish, swappedFish, straight);

            // 匹配结束
            onEndMatch(matchedFishs, rebornFish, swappedFish);
        }

        // 清空匹配对象
        while (matchedFishs.size > 0)
            matchedFishs.pop().setMatch(null);

        // 最后释放自己
        free(this);
    }

    /**
     * True when any matched fish reports isSwapped; the loop stops at the first one found.
     */
    private boolean swapped() {
        swapped = false;

        // 节省不必要的迭代
        for (Fish fish : matchedFishs) {
            if (fish.isSwapped()) {
                swapped = true;
                break;
            }
        }

        return swapped;
    }

    /**
     * Returns at the first pending fish; match skips the rule when this is true unless a fish was
     * swapped.
     */
    private boolean pending() {
        boolean pending = false;
        // 节省不必要的迭代
        for (Fish fish : matchedFishs) {
            if (fish.isPending()) {
                pending = true;
                return pending;
            }
        }

        return pending;
    }

    /**
     * 获取当前匹配类型
     */
    protected int getMatchType() {
        // Sizes other than 3 and 4 fall through to the last branch. Four fish that share one u
        // give the vertical code, and any differing u gives the horizontal one.
        if (matchedFishs.size == 3)
            return MATCHTYPE_3;
        else if (matchedFishs.size == 4) {
            int u = -1;
            for (Fish fish : matchedFishs) {
                if (u == -1)
                    u = fish.u();
                else if (u != fish.u())
                    return MATCHTYPE_4LINE_HORIZONTAL;
            }
            return MATCHTYPE_4LINE_VERTICAL;

        } else {
            boolean incrU = false;
            int u = -1;
            int v = -1;
            for (Fish fish : matchedFishs) {
                if (u == -1) {
                    u = fish.u();
                } else if (u != fish.u()) {
                    incrU = true;
                    break;
                }
            }
            // For each fish, counts how many share its u and how many share its v; five on one
            // line gives MATCHTYPE_5LINE. Example: an L of three across and three down sharing a
            // corner has at most three on any line, so it yields MATCHTYPE_5Seven.
            for (int i = 0; i != matchedFishs.size; ++i) {
                Fish fish = matchedFishs.get(i);

                u = fish.u();
                int cntU = 0;
                for (Fish inner : matchedFishs) {
                    if (u == inner.u())
                        cntU++;
                }
                if (cntU >= 5)
                    return MATCHTYPE_5LINE;
                v = fish.v();
                int cntV = 0;
                for (Fish inner : matchedFishs) {
                    if (v == inner.v())
                        cntV++;
                }
                if (cntV >= 5)
                    return MATCHTYPE_5LINE;
            }

            return MATCHTYPE_5Seven;
        }
    }

    /**
     * A special type from the reborn fish wins; otherwise the shape code maps to 0, 3, 2, 1 or 4,
     * and the matching sound plays here. Example: four fish with differing u give
     * MATCHTYPE_4LINE_HORIZONTAL, rebornType 3 and playS_animastion_v.
     */
    private int getRebornType() {
        int rebornType = getSpecialRebornType();
        if (rebornType == -1) {
            int type = getMatchType();
            switch (type) {
                case MATCHTYPE_3:
                    rebornType = 0;
                    break;
                case MATCHTYPE_4LINE_HORIZONTAL:
                    rebornType = 3;
                    SoundSource.getInstance().playS_animastion_v();
                    break;
                case MATCHTYPE_4LINE_VERTICAL:
                    rebornType = 2;
                    SoundSource.getInstance().playS_animastion_v();

                    break;
                case MATCHTYPE_5Seven:
                    rebornType = 1;
                    SoundSource.getInstance().playS_create_ex();
                    break;
                case MATCHTYPE_5LINE:
                    rebornType = 4;
                    SoundSource.getInstance().playS_create_color();
                    break;
                default:
                    rebornType = 0;
                    break;
            }
        }

        return rebornType;
    }

    /**
     * Steps type 70 to 71, 71 to 72 and 72 to 0; any other type returns -1, so getRebornType falls
     * back to the shape. Needs rebornFish to be set, which onBeginMatch does.
     */
    private int getSpecialRebornType() {
        int specialRebornType = -1;
        int type = rebornFish.getType();
        if (type == 70) {
            specialRebornType = 71;
        } else if (type == 71) {
            specialRebornType = 72;
        } else if (type == 72) {
            specialRebornType = 0;
        }

        return specialRebornType;
    }

    /**
     * Tries the middle element first (index size / 2, so index 2 of five), then keeps drawing
     * random fish until one has isObject false.
     */
    private Fish getRebornFish() {
        boolean accept = true;
        Fish result = null;
        do {
            if (accept) {
                result = matchedFishs.get(matchedFishs.size / 2);
                accept = false;
            } else {
                result = matchedFishs.random();
            }
        } while (result.isObject());

        return result;
    }

    /**
     * Keeps overwriting the result, so with two swapped fish the later one in matchedFishs wins;
     * null when none is swapped.
     */
    private Fish getSwappedFish() {
        Fish swappedFish = null;
        for (Fish fish : matchedFishs)
            if (fish.isSwapped())
                swappedFish = fish;

        return swappedFish;
    }

    /**
     * Must run before onPerformMatch, which reads rebornFish through getRebornType and expects it
     * to be non-null.
     */
    private void onBeginMatch() {
        swappedFish = getSwappedFish();
        if (swappedFish == null)
            rebornFish = getRebornFish();
        else
            rebornFish = swappedFish;
    }

    /**
     * 有交换时清空棋盘上目标鱼的bonus，再给受影响的目标鱼加一
     */
    private void updateFishBonus(Board board, boolean straight) {
        // Only after a swap: scans the 8 by 9 grid (u 0..7, v 0..8) and zeroes extra on unmatched
        // type 0 target fish whose cell plies is not 1.
        if (swappedFish != null) {
            for (int u = 0; u != 8; ++u) {
                for (int v = 0; v != 9; ++v) {
                    Cell cell = board.cell(u, v);
                    if (cell != null && cell.getPlies() != 1) {
                        Fish fish = cell.getFish();
                        if (fish != null && fish.getType() == 0 && fish.isTarget() && !fish.isMatched())
                            fish.setExtra(0);
                    }
                }
            }
        }

        // Find all target fishs
        for (Fish fish : affectedTargets) {
            // Each such target next to this match then gains one, so after a swap the counts
            // restart from the targets this match touched.
            if (fish != null && fish.getType() == 0 && fish.isTarget() && !fish.isMatched()) {
                Fish target = fish;
                target.addExtra(1);
            }
        }
    }

    @Override
    public void updatePoison() {
        // Type 57 neighbours are matched with a 0.2 s duration and fade out over the same time.
        for (Fish fish : affectedTargets)
            // 如果有毒，就清掉
            if (fish != null && fish.getType() == 57) {
                final float DURATION = 0.2f;
                fish.match(DURATION);
                fish.addAction(Actions.fadeOut(DURATION, Interpolation.sineOut));
            }
    }

    /**
     * 匹配 海星层
     */
    @Override
    public void updateStarFishLayer() {
        // Neighbours of type 61, 62 or 63 each get affect(0) once, since affectedTargets holds no
        // duplicates.
        for (Fish fish : affectedTargets) {
            if (fish != null) {
                int type = fish.getType();

                if (type == 63 || type == 62 || type == 61)
                    fish.affect(0);
            }
        }
    }

    /**
     * 匹配 贝壳
     */
    @Override
    public void updateShell() {
        // Type 67 neighbours get affect(0) once each.
        for (Fish fish : affectedTargets) {
            if (fish != null && fish.getType() == 67) {
                fish.affect(0);
            }
        }
    }

    /**
     * 匹配 船
     */
    @Override
    public void updateBoat() {
        // Nothing happens while ArcadeState.achieve is set. Type 16 neighbours that are not in
        // action get a BoatCastNetAction repeated forever, and the action keeps references to the
        // fish and to its forever wrapper.
        if (!ArcadeState.achieve)
            for (Fish fish : affectedTargets) {
                if (fish != null && fish.getType() == 16 && !fish.isInAction()) {
                    fish.setInAction(true);
                    BoatCastNetAction action = Actions.action(BoatCastNetAction.class);
                    Action wrapAction = Actions.forever(action);

                    action.fish = fish;
                    action.wrapAction = wrapAction;

                    // Existing actions are dropped first so the net loop is the fish's only
                    // action; setInAction(true) keeps a later match from starting a second loop.
                    fish.clearActions();
                    fish.addAction(wrapAction);
                }
            }
    }

    @Override
    public void updateBottle() {
        // Type 76 neighbours are affected, and the destroy sound plays once for each.
        for (Fish fish : affectedTargets) {
            if (fish != null && fish.getType() == 76) {
                fish.affect(0);
                SoundSource.getInstance().playS_destroy_battle();
            }
        }
    }

    @Override
    public void updateSeaWeed() {
        // Type 19 neighbours are affected, and the seaweed sound plays once for each.
        for (Fish fish : affectedTargets) {
            if (fish != null && fish.getType() == 19) {
                fish.affect(0);
                SoundSource.getInstance().playS_destroy_Seaweed();
            }
        }
    }

    @Override
    public void updateGift() {
        // Turns each type 79 neighbour into a random type. random(1, 10) is 1 with chance 1/10,
        // which gives type 4; otherwise random(2, 4) is inclusive and picks type 2, 3 or 1, each
        // with chance 3/10 overall.
        for (Fish fish : affectedTargets) {
            if (fish != null && fish.getType() == 79) {
                int type = fish.getType();
                int t = MathUtils.random(1, 10);
                if (t == 1) {
                    type = 4;
                } else {
                    t = MathUtils.random(2, 4);
                    if (t == 2) {
                        type = 2;
                    } else if (t == 3) {
                        type = 3;
                    } else if (t == 4) {
                        type = 1;
                    } else
                        type = 2;
                }
                fish.setType(type);
                // The scale snaps to 0, grows to 1.2 over 0.2 s and settles to 1 over 0.2 s, while
                // a Gift effect opens at the fish's position.
                fish.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1, 1, 0.2f)));
                Gift gift = Gift.create();
                SoundSource.getInstance().playS_openBox();
                gift.setPosition(fish.getX(), fish.getY());
                GameStage.get().addEffect(gift, 5);

            }
        }
    }

    /**
     * 执行匹配，收集受影响的鱼并更新障碍
     *
     * @param perform
     * @param reborn
     * @param swappedFish
     */
    public void onPerformMatch(Array<Fish> perform, Fish reborn, Fish swappedFish, boolean straight) {
        // Computed before any fish changes, because it reads reborn's current type and the size
        // and shape of the matched fish; it also plays the creation sound.
        int rebornType = getRebornType();
        // Only lines of four or more, or a reborn fish of type 70 or 71, transform the reborn fish
        // here; any other three is handled only by the loop below.
        if (perform.size >= 4 || reborn.getType() == 70
                || reborn.getType() == 71) {
            reborn.match(rebornType);
            if (reborn.getType() != 0)
                reborn.stay(0.5f);
        }
        // Cleared because the array belongs to the pooled object and still holds the neighbours of
        // its previous use.
        affectedTargets.clear();
        Board board = reborn.getBoard();
        for (Fish fish : perform) {
            boolean skipFind = false;

            // Type 18 fish are still matched, but their neighbours are not collected.
            if (fish.getType() == 18) {
                skipFind = true;
            }

            onSpecificMatch(fish);

            if (false == skipFind) {
                int u = fish.u();
                int v = fish.v();
                // Checks the four orthogonal neighbours; findAffectedFish skips null cells.
                findAffectedFish(affectedTargets, board.cell(u - 1, v));
                findAffectedFish(affectedTargets, board.cell(u + 1, v));
                findAffectedFish(affectedTargets, board.cell(u, v - 1));
                findAffectedFish(affectedTargets, board.cell(u, v + 1));
            }
        }

        updateFishBonus(board, straight);
        // Must come after the loop has filled affectedTargets; this match serves as the
        // IObstacleStrategy.
        Rules.Arcade.Obstacles.updateObstacles(ArcadeState.obstacles, this);

    }


    private void onSpecificMatch(Fish fish) {
        int type = fish.getType();
        // Types 70 and 71 slide to the reborn fish's position over 0.2 s and trigger after 0.2 s;
        // other fish are matched and held for 0.4 s.
        if (type == 70 || type == 71) {
            Fish reference = rebornFish;
            if (reference != null)
                fish.addAction(Actions.moveTo(reference.getX(), reference.getY(), 0.2f));
            fish.match();
            fish.trigger(0.2f, null);
        } else {
            fish.match();
            fish.stay(0.4f);
        }

    }

    /**
     * Adds the cell's fish unless it is already collected (identity check) or is part of this
     * match (equals check); returns the same array.
     */
    private Array<Fish> findAffectedFish(Array<Fish> fishs, Cell cell) {
        if (cell != null) {
            Fish f = cell.getFish();
            if (f != null && fishs.contains(f, true) == false && matchedFishs.contains(f, false) == false) {
                fishs.add(f);
            }
        }
        return fishs;
    }

    /**
     * 匹配结束
     *
     * @param perform
     * @param reborn
     * @param swappedFish
     */
    private void onEndMatch(Array<Fish> perform, Fish reborn, Fish swappedFish) {

        // Reads reborn's type after onPerformMatch may have changed it; a reborn fish of type 70,
        // 71 or 72 at this point gets no explosion.
        if (perform.size >= 4
                && reborn.getType() != 71
                && reborn.getType() != 72
                && reborn.getType() != 70)
            setRebornEffect(reborn);
    }

    /**
     * The explosion is placed 52 left of and below the reborn fish, and each matched fish adds a
     * unit offset in steps of 56 from the explosion's origin.
     */
    private void setRebornEffect(Fish reborn) {
        RebornExplosion explosion = RebornExplosion.create();
        float adjustD = 52f;
        explosion.setPosition(reborn.getX() - adjustD, reborn.getY() - adjustD);
        reborn.getBoard().addActor(explosion);
        int rebornU = reborn.u();
        int rebornV = reborn.v();
        for (Fish fish : matchedFishs) {
            int u = fish.u();
            int v = fish.v();

            // A fish in the same column gives a vertical unit at (56, (v - rebornV + 1) * 56), so
            // a fish two above the reborn one gives (56, 168). Other fish give a horizontal unit
            // at ((u - rebornU + 1) * 56, 56), and the reborn fish itself lands at (56, 56).
            if (u == rebornU) {
                explosion.addMergeUnit(56, (v - rebornV + 1) * 56, false, 0);
            } else {
                explosion.addMergeUnit((u - rebornU + 1) * 56, 56, true, 0);
            }
        }
    }

    /**
     * Texture regions shared by the effect actors, loaded from the effect atlas when the first one
     * is built; the null check on rebornExplosion covers all three because they are set together.
     */
    private static class MatchAssets {
        public static TextureRegion[] rebornExplosion;
        public static TextureRegion[] mergeH;
        public static TextureRegion[] mergeV;

        public static void load() {
            if (rebornExplosion == null) {
                TextureAtlas atlas = GameSource.getInstance().effectAtlas;

                rebornExplosion = GameSource.fetchTextureRegions(atlas, GameSourceStrings.rebornExplosion);
                mergeH = GameSource.fetchTextureRegions(atlas, GameSourceStrings.mergeH);
                mergeV = GameSource.fetchTextureRegions(atlas, GameSourceStrings.mergeV);
            }
        }
    }

    /**
     * One-shot horizontal merge animation at 0.1 s per frame; pooled, and reset only rewinds its
     * clock.
     */
    public static class MergeHActor extends Actor implements Pool.Poolable {
        public static MergeHActor create() {
            return Pools.obtain(MergeHActor.class);
        }

        public static void free(MergeHActor object) {
            Pools.free(object);
        }

        private Animation mAnimation;
        private float mStateTime;

        public MergeHActor() {
            MatchAssets.load();

            final float FRAME_DURATION = 0.1f;
            mAnimation = new Animation(FRAME_DURATION, MatchAssets.mergeH);
            mStateTime = 0f;
        }

        @Override
        public void reset() {
            mStateTime = 0f;
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            // Time advances only in draw, by the frame delta, so the animation plays only while
            // the actor is drawn.
            mStateTime += Gdx.graphics.getDeltaTime();
            TextureRegion region = mAnimation.getKeyFrame(mStateTime);
            batch.draw(region, getX(), getY());

            // On the last frame the actor removes itself and returns to the pool, so whoever added
            // it must not reuse it.
            if (mAnimation.isAnimationFinished(mStateTime)) {
                remove();
                free(this);
            }
        }
    }

    /**
     * Same as MergeHActor, but plays the mergeV regions.
     */
    public static class MergeVActor extends Actor implements Pool.Poolable {
        public static MergeVActor create() {
            return Pools.obtain(MergeVActor.class);
        }

        public static void free(MergeVActor object) {
            Pools.free(object);
        }

        private Animation mAnimation;
        private float mStateTime;

        public MergeVActor() {
            MatchAssets.load();

            final float FRAME_DURATION = 0.1f;
            mAnimation = new Animation(FRAME_DURATION, MatchAssets.mergeV);
            mStateTime = 0f;
        }

        @Override
        public void reset() {
            mStateTime = 0f;
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            mStateTime += Gdx.graphics.getDeltaTime();
            TextureRegion region = mAnimation.getKeyFrame(mStateTime);
            batch.draw(region, getX(), getY());

            if (mAnimation.isAnimationFinished(mStateTime)) {
                remove();
                free(this);
            }
        }
    }

    /**
     * A group that plays the reborn explosion frames over its merge-unit children and frees itself
     * when its own animation ends.
     */
    public static class RebornExplosion extends MyGroup implements Pool.Poolable {
        public static RebornExplosion create() {
            return Pools.obtain(RebornExplosion.class);
        }

        public static void free(RebornExplosion object) {
            Pools.free(object);
        }

        private Animation mAnimation;
        private float mStateTime;

        public RebornExplosion() {
            MatchAssets.load();

            final float FRAME_DURATION = 0.1f;
            mAnimation = new Animation(FRAME_DURATION, MatchAssets.rebornExplosion);
            mStateTime = 0f;
        }

        @Override
        public void draw(SpriteBatch batch, float parentAlpha) {
            // Children are drawn first so the explosion frame is painted over them.
            super.draw(batch, parentAlpha);

            mStateTime += Gdx.graphics.getDeltaTime();
            TextureRegion region = mAnimation.getKeyFrame(mStateTime);
            batch.draw(region, getX(), getY());

            if (mAnimation.isAnimationFinished(mStateTime)) {
                remove();
                free(this);
            }
        }

        /**
         * incrH chooses a pooled MergeHActor, otherwise a MergeVActor; either one is added as a
         * child at (x, y).
         */
        public void addMergeUnit(float x, float y, boolean incrH, float delay) {
            if (incrH) {
                MergeHActor mergeH = MergeHActor.create();
                mergeH.setPosition(x, y);
                addActor(mergeH);
            } else {
                MergeVActor mergeV = MergeVActor.create();
                mergeV.setPosition(x, y);
                addActor(mergeV);
            }
        }

        @Override
        public void reset() {
            mStateTime = 0f;
        }
    }
}
