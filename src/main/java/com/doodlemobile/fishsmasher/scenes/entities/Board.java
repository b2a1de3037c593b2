/*
 * Runs the 8 by 9 match board: a clipped actor that holds the cells, fish, transfer, wall and
 * selector children and drives the rule objects built on them. The constructor builds the children
 * first and then the rules, which take those children or the board itself. init resets the
 * children and rules, load feeds level bytes to cells, wall and transfer, and start fills and
 * shuffles. Each frame act moves swaps and falls unless ArcadeState.lockFall is set, runs matching
 * outside design mode, and then recomputes the static flag that swap requires. Static flags in
 * AbstractProp pick the prop mode, and saveCurrentState writes cells and fish to JSON.
 */
package com.doodlemobile.fishsmasher.scenes.entities;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.doodlemobile.fishsmasher.rules.Fall;
import com.doodlemobile.fishsmasher.rules.Matches;
import com.doodlemobile.fishsmasher.rules.Pending;
import com.doodlemobile.fishsmasher.rules.RandomBlink;
import com.doodlemobile.fishsmasher.rules.Require;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.rules.Shuffle;
import com.doodlemobile.fishsmasher.rules.Solve;
import com.doodlemobile.fishsmasher.rules.Suffix;
import com.doodlemobile.fishsmasher.rules.Swapped;
import com.doodlemobile.fishsmasher.rules.Swaps;
import com.doodlemobile.fishsmasher.scenes.hint.Banners;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.ScoreTask;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.ScissorGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class Board extends ScissorGroup {

	/**
	 * Set by setDesignMode to 20 or 120; the constructor reads it once for the Y position, so the
	 * mode must be set before a Board is built to take effect.
	 */
	public static float boardHeightY = 120;
	private final static String debug = "Board";

	private FishContent mFishs;
	private Pending mPending;
	private Matches mMatches;
	private Selector mSelector;
	Cells mCells;
	private Swaps mSwaps;
	private Fall mFall;
	private Wall mWall;
	private Transfer mTransfer;
	private Solve mSolve;
	private Shuffle mShuffle;
	private Hinter mHinter;
	private Require mRequire;
	private Suffix mSuffix;
	private Swapped mSwapped;
	private RandomBlink mRandomBlink;
	private ScoreTask mScoreTask;

	/**
	 * True only once countStatic reaches 5; swap refuses to act while it is false.
	 */
	boolean mStatic;

	private int countStatic = 0;

	public Board(ScoreTask scoreTask) {
		mScoreTask = scoreTask;
		// Width 452 centred in 480 gives x = (480 - 452) / 2 = 14; the scissor widens the clip 4
		// px each side (460 wide) and trims 8 px from the top (504 high).
		setSize(452, 512);

		// The board itself ignores touches; selection and swaps arrive through select and swap.
		setTouchable(Touchable.disabled);

		setPosition((480 - getWidth()) / 2, boardHeightY);
		setScissor(-4, 0, getWidth() + 8, getHeight() - 8);

		// initUI must come first, since initRules hands mCells, mWall and mFishs to the rules;
		// child order is also draw order, so the selector is drawn above the fish and wall.
		initUI();
		initRules();
	}

	private void initUI() {
		mCells = new Cells(this);
		addActor(mCells);
		mFishs = new FishContent(this);
		addActor(mFishs);
		mTransfer = new Transfer();
		addActor(mTransfer);
		mWall = new Wall();
		addActor(mWall);
		mSelector = new Selector(this);
		addActor(mSelector);
		mRandomBlink = new RandomBlink(mCells);
	}

	private void initRules() {
		mSwaps = new Swaps(mCells, mWall);
		mFall = new Fall(this);
		mSolve = new Solve(mCells, mWall);
		mShuffle = new Shuffle(this, mSolve);
		mHinter = new Hinter();
		mRequire = new Require(mFishs, this);
		mSwapped = new Swapped(this);
		mSuffix = new Suffix(this);
		mMatches = new Matches(mCells, mSwapped, mSwaps);
		mPending = new Pending(mCells);
	}

	public void init() {
		clearActions();
		mSelector.unselect();
		mCells.init();
		mFall.clear();
		mSwaps.clear();
		mSolve.clear();
		mFishs.init();
		mRequire.init();
		mWall.init();
		mTransfer.init();
		mHinter.clear();
		mMatches.init();
	}

	/**
	 * Normal mode accepts the swap only when the board is static and Swaps.add takes it; with the
	 * switch prop it uses switchFish instead; in prop mode without propSwitch it always returns
	 * false.
	 */
	public boolean swap(int ua, int va, int ub, int vb) {
		boolean swapped = false;
		//开启switch模式
		if (!AbstractProp.propSelectMode) {
			if (isStatic() && mSwaps.add(ua, va, ub, vb)) {
				swapped = true;
			} else {
				swapped = false;
			}
		} else if (AbstractProp.propSelectMode&&AbstractProp.propSwitch) {
			if (isStatic() && AbstractProp.propSelectMode && mSwaps.switchFish(ua, va, ub, vb)) {
				swapped = true;
			} else {
				swapped = false;
			}
		}
		return swapped;
	}

	public boolean forceSwap() {
		// Returns true unless the switch prop is active, in which case Swaps.forceSwitch decides.
		return AbstractProp.propSelectMode&&AbstractProp.propSwitch?mSwaps.forceSwitch():true;
	}

	/** Begin action of swapped fish. **/
	public void swapped() {
		if (!isDesignMode()) {
			mSwapped.onBeginSwapped();
			mSwapped.update();
			mMatches.resetRound();
		}
	}

	public void select(int u, int v) {
		// Selection is ignored while falls are locked or the cell is off the grid; in prop mode
		// the prop type goes to the selector.
		if( ArcadeState.lockFall==0 && hasCell(u, v)) {
			if(isDesignMode()) {    //编辑模式处理
				mSelector.select(u, v);
				mHinter.stopHint();
			} else if(AbstractProp.propSelectMode) {
				mSelector.select(u,v,AbstractProp.propType);
				mHinter.stopHint();
			}else {     //普通模式处理
				mSelector.select(u, v);
				mHinter.stopHint();
			}
		}
	}

	public void unselect() {
		mSelector.unselect();
	}

	public Fish select() {
		Cell c = cell(mSelector.u(), mSelector.v());
		return c != null ? c.getFish() : null;
	}

	public boolean hasCell(int u, int v) {
		return mCells.hasCell(u, v);
	}

	/**
	 * Horizontal treats unit as a row index and accepts 1 to 8; vertical treats it as a column and
	 * accepts 1 to 7; unit 0 gives false in both cases. Otherwise the result is true if any cell
	 * exists in that row or column.
	 */
	public boolean hasAvailableCell(int unit, boolean horizontal) {
		if (horizontal) {
			if (unit <= 0 || unit >= 9)
				return false;
			for (int u = 0; u < 8; u++) {
				if (mCells.hasCell(u, unit))
					return true;
			}
		}
		else {
			if (unit <= 0 || unit >= 8)
				return false;
			for (int v = 0; v < 9; v++) {
				if (mCells.hasCell(unit, v))
					return true;
			}
		}
		return false;
	}

	public boolean isSelect(int u, int v) {
		// True for the selected cell only outside prop mode or while the switch prop is active.
		return hasCell(u, v) && mSelector.equals(u, v) && (AbstractProp.propSwitch || !AbstractProp.propSelectMode);
	}

	public Cell cell(int u, int v) {
		return mCells.cell(u, v);
	}

	public Fish create(int u, int v, boolean force) {
		Fish newFish;
		if (!isDesignMode()) {
			newFish = mRequire.create(u, v, force);
		} else {
			newFish = mRequire.create(u, v, force);
		}
		// A non-null result from fetchCollect marks the new fish as a target of the score task;
		// nothing happens when there is no score task.
		updateFishTarget(newFish);
		return newFish;
	}

	public void checkCreateBudGuy() {
		mRequire.checkCreateBadGuy();
	}

	private void updateFishTarget(Fish fish){
		if(mScoreTask!=null){
			if(mScoreTask.fetchCollect(fish) != null){
				fish.setTarget(true);
			}
		}
	}

	public void receiveSignal(int signal) {
		mSwapped.receiveSignal(signal);
	}

	/** Checks the given cell matchable or not.
	 * The cell matchable only with its fish matchable. */
	public static boolean matchable(Cell cell) {
		return cell.matchable() && Fish.matchable(cell.getFish());
	}

	/**
	 * This shorter form leaves predefined fish, the fall heap and the bad-guy places untouched.
	 */
	public void load(byte[][] data, int[] randomType) {
		mCells.loadData(data);
		mWall.load(data);
		mTransfer.load(data);
		mFishs.setRandomType(randomType);
	}

	public void load(byte[][] data, int[][] fishData, int[] randomType, boolean direct, int[] fallHeap,
			int[] badGuyPlace) {
		mCells.loadData(data);
		mWall.load(data);
		mTransfer.load(data);
		mFishs.predefine(fishData, direct);
		mFishs.setRandomType(randomType);
		mFall.load(fallHeap);
		mRequire.load(badGuyPlace);
	}

	public void start() {
		// Filling comes before purchased props are created, and both come before the non-animated
		// shuffle-in.
		mShuffle.fill();
		mRequire.createPurchasedProps();
		mShuffle.shuffleIn(false);
	}

	public boolean shuffle() {
		boolean shuffled = false;
		// A shuffle is tried only when a potential solve exists and Shuffle.shuffle succeeds; only
		// then is it animated with shuffleIn(true).
		if (mSolve.hasPotentialSolve()) {
			if (mShuffle.shuffle()) {
				mShuffle.shuffleIn(true);
				shuffled = true;
			}
		}
		return shuffled;
	}

	public boolean hasSolve() {
		return mSolve.hasSolve();
	}

	public void hint() {
		mHinter.clear();
		mHinter.add(mSolve.getRandomSolution());
	}

	public void hinted() {
		mHinter.stopHint();
	}

	public void disableInput() {
		mSwaps.clear();
	}

	public void enableInput() {
	}

	/**
	 * A frame counts as still when no fall lock is held, every fish is static and no new match is
	 * pending. Five consecutive still frames make the board static: after four, countStatic is 4
	 * and mStatic stays false; the fifth sets it; any moving frame resets the count to 0.
	 */
	private void updateStatic() {
		boolean result = true;
		if (ArcadeState.lockFall > 0)
			result = false;

		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				Fish fish = cell(u, v).getFish();
				if (fish != null && !fish.isStatic()) {
					result = false;
					// The break leaves only the inner loop; the result is already false, so the
					// outer loop just finishes.
					break;
				}
			}
		}

		if (result) {
			result &= !mMatches.hasNewMatch();
		}

		// the board counts as static after several consecutive still updates
		if (result)
			countStatic++;
		else
			countStatic = 0;

		if (countStatic >= 5)
			mStatic = true;
		else
			mStatic = false;
	}

	public boolean isNoFishInAction() {
		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				Fish fish = cell(u, v).getFish();
				if (fish != null && fish.isInAction()) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean isStatic() {
		return mStatic;
	}

	/** Checks the given cell movable or not.
	 * The cell movable only when enabled and with its fish movable. */
	public static boolean movable(Cell cell) {
		return cell.isEnabled() && cell.movable() && Fish.movable(cell.getFish());
	}

	/** Checks the given cell pendable or not.
	 * The cell pendable only with its fish pendable. */
	public static boolean pendable(Cell cell) {
		return cell.pendable() && Fish.pendable(cell.getFish());
	}

	/** Checks the given cell fallable or not.
	 * The cell fallable only with its fish fallable. */
	public static boolean fallable(Cell cell) {
		return cell.fallable() && Fish.fallable(cell.getFish());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Swaps and falls freeze while ArcadeState.lockFall is above zero.
		if (ArcadeState.lockFall == 0) {
			mSwaps.update();
			mFall.update(delta);
		}

		// No auto match during design mode.
		if (!isDesignMode()) {
			// Here, the action order is matches - swapped - suffix.
			int matches = mMatches.match();
			int maxRound = mMatches.getRoundMatch();
			// isStatic still holds the previous frame's value, because updateStatic runs last. A
			// static board with no new matches means the cascade has ended: compliment if the
			// round reached 3, then end the swap.
			boolean boardStatic = isStatic();
			if (boardStatic && matches <= 0) {
				if (maxRound >= 3) {
					showCompliment(maxRound);
				}
				mSwapped.onEndSwapped();
			}
			mSuffix.update(boardStatic);
			mPending.update();
		}
		mRandomBlink.update();

		updateStatic();
	}

	/**
	 * Banner tiers begin at 3, 5, 7, 9 and 11 matches; bonus tiers run from 2 (50) up to 8 or more
	 * (400). For example, 6 gives GREAT and 250 points. The round is reset only when a banner is
	 * chosen.
	 */
	private void showCompliment(int matchesEachRound) {
		Banners.ComplimentType type = null;
		if(matchesEachRound >= 11){
			type = Banners.ComplimentType.UNBELIEVABLE;
		}else if(matchesEachRound >= 9){
			type = Banners.ComplimentType.AMAZING;
		}else if(matchesEachRound >= 7){
			type = Banners.ComplimentType.EXCELENT;
		}else if(matchesEachRound >= 5){
			type = Banners.ComplimentType.GREAT;
		}else if(matchesEachRound >= 3){
			type = Banners.ComplimentType.GOOD;
		}

		int addScore = 0;
		if(matchesEachRound >= 8){
			addScore = 400;
		}else if(matchesEachRound >= 7){
			addScore = 300;
		}else if(matchesEachRound >= 6){
			addScore = 250;
		}else if(matchesEachRound >= 5){
			addScore = 200;
		}else if(matchesEachRound >= 4){
			addScore = 150;
		}else if(matchesEachRound >= 3){
			addScore = 100;
		}else if(matchesEachRound >= 2){
			addScore = 50;
		}

		ArcadeState.score += addScore;

		if(type != null){
			mMatches.resetRound();
			GameStage.get().showCompliment(type);
		}
	}

	public void serialize(int[][] array) {
		mFishs.serialize(array);
	}

	@Override
	public void print() {
	}

	static private boolean designMode = false;

	public static void setDesignMode(boolean mode) {
		Board.designMode = mode;
		if(isDesignMode()) {
			boardHeightY = 20;
		} else {
			boardHeightY = 120;
		}
	}

	public static boolean isDesignMode() {
		return designMode;
	}

	public Wall getWall(){
		return mWall;
	}

	public Transfer getTransfer(){
		return mTransfer;
	}

	/**  游戏保存与载入 **/
	//添加棋盘信息
	public void saveCurrentState(JSONObject save){
		save.put("cell", addCellInfo().toJSONString());
		save.put("fish", addFishInfo().toJSONString());
	}
	
	//add cell info
	private JSONArray addCellInfo(){
		//update cell info
		//cells around a fish of type 21 are marked specially
		updateCellInfo();
		
		boolean[][] upTranfer = mTransfer.getUpTransmit();
		boolean[][] downTransfer = mTransfer.getDownTransmit();
		byte b;
		// Entries run u outer and v inner, so index = u * 9 + v; cell (2, 3) lands at 21.
		JSONArray jsonArr = new JSONArray(8*9);
		for(int u=0;u<8;u++){
			for(int v =0;v<9;v++){
				if(mCells.cell(u, v).isVisible()){
					// A visible cell packs its right wall and its up and down transmit flags, then
					// ORs in its plies count; an invisible cell is written as -1.
					b = Rules.Arcade.packCell(mWall.getRightWall(u, v), upTranfer[u][v], downTransfer[u][v]);
					int plies = mCells.cell(u, v).getPlies();
					b |= plies;
				}else{
					b = -1;
				}
				jsonArr.add(b);
			}
		}
		return jsonArr;
	}

	private Cell getCell(int u,int v){
		// Bounds are 0 to 7 for u and 0 to 8 for v; out-of-range neighbours come back null and the
		// setters skip them.
		if(u>=0 && u<=7 && v>=0 && v<=8){
			return cell(u, v);
		}else{
			return null;
		}
	}

	private void setCellKissingCell(Cell cell){
		if(cell != null) cell.setPlies(1);
	}

	private void setCellNormal(Cell cell){
		if(cell != null) cell.setPlies(0);
	}

	//update the cell info for save
	private void updateCellInfo(){
		// Each fish of type 21 raises plies to 1 on the 3 by 3 block around it, clipped at the
		// edges; other cells keep their plies.
		for (int u = 0; u < 8; u++) {
			for (int v = 0; v < 9; v++) {
				Fish f = mCells.cell(u, v).getFish();
				if (f != null) {
					if (f.getType() == 21) {
						setCellKissingCell(getCell(u, v + 1));
						setCellKissingCell(getCell(u, v - 1));
						setCellKissingCell(getCell(u, v));
						setCellKissingCell(getCell(u - 1, v));
						setCellKissingCell(getCell(u + 1, v));
						setCellKissingCell(getCell(u + 1, v + 1));
						setCellKissingCell(getCell(u - 1, v - 1));
						setCellKissingCell(getCell(u + 1, v - 1));
						setCellKissingCell(getCell(u - 1, v + 1));
					}
				}
			}
		}
	}
	
	
	private JSONArray addFishInfo(){
		// An empty cell is written as 0; otherwise type goes in the upper 16 bits and role in the
		// lower, so type 23 with role 13 gives (23 << 16) | 13 = 1507341.
		int role;
		int type;
		int fishInfo;

		JSONArray jsonArr = new JSONArray(8*9);
		for(int u = 0;u<8;u++){
			for(int v =0;v<9;v++){
				Fish fish = mCells.cell(u, v).getFish();
				if(fish == null){
					jsonArr.add(0);
				}else{
					role = fish.getRole();
					type = fish.getType();
					// The switch makes type and role agree: type 0 takes its type from the role,
					// the listed types set their role, and type 24 is written as 23.
					switch (type) {
					case 0:
						// derive the type from the role
						if (role == 9) {
							type = 21;
						} else if (role == 11) {
							type = 35;
						} else if (role == 12) {
							type = 38;
						} else if (role == 13) {
							type = 23;
						} else if (role == 14) {
							type = 27;
						} else if (role == 15) {
							type = 28;
						} else if (role == 17) {
							type = 53;
						} else if (role == 18) {
							type = 57;
						} else if (role == 19) {
							type = 63;
						} else if (role == 20) {
							type = 67;
						} else if (role == 21) {
							type = 70;
						} else if (role == 22) {
							type = 71;
						} else if (role == 23) {
							type = 72;
						} else if (role == 24) {
							type = 76;
						}
						break;
					case 15:
					case 16:
						role = 8;
						break;
					case 21:
					case 22:
						role = 9;
						break;
					case 23:
					case 24:
						type = 23;
						role = 13;
						break;
					case 27:
						role = 14;
						break;
					case 28:
						role = 15;
						break;
					case 35:
						role = 11;
						break;
					case 38:
						role = 12;
						break;
					case 53:
						role = 17;
						break;
					case 57:
						role = 18;
						break;
					case 61:
					case 62:
					case 63:
						role = 19;
						break;
					case 67:
						role = 20;
						break;
					case 70:
						role = 21;
						break;
					case 71:
						role = 22;
						break;
					case 72:
						role = 23;
						break;
					case 76:
						role = 24;
						break;
					default:
						break;
					}
					fishInfo = (type << 16) | role;
					jsonArr.add(fishInfo);
				}
			}
		}
		return  jsonArr;
	}
}
