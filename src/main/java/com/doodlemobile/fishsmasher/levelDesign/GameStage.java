/*
 * The level designer's 624x1040 stage. It shows a background, a ParameterPanel and a Board created
 * in design mode, and serves as the IFishSmasherInputProcessor for its TouchInputProcessor
 * listener. Selecting a cell marks it on the board and loads it into the panel; swaps are accepted
 * without moving anything and unselect does nothing. start(level) resets ProxyRules and
 * ArcadeState for the level and loads its cells, predefined fishes and random fish types into the
 * board; start() loads level 1 without predefined fishes. Static u and v convert stage coordinates
 * to board cells through the singleton set in the constructor.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.fishsmasher.common.CommonData;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.IFishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class GameStage extends Stage implements IFishSmasherInputProcessor,
        EventListener {
    private static final String debug = "GameStage";
    private static final float scale = 1.3f;

    /**
     * Most recently constructed stage; the static u, v and get helpers read it, so a stage must
     * exist before they are used.
     */
    private static GameStage INSTANCE;

    private Board mBoard;
    private ParameterPanel mParameterPanel;

    private TouchInputProcessor mInput;

    private int mLevel;

    public GameStage() {
        super(624f, 1040f, false,
                CommonData.getInstance().getSpriteBatch());
        // Set first, so get() returns this stage from here on.
        INSTANCE = this;

        GameSource.getInstance().fontScore.setScale(1f);
        GameSource source = GameSource.getInstance();
        Image background = new Image(source.gameBGAtlas.findRegion("gameBG", 1));
        background.setSize(getWidth(), getHeight());

        addActor(background);

        // Design mode is switched on before the Board is built; updateClassic also reads it to
        // skip automatic shuffling.
        Board.setDesignMode(true);

        mBoard = new Board(null);
        mParameterPanel = new ParameterPanel(mBoard);
        addActor(mParameterPanel);

        // Added after the panel, so the board draws above it and is hit-tested first where they
        // overlap.
        addActor(mBoard);

        mInput = new TouchInputProcessor(this);
        addListener(mInput);
    }

    /**
     * Coordinates are made relative to the board's position before Cells converts them, so moving
     * the board keeps hits aligned.
     */
    public static int u(float x) {
        return Cells.u(x - getBoardX());
    }

    public static int v(float y) {
        return Cells.v(y - getBoardY());
    }

    private static float getBoardY() {
        return get().getBoard().getY();
    }

    private static float getBoardX() {
        return get().getBoard().getX();
    }

    @Override
    public boolean hasCell(int u, int v) {
        // The designer grid is 8 columns by 9 rows: u in 0..7, v in 0..8.
        return u >= 0 && u < 8 && v >= 0
                && v < 9;
    }

    @Override
    public boolean swap(int ua, int va, int ub, int vb) {
        // Reports success without changing the board, so a drag swap never alters the design.
        return true;
    }

    @Override
    public void select(int u, int v) {
        mBoard.select(u, v);
        // The panel is filled from the cell just selected so its parameters can be edited.
        mParameterPanel.set(u, v);
    }

    @Override
    public void unselect() {

    }

    @Override
    public boolean isSelected(int u, int v) {
        return mBoard.isSelect(u, v);
    }

    public void swapped() {

    }

    // =========================class part======================

    public void start(int level) {
        mLevel = level;
        // The proxy and ArcadeState are reset for this level before any Rules.Arcade data is read
        // below.
        ProxyRules.reset(mLevel);
        ArcadeState.setLevel(level);
        mParameterPanel.setLevel(mLevel);

        byte[][] data = Rules.Arcade.getCell(level);
        int[][] fishsData = Rules.Arcade.getPredefineFishes(level);
        int[] randomType = Rules.Arcade.getFishData(level);

        mBoard.load(data, fishsData, randomType, Rules.Arcade.isFishPredefined(level), null, null);

        mBoard.start();
    }

    /**
     * Loads level 1 with only its cell layout and random fish types; unlike start(level) it does
     * not call ArcadeState.setLevel.
     */
    public void start() {
        mLevel = 1;
        ProxyRules.reset(mLevel);

        mParameterPanel.setLevel(mLevel);

        byte[][] data = Rules.Arcade.getCell(mLevel);

        int[] randomType = Rules.Arcade.getFishData(mLevel);
        mBoard.load(data, randomType);

        mBoard.start();
    }

    public Board getBoard() {
        return mBoard;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        updateClassic(delta);
    }

    private void updateClassic(float delta) {
        // In design mode the board is never auto-shuffled; otherwise a board at rest with no
        // available solve is shuffled.
        if (Board.isDesignMode())
            return;

        if (mBoard.isStatic() && !mBoard.hasSolve()) {
            mBoard.shuffle();
        }
    }

    public int getLevel() {
        return mLevel;
    }

    // ========================static part===================
    public static GameStage get() {
        // Gdx.app.exit() only requests exit, so this still returns INSTANCE, which is null here.
        if (INSTANCE == null) {
            Gdx.app.exit();
        }
        return INSTANCE;
    }

    @Override
    public boolean handle(Event event) {
        // Declines every event.
        return false;
    }

    @Override
    public boolean keyDown(int keyCode) {
        // save the designed level data on this key
        if (keyCode == 131) {
            mParameterPanel.saveData();
        }
        // The key is still passed to Stage so its normal key handling runs after saving.
        return super.keyDown(keyCode);
    }
}
