/*
 * Keeps one shared store of the game's graphics: texture atlases, two bitmap fonts, and animation
 * frame arrays cut from those atlases. Atlases are filled either through an AssetManager
 * (prepareGameSource queues them, check polls for them, loadGameSource(manager) takes them) or
 * read directly from files by loadGameSource(). The getters build each frame array on first call,
 * keep it in a field, and return that same array afterwards. Because of this, the atlas a getter
 * reads must already be assigned before its first call. The nested static classes cache further
 * regions in static fields, always reading atlases through getInstance().
 */
package com.doodlemobile.fishsmasher.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来管理游戏资源加载,提供了大量获取资源的方法.
 */
public class GameSource {

    /* fishAtlas */
    public TextureRegion[][] fishBlinkFrames;
    /**
     * Hint frames per fish id, created only when getFishHintTextureRegion first asks for that id.
     */
    public Map<Integer, TextureRegion[]> fishHintFrames;
    /**
     * Selected frames per fish id, filled for all supported ids at once by the first
     * getFishSelectedTextureRegion call.
     */
    public Map<Integer, TextureRegion[]> fishSelectedFrames;
    // 其他鱼

    public TextureRegion[] kissingFishRedNormalFrames;
    public TextureRegion[] kissingFishBlueNormalFrames;
    public TextureRegion[] kissingFishRedMovingFrames;
    public TextureRegion[] kissingFishBlueMovingFrames;

    public TextureRegion[] torpedoAlarmNum;
    public TextureRegion[] torpedoAlarmFrames;
    public TextureRegion[] torpedoNormalFrames;
    public TextureRegion[] torpedeSplashingWaterfallNormal;
    public TextureRegion[] torpedeSplashingWaterfallAlarm1;
    public TextureRegion[] torpedeSplashingWaterfallAlarm2;

    public TextureRegion[] boatFrames;
    public TextureRegion[] boatPositionFrames;

    public TextureRegion[] houseBubbleFrames;

    public TextureRegion[] sharkNormalFrames;
    public TextureRegion[] sharkEatFrames;
    public TextureRegion[] sharkAlarmFrames;
    public TextureRegion[] sharkIdleFrames;

    // 其他鱼
    public TextureRegion[] littleFish1;
    public TextureRegion[] littleFish2;

    // 毒液
    public TextureRegion[] poison;

    public TextureRegion[] crocodileEgg;
    public TextureRegion[] crocodileEggPhase2Idle;
    public TextureRegion[] bottlePhase2;
    public TextureRegion[] bottlePhase3;


    public TextureRegion[] cuttleIdle;
    public TextureRegion[] cuttleEat;
    public TextureRegion[] cuttleRelease;



    // 和星星鱼有关特效
    public TextureRegion[] poisonEffect;
    public TextureRegion[] brokenStoneFrames;
    public TextureRegion[] ice;
    public TextureRegion[] starFishFat;
    public TextureRegion[] starFishSlim;
    public TextureRegion[] starFishWallBroken;


    // 和鳄鱼有关
    public TextureRegion[] crocodileEggPhase2;
    public TextureRegion[] crocodileEggPhase3;
    public TextureRegion[] bottleBroken;

    // 其他特效
    public TextureRegion[] lighteningFrames;
    public TextureRegion[] torpedoExplosionFrames;
    public TextureRegion[] kissingFrames;

    public TextureRegion[] normalFishVanishFrames;
    public TextureRegion[] omnipotentFishFrames;
    public TextureRegion[][] effectFishFrames;
    public TextureRegion[] shellFish;
    public TextureRegion[] shell;
    public TextureRegion[] cuttleFishInk;

    public TextureAtlas gameBGAtlas;
    public TextureAtlas fishAtlas;
    public TextureAtlas effectAtlas;
    public TextureAtlas gameUIAtlas;

    public TextureAtlas levelUIAtlas;
    public TextureAtlas levelUIBGAtlas;
    public TextureAtlas mapAtlas;
    public TextureAtlas buttonAtlas;
    public TextureAtlas memuAtlas;

    public TextureRegion[] prop_cleaner;
    public TextureRegion[] prop_fistSparkle;
    public TextureRegion[] prop_scissorFrames;

    public TextureRegion[] nineRecEffectFrames;
    public TextureRegion[] horizontalEffectFrames;
    public TextureRegion[] verticalEffectFrames;

    public BitmapFont fontScore;
    public BitmapFont gameBitmapFont;

    /**
     * Not loaded on its own: both loadGameSource variants point it at effectAtlas, so the star
     * fish, crocodile, bottle, poison and stone effects come from effect.atlas.
     */
    public TextureAtlas fishSpecialAtlas;


    /**
     * Created eagerly when the class loads, so the null check in getInstance only acts if this
     * field is cleared somewhere.
     */
    private static GameSource INSTANCE = new GameSource();

