/*
 * Runs one arcade level as a scene2d stage. It builds the board, covers, prop bar, score panel,
 * six effect layers and a bonus layer, and start(level) loads that level's rule data into them.
 * Each frame, act advances the hint timer and then updateClassic, which reads the shared
 * ArcadeState flags (achieve, end, win, lose, sEndReason, remainingMoves, lockFall) and moves
 * status through the failure, shuffle, level-complete and bonus phases. Input is gated by disable
 * tokens: banners and end-of-level checks take tokens, and the matching callbacks give them back.
 * Static helpers reach the stage through INSTANCE, so a stage must be constructed before u, v or
 * get are used.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.inputs.IFishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.levelDesign.ProxyRules;
import com.doodlemobile.fishsmasher.rules.FailData;
import com.doodlemobile.fishsmasher.rules.HintRecorder;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.rules.effects.NormalFishVanish;
import com.doodlemobile.fishsmasher.rules.effects.ShuffleEffect;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Covers;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.hint.Banners;
import com.doodlemobile.fishsmasher.scenes.propsModule.BottomSection;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.ScoreTask;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.widget.Backgrounds;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.Token;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Container for InputProcessor, receiving signal, layout presentation, rendering.
 */
public class GameStage extends AbstractFishSmasherStage implements
		IFishSmasherInputProcessor, EventListener {
	/**
	 * Keys into mEffectGroups that choose which layer an effect is drawn in; addEffect ignores any
	 * other value.
	 */
	public static final int EFFECT_LIGHTNING_H = 1;
	public static final int EFFECT_LIGHTNING_V = 2;
	public static final int EFFECT_NINERECTANGLEGRID = 3;
	public static final int EFFECT_OMNIPOTENT = 4;
	public static final int EFFECT_GAME = 5;
	public static final int EFFECT_NORMALFISH = 6;
	
	/**
	 * Overwritten by every constructor, so get() returns the most recently built stage.
	 */
	private static GameStage INSTANCE;

	/**
	 * Values for status. Anything other than NORMAL blocks touches, selection and the back key,
	 * and the BONUS_* values order the end-of-level bonus in updateClassic.
	 */
	private static final int NORMAL = 0;
	private static final int READY_GO = 1;
	private static final int LEVEL_UP = 2;
	private static final int LEVEL_COMPLETE = 3;
	private static final int NO_MORE_MATCHES = 4;
	private static final int OUT_OF_MOVES = 5;
	private static final int SHARKEATLITTLEFISH = 6;
	
	private static final int BONUS_BEGIN = 7;
	private static final int BONUS_MIDDLE = 8;
	private static final int BONUS_END = 9;
	private static final int WIN = 10;
	private static final int LOSE = 11;
	private static final int TORPEDOEXPLOSION = 12;
	private static final int BONUS_PREBEGIN = 13;
	private static final int CUTTLEFISH = 14;
	private static final String debug = "GameStage";
	
	private GameScreen mGameScreen;
	private ScoreTask mScoreTask;
	private Board mBoard;
	private Covers mCovers;
	private BottomSection mBottomSection;
	private BonusGroup mBonusGroup = new BonusGroup();

	private Banners mBanners = new Banners();

	/**
	 * Token taken when updateClassic first sees the level end; 0 means none is held. resume frees
	 * it, and levelComplete passes it to the bonus banner.
	 */
	private int myToken = 0;
	private int status = 0;

	private Map<Integer, Group> mEffectGroups;
	
	private HintRecorder mHinterRecorder;

	private FishSmasherInputProcessor input;

	/**
	 * Actors added later draw on top, so the order here layers board, covers, prop bar, score
	 * panel, then the effect groups, and last the bonus bubbles above everything.
	 */
	public GameStage(GameScreen gameScreen) {
		this.mGameScreen = gameScreen;
		INSTANCE = this;
		GameSource.getInstance().fontScore.setScale(1.0f);
		setBackgroundImage(1);

		Board.setDesignMode(false);

		mScoreTask = new ScoreTask();

		mBoard = new Board(mScoreTask);

		mBottomSection = new BottomSection(this, mBoard);

		mHinterRecorder = new HintRecorder(mBoard);
		
		// Must exist before anything calls disableInput, even though the field is declared further
		// down.
		disableInputToken = new Token();

		mBonusGroup.setPosition(mBoard.getX(), mBoard.getY());
		mScoreTask.setPosition(0, mBoard.getY());
		
		mCovers = new Covers(Backgrounds.getBackground(1), mBoard);

		addActor(mBoard);
		addActor(mCovers);
		addActor(mBottomSection);
		addActor(mScoreTask);
		// initializes effect container

		initEffectContainer();
		addActor(mBonusGroup);

		input = new FishSmasherInputProcessor(this);
		this.addListener(input);

	}

	/**
	 * The groups are added in the order group1 to group6, so normal-fish vanish effects draw
	 * lowest and omnipotent effects (group6) draw highest.
	 */
	private void initEffectContainer() {
		mEffectGroups = new HashMap<Integer, Group>();

		Group group1 = new MyGroup();
		Group group2 = new MyGroup();
		Group group3 = new MyGroup();
		Group group4 = new MyGroup();
		Group group5 = new MyGroup();
		Group group6 = new MyGroup();

		addActor(group1);
		addActor(group2);
		addActor(group3);
		addActor(group4);
		addActor(group5);
		addActor(group6);

		mEffectGroups.put(EFFECT_GAME, group5);
		mEffectGroups.put(EFFECT_LIGHTNING_H, group2);
		mEffectGroups.put(EFFECT_LIGHTNING_V, group3);
		mEffectGroups.put(EFFECT_NINERECTANGLEGRID, group4);
		mEffectGroups.put(EFFECT_OMNIPOTENT, group6);
		mEffectGroups.put(EFFECT_NORMALFISH, group1);
	}

	/**
	 * Each child goes back to its pool so pooled effects can be reused by the next level, and then
	 * each group is emptied.
	 */
	private void clearEffectContaner() {
		Set<Integer> keySet = mEffectGroups.keySet();
		for (int key : keySet) {
			Group group = mEffectGroups.get(key);

			Array<Actor> children = group.getChildren();
			for (Actor actor : children) {
				actor.remove();
				Pools.free(actor);
			}
			group.clear();
		}
	}

	/**
	 * Wrap up Cells.u().
	 * 
	 * @param x
	 *            In stage coordinates.
	 */
	public static int u(float x) {
		// Takes the board offset off a stage coordinate before converting. For example, with the
		// board at x=20, a touch at x=100 is passed to Cells.u as 80.
		return Cells.u(x - getBoardX());
	}

	/**
	 * Wrap up Cells.v().
	 * 
	 * @param y
	 *            In stage coordinates.
	 */
	public static int v(float y) {
		return Cells.v(y - getBoardY());
	}

	/**
	 * Goes through get(), so it depends on INSTANCE being set.
	 */
	private static float getBoardY() {
		return get().getBoard().getY();
	}

	public static float getBoardX() {
		return get().getBoard().getX();
	}

	public boolean hasCell(int u, int v) {
		return mBoard.hasCell(u, v);
	}

	/**
	 * Refused while any input-disable token is out; otherwise the pending hint is stopped before
	 * the board tries the swap.
	 */
	public boolean swap(int u0, int v0, int u1, int v1) {
		if (!isInputEnabled()) {
			return false;
		}
		hinted();
		return mBoard.swap(u0, v0, u1, v1);
	}

	public boolean forceSwap() {
		return mBoard.forceSwap();
	}

	/**
	 * Selection is honoured only in NORMAL status, and it cancels any visible hint.
	 */
	public void select(int u0, int v0) {
		if (status == NORMAL) {
			mBoard.select(u0, v0);

			mHinterRecorder.stopHint();
		}
	}

	public void unselect() {
		mBoard.unselect();
	}

	/**
	 * The actor's position is read as board-relative and shifted by the board origin. An effect at
	 * (50,60) with the board at (10,100) ends up at (60,160). An unknown type drops the actor
	 * without moving it.
	 */
	public void addEffect(Actor action, int type) {
		Group group = mEffectGroups.get(type);

		if (group != null) {
			action.setPosition(action.getX() + mBoard.getX(),
					action.getY() + mBoard.getY());

			group.addActor(action);
			return;
		}
	}

	public void addNormalFishVanishEffect(Fish fish) {
		NormalFishVanish nfv = NormalFishVanish.create();
		// Placed 15 left of and 10 below the fish before addEffect adds the board offset.
		nfv.setPosition(fish.getX() - 15, fish.getY() - 10);

		addEffect(nfv, EFFECT_NORMALFISH);
	}

	public boolean isSelected(int u, int v) {
		return mBoard.isSelect(u, v);
	}

	/**
	 * Each completed swap spends one move through descreaseMove(false).
	 */
	public void swapped() {
		mHinterRecorder.stopHint();
		mScoreTask.descreaseMove(false);
		mBoard.swapped();
	}

	/**
	 * Order matters here. ProxyRules and ArcadeState are set up before the rule tables are read,
	 * init clears the previous level before mBoard.load, the covers load the same cell data, the
	 * board starts only after loading, and onBegin shows the opening banner last.
	 */
	public void start(int level) {
		ProxyRules.reset(level);

		ArcadeState.setLevel(level);

		mScoreTask.update(level);

		final byte[][] data = Rules.Arcade.getCell(level);

		final int[][] badGuyPlace = Rules.Arcade.getPredefineFishes(level);
		
		final int[] normal = Rules.Arcade.getFishData(level);

		final int[] checkboard = Rules.Arcade.getTransfer(level);

		final boolean predefined = Rules.Arcade.isFishPredefined(level);

		final int[] appearPlace = Rules.Arcade.getBadGuyAppearPlace(level);

		mBottomSection.init(level);

		init();

		mBoard.load(data, badGuyPlace, normal, predefined, checkboard,
				appearPlace);

		updateBG(level);

		mCovers.load(data);

		mBoard.start();

		onBegin();
	}

	/**
	 * Bands of 20 levels alternate backgrounds: 1-20 gives 2, 21-40 gives 1, and so on to 81-100
	 * giving 2, then 101-140 gives 1. Level 45 gets 2, and any level above 140 keeps the default
	 * of 2.
	 */
	private void updateBG(int level) {
		int id = 2;
		if (level <= 20) {
			id = 2;
		} else if (level <= 40) {
			id = 1;
		} else if (level <= 60) {
			id = 2;
		} else if (level <= 80) {
			id = 1;
		} else if (level <= 100) {
			id = 2;
		} else if (level <= 140) {
			id = 1;
		}

		mCovers.setBackground(Backgrounds.getBackground(id));
		setBackgroundImage(id);

		// The Torpedo, Defense, CuttleFish and SharkHorizontal modes get the alternate game music;
		// every other mode gets the normal scene music.
		switch (ArcadeState.mode) {
		case Torpedo:
		case Defense:
		case CuttleFish:
		case SharkHorizontal:
			SoundSource.getInstance().playMusic_GameSharp();
			break;

		default:
			SoundSource.getInstance().playMusic_GameScene();
			break;
		}
	}

	public void receiveSignal(int signal) {
		mBoard.receiveSignal(signal);
	}

	/**
	 * freeAll releases tokens left over from the previous level, so input starts enabled and
	 * status starts at NORMAL.
	 */
	private void init() {
		mBoard.init();

		disableInputToken.freeAll();

		mHinterRecorder.stopHint();

		status = NORMAL;

		clearEffectContaner();
	}

	public Board getBoard() {
		return mBoard;
	}

	/**
	 * super.act runs first so the end-of-game checks see the board after this frame's actions.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);

		updateHint(delta);

		updateClassic(delta);
	}

	public ScoreTask getScoreTask() {
		return mScoreTask;
	}

	private void hinted() {
		mHinterRecorder.stopHint();
	}

	public void setHinterEnable(boolean enable) {
		mHinterRecorder.setEnable(enable);
	}

	/**
	 * Stops for good once win or lose is set. While end is false it detects the end: achieve sets
	 * end; otherwise a static board in NORMAL status with no moves and no lockFall means a win in
	 * Mining mode or out of moves in any other mode. Then sEndReason may pick a failure. Once end
	 * is set, the second block below runs the completion and bonus steps, starting in the same
	 * frame.
	 */
	private void updateClassic(float delta) {
		/*
		 * Test for the end of game.
		 */
		if (ArcadeState.lose || ArcadeState.win) {
			return;
		}

		if (!ArcadeState.end) {
			if (ArcadeState.achieve) {
				ArcadeState.end = true;
			} else if (mBoard.isStatic() && status == NORMAL
					&& ArcadeState.remainingMoves <= 0
					&& ArcadeState.lockFall == 0) {
				if (ArcadeState.mode == Rules.Mode.Mining) {
					ArcadeState.win = true;
					onComplete();
				} else {
					outOfMoves();
				}
			}

			// Reason codes: 1 torpedo explosion, 2 shark, 3 horizontal shark, 4 cuttlefish, 5
			// torpedo self-explosion, 0 none. Every handler sets end, so a reason fires only once
			// until resume clears it.
			switch (ArcadeState.sEndReason) {
			case 1:
				torpedoExplosionFailure();
				break;
			case 2:
				sharkFailure();
				break;
			case 3:
				sharkHorizontalFailure();
				break;
			case 4:
				cuttlefishFailure();
				break;
			case 5:
				torpedoSeflExplosionFailure();
				break;
			default:
				break;
			}

			// The token is kept in myToken so resume, or the bonus banner through levelComplete,
			// can give it back later.
			if (ArcadeState.end) {
				myToken = disableInput();
			}
		}

		if (ArcadeState.end) {
			if (status == NORMAL) {
				// Completion waits for the board to settle, so a last cascade finishes before the
				// bonus banner appears.
				if (mBoard.isStatic() && ArcadeState.achieve) {
					levelComplete();
				}
			} else if (status == BONUS_PREBEGIN) {
				if (mBoard.isStatic()) {
					mBonusGroup.execute();
					status = BONUS_BEGIN;
				} 
			} else if (status == BONUS_BEGIN) {
				// Each remaining move becomes a bonus bubble every 0.2 s through update. When the
				// moves reach 0 and the board is still, the stage moves to the middle phase.
				if (mBoard.isStatic()) {
					if (ArcadeState.remainingMoves > 0) {
						boolean hasBonus = true;
						if (hasBonus) {
							mBonusGroup.update();
						}
					} else {
						status = BONUS_MIDDLE;
					}
				} 
			} else if (status == BONUS_MIDDLE) {
				// execute runs only when no bubble is still flying. If it triggered something, the
				// stage stays in BONUS_MIDDLE and checks again on a later frame, so chains of
				// specials created by bubbles are set off before the end.
				if (mBonusGroup.ready() && !mBonusGroup.execute()
						&& mBoard.isStatic()) {
					status = BONUS_END;
				}
			} else if (status == BONUS_END) {
				// Called on every frame until the board is still, because onCompleteEnd does
				// nothing while pieces move.
				onCompleteEnd();
			}
		} else {
			// A settled board with no possible move and nothing locked or in action leads to the
			// shuffle banner.
			if (mBoard.isStatic() && !mBoard.hasSolve() &&  ArcadeState.lockFall <= 0) {
				if (mBoard.isNoFishInAction()) {
					noMoreMatches();
				}
			}
		}
	}

	private void onCompleteEnd() {
		// The star check decides between the win banner and the no-star failure.
		if (mBoard.isStatic()) {
			if (ArcadeState.checkAchieveStar()) {
				onComplete();
			} else {
				failNoStars();
			}
		}
	}

	/**
	 * Moving to NO_MORE_MATCHES stops this from firing on every frame and blocks touches. The
	 * token goes to the shuffle banner, which returns it through shuffleCallBack.
	 */
	private void noMoreMatches() {
		if (status == NORMAL) {
			if (ArcadeState.lockFall <= 0) {
				status = NO_MORE_MATCHES;
				mBanners.shuffle(disableInput());
				mCovers.disenableCovers();
			}
		}
	}

	private void shuffleEffect() {
		ShuffleEffect se = ShuffleEffect.create();
		// Board-relative, because addEffect adds the board origin.
		se.setPosition(226, 256);
		addEffect(se, EFFECT_GAME);
	}

	/**
	 * Covers are turned off during the shuffle and turned back on only after a successful one. A
	 * failed shuffle here only returns status to NORMAL and does not end the level.
	 */
	public void shuffle() {
		if (ArcadeState.lockFall <= 0) {
			mCovers.disenableCovers();
			if (mBoard.shuffle()) {
				shuffleEffect();
				mCovers.enableCovers(1);
			} else {
				status = NORMAL;
			}
		}
	}

	@Override
	public void hide(AbstractContent content) {

	}

	private Token disableInputToken;

	/**
	 * 
	 * @return Input disable token for self.
	 */
	public int disableInput() {
		if (isInputEnabled()) {
			mBoard.disableInput();
		}
		return disableInputToken.obtain();
	}

	/**
	 * The board is re-enabled only if this free succeeded and it was the last token. If the token
	 * is the one held in myToken, the holder is cleared too.
	 */
	public void enableInput(int token) {
		if (disableInputToken.free(token)) {
			if (isInputEnabled()) {
				mBoard.enableInput();
			}
		}
		if (token == myToken) {
			myToken = 0;
		}
	}

	/**
	 * Force enable inputs. Free all tokens and tell board to enable inputs.
	 */
	private void forceEnableInput() {
		if (!isInputEnabled()) {
			disableInputToken.freeAll();

			mBoard.enableInput();
		}

		myToken = 0;
	}

	public boolean isInputEnabled() {
		// Input counts as enabled only while no token is outstanding.
		return !disableInputToken.hasObtained();
	}

	public void preuUseGuideProp(int num) {
		mBottomSection.preUseProp(num);
	}

	public void useGuideProp() {
		mBottomSection.userProp();
	}

	/**
	 * With moves left, the stage shows the bonus banner and marks LEVEL_COMPLETE so it shows only
	 * once. With no moves, it still shows the banner if triggerable special fish remain; otherwise
	 * the level is won at once and finished through onCompleteEnd.
	 */
	private void levelComplete() {
		if (ArcadeState.remainingMoves > 0) {
			if (status == NORMAL) {
				status = LEVEL_COMPLETE;
				mBanners.bonusTime(myToken);
			}
		} else {
			if (mBonusGroup.hasEffect()) {
				if (status != LEVEL_COMPLETE) {
					status = LEVEL_COMPLETE;
					mBanners.bonusTime(myToken);
				}
			} else {
				ArcadeState.win = true;
				onCompleteEnd();
			}
		}
	}

	public void showCompliment(Banners.ComplimentType type) {
		if (status == NORMAL) {
			mBanners.showComppliment(type);
		}
	}

	private void onComplete() {
		// internally processed only once for the first time when called.
		if (status != WIN) {
			status = WIN;
			mBanners.onComplete();
		}
	}

	/**
	 * The banner's callback moves to BONUS_PREBEGIN, so the next updateClassic starts the bonus,
	 * and it frees the banner's token.
	 */
	public void levelCompletedCallback(int token) {
		status = BONUS_PREBEGIN;

		enableInput(token);
	}

	/**
	 * The hint timer runs only while input is enabled and the board is still; any movement cancels
	 * the current hint.
	 */
	private void updateHint(float delta) {
		if (isInputEnabled()) {
			if (mBoard.isStatic()) {
				mHinterRecorder.update(delta);
			} else {
				mHinterRecorder.stopHint();
			}
		}
	}

	/**
	 * Unlike shuffle(), a failed shuffle here loses the level. While lockFall is positive the
	 * token is still freed, but status stays NO_MORE_MATCHES.
	 */
	public void shuffleCallBack(int token) {
		enableInput(token);
		if (ArcadeState.lockFall <= 0) {
			if (mBoard.shuffle()) {
				status = NORMAL;

				ShuffleEffect se = ShuffleEffect.create();
				se.setPosition(226, 256);
				addEffect(se, EFFECT_GAME);

				mCovers.enableCovers(1);
			} else {
				status = LOSE;
				ArcadeState.lose = true;
				mGameScreen.showFailed();
			}
		}
	}

	/**
	 * Returns false, so this listener never marks an event as handled.
	 */
	public boolean handle(Event event) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touches pass to the stage only in NORMAL status, with a still board, nothing locked, and
		// no end, win, lose or achieve flag set.
		if (status != NORMAL || ArcadeState.lockFall > 0 || !mBoard.isStatic()|| ArcadeState.end || ArcadeState.lose || ArcadeState.win || ArcadeState.achieve) {
			return false;
		}

		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back or Escape first cancels a pending prop. Only when no prop is pending, and status is
		// NORMAL, does it leave the screen. The key still reaches the parent stage.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			if (mBottomSection.cancelUseProp()) {
				return true;
			}

			if (status == NORMAL) {
				mGameScreen.onBack();
			}
		}

		return super.keyDown(keycode);
	}

	/**
	 * If no stage exists, the app is asked to exit, but null is still returned to the caller.
	 */
	public static GameStage get() {
		if (INSTANCE == null) {
			 Gdx.app.exit();
		} 		
		return INSTANCE;
	}

	/**
	 * Continues play after a failure dialog: it frees the end-of-level token, clears end and the
	 * reason code, and returns to NORMAL.
	 */
	private void resume() {
		enableInput(myToken);

		ArcadeState.end = false;
		status = NORMAL;
		ArcadeState.sEndReason = 0;
	}

	public void dealWithOutOfMoves() {
		resume();
	}

	public void dealWithTorpedoExplosion() {
		resume();
		
		// Scans 8 columns by 9 rows and clears the renderer of every fish of type 38 in an enabled
		// cell.
		for (int col = 0; col != 8; col++) {
			for(int row = 0; row != 9; row++) {
				Cell cell = mBoard.cell(col, row);
				
				if (cell != null && cell.isEnabled()) {
					Fish fish = cell.getFish();
					
					if (fish != null && fish.getType() == 38) {
						fish.setRenderer(null);
					}
				}
			}
		}
	}

	public void dealWithCuttlefish() {
		resume();
		
		recovery();
	}

	public void dealWithShark() {
		resume();
		
		recovery();
	}
	
	/**
	 * Every bad-guy fish recorded in FailData gets type 27 and role 14.
	 */
	private void recovery() {
		Array<Fish> fishes = FailData.getBadGuy();
		for (Fish fish : fishes) {
			fish.setType(27);
			fish.setRole(14);
		}
	}

	/**
	 * Each failure handler sets end and a non-NORMAL status so updateClassic stops checking, then
	 * asks the screen for its dialog.
	 */
	public void outOfMoves() {
		ArcadeState.end = true;
		status = OUT_OF_MOVES;
		mGameScreen.showOutOfMoves();
	}

	public void torpedoExplosionFailure() {
		ArcadeState.end = true;
		status = TORPEDOEXPLOSION;
		mGameScreen.showTorpedoExplosionFailure();
	}

	public void torpedoSeflExplosionFailure() {
		ArcadeState.end = true;
		status = TORPEDOEXPLOSION;
		mGameScreen.showTorpedoSelfExplosionFailure();
	}

	public void sharkFailure() {
		mGameScreen.showSharkFailure();

		ArcadeState.end = true;
		status = SHARKEATLITTLEFISH;
	}

	public void sharkHorizontalFailure() {
		ArcadeState.end = true;
		
		mGameScreen.showSharkFailure();
		
		status = SHARKEATLITTLEFISH;
	}

	public void cuttlefishFailure() {
		ArcadeState.end = true;
		
		mGameScreen.showCuttlefishFailure();
		
		status = CUTTLEFISH;
	}

	public void win() {
		mGameScreen.showWin();
	}

	private void failed() {
		mGameScreen.showFailed();
	}
	
	private void failNoStars() {
		mGameScreen.showFailNoStar();
	}

	public void showSetting() {
		mGameScreen.showSetting();
	}

	/**
	 * Mining mode opens with the bonus-level banner; every other mode opens with the normal one.
	 */
	public void onBegin() {
		if (ArcadeState.mode == Rules.Mode.Mining) {
			mBanners.onBeginBonusLevel();
		} else {
			mBanners.onBeginNormalLevel();
		}
	}

	/**
	 * Offsets run from -du to du-1, so with du=4 the window is u0-4 to u0+3, 8 cells wide. It
	 * collects unmatched, idle normal fish (type 0, role not 4) and empty enabled cells that can
	 * move, skipping entries already in rooms, compared by identity. The origin is marked in
	 * action so it is skipped by later searches.
	 */
	private void findValidRoom(Fish origin, Array<Object> rooms, int du, int dv) {
		int u0 = origin.u();
		int v0 = origin.v();

		origin.setInAction(true);

		for (int u = -du, u_end = du; u < u_end; u++) {
			for (int v = -dv, v_end = dv; v < v_end; v++) {
				// skip the origin cell itself
				if (u == 0 && v == 0) {
					continue;
				}
				int u_ = u0 + u;
				int v_ = v0 + v;

				Cell cell = mBoard.cell(u_, v_);
				if (cell != null && cell.fallable()) {
					Fish fish = cell.getFish();

					if (fish != null) {
						int type = fish.getType();
						if (fish != null && type == 0
								&& fish.getRole() != 4) {
							if (!fish.isMatched() && !fish.isInAction()) {
								if (!rooms.contains(fish, true)) {
									rooms.add(fish);
								}
							}
						}
					} else {
						if (cell.isEnabled() && cell.fallable()
								&& cell.movable()) {
							if (!rooms.contains(cell, true)) {
								rooms.add(cell);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A bottle already in action is ignored, so breaking it twice does nothing. It searches an 8x8
	 * window, widens it to 14x14 if fewer than 3 targets are found, and acts only when at least 3
	 * exist.
	 */
	public void bottleBroken(Fish bottle) {
		
		if (bottle.isInAction()) {
			return;
		}
		
		Array<Object> temps = Pools.obtain(Array.class);

		float duration = 0.2f;

		bottle.setInAction(true);

		findValidRoom(bottle, temps, 4, 4);

		if (temps.size < 3) {
			findValidRoom(bottle, temps, 7, 7);
		}

		// Three distinct targets are chosen, because each pick is removed before the next, and
		// each gets the bottle's content over 0.2 s.
		if (temps.size >= 3) {
			for (int i = 0; i != 3; i++) {
				Object object = temps.random();

				if (object == null) {
					continue;
				}
				
				if (object instanceof Fish) {
					Fish fish = (Fish) object;

					fish.setInAction(true);
					
					mScoreTask.movefromObstacleBottle(duration, bottle, fish);
				} else {
					Cell cell = (Cell) object;
					
					mScoreTask.movefromObstacleBottle(duration, bottle, cell);
				}

				temps.removeValue(object, true);
			}
		}

		// Cleared before it goes back to the pool, so the next obtain starts empty.
		temps.clear();
		Pools.free(temps);
	}

	/**
	 * Shifts a board-relative actor into stage coordinates, the same way addEffect does.
	 */
	public void translate(Actor actor) {
		actor.setPosition(mBoard.getX() + actor.getX(), mBoard.getY()
				+ actor.getY());
	}
	
	public Fish randomNormalFish() {
		return mBonusGroup.randomNormalFish();
	}
	 
	/**
	 * Holds the flying Bubble actors; ready() is true once every bubble has arrived and removed
	 * itself.
	 */
	private class BonusGroup extends Group {
		private static final float sDelta = 0.2f;
		
		private float mTimeConsumed = sDelta; 
		private boolean begin = false;

		private final Array<Fish> normals = new Array<Fish>(72);

		public BonusGroup() {
			
		}

		/**
		 * Uses the global frame time. Every 0.2 s it spends a move, adds 1000 points and sends a
		 * bubble to a random normal fish: 5 moves left take about 1 s. If no normal fish exists,
		 * the move is still spent but no bubble is sent.
		 */
		public void update() {
			begin = true;
			
			mTimeConsumed -= Gdx.graphics.getDeltaTime();
			
			if (mTimeConsumed <= 0) {
				mScoreTask.descreaseMove(true);
				
				GameStage.get().getScoreTask().achieve(1000);
				
				add(randomNormalFish());
				SoundSource.getInstance().playS_bonus();
				
				mTimeConsumed = sDelta;
			}	
		}
		
		public boolean hasEffect() {
			boolean hasEffect = false;
			// Rows are scanned from 8 down to 0 across 8 columns, and every cell is assumed to be
			// present. break leaves only the inner loop, but the result is the same.
			for (int v = 9; --v >= 0;) {
				for (int u = 0; u < 8; u++) {
					Cell cell = mBoard.cell(u, v);
					Fish fish = cell.getFish();
					
					if (fish == null) {
						continue;
					}

					if (Fish.triggerable(fish) && !fish.isMatched()) {
						hasEffect = true;
						break;
					}
				}
			}
			
			return hasEffect;
		}

		/**
		 * Fish that are falling, not triggerable or already matched are skipped. Each triggered
		 * fish is delayed 0.05 s after the previous one: the first fires at 0.05, the second at
		 * 0.10. It is held still 0.05 s longer than its delay. Type 4 fish also get a random
		 * normal fish as their target.
		 */
		public boolean execute() {
			float delay = 0;
			
			boolean hasEffect = false;
			
			for (int v = 9; --v >= 0;) {
				for (int u = 0; u < 8; u++) {
					Cell activeCell = mBoard.cell(u, v);
					Fish activeFish = activeCell.getFish();
					
					if (activeFish == null) {
						continue;
					}
					
					if (activeFish.isFalling()) {
						continue;
					}
					
					if (!Fish.triggerable(activeFish)) {
						continue;
					}
					
					if (activeFish.isMatched()) {
						continue;
					}
					
					hasEffect = true;
					
					delay += 0.05f;
					
					activeFish.setMatched(true);
					activeFish.stay(delay + 0.05f);
					
					if (activeFish.getType() == 4) {
						Fish fish = randomNormalFish();
						
						activeFish.trigger(delay, fish);
					} else {
						activeFish.trigger(delay, null);
					}
				}
			} 
			
			return hasEffect;
		}
		
		public void add(Fish fish) {
			if (fish != null) {
				Bubble bubble = Bubble.create();
				
				bubble.setFish(fish);
				
				addActor(bubble);
			}
		}

		public boolean ready() {
			return !hasChildren();
		}
		
		/**
		 * normals is reused as scratch and cleared after each pick. With no unmatched type 0 fish,
		 * Array.random returns null.
		 */
		public Fish randomNormalFish() {
			for (int col = 0; col < 8; col++) {
				for(int row = 0; row < 9; row++) {
					Cell cell = mBoard.cell(col, row);
					
					Fish fish = cell.getFish();
					
					if (fish != null && fish.getType() == 0 && !fish.isMatched()) {
						normals.add(fish);
					}				
				}
			}
			
			Fish fish = normals.random();
			
			normals.clear();

			return fish;
		}
	}
	
	/**
	 * A pooled actor that flies from the fixed point (403,616) to a fish at 1000 units per second,
	 * so a target 500 units away takes 0.5 s.
	 */
	public static class Bubble extends Actor {
		private static TextureRegion sTextureRegion;
		
		private Fish mDstFish;
		
		static {
			// Looked up once when the class is first used, so the effect atlas must already be
			// loaded by then.
			sTextureRegion = GameSource.getInstance().effectAtlas.findRegion("bubble");
		}
		
		public static Bubble create() {
			return Pools.obtain(Bubble.class);
		}
		
		public static void free(Bubble bubble) {
			Pools.free(bubble);
		}
		
		public Bubble() {
			
		}
		
		public Bubble(Fish fish) {
			setFish(fish);
		}
		
		public void setFish(Fish fish) {
			// Resets the start point on every call, so a reused pooled bubble does not start from
			// where it last stopped.
			setPosition(403, 616);
			
			mDstFish = fish;

			float dstX = fish.getX();
			float dstY = fish.getY();

			float dX = dstX - getX();
			float dY = dstY - getY();
			
			float duration = (float) Math.sqrt(dX * dX + dY * dY) / 1000;
			
			clearActions();
			
			addAction(Actions.moveTo(dstX, dstY, duration));

		}

		@Override
		public void act(float delta) {
			super.act(delta);

			// Arrival means being within 1 unit of the target, checked as squared distance below
			// 1. It then applies the bonus, leaves the group and returns to the pool.
			float dX = mDstFish.getX() - getX();
			float dY = mDstFish.getY() - getY();

			if (dX * dX + dY * dY < 1.0) {
				executeBonus();
				
				clearActions();		
				remove();
				free(this);
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			
			batch.draw(sTextureRegion, x, y);
		}
		
		private void executeBonus() {
			// The target fish becomes type 2 or type 3 with equal chance.
			mDstFish.setType(MathUtils.randomBoolean() ? 2 : 3);
		}
	}
}
