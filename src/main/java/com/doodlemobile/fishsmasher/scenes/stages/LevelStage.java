/*
 * Builds and drives the level-select map: a vertical ScrollPane holding one group with the map
 * art, 160 level buttons, 7 hidden levels, decoration actors and player avatars, with dialog
 * contents such as begin, complete, fail, shop, offers and daily bonus layered above. A single
 * instance is created with the class and reached through getInstance; its constructor builds the
 * map, creates the common dialogs, scrolls to the current level and may open the daily bonus. show
 * and hide keep mCurrent and a history array, so closing a dialog brings back the one it covered.
 * lockScreen and unlockScreen share a counter that swallows touches and keys while it is above
 * zero, around avatar and unlock animations. The inner LevelLayer places levels from the static
 * path table, unlocks hidden levels by total stars, and offers design-mode tools that drag fog and
 * path points and save them back to the decorate file.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.app.ServerTime;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.decorate.widget.Bubble;
import com.doodlemobile.fishsmasher.level.decorate.widget.Ghost;
import com.doodlemobile.fishsmasher.level.decorate.widget.Lantern;
import com.doodlemobile.fishsmasher.level.decorate.widget.Ripple;
import com.doodlemobile.fishsmasher.level.decorate.widget.RotationAction;
import com.doodlemobile.fishsmasher.level.decorate.widget.SeaGull;
import com.doodlemobile.fishsmasher.level.decorate.widget.SmokeWrapper;
import com.doodlemobile.fishsmasher.level.decorate.widget.SnowWrapper;
import com.doodlemobile.fishsmasher.level.decorate.widget.ToxicSubstance;
import com.doodlemobile.fishsmasher.level.decorate.widget.Windmill;
import com.doodlemobile.fishsmasher.level.shop.DefaultPurchaseScroll;
import com.doodlemobile.fishsmasher.level.shop.PurchaseLives;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.level.ui.Avatars;
import com.doodlemobile.fishsmasher.level.ui.Begin;
import com.doodlemobile.fishsmasher.level.ui.Complete;
import com.doodlemobile.fishsmasher.level.ui.CompleteAllLevel;
import com.doodlemobile.fishsmasher.level.ui.DailyBonus;
import com.doodlemobile.fishsmasher.level.ui.FacebookShare;
import com.doodlemobile.fishsmasher.level.ui.FacebookShareReward;
import com.doodlemobile.fishsmasher.level.ui.Fail;
import com.doodlemobile.fishsmasher.level.ui.FailNoStars;
import com.doodlemobile.fishsmasher.level.ui.FailureLead;
import com.doodlemobile.fishsmasher.level.ui.FullLifeNotification;
import com.doodlemobile.fishsmasher.level.ui.HiddenLevel;
import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.fishsmasher.level.ui.LevelExtras;
import com.doodlemobile.fishsmasher.level.ui.LevelSetting;
import com.doodlemobile.fishsmasher.level.ui.LimitedTimeOfferDialogCountDown;
import com.doodlemobile.fishsmasher.level.ui.Map;
import com.doodlemobile.fishsmasher.level.ui.OpenNewHiddenLevel;
import com.doodlemobile.fishsmasher.level.ui.PackageBigSale;
import com.doodlemobile.fishsmasher.level.ui.PackageNovice;
import com.doodlemobile.fishsmasher.level.ui.PackagePlay;
import com.doodlemobile.fishsmasher.level.ui.Rate;
import com.doodlemobile.fishsmasher.level.ui.WrapAvatar;
import com.doodlemobile.fishsmasher.levelDesign.LevelDesignScreen;
import com.doodlemobile.fishsmasher.scenes.actions.PlayLevelUpAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.IntDate;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.Point;
import com.doodlemobile.fishsmasher.utils.files.LevelScreenDecorateFile;
import com.doodlemobile.platform.FishSmasherGameCounts;

@SuppressWarnings("unused")
public class LevelStage extends AbstractFishSmasherStage {
	/**
	 * Texts for the design label that toggles fog visibility; HideFogListener swaps between this
	 * and HideFog.
	 */
	private final static String ShowFog = "Show Fog";
	private final static String HideFog = "Hide Fog";
	/**
	 * Texts for the design label toggled by DesignInPutListener.
	 */
	private final static String DesignMode = "Design Mode";
	private final static String NormalMode = "Normal Mode";
	/**
	 * LevelLayer adds this once per map section while building, and that running total sizes the
	 * avatar layer.
	 */
	private final static int sSingleMapHeight = 880; // 每个地图的高度

	private Group mMapContent;
	private ScrollPane mapScrollPane; // 装所有的地图
	/**
	 * Input is blocked while this is above zero, so every lockScreen call needs a matching
	 * unlockScreen.
	 */
	private int mLock; // 对lock数计数
	private LevelStage.LevelLayer mLevelLayer; // 装关卡, 头像, 装饰物
	/**
	 * Contents shown through show, oldest first; hide pops the last one and shows it again.
	 */
	private final Array<AbstractContent> mHistory = new Array<AbstractContent>();
	/**
	 * The content on top, or null when only the map is visible.
	 */
	private AbstractContent mCurrent;
	private Begin mBegin;
	private AbstractContent mComplete;
	private AbstractContent mFailed;
	private AbstractContent mSetting;
	private DefaultPurchaseScroll mShop;
	private AbstractContent mPurchaseLives;
	private AbstractContent mCompleteAllLevel;
	private AbstractContent mFailureLead;
	private AbstractContent mRateStar;
	private AbstractContent mFacebookShare;
	private AbstractContent mFacebookShareReward;
	private AbstractContent mFailNoStar;
    private AbstractContent mPackageNovice;
    private AbstractContent mPackagePlay;
    private AbstractContent mPackageBigSale;
	/**
	 * The package offer that showLevel opened in place of the complete dialog, kept so
	 * showCompleteAfter only continues from that one.
	 */
	private AbstractContent mOfferBeforeComplete;
	private LimitedTimeOfferDialogCountDown mLimitedTimeOffer;
	private LevelExtras mLevelExtras;
	private OpenNewHiddenLevel mSecretLevelDescription;
	private FullLifeNotification mFullLifeNotification;
	private DailyBonus mDailyBonusClaim;
	/**
	 * Stored data for the regular levels, indexed by level number minus one; mLevels[i] wraps
	 * entry i.
	 */
	private PlayerLevelData[] mPlayerLevelDatas;
	/**
	 * Stored data for hidden levels, indexed by hidden level serial.
	 */
	private PlayerLevelData[] mPlayerHiddenLevelDatas;
	private HiddenLevel[] mHiddenLevels;
	private Level[] mLevels;

	private Label designMode, HideFogLevel;
	/**
	 * Turns on the fog editing keys in keyDown and the save action of DesignInPutListener.
	 */
	private boolean designMap;
	/**
	 * When set, clicking a level opens the level design screen instead of the begin dialog.
	 */
	private boolean levelDesignMode = false;
	private boolean showHideFog = false;

	/**
	 * Total stars over all regular levels needed to reveal hidden level i; for example 95 stars
	 * reveals hidden levels 0 and 1 but not 2.
	 */
	private final static int triggerHiddenStars[] = { 40, 95, 145, 195, 255,
			295, 335 };

	/**
	 * Position of each hidden level inside its map section, indexed by serial; addHiddenLevel adds
	 * the section's base y.
	 */
	private final static Point hiddenLevelPosition[] = {
			new Point(110, 320), new Point(90, 290),
			new Point(150, 450), new Point(280, 80), new Point(70, 210),
			new Point(275, 640), new Point(180, 280)};

	/**
	 * One row per map section, each a flat list of x, y pairs for that section's levels;
	 * PathListener edits it in place and DesignInPutListener saves it.
	 */
	private final static int[][] path= LevelScreenDecorateFile.getLevelPath();

	// created after the static tables above, the constructor reads them
	private static LevelStage INSTANCE = new LevelStage();

	/**
	 * The null check only matters if INSTANCE is cleared; the static initializer normally builds
	 * it.
	 */
	public static LevelStage getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new LevelStage();
		}
		return INSTANCE;
	}

	/**
	 * initMmap has to run first because adjustMapPosition needs mLevels and mLevelLayer, and
	 * initLevelExtras must come before any limited-time offer is created; dialogs are only built
	 * here and are added to the stage when show is called.
	 */
	private LevelStage() {
		initMmap();
		initLevelExtras();
		initBegin();
		initComplete();
		initFailed();
		initFailNoStar();
		initSetting();
		initShop();
		initPurchaseLives();
		adjustMapPosition();
		showDailyBonus(false);
	}

	/**
	 * Finds the level button with the same number, lets its stored data keep the better result and
	 * refreshes the button; returns whether anything was stored, and false when no level matches.
	 */
	public boolean saveLevelData(PlayerLevelData data) {
		boolean updated = false;
		for (int index = 0; index != mLevels.length; ++index) {
			if (data.mLevel == mLevels[index].getLevel()) {
				updated = mPlayerLevelDatas[index].saveBetterPerformance(data);
				mLevels[index].update();
				break;
			}
		}
		return updated;
	}
	
	/**
	 * True when some hidden level has reached its star threshold but is still invisible.
	 */
	public boolean openNewHiddenLevel(){
		return mLevelLayer.openNewHiddenLevel();
	}

	/**
	 * Builds the scroll pane with the map group inside: map art first so it draws below, then the
	 * level layer.
	 */
	private void initMmap() {
		Group mapContent = new MyGroup();
		mMapContent = mapContent;
		mapScrollPane = new ScrollPane(mMapContent);
		// The pane is taller than the screen area and moved down by 120, and only vertical
		// overscroll is allowed, using distance 120 and speeds between 30 and 200.
		mapScrollPane.setSize(480, 1040);
		mapScrollPane.setOverscroll(false, true);
		mapScrollPane.setupOverscroll(120, 30, 200);
		mapScrollPane.setPosition(0, -120);
		final Map map = new Map();
		mMapContent.addActor(map);
		mMapContent.setSize(map.getWidth(), map.getHeight());
		// Both stored arrays must hold at least as many entries as the 160 levels and 7 hidden
		// levels created below.
		mPlayerLevelDatas = PersistenceHelper.getPlayerLevelDatasAsObject();
		mPlayerHiddenLevelDatas = PersistenceHelper
				.getPlayerHiddenLevelDatasAsObject();
		mLevels = new Level[160];
		int currentLevelNum = PersistenceHelper.getCurrentLevel();
		for (int index = 0; index != mLevels.length; ++index) {
			final Level level = new Level(mPlayerLevelDatas[index]);
			mLevels[index] = level;
			// Only the level whose number matches the stored current level gets the current flag,
			// which later drives avatar placement and scrolling.
			if (currentLevelNum == mPlayerLevelDatas[index].mLevel) {
				level.setCurrentLevel(true);
			}
		}
		mHiddenLevels = new HiddenLevel[7];
		for (int index = 0; index != mHiddenLevels.length; ++index) {
			mHiddenLevels[index] = new HiddenLevel(this, index);
		}

		mLevelLayer = new LevelLayer(mLevels, mHiddenLevels, map);
		mMapContent.addActor(mLevelLayer);
		addActor(mapScrollPane);
	}

	private void initLevelExtras() {
		LevelExtras levelExtras = new LevelExtras(this);
		addActor(levelExtras);
		mLevelExtras = levelExtras;
	}

	/**
	 * Runs at most once across sessions: it needs neither the begin nor the finished flag, sets
	 * begin, stores the start time, flushes the preferences and shows the offer as first time;
	 * returns true only in that case.
	 */
	public boolean startLimitedTimeOffer() {
		final Preferences pref = PersistenceHelper
				.getPlatformDataSharedPreferences();
		boolean finished = PersistenceHelper
				.getLimitedTimeOfferFinished(pref);
		boolean begin = PersistenceHelper.getLimitedTimeOfferBegin(pref);
		if (!begin && !finished) {
			LimitedTimeOfferDialogCountDown timeOffer = new LimitedTimeOfferDialogCountDown(
					this);
			mLimitedTimeOffer = timeOffer;
			PersistenceHelper.saveLimitedTimeOfferBegin(pref, true);
			long beginTime = PersistenceHelper
					.initLimitedTimeOfferInitTime(pref);
			mLevelExtras.createLimiteTimeOffer(timeOffer, beginTime);
			pref.flush();
			showLimitedTimeOffer(true);
			return true;
		}
		return false;
	}

	private void initBegin() {
		mBegin = new Begin(this);
	}

	private void initComplete() {
		mComplete = new Complete(this);
	}

	private void initFailed() {
		mFailed = new Fail(this);
	}

	private void initFailNoStar() {
		mFailNoStar = new FailNoStars(this);
	}

	private void initSetting() {
		mSetting = new LevelSetting(this);
	}

	private void initShop() {
		mShop = new DefaultPurchaseScroll(this);
	}

	private void initPurchaseLives() {
		mPurchaseLives = new PurchaseLives(this);
	}

	/**
	 * Paired with unlockScreen; touchDown and keyDown stay blocked until the counter is back to
	 * zero or below.
	 */
	public void lockScreen() {
		mLock++;
	}

	public void unlockScreen() {
		mLock--;
	}

	/**
	 * Called after a level ends; a hidden-level unlock found by updateHiddenLevel takes over the
	 * screen, so the avatar move skips its follow-up animation and the map is not scrolled back to
	 * the level.
	 */
	public void onCompleteLevel(boolean newLevel, boolean playerAnimation) {
		boolean hiddenLevel = mLevelLayer.updateHiddenLevel();
		if (newLevel) {
			for (int index = 0; index != mLevels.length; ++index) {
				if (mLevels[index].isCurrentLevel()) {
					Level level = mLevels[index];
					// Not the last level: the avatar walks to the next one with input locked; on
					// the last level the all-complete dialog is shown instead.
					if (index < mLevels.length - 1) {
						int nextLevel = mLevels[index + 1].getLevel();
						LevelStage.getInstance().lockScreen();
						boolean play = playerAnimation
								&& !hiddenLevel;
						mLevelLayer.moveAvatar(nextLevel, play);
						// Any failure while saving the reached level is swallowed so progress on
						// the map continues.
						try{
							DoodleGame.getInstance().saveFBLevel(String.valueOf(nextLevel));
						}catch(Throwable t){
							
						}
						// The finished level still holds the current flag here, so
						// adjustMapPosition scrolls to it; the flag is cleared just below.
						if (!hiddenLevel) {
							adjustMapPosition();
						}
					} else {
						showCompleteAllLevel();
					}
					if (level != null) {
						level.setCurrentLevel(false);
					}
					break;
				}
			}
		} else {
			// A replayed level reopens the begin dialog for ArcadeState.level, unless a hidden
			// level unlock is playing.
			if (playerAnimation && !hiddenLevel) {
				showBegin();
			}
		}
	}

	/**
	 * Scrolls so the current level sits 400 units below the top of the view: scrollY counts down
	 * from the top while y counts up, so with layer height 4000 and level y 1000 the scroll is
	 * 2600, clamped to 0..layer height.
	 */
	private void adjustMapPosition() {
		for (int index = 0; index != mLevels.length; ++index) {
			if (mLevels[index].isCurrentLevel()) {
				float height = mLevelLayer.getHeight() - mLevels[index].getY()
						- 400f;
				if (height <= 0) {
					height = 0;
				} else if (height >= mLevelLayer.getHeight()) {
					height = mLevelLayer.getHeight();
				}
				// Laid out first, so the pane's range is known before the first draw.
				mapScrollPane.validate();
				mapScrollPane.setScrollY(height);
				break;
			}
		}
	}

	/**
	 * Hides the given content; if it was on top it leaves the history, then the last history entry
	 * is popped and shown again, which puts it back in the history. With history A, B and B on
	 * top, hide(B) leaves A on top and history A.
	 */
	@Override
	public void hide(AbstractContent content) {
		if (content != null) {
			content.hide(false);
			if (mCurrent == content) {
				mHistory.removeValue(content, true);
				mCurrent = null;
			}
			if (mHistory.size > 0) {
				final AbstractContent last = mHistory.pop();
				show(last);
			}
		}
	}

	@Override
	public void show(AbstractContent content) {
		if (content != null) {
			if (mCurrent != null && (mCurrent == content)) {
				return;
			}
			addActor(content);
			content.show();
			if (mCurrent != content && mCurrent != null) {
				mCurrent.hide(true);
			}
			this.mHistory.add(content);
		}
		// Reached with null as well, which clears the top without hiding or recording anything.
		mCurrent = content;
	}

	public void showComplete() {
		show(mComplete);
	}

	public void showLevel() {
		// Only one package is shown, in priority novice, play, big sale. The complete dialog
		// appears at once when none applies, else once the package closes.
		boolean hasPackage = DoodleGame.getInstance().shouldShowPackageNovice(
				ArcadeState.level);
		if (hasPackage)
			showPackageNovice();

		if (!hasPackage) {
			hasPackage = DoodleGame.getInstance().shouldShowPackagePlay(
					ArcadeState.level);
			if (hasPackage)
				showPackagePlay();
		}

		if (!hasPackage) {
			hasPackage = DoodleGame.getInstance().shouldShowPackageBigSale(
					ArcadeState.level);
			if (hasPackage)
				showPackageBigSale();
		}

		if (!hasPackage)
			showComplete();
		else
			mOfferBeforeComplete = mCurrent;
	}

	/**
	 * Shows the complete dialog once the package offer that showLevel put in its place has closed;
	 * an offer opened from the map's button is followed by nothing.
	 */
	public void showCompleteAfter(AbstractContent offer) {
		if (mOfferBeforeComplete == offer) {
			mOfferBeforeComplete = null;
			showComplete();
		}
	}

	/**
	 * CompleteAllLevel, FailureLead, Rate and FacebookShare dialogs are built on first use rather
	 * than in the constructor.
	 */
	public void showCompleteAllLevel() {
		if (mCompleteAllLevel == null) {
			mCompleteAllLevel = new CompleteAllLevel(this);
		}
		show(mCompleteAllLevel);
	}

	public void showFailed() {
		show(mFailed);
	}

	public void showFailureLead() {
		if (mFailureLead == null) {
			mFailureLead = new FailureLead(this);
		}
		show(mFailureLead);
	}

	public void showFailNoStar() {
		show(mFailNoStar);
	}

	public void showRate() {
		if (mRateStar == null) {
			mRateStar = new Rate(this);
		}
		show(mRateStar);
		SoundSource.getInstance().playS_startMenu();
	}

	public void showFacebookShare() {
		if (mFacebookShare == null) {
			mFacebookShare = new FacebookShare(this);
		}
		show(mFacebookShare);
		SoundSource.getInstance().playS_startMenu();
	}

	public void closeFacebookShare() {
		hide(mFacebookShare);
	}

	/**
	 * The share dialog is hidden first, which reshows whatever it covered; the reward then goes on
	 * top and 100 shells are credited at once.
	 */
	public void showFacebookShareReward() {
		hide(mFacebookShare);
		if (mFacebookShareReward == null) {
			mFacebookShareReward = new FacebookShareReward(this);
		}
		show(mFacebookShareReward);
		PersistenceHelper.ShopPersistenceHelper
				.addShellNumber(100);
		SoundSource.getInstance().playS_startMenu();
	}

	/**
	 * Clears mCurrent without hiding the visible content, so the next show does not hide it.
	 */
	public void show() {
		show(null);
	}

	public void showSetting() {
		SoundSource.getInstance().playS_startMenu();
		show(mSetting);
	}

	public void showFullLifeNotification() {
		if (mFullLifeNotification == null) {
			mFullLifeNotification = new FullLifeNotification(this);
		}
		show(mFullLifeNotification);
	}

	/**
	 * The dialog is put on top before start fills it with the level's data.
	 */
	private void showBegin(PlayerLevelData data) {
		SoundSource.getInstance().playS_startMenu();
		show(mBegin);
		mBegin.start(data);
	}

	/**
	 * The description dialog is reused and moved to the hidden level's position before each show.
	 */
	public void showHiddenLevelDescription(float x, float y) {
		if (mSecretLevelDescription == null) {
			mSecretLevelDescription = new OpenNewHiddenLevel(this);
		}
		mSecretLevelDescription.setLevel(x, y);
		show(mSecretLevelDescription);
	}

	/**
	 * Hidden levels are numbered from 10000 by LevelLayer, so subtracting it gives the array
	 * index; the next play time is set one day from now (86400000 ms), stored on both the data and
	 * the button, and persisted under the button's serial.
	 */
	public void recordHiddenLevelData(int levelNumber) {
		int index = levelNumber - 10000;
		long time = System.currentTimeMillis() + 86400000L;
		PlayerLevelData hiddenLevelData = mPlayerHiddenLevelDatas[index];
		hiddenLevelData.mLastPlayTime = time;
		HiddenLevel hiddenLevel = mHiddenLevels[index];
		hiddenLevel.setFutureTime(time);
		PersistenceHelper.savePlayerHiddenLevel(hiddenLevel.getSerial(),
				hiddenLevelData.toString());
	}

	/**
	 * ArcadeState.level is one-based; levels within the stored array use their stored data, others
	 * get data from ArcadeState.save, handed to PlayerLevelData.free once start returns.
	 */
	public void showBegin() {
		if (ArcadeState.level <= mPlayerLevelDatas.length) {
			showBegin(mPlayerLevelDatas[ArcadeState.level - 1]);
		} else {
			PlayerLevelData data = ArcadeState.save();
			showBegin(data);
			PlayerLevelData.free(data);
		}
	}

	public void removeLimitedTimeOffer() {
		if (mLevelExtras != null) {
			mLevelExtras.removeLimitedTimeOffer();
		}
	}

	/**
	 * The shop is one dialog with tabs; tab 1 is pearls here and tab 0 shells below.
	 */
	public void showPurchasePerl() {
		mShop.setTab(1);
		show(mShop);
		SoundSource.getInstance().playS_startMenu();
	}

	public void showPurchaseShell() {
		mShop.setTab(0);
		show(mShop);
		SoundSource.getInstance().playS_startMenu();
	}

	public void showPurchaseLives() {
		show(mPurchaseLives);
		SoundSource.getInstance().playS_startMenu();
	}

	/**
	 * A server time of zero or less counts as a network error. Unless forced, nothing happens on
	 * first login. The day gap to the last claim decides the streak: 0 means already claimed
	 * today, 1 moves to the next day, more than 1 logs the gap and restarts at 0, and a negative
	 * gap restarts at 0 as if claimed today.
	 */
	public void showDailyBonus(boolean force) {
		long serverTime = ServerTime.getInstance().getServerTime();
		boolean networkError = serverTime == -1 || serverTime <= 0 ? true
				: false;
		if (force || !DoodleGame.getInstance().isFirstLogin()) {
			Preferences pref = PersistenceHelper
					.getPlatformDataSharedPreferences();
			long lastDay = PersistenceHelper.getRealLastDay(pref);
			int day = PersistenceHelper.getLogicLastDay(pref);
			int diff = IntDate.DiffInDay(serverTime, lastDay);
			boolean today = diff == 0 ? true : false;

			if (!today) {
				if (diff == 1) {
					day++;
				} else if (diff > 1) {
					FishSmasherGameCounts.log("view", "dailyBonusDayOff" + day);
					day = 0;
				} else {
					day = 0;
					today = true;
				}
			}
			// The streak wraps after day 4, so stored day 4 with a gap of 1 becomes 5 and then 0.
			if (day > 4)
				day = 0;
			// The first time the dialog is built it stays closed on a network error or an
			// already-claimed day; once it exists, later calls show it with those flags.
			if (mDailyBonusClaim == null) {
				mDailyBonusClaim = new DailyBonus(this);
				if (networkError || today)
					return;
			}
			mDailyBonusClaim.initDay(networkError, today, day);
			show(mDailyBonusClaim);
		}
	}

	/**
	 * Does nothing until startLimitedTimeOffer has created the offer in this session.
	 */
	public void showLimitedTimeOffer(boolean isFirstTime) {
		if (mLimitedTimeOffer != null) {
			mLimitedTimeOffer.setFirst(isFirstTime);
			show(mLimitedTimeOffer);
		}
	}

    public void showPackageNovice() {
        if (mPackageNovice == null) {
            mPackageNovice = new PackageNovice(this);
        }
        show(mPackageNovice);
    }

    public void showPackagePlay() {
        if (mPackagePlay == null) {
            mPackagePlay = new PackagePlay(this);
        }
        show(mPackagePlay);
    }

    public void showPackageBigSale() {
        if (mPackageBigSale == null) {
            mPackageBigSale = new PackageBigSale(this);
        }
        show(mPackageBigSale);
    }

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// While locked every touch is reported as handled so nothing on the stage reacts.
		return mLock > 0 ? true : super.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean keyDown(int keyCode) {
		// Back or Escape is handled in order: close the small full-screen ad, ignore while the top
		// dialog is still animating in, then special cases, then hide the top dialog or return to
		// the menu when none is shown.
		boolean result = false;
		if (mLock <= 0) {
			if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
				if (DoodleGame.getInstance().isFullScreenSmallShowing()) {
					DoodleGame.getInstance().closeFullScreenSmall();
					return true;
				}
				if (mCurrent != null && mCurrent.isShowAnimationFinished() == false){
					return true;
				}
				// Backing out of a first-time limited offer clears its first flag and continues to
				// the complete dialog.
				if (mCurrent != null
						&& (mCurrent == mLimitedTimeOffer && mLimitedTimeOffer
								.isFirst())) {
					mLimitedTimeOffer.setFirst(false);
					hide(mCurrent);
					showComplete();
					return true;
				}
				// Rate and share dialogs sit in front of the complete dialog, so backing out of
				// them shows it.
				if(mCurrent != null && (mCurrent == mRateStar || 
						mCurrent == mFacebookShare || 
						mCurrent == mFacebookShareReward)) {
					hide(mCurrent);
					showComplete();
					return true;
				}
				// Packages are closed through their own close, which is expected to go through
				// showCompleteAfter.
				if (mCurrent != null && (mCurrent == mPackageNovice || mCurrent == mPackagePlay
						|| mCurrent == mPackageBigSale)) {
					mCurrent.close();
					return true;
				}
				if (mCurrent != null) {
					hide(mCurrent);
				} else {
					DoodleGame.getInstance().showMenuScreen();
				}
				result = true;
			} else {
				// In fog design mode Insert and Home place a small or big fog at the last touched
				// point, movement keys nudge the selected fog and Forward Delete removes it.
				if (designMap) {
					if (keyCode == Keys.INSERT) {
						mLevelLayer.createFog(Fog.small);
					}
					if (keyCode == Keys.HOME) {
						mLevelLayer.createFog(Fog.big);
					}
					mLevelLayer.moveFog(keyCode);
					if (keyCode == Keys.FORWARD_DEL) {
						mLevelLayer.deleteFog();
					}
				}
				result = super.keyDown(keyCode);
			}
		}
		return result;
	}


	public void setMe(TextureRegion region) {
		mLevelLayer.setAvatar(region);
	}

	/**
	 * The tall map content: level buttons, hidden levels, section decorations, fog pieces for
	 * design mode, the player's avatar and the shared avatar layer.
	 */
	private class LevelLayer extends Group {

		/**
		 * The fog chosen by the last FogListener touch and its number label; both are moved and
		 * deleted together.
		 */
		private Actor selectedFog;
		private Label selectedLabel;
		private Array<Fog> mMapFog= new Array<Fog>();  //for design map
		private Array<Actor> mLabelactors; //for design map 
		private WrapAvatar myOwnAvatar;
		private Avatars mAvatars;
		private Map mMap;


		/**
		 * Last touch point recorded by initDesignListeners, where createFog(int) places a new fog.
		 */
		private float createX, createY;



		// 这是整个的地图
		public LevelLayer(Level[] levels, HiddenLevel[] hiddenLevels, Map map) {
			// The total number of x, y pairs first fixes the last level index; each path row then
			// takes its levels from the end of the array. With eight rows of 20 pairs, the first
			// pass places levels[140..159] using row 7 at getBaseY(0).
			mAvatars = Avatars.getInstance();
			mMap = map;
			myOwnAvatar = WrapAvatar.create_2();
			int[][] pathes = path;
			int levelCount = 0;
			for (int index = 0; index != pathes.length; ++index) {
				levelCount += pathes[index].length / 2;
			}
			int currentLevelNumber = 1;
			for (int index = 0; index != pathes.length; ++index) {
				// Rows are read last first while base heights are read first first, so the last
				// row is laid out at the first base height.
				int singleMapSeq = pathes.length - index - 1;
				int[] relativePath = pathes[singleMapSeq];
				float baseYPosition = mMap.getBaseY(index);
				int relativeLevelCount = relativePath.length / 2;
				for (int relativePos = 0; relativePos != relativeLevelCount; ++relativePos) {
					final Level level = levels[levelCount - relativeLevelCount
							+ relativePos];
					level.setPosition(relativePath[relativePos * 2],
							relativePath[relativePos * 2 + 1] + baseYPosition); // 对每个点进行调整

					// Each button gets a HandleInput holding its own stored data.
					level.addListener(new HandleInput(level
							.getPlayerLevelData())); // 处理输入事件
					addActor(level);
					if (level.isCurrentLevel()) {
						currentLevelNumber = level.getLevel();
					}
				}
				addHiddenLevel(
						hiddenLevels[singleMapSeq],
						baseYPosition,
						singleMapSeq + 10000,
						currentLevelNumber);
				// Decoration case index + 1 is placed using the base height of section
				// singleMapSeq.
				addSpecial(index + 1, mMap.getBaseY(singleMapSeq));
				// This running height is what sizes mAvatars below; setSize at the end then
				// replaces it with the map's height.
				setHeight(getHeight() + sSingleMapHeight);
				levelCount -= relativeLevelCount;
			}
			setWidth(480);
			addActor(myOwnAvatar);
			mAvatars.setLevels(mLevels);
			// Registers the player's avatar once per level flagged current, at the current level
			// number found during layout.
			for (Level level : mLevels) {
				if (level.isCurrentLevel()) {
					mAvatars.setMe(myOwnAvatar);
					mAvatars.addAvatar(currentLevelNumber, myOwnAvatar);
				}
			}
			mAvatars.setSize(480, getHeight());
			addActor(mAvatars);
			setSize(480f, mMap.getHeight());
		}

		/**
		 * Returns the positions of fogs of one type as a flat x, y int array, truncated; the first
		 * pass counts so the array can be sized. Two small fogs at (10.7, 20) and (30, 40) give
		 * [10, 20, 30, 40].
		 */
		public int[] getFogPath(int type) {
			int size = 0;
			for (Fog fog : mMapFog) {
				if (fog.mType == type) {
					size++;
				}
			}
			int[] path = new int[size * 2];
			int pos = 0;
			for (Fog fog : mMapFog) {
				if (fog.mType == type) {
					path[pos++] = (int) fog.getX();
					path[pos++] = (int) fog.getY();
				}
			}
			return path;
		}


		/**
		 * Keeps the local touch point for createFog(int) while passing the touch on.
		 */
		private void initDesignListeners() {
			addListener(new FishSmasherClickListener() {
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					createX = x;
					createY = y;
					return super.touchDown(event, x, y, pointer, button);
				}

			});
		}

		public void setAvatar(TextureRegion region) {
			myOwnAvatar.setAvatar(region);
		}

		/**
		 * levelNumber is one-based. Any earlier avatar move is cancelled, the avatar moves over
		 * one second to the level offset by 10, 38, then a pooled PlayLevelUpAction runs with the
		 * target level and the animation flag.
		 */
		public void moveAvatar(int levelNumber, boolean playAnimation) {
			Level level = mLevels[levelNumber - 1];
			PlayLevelUpAction action = Actions
					.action(PlayLevelUpAction.class);
			action.mLevel = level;
			action.mLevelStage = LevelStage.this;
			action.mShowNext = playAnimation;
			myOwnAvatar.clearActions();
			myOwnAvatar.addAction(Actions.sequence(
					Actions.moveTo(level.getX() + 10f,
							level.getY() + 38f, 1f), action));
		}

		// 地图分区
		@SuppressWarnings("unused")
		private void updateFog(Level level) {
			// Outside fog design mode, fogs that fogShouldExist rejects for the given level fade
			// out over 0.4 seconds and are removed from the layer.
			if (!designMap && mMapFog.size != 0) {
				float levelX = level.getX();
				float levelY = level.getY();
				float levelWidth = level.getWidth();
				float levelHeight = level.getHeight();
				int mapFogCount = mMapFog.size;
				for (int index = 0; index != mapFogCount; ++index) {
					Fog actor = mMapFog.get(index);
					float x = actor.getX();
					float y = actor.getY();
					float width = actor.getWidth();
					float height = actor.getHeight();
					float distancex = Math.abs(width / 2 + x
							- (levelWidth / 2 + levelX));
					float distancey = Math.abs(height / 2 + y
							- (levelHeight / 2 + levelY));
					if (!fogShouldExist(x, y, width, height, level)) {
						actor.addAction(Actions.sequence(
								Actions.fadeOut(0.4f), Actions.removeActor()));
					}
				}
			}
		}
		/**
		 * Moves the fog and its label, if any, by twice the given offset.
		 */
		private void moveFog(SimpleActor image, Actor label, float x, float y) {
			image.translate(x * 2, y * 2);
			if (label != null) {
				label.translate(x * 2, y * 2);
			}
		}

		/**
		 * Drops the selected fog and label from the lists and the layer, then clears the selection
		 * so later moves and deletes do nothing.
		 */
		public void deleteFog() {
			if (selectedFog != null) {
				mMapFog.removeValue((Fog)selectedFog, true);
				mLabelactors.removeValue(selectedLabel, true);
				selectedFog.remove();
				selectedLabel.remove();
				selectedFog = null;
				selectedLabel = null;
			}
		}

		/**
		 * W, A, S and D step 10 and the arrow keys step 1 before moveFog doubles it, so 20 or 2
		 * units; other keys give a zero move.
		 */
		public void moveFog(int keyCode) {
			float x = 0;
			float y = 0;
			switch (keyCode) {
			case Keys.A:
				x = -10;
				break;
			case Keys.UP:
				y = 1;
				break;
			case Keys.DOWN:
				y = -1;
				break;
			case Keys.LEFT:
				x = -1;
				break;
			case Keys.RIGHT:
				x = 1;
				break;
			case Keys.S:
				y = -10;
				break;
			case Keys.W:
				y = 10;
				break;
			case Keys.D:
				x = 10;
				break;
			default:
				break;
			}
			if (selectedFog!=null) {
				moveFog((SimpleActor)selectedFog, selectedLabel, x, y);
			}
		}

		/**
		 * Sets visibility of every fog and label; either list may be null.
		 */
		public void showFog(boolean show) {
			if (show) {
				if (mMapFog != null) {
					for (Actor actor : mMapFog) {
						actor.setVisible(true);
					}
				}
				if (mLabelactors != null) {
					for (Actor actor : mLabelactors) {
						actor.setVisible(true);
					}
				}
			} else {
				if (mMapFog != null) {
					for (Actor actor : mMapFog) {
						actor.setVisible(false);
					}
				}
				if (mLabelactors != null) {
					for (Actor actor : mLabelactors) {
						actor.setVisible(false);
					}
				}

			}
		}

		/**
		 * Places a fog of the given type at the last touch point with a label showing its count
		 * number, then removes and re-adds all fogs and then all labels so labels draw above fogs
		 * and both above earlier children.
		 */
		private void createFog(int type) {
			float y = createY;
			float x = createX;
			BitmapFont font = GameSource.getInstance().fontScore;
			Fog fog = Fog.create_2();
			fog.setType(type);
			fog.setPosition(x, y);
			mMapFog.add(fog);
			Label label = new Label(mMapFog.size + "", new Label.LabelStyle(
					font, Color.WHITE));
			label.setFontScale(0.6f);
			label.setPosition(fog.getX() + fog.getWidth() / 2 - 10,
					fog.getY() + fog.getHeight() / 2);
			mLabelactors.add(label);
			fog.addListener(new FogListener(fog, label));
			for (Actor actor : mLabelactors) {
				actor.remove();
			}
			for (Actor actor : mMapFog) {
				actor.remove();
			}
			for (Actor actor : mMapFog) {
				addActor(actor);
			}
			for (Actor actor : mLabelactors) {
				addActor(actor);
			}
		}

		/**
		 * Touching a fog selects it and colours its label red, turning the previously selected
		 * label white; dragging moves it by the offset from the touch point.
		 */
		private class FogListener extends FishSmasherClickListener {
			private Actor actor;
			private float relativeX, relaticeY;
			private Label tag;

			public FogListener(Actor actor, Label tag) {
				this.actor = actor;
				this.tag = tag;
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				relativeX = x;
				relaticeY = y;
				tag.getStyle().fontColor = Color.RED;
				if (selectedLabel != null && selectedLabel != tag) {
					selectedLabel.getStyle().fontColor = Color.WHITE;
				}
				selectedFog = actor;
				selectedLabel = tag;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				float offsetX = x - relativeX;
				float offsetY = y - relaticeY;
				moveFog((SimpleActor)selectedFog, selectedLabel, offsetX, offsetY);
				super.touchDragged(event, x, y, pointer);
			}

		}

		/**
		 * Drags a level button and writes the doubled offset into the static path table, so saving
		 * in design mode stores the new point; the int cells drop the fraction.
		 */
		private class PathListener extends ClickListener {
			private Actor actor;
			private float relativeX, relaticeY;
			private int singleMapSeq;
			private int relativePos;

			public PathListener(Actor actor, int singleMapSeq, int relativePos) {
				this.actor = actor;
				this.singleMapSeq = singleMapSeq;
				this.relativePos = relativePos;
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				relativeX = x;
				relaticeY = y;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				float offsetX = x - relativeX;
				float offsetY = y - relaticeY;
				actor.translate(offsetX * 2, offsetY * 2);
				path[singleMapSeq][relativePos * 2] += offsetX * 2;
				path[singleMapSeq][relativePos * 2 + 1] += offsetY * 2;
				super.touchDragged(event, x, y, pointer);
			}

		}

		/**
		 * Says whether a fog stays for a level: false when the fog's y is above the level's y
		 * minus the fog height, or when the centre gaps are under half of level width plus fog
		 * height across and half of level height plus fog height up; true otherwise.
		 */
		private boolean fogShouldExist(float x, float y, float width,
				float height, Level level) {
			float levelX = level.getX();
			float levelY = level.getY();
			float levelWidth = level.getWidth();
			float levelHeight = level.getHeight();
			float dx = Math.abs(width / 2 + x - (levelWidth / 2 + levelX));
			float dy = Math.abs(height / 2 + y - (levelHeight / 2 + levelY));

			if (y > levelY - height){
				return false;
			}else if (dx < (levelWidth + height) / 2
							&& dy < (levelHeight + height) / 2) {
				return false;
			}
			return true;

		}
		
		/**
		 * Adds a pooled fog straight to the layer; a number label and drag listener are only made
		 * in fog design mode.
		 */
		private void createFog(float x, float y, int type) {
			BitmapFont font = GameSource.getInstance().fontScore;
			Fog fog = Fog.create_2();
			fog.setType(Fog.big);
			fog.setPosition(x, y);
			mMapFog.add(fog);
			addActor(fog);
			if (designMap) {
				Label label = new Label(mMapFog.size + "", new Label.LabelStyle(
						font, Color.WHITE) );
				label.setFontScale(0.6f);
				label.setPosition(fog.getX() + fog.getWidth() / 2 - 10,
						fog.getY() + fog.getHeight() / 2);
				mLabelactors.add(label);
				fog.addListener(new FogListener(fog, label));
			}
		}

		/**
		 * Places a hidden level by its serial inside its section, gives its stored data the hidden
		 * level number and keeps it invisible until the star threshold for that serial is reached.
		 */
		private void addHiddenLevel(final HiddenLevel image, float baseY,
				int levelNumber, int currentLevelNumber) {
			int imageId = image.getSerial();
			image.setPosition(hiddenLevelPosition[imageId].x,
					hiddenLevelPosition[imageId].y + baseY);
			addActor(image);
			PlayerLevelData data = mPlayerHiddenLevelDatas[imageId];
			data.mLevel = levelNumber;
			image.addListener(new HiddenLevelListener(data, image));
			if (!isHiddenLevelUnlocked(imageId)) {
				image.setVisible(false);
			}
		}

		/**
		 * A hidden level only opens the begin dialog while the button reports itself unlocked,
		 * separate from the star threshold that makes it visible.
		 */
		private class HiddenLevelListener extends HandleInput {

			private HiddenLevel mHiddenLevel;

			public HiddenLevelListener(PlayerLevelData data,
					HiddenLevel hiddenLevel) {
				super(data);
				mHiddenLevel = hiddenLevel;
				// The stored last play time becomes the button's future time when the listener is
				// attached.
				mHiddenLevel.setFutureTime(data.mLastPlayTime);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (mHiddenLevel.isUnlocked()) {
					super.clicked(event, x, y);
				}
			}

		}

		// for hidden level
		public boolean openNewHiddenLevel() {
			// Scans from the highest index so the latest pending hidden level is reported.
			for (int index = mHiddenLevels.length - 1; index >= 0; --index) {
				HiddenLevel hiddenLevel = mHiddenLevels[index];
				if (!hiddenLevel.isVisible() && isHiddenLevelUnlocked(index)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Starts the unlock for the highest pending hidden level only: locks input, plays the
		 * animation at its x with y 220 when it lies within 800 of the layer top and 100
		 * otherwise, and scrolls to it; returns whether one was started.
		 */
		public boolean updateHiddenLevel() {
			for (int index = mHiddenLevels.length - 1; index >= 0; --index) {
				HiddenLevel hiddenLevel = mHiddenLevels[index];
				if (!hiddenLevel.isVisible() && isHiddenLevelUnlocked(index)) {
					float x = hiddenLevel.getX();
					float y;
					if (mLevelLayer.getHeight() - hiddenLevel.getY()
							- 800 <= 0) {
						y = 220;
					} else {
						y = 100;
					}
					LevelStage.this.lockScreen();
					hiddenLevel.playUnlockedAnimation(x, y);
					adjustHiddenMapPosition(hiddenLevel.getY());
					return true;
				}
			}
			return false;
		}

		/**
		 * Same idea as adjustMapPosition with an 800 offset and only a lower clamp: layer height
		 * 4000 and hidden level y 3500 give -300, clamped to 0.
		 */
		private void adjustHiddenMapPosition(float hiddenLevelY) {
			float height = mLevelLayer.getHeight() - hiddenLevelY
					- 800;
			if (height <= 0) {
				height = 0;
			}
			mapScrollPane.setScrollY(height);
		}

		/**
		 * Sums stars over all 160 levels on every call and compares the total with the threshold
		 * for that hidden level.
		 */
		private boolean isHiddenLevelUnlocked(int hiddenLevelId) {
			int totalStars = 0;
			int startLevel = 1;
			int endLevel = 160;
			for (int index = startLevel; index <= endLevel; ++index) {
				totalStars += mPlayerLevelDatas[index - 1].mStar;
			}
			if (totalStars >= triggerHiddenStars[hiddenLevelId]) {
				return true;
			}
			return false;
		}

		/**
		 * Adds the decoration for map sections 1 to 7; other numbers add nothing, and touch is
		 * disabled only on the windmill.
		 */
		private void addSpecial(final int levelNumber, final float offSetY) { // 特效
			switch (levelNumber) {
			case 1: {
				final Windmill image = new Windmill();
				addActor(image);
				image.setPosition(58f, 613f + offSetY);
				image.setTouchable(Touchable.disabled);
				break;
			}
			case 2: {
				final Bubble b1 = new Bubble();
				final Bubble b2 = new Bubble();
				final Bubble b3 = new Bubble();
				final Bubble b4 = new Bubble();
				addActor(b1);
				b1.setPosition(60, 510 + offSetY);
				addActor(b2);
				b2.setPosition(40, 100 + offSetY);
				addActor(b3);
				b3.setPosition(375, 260 + offSetY);
				addActor(b4);
				b4.setPosition(390, 650 + offSetY);
				break;
			}
			case 3: {
				// The snow wrapper uses fixed coordinates and ignores the section offset.
				final SnowWrapper wrapper = new SnowWrapper(0, 3520);
				addActor(wrapper);
				break;
			}
			case 4: {
				final ToxicSubstance sub1 = new ToxicSubstance();
				sub1.setPosition(0, 80 + offSetY);
				addActor(sub1);
				final ToxicSubstance sub2 = new ToxicSubstance();
				sub2.setPosition(300, 200 + offSetY);
				addActor(sub2);
				final ToxicSubstance sub3 = new ToxicSubstance();
				sub3.setPosition(350, 400 + offSetY);
				addActor(sub3);
				final ToxicSubstance sub4 = new ToxicSubstance();
				sub4.setPosition(0, 550 + offSetY);
				addActor(sub4);
				break;
			}
			case 5: {
				SmokeWrapper wrapper = new SmokeWrapper(0, 400 + offSetY);
				addActor(wrapper);

				final SeaGull g1 = new SeaGull();
				g1.setSize(50, 35);
				g1.setOriginX(25);
				g1.setOriginY(17);
				g1.setPosition(0, 400 + offSetY);
				// The gull loops forever: each leg turns it toward the next point and then moves
				// there, timed legs take 8 or 10 seconds, and moves without a duration jump it
				// back at once.
				g1.addAction(Actions.forever(Actions.sequence(RotationAction
						.rotation(0, 400 + offSetY, 490, 600 + offSetY),
						Actions.moveTo(490, 600 + offSetY, 8f,
								Interpolation.sineIn), RotationAction.rotation(
								490, 600 + offSetY, 0, 400 + offSetY), Actions
								.moveTo(0, 400 + offSetY), RotationAction
								.rotation(0, 400 + offSetY, 490, 880 + offSetY),
						Actions.moveTo(490, 880 + offSetY, 8f),
						RotationAction.rotation(490, 880 + offSetY, 490, 100
								+ offSetY), Actions
								.moveTo(490, 100 + offSetY),
						RotationAction.rotation(490, 100 + offSetY, -100,
								880 + offSetY), Actions.moveTo(-100, 880
								+ offSetY, 10f), RotationAction.rotation(-100,
								880 + offSetY, 0, 400 + offSetY), Actions
								.moveTo(0, 400 + offSetY))));
				addActor(g1);
				break;
			}
			case 6: {
				final Ripple r1 = new Ripple();
				r1.setPosition(80, 720 + offSetY);
				final Ripple r2 = new Ripple();
				r2.setPosition(375, 530 + offSetY);
				addActor(r1);
				addActor(r2);
				break;
			}
			case 7: {
				// Lantern and ghost positions share a base 120 above the section offset.
				final float baseY = offSetY + 120f;
				
				final Lantern l1 = new Lantern(0);
				l1.setPosition(40, 750 + baseY);
				final Lantern l2 = new Lantern(1);
				l2.setPosition(115, 710 + baseY);
				final Lantern l3 = new Lantern(2);
				l3.setPosition(270, 550 + baseY);

				final Lantern l4 = new Lantern(3);
				l4.setPosition(370, 590 + baseY);

				final Lantern l5 = new Lantern(4);
				l5.setPosition(76, 310 + baseY);
				addActor(l1);
				addActor(l2);
				addActor(l3);
				addActor(l4);
				addActor(l5);
				final Ghost g1 = new Ghost(false, false);
				g1.setPosition(25, 120 + baseY);
				// Ghosts start fully transparent; each cycle fades in over 2 seconds and out over
				// 1 while drifting for 3 seconds, then snaps back.
				g1.setColor(1, 1, 1, 0);
				g1.addAction(Actions.forever(Actions.parallel(
						Actions.sequence(Actions.moveBy(40, 40, 3f),
								Actions.moveBy(-40, -40)),
						Actions.sequence(Actions.alpha(1, 2f),
								Actions.alpha(0, 1f)))));
				final Ghost g2 = new Ghost(false, false);
				g2.setPosition(60, 650 + baseY);
				g2.setSize(30, 30);
				g2.setColor(1, 1, 1, 0);
				// The 8 and 4 second delays stagger the second and third ghosts against the first.
				g2.addAction(Actions.delay(
						8f,
						Actions.forever(Actions.parallel(
								Actions.sequence(Actions.moveBy(20, 20, 3f),
										Actions.moveBy(-20, -20)),
								Actions.sequence(Actions.alpha(1, 2f),
										Actions.alpha(0, 1f))))));
				final Ghost g3 = new Ghost(true, false);
				g3.setPosition(330, 420 + baseY);
				g3.setSize(60, 60);
				g3.setColor(1, 1, 1, 0);
				g3.addAction(Actions.delay(
						4f,
						Actions.forever(Actions.parallel(
								Actions.sequence(Actions.moveBy(-30, 30, 3f),
										Actions.moveBy(30, -30)),
								Actions.sequence(Actions.alpha(1, 2f),
										Actions.alpha(0, 1f))))));
				addActor(g1);
				addActor(g2);
				addActor(g3);
			
				break;
			}
			}
		}
	}

	/**
	 * Click listener for a level button, holding that level's stored data.
	 */
	private class HandleInput extends ClickListener {

		protected PlayerLevelData mPlayerLevelData;

		public HandleInput(PlayerLevelData data) {
			mPlayerLevelData = data;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first pointer can press a level, so a second finger cannot start a click.
			if (pointer > 0) {
				return false;
			}
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// In level design mode the click opens a new design screen for this level number;
			// otherwise it opens the begin dialog with the stored data.
			if (levelDesignMode) {
				LevelDesignScreen screen = new LevelDesignScreen();
				DoodleGame.getInstance().setScreen(screen);
				screen.start(mPlayerLevelData.mLevel);
			} else {
				showBegin(mPlayerLevelData);
			}
			super.clicked(event, x, y);
		}

	}

	private class HideFogListener extends ClickListener {

		private Label label;

		public HideFogListener(Label label) {
			this.label = label;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Flips the flag and updates the label text with fog and label visibility to match.
			showHideFog = !showHideFog;
			if (showHideFog) {
				label.setText(HideFog);
				mLevelLayer.showFog(true);
			} else {
				label.setText(ShowFog);
				mLevelLayer.showFog(false);
			}
			super.clicked(event, x, y);
		}

	}

	/**
	 * Adds the label that switches between normal and level design mode, showing the current mode
	 * on creation.
	 */
	private void initDesignMode() {
		BitmapFont font = GameSource.getInstance().fontScore;
		Label.LabelStyle style = new Label.LabelStyle(font, null);
		designMode = new Label(NormalMode, style);

		designMode.setSize(40, 160);
		designMode.setFontScale(0.6f);
		designMode.addListener(new DesignInPutListener(designMode));
		designMode.setPosition(20, 450);
		addActor(designMode);
		if (levelDesignMode) {
			designMode.setText(DesignMode);
		} else {
			designMode.setText(NormalMode);
		}
	}

	private class DesignInPutListener extends FishSmasherClickListener {
		private Label label;

		public DesignInPutListener(Label label) {
			this.label = label;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// In fog design mode a click saves small fogs, big fogs and the path table, then flips
			// the label between white and red as a sign it ran; otherwise it toggles level design
			// mode, resets the score font scale and passes the mode to Board.
			if (designMap) {
				LevelScreenDecorateFile.saveData(mLevelLayer.getFogPath(Fog.small),
						mLevelLayer.getFogPath(Fog.big), path);
				Color color = label.getStyle().fontColor;
				if (color == Color.WHITE) {
					label.getStyle().fontColor = Color.RED;
				} else {
					label.getStyle().fontColor = Color.WHITE;
				}
			} else {
				GameSource.getInstance().fontScore.setScale(1);
				levelDesignMode = !levelDesignMode;
				if (levelDesignMode) {
					label.setText(DesignMode);
				} else {
					label.setText(NormalMode);
				}
				Board.setDesignMode(levelDesignMode);
				super.clicked(event, x, y);
			}

		}

	}

	/**
	 * Adds the fog visibility label; the flag starts true to match the Hide Fog text.
	 */
	private void initDesignHideFog() { // for design fog
		BitmapFont font = GameSource.getInstance().fontScore;
		Label.LabelStyle style = new Label.LabelStyle(font, null);
		HideFogLevel = new Label(HideFog, style);
		HideFogLevel.setSize(40, 160);
		HideFogLevel.setFontScale(0.6f);
		HideFogLevel.addListener(new HideFogListener(HideFogLevel));
		HideFogLevel.setPosition(20, 250);
		addActor(HideFogLevel);
		showHideFog = true;
	}


	/**
	 * A map fog piece, pooled through Pools; its type picks the atlas region.
	 */
	public static class Fog extends SimpleActor {

		public static final int small = 1;
		public static final int big = 2;
		private int mType;

		public static SimpleActor create() {
			return create_2();
		}

		public static Fog create_2() {
			return Pools.obtain(Fog.class);
		}

		public static void free(Fog fog) {
			Pools.free(fog);
		}

		public Fog() {
			setTouchable(Touchable.disabled);
			setTouchable(Touchable.enabled);
		}

		/**
		 * The region is looked up again on every type change, and a type other than small or big
		 * keeps the current region.
		 */
		public void setType(int type) {
			mType = type;
			validateTextureRegion();
		}

		private void validateTextureRegion() {
			TextureRegion textureRegion = null;
			TextureAtlas staticAtlas = GameSource.getInstance().levelUIAtlas;
			switch (mType) {
			case small:
				textureRegion = staticAtlas.findRegion("mapcover");
				break;
			case big:
				textureRegion = staticAtlas.findRegion("mapCoverBig");
				break;
			default:
				break;
			}
			if (textureRegion != null) {
				setTextureRegion(textureRegion);
			}
		}

	}


}