    public static GameSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GameSource();
        }
        return INSTANCE;
    }

    /**
     * Reads the menu atlas from internal files right away, without the AssetManager, so it can be
     * shown before the queued game atlases finish loading.
     */
    public void loadLoadingSource() {
        memuAtlas = new TextureAtlas(Gdx.files.internal("picture/menu.atlas"));
    }

    /**
     * Only queues the eight game atlases; nothing is available until the manager has been updated
     * to completion, and loadGameSource(manager) needs that to have happened first.
     */
    public void prepareGameSource(AssetManager manager) {
        manager.load("picture/gameUI.atlas", TextureAtlas.class);
        manager.load("picture/levelUI.atlas", TextureAtlas.class);
        manager.load("picture/levelUIBG.atlas", TextureAtlas.class);
        manager.load("picture/map.atlas", TextureAtlas.class);
        manager.load("picture/fish.atlas", TextureAtlas.class);
        manager.load("picture/effect.atlas", TextureAtlas.class);
        manager.load("picture/gameBG.atlas", TextureAtlas.class);
        manager.load("picture/button.atlas", TextureAtlas.class);
    }

    public void play() {

    }

    /**
     * Returns true if the atlas is already loaded; if not, it queues the atlas as a TextureAtlas
     * and returns false, so a later poll can find it.
     */
    private boolean check(AssetManager manager, String assetName) {
        boolean result = true;
        if (!manager.isLoaded(assetName)) {
            manager.load(assetName, TextureAtlas.class);
            result = false;
        }
        return result;
    }

    /**
     * The && chain short-circuits, so a call stops at the first atlas that is not loaded and
     * queues only that one. For example, if map.atlas is missing, the three atlases before it
     * return true, map.atlas is queued, false is returned, and fish.atlas and later are not looked
     * at until a later call. A true result means all eight are loaded.
     */
    public boolean check(AssetManager manager) {
        return check(manager, "picture/gameUI.atlas") &&
                check(manager, "picture/levelUI.atlas") &&
                check(manager, "picture/levelUIBG.atlas") &&
                check(manager, "picture/map.atlas") &&
                check(manager, "picture/fish.atlas") &&
                check(manager, "picture/effect.atlas")&&
                check(manager,"picture/gameBG.atlas")&&
                check(manager,"picture/button.atlas");
    }

    /**
     * 直接从文件加载尚未加载的图集和分数字体.
     */
    public void loadGameSource() {
        // Each atlas is created only while its field is null, so calling this after
        // loadGameSource(manager), or calling it twice, keeps the atlases already held.
        if (gameUIAtlas == null) {
            gameUIAtlas = new TextureAtlas("picture/gameUI.atlas");
        }

        if (levelUIAtlas == null) {
            levelUIAtlas = new TextureAtlas("picture/levelUI.atlas");
        }

        if (levelUIBGAtlas == null) {
            levelUIBGAtlas = new TextureAtlas("picture/levelUIBG.atlas");
        }

        if (mapAtlas == null) {
            mapAtlas = new TextureAtlas("picture/map.atlas");
        }

        if (fishAtlas == null) {
            fishAtlas = new TextureAtlas("picture/fish.atlas");
        }

        if (effectAtlas == null) {
            effectAtlas = new TextureAtlas("picture/effect.atlas");
        }
        // Reassigned on every call, even when effectAtlas was already set, so the alias always
        // follows the current effectAtlas.
        this.fishSpecialAtlas = effectAtlas;

        if(gameBGAtlas ==null){
            gameBGAtlas = new TextureAtlas("picture/gameBG.atlas");
        }

        if(buttonAtlas ==null){
            buttonAtlas = new TextureAtlas("picture/button.atlas");
        }

        // The score font gets its page texture from a separate PNG instead of an atlas. Linear
        // filtering keeps scaled digits smooth. Unlike the manager variant, this method does not
        // create gameBitmapFont.
        if (fontScore == null) {
            Texture texture = new Texture(Gdx.files.internal("picture/score.png"));
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            fontScore = new BitmapFont(Gdx.files.internal("fnt/score.fnt"), new TextureRegion(texture));
        }

    }

    /**
     * 从Asset Manager中取出已加载的图集,并创建字体.
     *
     * @param manager
     */
    public void loadGameSource(AssetManager manager) {
        // AssetManager.get throws if the asset is not loaded, so check(manager) should have
        // returned true before this runs.
        if (gameUIAtlas == null) {
            gameUIAtlas = manager.get("picture/gameUI.atlas");
        }

        if (levelUIAtlas == null) {
            levelUIAtlas = manager.get("picture/levelUI.atlas");
        }

        if (levelUIBGAtlas == null) {
            levelUIBGAtlas = manager.get("picture/levelUIBG.atlas");
        }

        if (mapAtlas == null) {
            mapAtlas = manager.get("picture/map.atlas");
        }

        if (fishAtlas == null) {
            fishAtlas = manager.get("picture/fish.atlas");
        }

        if (effectAtlas == null) {
            effectAtlas = manager.get("picture/effect.atlas");
        }
        // Same alias as in the file-based variant: special effects share the effect atlas.
        this.fishSpecialAtlas = effectAtlas;

        if(gameBGAtlas ==null){
            gameBGAtlas = (manager.<TextureAtlas>get("picture/gameBG.atlas"));
        }

        if(buttonAtlas ==null){
            buttonAtlas = manager.get("picture/button.atlas");
        }
        if (gameBitmapFont == null) {
            // Takes its glyph page from the "game" region of gameUIAtlas, which is assigned above,
            // so this font must be built after the atlases.
            gameBitmapFont = new BitmapFont(Gdx.files.internal("fnt/game.fnt"), gameUIAtlas.findRegion("game"));

        }

        if (fontScore == null) {
            Texture texture = new Texture(Gdx.files.internal("picture/score.png"));
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            fontScore = new BitmapFont(Gdx.files.internal("fnt/score.fnt"), new TextureRegion(texture));

        }
    }


    /**
     * True only when the fish, game UI and effect atlases and the score font are all set.
     */
    private static boolean checkSource() {
        return INSTANCE.fishAtlas != null && INSTANCE.gameUIAtlas != null && INSTANCE.fontScore != null && INSTANCE.effectAtlas != null;
    }






    /**
     * Private, so getInstance is the only way to reach the shared object.
     */
    private GameSource() {
    }

    /**
     * Fish ids start at 1: id 1 reads fishName[0]. Returns null if fishAtlas has not been assigned
     * yet.
     */
    public final TextureRegion getFishTextureRegion(int fishId) {
        return fishAtlas != null ? fishAtlas.findRegion(GameSourceStrings.fishName[fishId - 1]) : null;
    }

    public final TextureRegion[] getNormalFishVanish() {
        // Prefers the cached array, but this method never assigns that field. Until some other
        // code sets it, each call builds a new array of regions "affecFish1" to "affecFish5" from
        // fishAtlas, or returns null if fishAtlas is unset.
        return normalFishVanishFrames != null ? normalFishVanishFrames : (fishAtlas != null ? fetchTextureRegions(fishAtlas, "affecFish", 5) : null);
    }

    /**
     * Falls back to the fish's normal region when the atlas has no collision region for the id.
     * The result stays null only when fishAtlas is unset or both lookups fail.
     */
    public final TextureRegion getCollisionTextureRegion(int fishId) {
        TextureRegion textureRegion = null;
        if (fishAtlas != null) {
            textureRegion = fishAtlas.findRegion(GameSourceStrings.fishCollision[fishId - 1]);
            if (textureRegion == null) {
                textureRegion = fishAtlas.findRegion(GameSourceStrings.fishName[fishId - 1]);
            }
        }
        return textureRegion;
    }

    /**
     * The map is created on first use. Each id is fetched once and then served from the map.
     */
    public final TextureRegion[] getFishHintTextureRegion(int fishId) {
        if (fishHintFrames == null) {
            fishHintFrames = new HashMap<Integer, TextureRegion[]>();
        }
        TextureRegion[] textureRegions = fishHintFrames.get(fishId);
        if (textureRegions == null) {
            // Builds seven names from the id, for example id 3 gives "fishHint3S1" to
            // "fishHint3S7".
            textureRegions = fetchTextureRegions(fishAtlas, "fishHint" + fishId + "S", 7);
            fishHintFrames.put(fishId, textureRegions);
        }
        return textureRegions;
    }

    /**
     * fishSelected is one flat name array, split into consecutive runs whose lengths are in
     * counts, one run for each id in ids. The whole map is built on the first call. Any id not in
     * ids returns null.
     */
    public final TextureRegion[] getFishSelectedTextureRegion(int fishId) {
        if (fishSelectedFrames == null) {
            fishSelectedFrames = new HashMap<Integer, TextureRegion[]>();
            int[] ids = new int[]{1, 2, 3, 4, 5, 6, 7, 21};
            int[] counts = {18, 16, 17, 14, 12, 18, 16, 1};
            for (int index = 0; index != ids.length; ++index) {
                TextureRegion[] textureRegions = new TextureRegion[counts[index]];
                // A run's offset is the sum of the run lengths before it. For index 2 (id 3), that
                // is 18 + 16 = 34, so its 17 frames read names 34 to 50. The last id, 21, reads
                // only position 111.
                int count = 0;
                for (int i = 0; i < index; ++i) {
                    count += counts[i];
                }

                for (int i = 0; i != textureRegions.length; ++i) {
                    int positionOfRegions = count + i;
                    TextureRegion textureRegion = fishAtlas.findRegion(GameSourceStrings.fishSelected[positionOfRegions]);
                    // A frame missing from the atlas is replaced by the fish's static region, so a
                    // selected animation never has a null frame while that region exists.
                    if (textureRegion == null) {
                        textureRegion = getFishTextureRegion(ids[index]);
                    }
                    textureRegions[i] = textureRegion;
                }
                fishSelectedFrames.put(ids[index], textureRegions);
            }
        }
        return fishSelectedFrames.get(fishId);
    }

    /**
     * The same lazy pattern is used by the getters below: fetch the regions on the first call,
     * keep them in the field, and return the same array after that.
     */
    public final TextureRegion[] getBoatTextureRegion() {
        if (boatFrames == null) {
            boatFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.boat);
        }
        return boatFrames;
    }

    public final TextureRegion[] getBoatPositionTextureRegion() {
        if (boatPositionFrames == null) {
            // The string-and-count overload appends 1 to 4, giving "boatNextPos1" to
            // "boatNextPos4".
            boatPositionFrames = fetchTextureRegions(fishAtlas, "boatNextPos", 4);
        }
        return boatPositionFrames;
    }

    public final TextureRegion[] getKissingFishRedNormalTextureRegion() {
        if (kissingFishRedNormalFrames == null) {
            kissingFishRedNormalFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.kissingFishRedNormal);
        }
        return kissingFishRedNormalFrames;
    }

    public final TextureRegion[] getKissingFishBlueNormalTextureRegion() {
        if (kissingFishBlueNormalFrames == null) {
            kissingFishBlueNormalFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.kissingFishBlueNormal);
        }
        return kissingFishBlueNormalFrames;
    }

    public final TextureRegion[] getKissingFishRedMovingTextureRegion() {
        if (kissingFishRedMovingFrames == null) {
            kissingFishRedMovingFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.kissingFishRedMoving);
        }
        return kissingFishRedMovingFrames;
    }

    public final TextureRegion[] getKissingFishBlueMovingTextureRegion() {
        if (kissingFishBlueMovingFrames == null) {
            kissingFishBlueMovingFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.kissingFishBlueMoving);
        }
        return kissingFishBlueMovingFrames;
    }

    public final TextureRegion[] getKissingTextureRegion() {
        if (kissingFrames == null) {
            // Kissing effect frames come from effectAtlas, not fishAtlas.
            kissingFrames = fetchTextureRegions(effectAtlas, GameSourceStrings.kissing);
        }
        return kissingFrames;
    }

    /**
     * The number starts at 1: 1 returns element 0. A number below 1 or above the array length
     * throws ArrayIndexOutOfBoundsException.
     */
    public final TextureRegion getTorpedoAlarmNum(int number) {
        if (torpedoAlarmNum == null) {
            torpedoAlarmNum = fetchTextureRegions(fishAtlas, GameSourceStrings.torpedoAlarmNum);
        }
        return torpedoAlarmNum[number - 1];
    }

    public final TextureRegion[] getTorpedoAlarm() {
        if (torpedoAlarmFrames == null) {
            torpedoAlarmFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.torpedoAlarm);
        }
        return torpedoAlarmFrames;
    }

    public final TextureRegion[] getTorpedoNormal() {
        if (torpedoNormalFrames == null) {
            // A one-frame animation made from the static region of fish id 11, so it also needs
            // fishAtlas to be set.
            torpedoNormalFrames = new TextureRegion[1];
            torpedoNormalFrames[0] = getFishTextureRegion(11);
        }
        return torpedoNormalFrames;
    }

    public final TextureRegion[] getTorpedoSplashingWaterfall() {
        if (torpedeSplashingWaterfallNormal == null) {
            // The three splash getters share one name array and take inclusive slices of four
            // frames: 0–3 here, 4–7 for alarm 1, and 8–11 for alarm 2.
            torpedeSplashingWaterfallNormal = fetchTextureRegions(fishAtlas, GameSourceStrings.torpedeSplashingWaterfall, 0, 3);
        }
        return torpedeSplashingWaterfallNormal;
    }

    public final TextureRegion[] getTorpedoSplashingWaterfallAlarm1() {
        if (torpedeSplashingWaterfallAlarm1 == null) {
            torpedeSplashingWaterfallAlarm1 = fetchTextureRegions(fishAtlas, GameSourceStrings.torpedeSplashingWaterfall, 4, 7);
        }
        return torpedeSplashingWaterfallAlarm1;
    }

    public final TextureRegion[] getTorpedoSplashingWaterfallAlarm2() {
        if (torpedeSplashingWaterfallAlarm2 == null) {
            torpedeSplashingWaterfallAlarm2 = fetchTextureRegions(fishAtlas, GameSourceStrings.torpedeSplashingWaterfall, 8, 11);
        }
        return torpedeSplashingWaterfallAlarm2;
    }

    public final TextureRegion[] getTorpedoExplosion() {
        if (torpedoExplosionFrames == null) {
            torpedoExplosionFrames = fetchTextureRegions(effectAtlas, GameSourceStrings.torpedoExplosion);
        }
        return torpedoExplosionFrames;
    }

    public final TextureRegion[] getHouseBubble() {
        if (houseBubbleFrames == null) {
            houseBubbleFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.houseBubble);
        }
        return houseBubbleFrames;
    }

    public final TextureRegion[] getSharkIdle() {
        if (sharkIdleFrames == null) {
            sharkIdleFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.sharkIdle);
        }
        return sharkIdleFrames;
    }

    public final TextureRegion[] getSharkNormal() {
        if (sharkNormalFrames == null) {
            sharkNormalFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.sharkNormal);
        }
        return sharkNormalFrames;
    }

    public final TextureRegion[] getSharkEat() {
        if (sharkEatFrames == null) {
            sharkEatFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.sharkEat);
        }
        return sharkEatFrames;
    }

    public final TextureRegion[] getSharkAlarm() {
        if (sharkAlarmFrames == null) {
            sharkAlarmFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.sharkAlarm);
        }
        return sharkAlarmFrames;
    }

    public final TextureRegion[] getPoison() {
        if (poison == null) {
            poison = fetchTextureRegions(fishAtlas, GameSourceStrings.poison);
        }
        return poison;
    }

    public final TextureRegion[] getPoisonEffect() {
        if (poisonEffect == null) {
            // Read from fishSpecialAtlas, which is only set by a loadGameSource call.
            poisonEffect = fetchTextureRegions(fishSpecialAtlas, GameSourceStrings.poisonEffect);
        }
        return poisonEffect;
    }

    public final TextureRegion[] getStarFishWallBroken() {
        if (starFishWallBroken == null) {
            starFishWallBroken = fetchTextureRegions(fishSpecialAtlas, GameSourceStrings.starFishWallBroken);
        }
        return starFishWallBroken;
    }

    public final TextureRegion[] getStarFishWall() {
        if (ice == null) {
            // The star fish wall frames are cached in the field named ice.
            ice = fetchTextureRegions(fishAtlas, GameSourceStrings.starFishWall);
        }
        return ice;
    }

    public final TextureRegion[] getStarFishFat() {
        if (starFishFat == null) {
            starFishFat = fetchTextureRegions(fishSpecialAtlas, GameSourceStrings.starFishFat);
        }
        return starFishFat;
    }

    public final TextureRegion[] getStarFishSlim() {
        if (starFishSlim == null) {
            starFishSlim = fetchTextureRegions(fishSpecialAtlas, GameSourceStrings.starFishSlim);
        }
        return starFishSlim;
    }

    public final TextureRegion[] getCrocodileEgg() {
        if (crocodileEgg == null) {
            crocodileEgg = fetchTextureRegions(fishAtlas, "crocodileEgg", 3);
        }
        return crocodileEgg;
    }

    public final TextureRegion[] getCrocodileEggPhase2() {
        if (crocodileEggPhase2 == null) {
            // This getter fetches the "crocodileEggPhase1" series, eight frames from the special
            // atlas. getCrocodileEggPhase3 fetches "crocodileEggPhase2".
            crocodileEggPhase2 = fetchTextureRegions(fishSpecialAtlas, "crocodileEggPhase1", 8);
        }
        return crocodileEggPhase2;
    }

    public final TextureRegion[] getCrocodileEggPhase2Idle() {
        if (crocodileEggPhase2Idle == null) {
            crocodileEggPhase2Idle = fetchTextureRegions(fishAtlas, "crocodileEggPhase2Idle", 4);
        }
        return crocodileEggPhase2Idle;
    }

    public final TextureRegion[] getCrocodileEggPhase3() {
        if (crocodileEggPhase3 == null) {
            crocodileEggPhase3 = fetchTextureRegions(fishSpecialAtlas, "crocodileEggPhase2", 8);
        }
        return crocodileEggPhase3;
    }

    public final TextureRegion[] getBottlePhase2() {
        if (bottlePhase2 == null) {
            // The name prefix ends in S before the 1-based index, so the frames are
            // "bottlePhase2S1" and "bottlePhase2S2".
            bottlePhase2 = fetchTextureRegions(fishAtlas, "bottlePhase2S", 2);
        }
        return bottlePhase2;
    }

    public final TextureRegion[] getBottlePhase3() {
        if (bottlePhase3 == null) {
            bottlePhase3 = fetchTextureRegions(fishAtlas, "bottlePhase3S", 2);
        }
        return bottlePhase3;
    }

    public final TextureRegion[] getBottleBroken() {
        if (bottleBroken == null) {
            bottleBroken = fetchTextureRegions(fishSpecialAtlas, "bottleBroken", 6);
        }
        return bottleBroken;
    }

    public final TextureRegion[] getLittleFish1() {
        if (littleFish1 == null) {
            // Takes every name in littleFish. getLittleFish2 takes the inclusive slice 4–8 of the
            // same array, which is five frames that also appear in this one.
            littleFish1 = fetchTextureRegions(fishAtlas, GameSourceStrings.littleFish);
        }
        return littleFish1;
    }

    public final TextureRegion[] getLittleFish2() {
        if (littleFish2 == null) {
            littleFish2 = fetchTextureRegions(fishAtlas, GameSourceStrings.littleFish, 4, 8);
        }
        return littleFish2;
    }

    public final TextureRegion[] getBrokenStone() {
        if (brokenStoneFrames == null) {
            brokenStoneFrames = fetchTextureRegions(fishSpecialAtlas, GameSourceStrings.brokenStone);
        }
        return brokenStoneFrames;
    }

    public final TextureRegion[] getShell() {
        if (shell == null) {
            shell = fetchTextureRegions(fishAtlas, "shell", 5);
        }
        return shell;
    }

    public final TextureRegion[] getShellFish() {
        if (shellFish == null) {
            shellFish = fetchTextureRegions(fishAtlas, "shellFish", 4);
        }
        return shellFish;
    }

    public final TextureRegion[] getCuttleIdle() {
        if (cuttleIdle == null) {
            cuttleIdle = fetchTextureRegions(fishAtlas, "cuttleIdle", 4);
        }
        return cuttleIdle;
    }

    public final TextureRegion[] getCuttleEat() {
        if (cuttleEat == null) {
            cuttleEat = fetchTextureRegions(fishAtlas, "cuttleEat", 11);
        }
        return cuttleEat;
    }

    public final TextureRegion[] getCuttleRelease() {
        if (cuttleRelease == null) {
            cuttleRelease = fetchTextureRegions(fishAtlas, "cuttleRelease", 13);
        }
        return cuttleRelease;
    }

    public final TextureRegion[] getCuttleFishInk() {
        if (cuttleFishInk == null) {
            // Ink frames come from effectAtlas, while the cuttle body frames above come from
            // fishAtlas.
            cuttleFishInk = fetchTextureRegions(effectAtlas, "cuttleFishInk", 3);
        }
        return cuttleFishInk;
    }

    public final TextureRegion[] getOmnipotentFishTextureRegion() {
        if (omnipotentFishFrames == null) {
            omnipotentFishFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.omnipotentFish);
        }
        return omnipotentFishFrames;
    }

    public final TextureRegion[] getLighteningTextureRegion() {
        if (lighteningFrames == null) {
            // Seven frames, "lighteningV1" to "lighteningV7", from effectAtlas.
            lighteningFrames = fetchTextureRegions(effectAtlas, "lighteningV", 7);
        }
        return lighteningFrames;
    }

    public final TextureRegion[] getScissorFrames() {
        if (prop_scissorFrames == null) {
            // The prop animations are read from gameUIAtlas, so loading fishAtlas alone is not
            // enough for them.
            prop_scissorFrames = fetchTextureRegions(gameUIAtlas, "scissor", 5);
        }
        return prop_scissorFrames;
    }

    public final TextureRegion[] getFistSparkleFrames() {
        if (prop_fistSparkle == null) {
            prop_fistSparkle = fetchTextureRegions(gameUIAtlas, "fistSparkle", 4);
        }
        return prop_fistSparkle;
    }

    public final TextureRegion[] getCleanerFrames() {
        if (prop_cleaner == null) {
            prop_cleaner = fetchTextureRegions(gameUIAtlas, "cleaner", 8);
        }
        return prop_cleaner;
    }


    public TextureRegion[] getNineRecTextureRegions() {
        if (nineRecEffectFrames == null) {
            nineRecEffectFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.nineRectangleGridEffect);
        }
        return nineRecEffectFrames;
    }

    public TextureRegion[] getHorizontalHintTextureRegions() {
        if (horizontalEffectFrames == null) {
            horizontalEffectFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.horizontalEffectHint);
        }
        return horizontalEffectFrames;
    }

    public TextureRegion[] getVerticalHintTextureRegions() {
        if (verticalEffectFrames == null) {
            verticalEffectFrames = fetchTextureRegions(fishAtlas, GameSourceStrings.verticalEffectHint);
        }
        return verticalEffectFrames;
    }

    /**
     * Returns one slot per name, in the same order. TextureAtlas.findRegion returns null for a
     * name the atlas lacks, so missing frames become null entries rather than errors. A null atlas
     * throws.
     */
    public static TextureRegion[] fetchTextureRegions(TextureAtlas textureAtlas, String[] TextureRegionNames) {
        TextureRegion[] textureRegions = new TextureRegion[TextureRegionNames.length];
        for (int i = 0; i != TextureRegionNames.length; ++i) {
            textureRegions[i] = textureAtlas.findRegion(TextureRegionNames[i]);
        }
        return textureRegions;
    }

    public static TextureRegion[] fetchTextureRegions(TextureAtlas textureAtlas, String[] textureRegionNames,
                                                      int first,
                                                      int last) {
        // Both bounds are inclusive, so the length is last - first + 1. For first 4 and last 7,
        // that is four slots holding names[4] to names[7].
        TextureRegion[] textureRegions = new TextureRegion[last - first + 1];
        for (int i = 0; i != textureRegions.length; ++i) {
            textureRegions[i] = textureAtlas.findRegion(textureRegionNames[i + first]);
        }
        return textureRegions;
    }

    public static TextureRegion[] fetchTextureRegions(TextureAtlas textureAtlas, String textureRegionNames,
                                                      int textureNameNumbers) {
        // Appends a 1-based index to the base name. For "cleaner" with 8, the names are "cleaner1"
        // to "cleaner8". A count of 0 gives an empty array.
        TextureRegion[] textureRegions = new TextureRegion[textureNameNumbers];
        for (int i = 0; i != textureRegions.length; ++i) {
            textureRegions[i] = textureAtlas.findRegion(textureRegionNames + (i + 1));
        }
        return textureRegions;
    }

    /**
     * fishBlink is read as seven fish with four frames each. The first call fills the whole table,
     * and fish j uses names j*4 to j*4+3. For example, fishId 2 is row 1, which reads names 4 to
     * 7.
     */
    public final TextureRegion[] getFishBlinkTextureRegion(int fishId) {
        if (fishBlinkFrames == null) {
            fishBlinkFrames = new TextureRegion[7][];
            for (int j = 0; j != fishBlinkFrames.length; ++j) {
                fishBlinkFrames[j] = new TextureRegion[4];
                for (int i = 0; i != fishBlinkFrames[j].length; ++i) {
                    int current = j * 4 + i;
                    fishBlinkFrames[j][i] = fishAtlas.findRegion(GameSourceStrings.fishBlink[current]);
                }
            }
        }
        // fishId starts at 1. Ids outside 1 to 7 throw ArrayIndexOutOfBoundsException.
        return fishBlinkFrames[fishId - 1];
    }


    /**
     * 传送(上/下)资源
     */
    public static class TransferAssets {
        public static TextureRegion[] tranferUpTextureRegions;
        public static TextureRegion[] tranferDownTextureRegions;

        /**
         * Only tranferDownTextureRegions is checked, so both arrays are rebuilt whenever that one
         * is null. fishAtlas must be set before the first call.
         */
        public static void load() {
            if (tranferDownTextureRegions == null) {
                TextureAtlas textureAtlas = getInstance().fishAtlas;
                String[] tranferUpNames = GameSourceStrings.transmitUp;
                tranferUpTextureRegions = new TextureRegion[tranferUpNames.length];
                for (int i = 0; i != tranferUpTextureRegions.length; ++i) {
                    tranferUpTextureRegions[i] = textureAtlas.findRegion(tranferUpNames[i]);
                }

                String[] tranferDownNames = GameSourceStrings.transmitDown;
                tranferDownTextureRegions = new TextureRegion[tranferDownNames.length];
                for (int i = 0; i != tranferDownTextureRegions.length; ++i) {
                    tranferDownTextureRegions[i] = textureAtlas.findRegion(tranferDownNames[i]);
                }
            }
        }
    }

    /**
     * Static border regions taken from fishAtlas by index into GameSourceStrings.borders, filled
     * once by load().
     */
    public static class BorderAsserts {
        public static TextureRegion t;
        public static TextureRegion b;
        public static TextureRegion l;
        public static TextureRegion r;
        public static TextureRegion tl;
        public static TextureRegion tr;
        public static TextureRegion bl;
        public static TextureRegion br;

        public static TextureRegion lt;
        public static TextureRegion rt;
        public static TextureRegion lb;
        public static TextureRegion rb;

        public static TextureRegion tlr;
        public static TextureRegion btl;
        public static TextureRegion lbt;
        public static TextureRegion rbt;


        public static void load() {
            // t acts as the loaded flag: while it is non-null, load() fetches nothing.
            if (t == null) {
                TextureAtlas textureAtlas = getInstance().fishAtlas;

                String[] borderNames = GameSourceStrings.borders;
                BorderAsserts.t = textureAtlas.findRegion(borderNames[9]);
                // b reuses the same region object as t, and r reuses l, so these pairs draw the
                // same image.
                BorderAsserts.b = t;
                BorderAsserts.l = textureAtlas.findRegion(borderNames[8]);
                BorderAsserts.r = l;

                BorderAsserts.tl = textureAtlas.findRegion(borderNames[3]);
                BorderAsserts.tr = textureAtlas.findRegion(borderNames[4]);
                BorderAsserts.bl = textureAtlas.findRegion(borderNames[6]);
                BorderAsserts.br = textureAtlas.findRegion(borderNames[1]);

                BorderAsserts.lt = textureAtlas.findRegion(borderNames[7]);
                BorderAsserts.rt = textureAtlas.findRegion(borderNames[0]);

                BorderAsserts.lb = textureAtlas.findRegion(borderNames[2]);
                BorderAsserts.rb = textureAtlas.findRegion(borderNames[5]);


                BorderAsserts.tlr = textureAtlas.findRegion(borderNames[10]);
                BorderAsserts.btl = textureAtlas.findRegion(borderNames[11]);
                BorderAsserts.lbt = textureAtlas.findRegion(borderNames[12]);
                BorderAsserts.rbt = textureAtlas.findRegion(borderNames[13]);
            }
        }

        /**
         * Clears the first twelve static references. Because t becomes null, the next load()
         * fetches all of them again.
         */
        public void disposeAssets() {
            if (t != null) {
                t = b = l = r = tl = tr = bl = br = lt = rt = lb = rb = null;
            }
        }
    }

    /**
     * Static wall regions fetched from fishAtlas, with verticalWall serving as the loaded flag.
     */
    public static class WallAssets {
        public static TextureRegion verticalWall;
        public static TextureRegion horizontalWall;

        public static void load() {
            if (verticalWall == null) {
                TextureAtlas textureAtlas = getInstance().fishAtlas;
                verticalWall = textureAtlas.findRegion("verticalWall");
                horizontalWall = textureAtlas.findRegion("horizontalWall");
            }
        }
    }

    /**
     * The bonus regions are private and are reached only through the two getters, each of which
     * calls load() first.
     */
    public static class BonusAssets {
        private static TextureRegion[] bonus;
        private static TextureRegion addBonus;

        /**
         * addBonus is the loaded flag. The bonus array keeps the order of GameSourceStrings.bonus.
         */
        private static void load() {
            if (addBonus == null) {
                TextureAtlas textureAtlas = getInstance().fishAtlas;
                addBonus = textureAtlas.findRegion("addBonus");
                bonus = new TextureRegion[GameSourceStrings.bonus.length];
                for (int i = 0; i != bonus.length; ++i) {
                    bonus[i] = textureAtlas.findRegion(GameSourceStrings.bonus[i]);
                }
            }
        }

        public static TextureRegion getAddBonus() {
            BonusAssets.load();
            return addBonus;
        }

        /**
         * number starts at 1: 1 returns bonus[0]. Out-of-range numbers throw.
         */
        public static TextureRegion getBonusNumber(int number) {
            BonusAssets.load();
            return bonus[number - 1];
        }
    }

    /**
     * Target frame regions come from gameUIAtlas, not fishAtlas, and are built on the first
     * getTargetWrapper call.
     */
    public static class TargetAssets {
        private static TextureRegion[] targetWrapper;

        public static TextureRegion[] getTargetWrapper() {
            TargetAssets.load();
            return targetWrapper;
        }

        private static void load() {
            if (targetWrapper == null) {
                TextureAtlas textureAtlas = getInstance().gameUIAtlas;
                TextureRegion[] textureRegions = new TextureRegion[GameSourceStrings.targetWrapper.length];
                for (int i = 0; i != textureRegions.length; ++i) {
                    textureRegions[i] = textureAtlas.findRegion(GameSourceStrings.targetWrapper[i]);
                }
                // The array is assigned only after it has been fully filled, so the null check in
                // load() never sees a partly built array.
                targetWrapper = textureRegions;
            }
        }
    }

    public static class CellAssets {
        private static TextureRegion odd, even;
        private static TextureRegion kissingFish;

        /**
         * Returns alternating cell backgrounds in a checkerboard pattern. Both regions come from
         * the atlas entry "cellBG", using indices 1 and 2.
         */
        public static TextureRegion getGrid(int x, int y) {

            if (even == null) {
                TextureAtlas textureAtlas = getInstance().fishAtlas;
                even = textureAtlas.findRegion("cellBG", 1);
                odd = textureAtlas.findRegion("cellBG", 2);
            }

            // (x ^ y) & 1 is the parity of x + y. For example, (0,0) and (1,1) are even, while
            // (1,0) is odd. Neighbouring cells therefore always differ.
            if (((x ^ y) & 1) == 0) {
                return even;
            } else {
                return odd;
            }
        }

        public static TextureRegion getGrassCell() {
            // The field named kissingFish holds the atlas region "kissingFishCell", fetched on the
            // first call.
            if (kissingFish == null) {
                kissingFish = getInstance().fishAtlas.findRegion("kissingFishCell");
            }
            return kissingFish;
        }
    }

}
