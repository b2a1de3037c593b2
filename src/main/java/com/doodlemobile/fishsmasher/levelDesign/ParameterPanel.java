/*
 * Builds the level-editor control panel and turns its widgets into a saved level file. The
 * constructor creates the child widgets: fish, target, component, cell, wall, transfer, type,
 * level, move, score and save. It places each one at a fixed offset from the panel, which sits at
 * (0, 830). set(u, v) copies the current editor toggles onto one board cell. saveData gathers the
 * widget values into a JSON object, adds the board state and writes it to a file named after the
 * level number. setLevel fills the widgets back in from the level data that ProxyRules returns.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.utils.FileUtils;
import com.doodlemobile.fishsmasher.utils.LevelFileData;
import com.doodlemobile.fishsmasher.utils.PrintUtils;

import java.io.File;

public class ParameterPanel extends MyGroup {

    ComponentFishes mComponentFishes;
    FishesDesign mFishes;
    Targets mTargets;
    CellInfo mCellInfo;
    WallInfo mWallInfo;
    TypeInfo typeInfo;
    TransferDownInfo mTransferDownInfo;
    TransferUpInfo mTransferUpInfo;
    Scores mScore;
    Moves mMoves;
    Level mLevel;
    private Board mBoard;
    /**
     * Set to true when a put step fails. While it is true, saveData does nothing; Save.act clears
     * it 3 seconds later.
     */
    private boolean hasError=false;
    Save mSave;
    public ParameterPanel(Board board) {
        mBoard = board;
        createFishSelect(mBoard);
        createTargets();
        createComponentFishes();
        createCellInfo(mBoard);
        createWallInfo(mBoard);
        createTransferDown();
        createTransferUp();
        createTypeInfo(mBoard);
        createLevel();
        createMoves();
        createScore();
        createSave();
        setPosition(0, 830);
    }

    /**
     * Applies the current toggles to the cell at (u, v): visibility and enabled state, grass
     * plies, right wall, and the down and up transfers. The cell's fish role and type are then
     * passed to the fish and type widgets.
     */
    public void set(int u, int v) {
        com.doodlemobile.fishsmasher.scenes.entities.Cell cell = mBoard.cell(u, v);
        cell.setVisible(mCellInfo.isCurrentState());

        // Grass is stored as a ply count: 1 when the grass toggle is on, 0 when it is off.
        cell.setPlies(mCellInfo.isGrass()?1:0);

        Fish fish = cell.getFish();
        // An empty cell gets a new fish at the cell's position with role 1, so the visibility and
        // role steps below always have a fish to work on.
        if (fish == null) {
            fish = mBoard.create(u, v, false);
            fish.setPosition(cell.getX(), cell.getY());
            fish.setRole(1);
        }
        if (fish != null) {
            fish.setVisible(mCellInfo.isCurrentState());
            mBoard.cell(u,v).setEnabled(mCellInfo.isCurrentState());
            mFishes.setRole(cell, fish.getRole());
            typeInfo.setType(cell,fish.getType());
        }
        mBoard.getWall().setRightWall(u, v, mWallInfo.isCurrentState());
        // The last argument picks the transfer direction: true sets the down transfer, false sets
        // the up transfer.
        mBoard.getTransfer().setTransfer(u,v,mTransferDownInfo.isCurrentState(),true);
        mBoard.getTransfer().setTransfer(u,v,mTransferUpInfo.isCurrentState(),false);

    }

    public void saveData(){
        // Keyboard focus is taken away from any text field before the field values are read.
        getStage().setKeyboardFocus(null);
        if (!hasError) {
            JSONObject json = new JSONObject();
            // The file path is the level directory plus the level number shown in the Level
            // widget. The file is created first, so writing through the handle has a file to write
            // to.
            String fileName = LevelFileData.FILE_DIRECTORY + mLevel.getLevel();
            FileUtils.createFile(new File(fileName));
            FileHandle fileHandle = Gdx.files.internal(fileName);
            // The && chain stops at the first step that returns false; later keys are then not
            // added and nothing is written. For example, when no target count is above 0,
            // putTargetAndNum returns false and hasError is set.
            if (putTargetAndNum(json)
                    && putMoves(json)
                    && putScores(json)
                    && putComponent(json)
                    && putISPredefined(json)) {
                // The board state is added to the same JSON object only after every panel value
                // has been put, and the result is written in one pass.
                mBoard.saveCurrentState(json);
                FileUtils.writeBytesToFile(json.toJSONString().getBytes(), fileHandle.file(), false);
            } else
                hasError = true;
        }
    }

    private void createFishSelect(Board board) {
        mFishes = new FishesDesign();
        mFishes.setPosition(50, -20);
        addActor(mFishes);
    }

    private void createTargets() {
        mTargets = new Targets();
        mTargets.setPosition(50, -330);
        addActor(mTargets);
    }
    private void createComponentFishes(){
        mComponentFishes = new ComponentFishes();
        mComponentFishes.setPosition(310,0);
        addActor(mComponentFishes);
    }


    private void createCellInfo(Board mBoard) {
        mCellInfo = new CellInfo(mBoard);
        mCellInfo.setPosition(20, 130);
        addActor(mCellInfo);
    }

    private void createWallInfo(Board board) {
        mWallInfo = new WallInfo(board);
        mWallInfo.setPosition(270, 130);
        addActor(mWallInfo);
    }

    private void createTypeInfo(Board board) {
        typeInfo = new TypeInfo();
        typeInfo.setPosition(50, -230);
        addActor(typeInfo);
    }

    private void createLevel() {
        mLevel = new Level();
        mLevel.setPosition(70, 158);
        addActor(mLevel);
    }

    private void createMoves() {
        mMoves = new Moves();
        mMoves.setPosition(200, 100);
        addActor(mMoves);
    }

    private void createScore() {
        mScore = new Scores();
        mScore.setPosition(150, 170);
        addActor(mScore);
    }

    private void createSave() {
        mSave = new Save(mBoard);
        mSave.setPosition(10, 165);
        addActor(mSave);
    }

    private void createTransferDown(){
        mTransferDownInfo = new TransferDownInfo(mBoard);
        mTransferDownInfo.setPosition(20,100);
        addActor(mTransferDownInfo);
    }

    private void createTransferUp(){
        mTransferUpInfo = new TransferUpInfo(mBoard);
        mTransferUpInfo.setPosition(420, 130);
        addActor(mTransferUpInfo);
    }


    /**
     * The Save button. A click runs the outer panel's saveData, and act uses the outer hasError
     * flag to time the error state.
     */
    public class Save extends MyGroup {
        private float showSaveResult = 0;
        private TextButton mTextButton;
        private Board mBoard;
        BitmapFont font;

        public Save(Board board) {
            mBoard = board;
            font = GameSource.getInstance().fontScore;
            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            TextureAtlas textureAtlas = GameSource.getInstance().effectAtlas;
            textButtonStyle.down = new TextureRegionDrawable(new TextureRegion(textureAtlas.findRegion("levelDesign_btnDown"), 0, 0, 50, 30));
            textButtonStyle.up = new TextureRegionDrawable(new TextureRegion(textureAtlas.findRegion("levelDesign_btnUp"), 0, 0, 50, 30));
            textButtonStyle.font = font;
            mTextButton = new TextButton("Save", textButtonStyle);
            addActor(mTextButton);
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    ParameterPanel.this.saveData();
                    super.clicked(event, x, y);
                }
            });

        }

        @Override
        public void act(float delta) {
            super.act(delta);

            // after a failed save, reset the error state once 3 seconds have passed
            if (hasError) {
                if (showSaveResult >= 3) {
                    showSaveResult = 0;
                    hasError = false;
                    mTextButton.setText("Save");
                } else {
                    // The timer adds the frame time from Gdx.graphics and ignores the delta
                    // argument. It only runs while hasError is true and is set back to 0 when the
                    // 3 seconds are up.
                    showSaveResult += Gdx.graphics.getDeltaTime();
                }
            }
        }
    }

    /**
     * The level number is shown first, then the level file is read. Each recover step pulls its
     * values through ProxyRules, which answers from the data it has already loaded and reloads
     * only after ProxyRules.reset.
     */
    public void setLevel(int level){
        if (mLevel!=null)
            mLevel.setLevel(level);
        String fileName = LevelFileData.FILE_DIRECTORY + mLevel.getLevel();
        FileHandle file = Gdx.files.internal(fileName);
        String jsonStr = file.readString();
        JSONObject.parseObject(jsonStr);
        recoverFishes();
        recoverTargets();
        recoverMoves();
        recoverScores();
        recoverComponent();
    }

    private void recoverFishes(){
        boolean isFishPredefined = ProxyRules.isFishPredefined();
        mFishes.setPredefineFish(isFishPredefined);
    }

    private void recoverTargets(){
        int[] roles = ProxyRules.getTargetRoles();
        int[] num = ProxyRules.getTargetsNum();
        mTargets.recover(roles,num);
    }


    private void recoverMoves(){
        mMoves.setMoves(ProxyRules.getMoves());
    }

    private void recoverScores(){
        mScore.recover(ProxyRules.getScore());
    }

    private void recoverComponent(){
        mComponentFishes.recover(ProxyRules.getComponent());
    }


    private boolean putTargets(JSONObject json) {
        return putIntArr(mTargets.getTargets(), json, "target");
    }

    private boolean putTargetsNum(JSONObject json) {
        return putIntArr(mTargets.getTargetsNum(), json, "targetNum");
    }

    /**
     * Both arrays come from the same filter in Targets, which keeps only targets with a count
     * above 0. They have the same length and matching indices, and both are null when no count is
     * set.
     */
    private boolean putTargetAndNum(JSONObject json) {
        int[] roles = mTargets.getTargets();
        int[] targetNumber = mTargets.getTargetsNum();
        PrintUtils.printObject(targetNumber);
        PrintUtils.printObject(roles);
        if (roles == null || targetNumber == null)
            return false;
        // sort targets by their count, largest first
        int temp;
        for (int i=0;i<targetNumber.length;i++){
            for (int j=i+1;j<targetNumber.length;j++){
                if (targetNumber[j]>targetNumber[i]){
                    temp = targetNumber[j];
                    targetNumber[j] = targetNumber[i];
                    targetNumber[i] = temp;

                    temp = roles[j];
                    roles[j] = roles[i];
                    roles[i] = temp;
                }
            }
        }
        // The results of these two calls are not checked, because both arrays were already tested
        // for null above.
        putIntArr(roles,json,"target");
        putIntArr(targetNumber,json,"targetNum");
        return true;
    }

    private boolean putISPredefined(JSONObject json) {
        json.put("predefined", mFishes.isPredefineFish());
        return true;
    }

    private boolean putMoves(JSONObject json) {
        json.put("move", mMoves.getMoves());
        return true;
    }

    private boolean putScores(JSONObject json) {
        return putFloatArr(mScore.getScore(), json, "score");
    }

    private boolean putComponent(JSONObject json) {
        return putIntArr(mComponentFishes.getComponentFish(), json, "component");
    }

    /**
     * Writes the array as a JSON text string, not a nested array. For example, {4, 1} is stored
     * under the key as the string "[4,1]". ProxyRules reads it back with getString and then
     * parseArray. A null array writes nothing and returns false.
     */
    public static boolean putIntArr(int[] src, JSONObject json, String key) {
        if (src != null) {
            JSONArray arr = new JSONArray();
            for (int i = 0; i != src.length; i++) {
                arr.add(src[i]);
            }
            json.put(key, arr.toJSONString());
            return true;
        } else
            return false;
    }

    /**
     * Same string encoding as putIntArr but for floats. The score array is stored under "score"
     * this way and read back by ProxyRules.getScore.
     */
    private boolean putFloatArr(float[] src, JSONObject json, String key) {
        if (src != null) {
            JSONArray arr = new JSONArray();
            for (int i = 0; i != src.length; i++) {
                arr.add(src[i]);
            }
            json.put(key, arr.toJSONString());
            return true;
        } else
            return false;
    }


}
