/*
 * Builds the heads-up layer of a level screen. It holds a top panel with shell, pearl and lives
 * counters and a lives-recovery countdown, a settings column that fans out (music, sound, alarm,
 * home), a daily bonus button, at most one package offer picked by the current level, and an
 * optional limited-time offer button. Clicks open LevelStage dialogs, flip settings on the
 * SoundSource and AlarmManagement singletons, and log analytics events. The static
 * ArcadeState.remainingLives and futuretime are seeded from stored preferences when the panel is
 * built, and the countdown reads and advances them every frame. Toggle buttons take their look
 * from receiver callbacks, and counters glide toward new values frame by frame.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.level.shop.StateReceiver;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.platform.AlarmManagement;
import com.doodlemobile.platform.FishSmasherGameCounts;

import java.util.ArrayList;
import java.util.List;

/**
 * Root group for the level HUD. Its children are drawn in the order they are added, so the top
 * panel added first lies underneath the later buttons.
 */
public class LevelExtras extends Group {
	private Settings mSettings;
	private Actor mDailyBonusButton;
	private Actor mLimitedTimeOfferButton;
	private Actor mPackageBigSaleButton;
	private Actor mPackageNoviceButton;
	private Actor mPackagePlayButton;
    /**
     * Receives every dialog request from the listeners below. It is read at click time, so it only
     * has to be set before the first tap.
     */
    private LevelStage mLevelStage;
	private LevelSettingScroll mLevelSettingScroll;
	private LiveRecoveryCountDown mLiveRecoveryCountDown;

	/**
	 * Vertical menu above the settings button. Music, sound, alarm and home slide up out of it and
	 * fade in, then slide back down and fade out. The pull-down hint is shown only while the menu
	 * is collapsed.
	 */
	private class LevelSettingScroll extends MyGroup {

		/**
		 * True while the menu is expanded. Each scroll() call flips it before deciding which way
		 * to animate.
		 */
		private boolean mScroll = false;

		private SettingButton mSettingButton;

		private Actor mMusic;
		private Actor mAlarm;
		private Actor mSound;
		private Actor mHome;

		/**
		 * Hint image placed above the settings button. It is attached after a collapse finishes
		 * and detached when the menu expands.
		 */
		private Actor mPullDown;

		public LevelSettingScroll(LevelStage levelStage) {
            // Writes the outer LevelExtras field, which the outer constructor has already set to
            // the same stage.
            mLevelStage = levelStage;
			mSettingButton = new SettingButton();

			TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
			mMusic = new MusicButton(textureAtlas, "levelSettingMusicOffDown",
					"levelSettingMusicOffUp", "levelSettingMusicOnDown",
					"levelSettingMusicOnUp");
			mAlarm = new AlarmButton(textureAtlas, "levelSettingAlarmOffDown",
					"levelSettingAlarmOffUp", "levelSettingAlarmOnDown",
					"levelSettingAlarmOnUp");
			mSound = new SoundButton(textureAtlas, "levelSettingSoundOffDown",
					"levelSettingSoundOffUp", "levelSettingSoundOnDown",
					"levelSettingSoundOnUp");
            mHome = new SimpleButton(textureAtlas, "setting_homeDown",
                    "setting_homeUp");

			mPullDown = new SimpleActor(textureAtlas.findRegion("fPullDown"));

			addActor(mMusic);
			addActor(mSound);
			addActor(mAlarm);
            addActor(mHome);

            // The actor origin is used here as each item's resting spot, where it sits hidden
            // behind the settings button. Both scroll animations start from or return to
            // getOriginX/getOriginY, with y = 0.
            float dX = -36.5f;
			mMusic.setOrigin(mSettingButton.getWidth() / 2 + dX, 0);
			mSound.setOrigin(mSettingButton.getWidth() / 2 + dX, 0);
            mAlarm.setOrigin(mSettingButton.getWidth() / 2 + dX, 0);
			// The home item rests 5 units further left than the other three.
			mHome.setOrigin(mSettingButton.getWidth() / 2 + dX - 5, 0);

			// Added after the items so the settings button is drawn over them while they sit at
			// their origins.
			addActor(mSettingButton);

			// Centres the hint horizontally over the settings button, 80 units up.
			mPullDown.setPosition((mSettingButton.getWidth() - mPullDown.getWidth()) / 2, 80);
            // mScroll starts false, so this first call flips it to true and runs scrollUp. The
            // menu therefore starts expanded.
            scroll(true);

            initListeners();
		}

        private void initListeners() {
            // Home leaves the level for the menu screen; no collapse animation runs first.
            mHome.addListener(new FishSmasherClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    DoodleGame.getInstance().showMenuScreen();
                    super.clicked(event, x, y);
                }
            });
        }

		/**
		 * addPullDown only matters when collapsing, because scrollUp always detaches the hint.
		 */
		public void scroll(boolean addPullDown) {
			mScroll = !mScroll;

			if (mScroll) {
				scrollUp();
			} else {
				scrollDown(addPullDown);
			}
		}
		
		/**
		 * Items appear top-first. With time starting at 0.3 and dt 0.1, music waits 0.2 s and
		 * rises to y 90, sound waits 0.1 s to y 160, alarm waits 0 s to y 230, and home's delay
		 * works out to -0.1 s so it starts at once and goes to y 300. Each one fades in over 0.2
		 * s.
		 */
		public void scrollUp(){
			float delta = 70;
			float time = 0.3f;

            // Keeps the settings button drawn above the items while they slide out from behind it.
            mSettingButton.toFront();

			// Snaps each item back to its resting spot so an expand always starts from the
			// collapsed layout, even if a collapse was mid-flight.
			mMusic.setPosition(mMusic.getOriginX(), mMusic.getOriginY());
			mSound.setPosition(mSound.getOriginX(), mSound.getOriginY());
			mAlarm.setPosition(mAlarm.getOriginX(), mAlarm.getOriginY());
            mHome.setPosition(mHome.getOriginX(), mHome.getOriginY());

			// Alpha 0 lets the fadeIn in each sequence bring the item up from invisible.
			mMusic.setColor(1, 1, 1, 0);
			mSound.setColor(1, 1, 1, 0);
			mAlarm.setColor(1, 1, 1, 0);
            mHome.setColor(1, 1, 1, 0);

			// Drops any running collapse actions; otherwise they would keep moving and fading the
			// items against the new animation.
			mMusic.clearActions();
			mSound.clearActions();
			mAlarm.clearActions();
            mHome.clearActions();

			float dTime = 0.2f;
			float dt = 0.1f;
			float y = 20;
			y += delta;
			float x = mMusic.getOriginX();
			time -= dt;

			mMusic.addAction(Actions.sequence(Actions.delay(time),
					Actions.parallel(Actions.fadeIn(dTime),
							Actions.moveTo(x, y, dTime))));

			y += delta;
			time -= dt;

            mSound.addAction(Actions.sequence(Actions.delay(time),
					Actions.parallel(Actions.fadeIn(dTime),
							Actions.moveTo(x, y, dTime))));

			y += delta;
			time -= dt;

            mAlarm.addAction(Actions.sequence(Actions.delay(time),
					Actions.parallel(Actions.fadeIn(dTime),
							Actions.moveTo(x, y, dTime))));

			y += delta;
			time -= dt;

            // Home keeps its own origin x, which is 5 units left of the others.
            mHome.addAction(Actions.sequence(Actions.delay(time),
					Actions.parallel(Actions.fadeIn(dTime),
							Actions.moveTo(mHome.getOriginX(), y, dTime))));

            removePullDown();
        }
		
		/**
		 * Collapse runs bottom-first, the reverse of scrollUp. Music starts at 0 s, sound at 0.1
		 * s, alarm at 0.2 s and home at 0.3 s. Each fades out and moves back to its origin over
		 * 0.2 s, so home finishes at 0.5 s and the hint appears only then.
		 */
		public void scrollDown(boolean addPullDown) {
			float time = 0;
			float dTime = 0.2f;
			float dt = 0.1f;

			mMusic.clearActions();
			mSound.clearActions();
			mAlarm.clearActions();
            mHome.clearActions();

			mMusic.addAction(Actions.delay(time, Actions
					.sequence(Actions.parallel(
							Actions.fadeOut(dTime),
							Actions.moveTo(mMusic.getOriginX(),
                                    mMusic.getOriginY(), dTime)))));

			time += dt;
			mSound.addAction(Actions.delay(time, Actions
					.sequence(Actions.parallel(
							Actions.fadeOut(dTime),
							Actions.moveTo(mSound.getOriginX(),
                                    mSound.getOriginY(), dTime)))));

			time += dt;
			// Sound's origin was set to the same point as alarm's in the constructor, so alarm
			// returns to its own resting spot.
			mAlarm.addAction(Actions.delay(time, Actions
					.sequence(Actions.parallel(
							Actions.fadeOut(dTime),
							Actions.moveTo(mSound.getOriginX(),
                                    mSound.getOriginY(), dTime)))));

            // If building the home action chain throws, the catch attaches the hint straight away
            // when asked and detaches the home item.
            try {
                time += dt;

                if (addPullDown) {
                    // The action is taken from the libGDX action pool. mSetting must be set before
                    // the action runs, because act() calls through it.
                    AddPullDownAction addPullDownAction = Actions.action(AddPullDownAction.class);
                    addPullDownAction.mSetting = this;
                    mHome.addAction(Actions.delay(time, Actions
                            .sequence(Actions.parallel(
                                    Actions.fadeOut(dTime),
                                    Actions.moveTo(mHome.getOriginX(),
                                            mAlarm.getOriginY(), dTime)),
                                    addPullDownAction)));
                } else {
                    mHome.addAction(Actions.delay(time, Actions
                            .sequence(Actions.parallel(
                                    Actions.fadeOut(dTime),
                                    Actions.moveTo(mHome.getOriginX(),
                                            mAlarm.getOriginY(), dTime)))));
                }
            }catch (Throwable throwable) {
                // Fallback with no animation: the hint is shown at once and home is removed from
                // the menu group.
                if (addPullDown) {
                    addActor(mPullDown);
                }
                mHome.remove();
            }
		}

		private void addPullDown() {
			addActor(mPullDown);
		}

		private void removePullDown() {
			removeActor(mPullDown);
		}

		/**
		 * The button that toggles the menu. Its size comes from the "settingBtnDown" region.
		 */
		private class SettingButton extends SimpleButton {

			public SettingButton() {
				TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
				TextureRegionDrawable upTextureRegionDrawable = new TextureRegionDrawable(
						textureAtlas.findRegion("settingBtnDown"));
				TextureRegionDrawable downTextureRegionDrawable = new TextureRegionDrawable(
						textureAtlas.findRegion("settingBtnUp"));
				// The variable names are crossed with the region names. ButtonStyle takes (up,
				// down, checked), so the released look is the "settingBtnUp" region and the
				// pressed look is "settingBtnDown".
				ButtonStyle buttonStyle = new ButtonStyle(
						downTextureRegionDrawable, upTextureRegionDrawable,
						null);
				setStyle(buttonStyle);

				setSize(
						upTextureRegionDrawable.getRegion()
								.getRegionWidth(),
						upTextureRegionDrawable.getRegion()
								.getRegionHeight());

				initListeners();
			}

			private void initListeners() {
				addListener(new FishSmasherClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Every tap flips the menu state; a collapse started from here always
						// restores the hint.
						mLevelSettingScroll.scroll(true);
                        super.clicked(event, x, y);
					}
				});
			}

		}

	}

	/**
	 * Order matters. initListeners reads the buttons made by addDailyBonus and addPackage, so it
	 * runs last. The consume panel goes first so it is drawn beneath everything added after it.
	 */
	public LevelExtras(LevelStage levelStage) {
        mLevelStage = levelStage;
        // With transform off the group skips its own matrix; children are drawn offset by the
        // group position and any group scale or rotation is ignored.
        setTransform(false);
		addConsumeDisplay();
		addLevelSettingScroll();	
		addDailyBonus();
		addPackage();
		initListeners();
	}

	private void addConsumeDisplay() {
		ConsumeDisplay consumeDisplay = new ConsumeDisplay();
		addActor(consumeDisplay);
	}
	
	/**
	 * One-shot pooled action that puts the pull-down hint back on its menu. It is chained after
	 * home's fade-out in scrollDown.
	 */
	public static class AddPullDownAction extends OnceAction {

		private LevelSettingScroll mSetting;

		@Override
		public void act() {
			mSetting.addPullDown();
		}
	}
	
	private void addLevelSettingScroll() {
		mLevelSettingScroll = new LevelSettingScroll(mLevelStage);
		// Same spot that addSettings uses for a plain settings button.
		mLevelSettingScroll.setPosition(0, 7);
		addActor(mLevelSettingScroll);
	}

	private void addDailyBonus() {
		mDailyBonusButton = new SimpleButton(GameSource.getInstance().levelUIAtlas,
				"dailyBonusDown", "dailyBonusUp");
		// Top-left at y 655. The package and offer buttons share this row at x 400 and 380.
		mDailyBonusButton.setPosition(0, 655);
		addActor(mDailyBonusButton);
	}

	/**
	 * Adds at most one offer button, chosen by level range and whether that promotion is active.
	 * Levels 15–25 check the novice package, 30–40 the play package, and 45 and up the big sale.
	 * For example, at level 20 with the novice period active, only the novice button is added.
	 * Levels outside these ranges, or an inactive promotion, add nothing and leave the fields
	 * null.
	 */
	private void addPackage() {

        float x = 400;
        float y = 655;

        int levelNum = PersistenceHelper.getCurrentLevel();

        if (levelNum >= 15 && levelNum <= 25) {
            if (PersistenceHelper.duringPackageNovice()) {
                mPackageNoviceButton = new SimpleButton(GameSource.getInstance().levelUIAtlas,
                        "novicePackageButton", "novicePackageButton");
                mPackageNoviceButton.setPosition(x, y);
                addActor(mPackageNoviceButton);
                return;
            }
        }

        if (levelNum >= 30 && levelNum <= 40) {
            if (PersistenceHelper.duringPackagePlay()) {
                mPackagePlayButton = new SimpleButton(GameSource.getInstance().levelUIAtlas,
                        "playPackageButton", "playPackageButton");
                mPackagePlayButton.setPosition(x, y);
                addActor(mPackagePlayButton);
                return;
            }
        }

		if (levelNum >= 45) {
			if (PersistenceHelper.duringPackageBigSale()) {
				mPackageBigSaleButton = new SimpleButton(GameSource.getInstance().levelUIAtlas,
						"bigSalePackageButton", "bigSalePackageButton");
				mPackageBigSaleButton.setPosition(x, y);
				addActor(mPackageBigSaleButton);
			}
		}
	}

	private void addSettings() {
		Settings settings = new Settings();
		settings.setPosition(0, 7);
		addActor(settings);
		mSettings = settings;
	}
	
	/**
	 * The package listeners are attached only to the buttons addPackage actually created; the null
	 * fields are skipped.
	 */
	private void initListeners() {
		mDailyBonusButton.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Requests the server time before the daily bonus dialog opens.
				DoodleGame.getInstance().getServerTime();
				mLevelStage.showDailyBonus(true);		
				super.clicked(event, x, y);
			}
		});

		if (mPackageNoviceButton != null) {
			mPackageNoviceButton.addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mLevelStage.showPackageNovice();
					super.clicked(event, x, y);
				}
			});
		}

		if (mPackagePlayButton != null) {
			mPackagePlayButton.addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mLevelStage.showPackagePlay();
					super.clicked(event, x, y);
				}
			});
		}

		if (mPackageBigSaleButton != null) {
			mPackageBigSaleButton.addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mLevelStage.showPackageBigSale();
					super.clicked(event, x, y);
				}
			});
		}
	}
	
	/**
	 * Uses the stored start time of the offer as the countdown origin.
	 */
	public void createLimiteTimeOffer(LimitedTimeOfferDialogCountDown dialog) {
		createLimiteTimeOffer(dialog, PersistenceHelper.getLimitedTimeOfferInitTime());
	}

	/**
	 * Removes only the most recently created offer button, since each create call overwrites the
	 * field.
	 */
	public void removeLimitedTimeOffer() {
		if (mLimitedTimeOfferButton != null) {
			mLimitedTimeOfferButton.remove();
		}
	}

	/**
	 * The button counts down to initTime plus 48 hours. Each call creates a new button and
	 * listener at (380, 655) and hands the button to the dialog, so the dialog and the HUD share
	 * one countdown actor.
	 */
	public void createLimiteTimeOffer(LimitedTimeOfferDialogCountDown dialog, long initTime) {
		// 48·60·60·1000 = 172,800,000 ms, which still fits in an int before widening to long.
		final long COUNT_DOWN_LAST = 48 * 60 * 60 * 1000;
		long futuretime = initTime + COUNT_DOWN_LAST;
		// This holds unless adding 48 hours overflows the long, so in practice the button is built
		// for any ordinary timestamp.
		if (futuretime > initTime) {
			LimitedTimeOfferButtonCountDown buttonCountDown = new LimitedTimeOfferButtonCountDown();
			buttonCountDown.setFutureTime(futuretime);
			mLimitedTimeOfferButton = buttonCountDown;
			mLimitedTimeOfferButton.setPosition(380, 655);
			dialog.setButton(buttonCountDown);
			addActor(mLimitedTimeOfferButton);

			if (mLimitedTimeOfferButton != null) {
				mLimitedTimeOfferButton.addListener(new FishSmasherClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						mLevelStage.showLimitedTimeOffer(false);
						FishSmasherGameCounts.log("view", "buySpecialCounts");
						super.clicked(event, x, y);
					}
				});
			}
		}
	}

	/**
	 * Toggle showing whether the alarm is on. It registers with AlarmManagement so changes made
	 * elsewhere also update its look.
	 */
	static class AlarmButton extends StateButton implements
			AlarmManagement.AlarmStatusReceiver {

		public AlarmButton(TextureAtlas textureAtlas, String offDown,
				String offUp, String onDown, String onUp) {
			super(textureAtlas, offDown, offUp, onDown, onUp);
			AlarmManagement.getInstance().addAlarmStatusReceiver(this);

			this.addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// The button-click flag is set before switchEnable. The click handler does not
					// restyle the button itself; the new look arrives through updateStatus or the
					// doubleclick re-read.
					AlarmManagement.getInstance().setEnableButtonClick(true);
					AlarmManagement.getInstance().switchEnable();
					FishSmasherGameCounts.log("view", "AlarmCounts");
				}

				@Override
				public void doubleclick() {
					super.doubleclick();
					updateState(AlarmManagement.getInstance().isEnable());
				}
			});
			updateState(AlarmManagement.getInstance().isEnable());
		}

		@Override
		public void updateStatus(boolean enable) {
			updateState(enable);
		}

	}

	/**
	 * Sound-effects toggle. It registers only as a sound receiver, so its music callback stays
	 * empty.
	 */
	static class SoundButton extends StateButton implements SoundSource.StatusReceiver {

		public SoundButton(TextureAtlas textureAtlas, String offDown,
				String offUp, String onDown, String onUp) {
			super(textureAtlas, offDown, offUp, onDown, onUp);
			SoundSource.getInstance().addSoundStatusReceiver(this);

			this.addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					SoundSource.getInstance().switchSoundSource();
					FishSmasherGameCounts.log("view", "SoundCounts");
				}

				@Override
				public void doubleclick() {
					super.doubleclick();
					updateState(SoundSource.getInstance().isEnableSound());
				}
			});
			updateState(SoundSource.getInstance().isEnableSound());
		}

		@Override
		public void updateStatusSound(boolean enable) {
			updateState(enable);
		}

		@Override
		public void updateStatusMusic(boolean enable) {

		}

	}

	/**
	 * Music toggle. It registers only as a music receiver, so its sound callback stays empty.
	 */
	static class MusicButton extends StateButton implements SoundSource.StatusReceiver {

		public MusicButton(TextureAtlas textureAtlas, String offDown,
				String offUp, String onDown, String onUp) {
			super(textureAtlas, offDown, offUp, onDown, onUp);
			SoundSource.getInstance().addMusicStatusReceiver(this);

			this.addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					SoundSource.getInstance().switchMusicSource();
					FishSmasherGameCounts.log("view", "MusicCounts");
				}

				@Override
				public void doubleclick() {
					super.doubleclick();
					updateState(SoundSource.getInstance().isEnableMusic());
				}
			});
			updateState(SoundSource.getInstance().isEnableMusic());
		}

		@Override
		public void updateStatusSound(boolean enable) {

		}

		@Override
		public void updateStatusMusic(boolean enable) {
			updateState(enable);
		}

	}

	/**
	 * Button with two fixed styles for on and off. Subclasses pick the style by calling
	 * updateState; pressing it does not change the style.
	 */
	private static abstract class StateButton extends Button {

		private ButtonStyle mButtonOffStyle;

		private ButtonStyle mButtonOnStyle;

		public StateButton(TextureAtlas textureAtlas, String offDown,
				String offUp, String onDown, String onUp) {
			TextureRegionDrawable offDownTextureRegionDrawable = new TextureRegionDrawable(
					textureAtlas.findRegion(offDown));
			TextureRegionDrawable offUpTextureRegionDrawable = new TextureRegionDrawable(
					textureAtlas.findRegion(offUp));
			TextureRegionDrawable onDownTextureRegionDrawable = new TextureRegionDrawable(
					textureAtlas.findRegion(onDown));
			TextureRegionDrawable onUpTextureRegionDrawable = new TextureRegionDrawable(
					textureAtlas.findRegion(onUp));
			// ButtonStyle takes (up, down, checked), so the region passed as offDown/onDown is the
			// released look and offUp/onUp is the pressed look.
			mButtonOffStyle = new ButtonStyle(offDownTextureRegionDrawable,
					offUpTextureRegionDrawable, null);
			mButtonOnStyle = new ButtonStyle(onDownTextureRegionDrawable,
					onUpTextureRegionDrawable, null);
			// Starts in the on style until the subclass constructor applies the real state.
			setStyle(mButtonOnStyle);

			// Size comes from the offDown region, so all four regions are drawn at that size.
			setSize(offDownTextureRegionDrawable.getRegion()
					.getRegionWidth(), offDownTextureRegionDrawable
					.getRegion().getRegionHeight());
		}

		public void updateState(boolean on) {
			if (on) {
				setStyle(mButtonOnStyle);
			} else {
				setStyle(mButtonOffStyle);
			}
		}

	}

	/**
	 * Button built from the nurse fish regions; a click only logs an analytics event.
	 */
	static class NurseFish extends Button {

		public NurseFish() {
			TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
			TextureRegionDrawable upTextureRegionDrawable = new TextureRegionDrawable(
                    textureAtlas.findRegion("nurseFishBtnUp"));
			TextureRegionDrawable downTextureRegionDrawable = new TextureRegionDrawable(
                    textureAtlas.findRegion("nurseFishBtnDown"));
			ButtonStyle buttonStyle = new ButtonStyle(upTextureRegionDrawable,
					downTextureRegionDrawable, null);
			setStyle(buttonStyle);
			setSize(upTextureRegionDrawable.getRegion()
					.getRegionWidth(), upTextureRegionDrawable.getRegion()
					.getRegionHeight());

			initListeners();
		}

		private void initListeners() {
			addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					FishSmasherGameCounts.log("view", "NurseFishCounts");
				}
			});
		}

	}

	private static class Settings extends
			SimpleButton {

		public Settings() {
			super(GameSource.getInstance().levelUIAtlas, "settingBtnDown",
					"settingBtnUp");
		}

	}

	/**
	 * Top resource panel. It holds the three counters with buy listeners, the lives countdown, and
	 * a "full" image shown instead of the countdown once lives reach 5.
	 */
	private class ConsumeDisplay extends MyGroup {

		private ValueGroup mShell;
		private ValueGroup mPerl;
		private ValueGroup mLives;
		private Actor mFull;

		public ConsumeDisplay() {

			// Counts are read from preferences once, here; later changes reach the counters only
			// through ShopUtils receivers.
			Preferences preference = PersistenceHelper.ShopPersistenceHelper.getPreference();
			int shellNumber = PersistenceHelper.ShopPersistenceHelper.getShellNumber(preference);
			int perlNumber = PersistenceHelper.ShopPersistenceHelper.getPerlNumber(preference);
			int liveNumber = PersistenceHelper.ShopPersistenceHelper.getLiveNumber(preference);
			long futuretime = PersistenceHelper.ShopPersistenceHelper.getFutureTime(preference);
            // These statics are what LiveRecoveryCountDown reads every frame and what the lives
            // buy listener checks, so they are seeded from storage before any of that runs.
            ArcadeState.remainingLives = liveNumber;
			ArcadeState.futuretime = futuretime;

			initUI();
			initListeners();

			// Registering the counters lets shop code push new totals into them through
			// update(int).
			ShopUtils.addPerlStateReceiver(mPerl);
			ShopUtils.addShellStateReceiver(mShell);
			ShopUtils.addLiveStateReceiver(mLives);
			// Only sets the targets. Each counter starts showing 0 and counts up over the
			// following frames.
			mLives.init(liveNumber);
			mPerl.init(perlNumber);
			mShell.init(shellNumber);
		}

		/**
		 * mLiveRecoveryCountDown is an outer-class field, so LevelExtras keeps a reference to the
		 * countdown this panel builds.
		 */
		private void addLiveRecoveryCountDown() {
			mLiveRecoveryCountDown = new LiveRecoveryCountDown(mFull);
			mLiveRecoveryCountDown.setPosition(55, 53.5f);
			addActor(mLiveRecoveryCountDown);
		}

		private void initUI() {
			TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;

			Actor background = new com.badlogic.gdx.scenes.scene2d.ui.Image(
					GameSource.getInstance().levelUIBGAtlas.findRegion("recordBG"));
			// The background ignores touches so taps reach the counters drawn over it.
			background.setTouchable(Touchable.disabled);
			addActor(background);

			com.badlogic.gdx.scenes.scene2d.ui.Image shell = new com.badlogic.gdx.scenes.scene2d.ui.Image(
					textureAtlas.findRegion("shell"));
			addActor(shell);
            float dY = 0;
			shell.setPosition(189, 78 + dY);

			com.badlogic.gdx.scenes.scene2d.ui.Image perl = new com.badlogic.gdx.scenes.scene2d.ui.Image(
					textureAtlas.findRegion("perl"));
			addActor(perl);
			perl.setPosition(358.5f, 76 + dY);

			com.badlogic.gdx.scenes.scene2d.ui.Image lives = new com.badlogic.gdx.scenes.scene2d.ui.Image(
					textureAtlas.findRegion("lives"));
			addActor(lives);
			lives.setPosition(19, 78 + dY);

			// Places the panel so its top edge sits at y = 800.
			setPosition(0, 800 - background.getHeight());

			// Shifts the counters and the full image down 42 units, so the counters land at y 39
			// and the full image at y 80.
			dY -= 42;

			mShell = new ValueGroup(11);
			mShell.setPosition(215, 39 + 42 + dY);
			mShell.setSize(100, 100);
			mPerl = new ValueGroup(1234);
			mPerl.setPosition(387, 39 + 42 + dY);
			mPerl.setSize(100, 100);
			mLives = new ValueGroup(ArcadeState.remainingLives);
			mLives.setPosition(40, 39 + 42 + dY);
			mLives.setSize(100, 100);

			addActor(mShell);
			addActor(mPerl);
			addActor(mLives);

			mFull = new SimpleActor(GameSource.getInstance().levelUIAtlas.findRegion("countDownFull"));
			addActor(mFull);
			mFull.setPosition(78, 122 + dY);
			mFull.setVisible(false);

			// mFull must exist before this call, because the countdown takes it in its
			// constructor.
			addLiveRecoveryCountDown();
		}

		private void initListeners() {
			mShell.setBuyListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mLevelStage.showPurchaseShell();
					FishSmasherGameCounts.log("view", "buyShellCounts");
					super.clicked(event, x, y);
				}
			});

			mPerl.setBuyListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mLevelStage.showPurchasePerl();
					FishSmasherGameCounts.log("view", "buyPearlCounts");
					super.clicked(event, x, y);
				}
			});

			mLives.setBuyListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
                    // The purchase dialog opens only below 5 lives, but the analytics event is
                    // logged on every tap.
                    if (ArcadeState.remainingLives < 5) {
                        mLevelStage.showPurchaseLives();
                    }
					FishSmasherGameCounts.log("view", "buyLifeCounts");
					super.clicked(event, x, y);
				}
			});
		}
	}

	/**
	 * Counter that draws an integer as glyph actors next to a buy button. Shop code sets a target
	 * with init or update(int), and act() eases the shown value toward it.
	 */
	private static class ValueGroup extends Group implements
			StateReceiver {

		/**
		 * Pool of detached glyph actors that create() can reuse. Actors are removed from it when
		 * reused.
		 */
		private List<ValueActor> mActors = new ArrayList<ValueActor>();
		/**
		 * Glyphs of the current value in left-to-right order, used for layout.
		 */
		private List<ValueActor> mCenterValueActors = new ArrayList<ValueActor>();
		private int mValue;
		private Actor mBuyActor;
		/**
		 * Target value; mValue is what is currently drawn.
		 */
		private int mNewValue;

		public ValueGroup(int value) {

			mBuyActor = new SimpleButton(GameSource.getInstance().levelUIAtlas, "buyBtnDown", "buyBtnUp");
			mBuyActor.setPosition(0, 38);
			addActor(mBuyActor);

			setSize(100, 135);
			setTransform(false);
			// The counter always starts from 0 and rebuilds its glyphs right away, with force set.
			mValue = 0;
			update(mValue, true);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			updateToNew();
		}

		// Steps the shown value halfway towards the target each frame
		private void updateToNew() {
			if (mValue != mNewValue) {
				// The ±1 cases are needed because halving with integer division stalls one below
				// an upward target: (2 + 3) / 2 = 2. Going from 0 to 100, the shown values are 50,
				// 75, 87, 93, 96, 98, 99 and then 100 through this branch.
				if (mNewValue - mValue == 1) {
					update(mNewValue, false);
				} else if (mValue - mNewValue == 1) {
					update(mNewValue, false);
				} else {
					update((mValue + mNewValue) / 2, false);
				}
			}
		}
		
		/**
		 * Rebuilds the glyphs for value. force makes it rebuild even when the value is unchanged,
		 * as the constructor needs for 0.
		 */
		private void update(int value, boolean force) {
			if ((!force) && (mValue == value)) {
				return;
			}
			mValue = value;

			// Current glyph children are collected into the pool and then detached, so old glyphs
			// become candidates for reuse.
			Array<Actor> actors = getChildren();
			for (Actor actor : actors) {
				if (actor instanceof ValueActor) {
					ValueActor valueActor = (ValueActor) actor;
					mActors.add(valueActor);
				}
			}

			for (ValueActor valueActor : mActors) {
				valueActor.remove();
			}

			// The text comes from FishSmasherMathUtils.currencyStr, and each character becomes one
			// ValueActor, so separators and suffix letters get glyphs too.
			String valueStr = FishSmasherMathUtils.currencyStr(value);
			char[] chars = valueStr.toCharArray();
			mCenterValueActors.clear();
			for (int i = 0; i <= chars.length - 1; i++) {
				char valueChar = chars[i];
				ValueActor valueActor = create(valueChar);
				// Every glyph sits on the same baseline, 43.5 units up inside the group.
				valueActor.setY(43.5f);
				addActor(valueActor);
				mCenterValueActors.add(valueActor);
			}

			adjustLocation();
		}

		/**
		 * Sets the target without touching the shown value; act() does the stepping.
		 */
		public void init(int value) {
			mNewValue = value;
		}

		@Override
		public void minus(int minus) {
		}

		@Override
		public void update(int value) {
			mNewValue = value;
		}

		/**
		 * Places glyphs on a fixed 8-unit step from x 15, whatever their width. A three-character
		 * value lands at x 15, 23 and 31.
		 */
		private void adjustLocation() {
			final float GAP = 8;
			float startX = 15;

			for (ValueActor valueActor : mCenterValueActors) {
				valueActor.setX(startX);
				startX += GAP;
			}
		}

		/**
		 * The listener goes on the whole group, so a tap on any child, such as the buy button or a
		 * digit, bubbles up and triggers it.
		 */
		public void setBuyListener(ClickListener clickListener){
			this.addListener(clickListener);
		}

		public void removeBuyActor(){
			mBuyActor.remove();
		}

		/**
		 * Re-adding puts the buy button last among the children, so it is drawn above the digits.
		 */
		public void addBuyActor(){
			this.addActor(mBuyActor);
		}

		// Reuses a previously removed actor showing the same character when possible
		private ValueActor create(char value) {
			// Returning right after the removal ends the loop, so the list is not walked again
			// after it changes.
			for (ValueActor valueActor : mActors) {
				if (valueActor.mValue == value) {
					mActors.remove(valueActor);
					return valueActor;
				}
			}

			return new ValueActor(value);
		}
	}

	/**
	 * Draws the time left until the next life as "mm:ss +1", using the ArcadeState statics. When
	 * time runs out it grants lives and persists them; at 5 or more lives it hides itself and
	 * shows the full image.
	 */
	private static class LiveRecoveryCountDown extends Actor {

		/**
		 * The entries stay null until the first frame with lives below 5 and time left; draw skips
		 * null entries.
		 */
		private TextureRegion[] mMinutesTextureRegions = new TextureRegion[2];
        private TextureRegion[] mSecondsTextureRegions = new TextureRegion[2];

		private Actor mFull;

		public LiveRecoveryCountDown(Actor full) {
			mFull = full;
            start();
		}

		public void start() {

		}

		private void renderCountDownTime() {
            if (ArcadeState.remainingLives >= 5) {
                setVisible(false);
                mFull.setVisible(true);
            } else {
                // Shows itself and hides the full image only on the switch from hidden, not every
                // frame.
                if (!isVisible()) {
                    setVisible(true);
                    mFull.setVisible(false);
                }

                long currentTime = System.currentTimeMillis();
                // Seconds left are truncated. For example, futuretime 754,000 ms ahead gives 754
                // s, so minutes is 12 and seconds is 34, drawn as 1, 2, 3, 4.
                int leftTime = (int) ((ArcadeState.futuretime - currentTime) / 1000);

                if (leftTime <= 0) {
                    updateLives();
                } else {
                    int minutes = leftTime / 60;
                    int seconds = leftTime - minutes * 60;

                    mMinutesTextureRegions[0] = Assets.nums[transferTextureRegionPosition(minutes / 10)];
                    mMinutesTextureRegions[1] = Assets.nums[transferTextureRegionPosition(minutes % 10)];
                    mSecondsTextureRegions[0] = Assets.nums[transferTextureRegionPosition(seconds / 10)];
                    mSecondsTextureRegions[1] = Assets.nums[transferTextureRegionPosition(seconds % 10)];
                }
            }
		}

        // One life for the elapsed countdown plus one per further 15 minutes
        private void updateLives() {
            // 3·5·60·1000 ms is 15 minutes. For example, 20 minutes past futuretime gives
            // 1,200,000 / 900,000 = 1, so 2 lives are granted: one for the countdown that ended
            // and one for the next full 15 minutes.
            int beyond = MathUtils.floor((System.currentTimeMillis() - ArcadeState.futuretime) / (3 * 5 * 60 * 1000));

            int number = beyond + 1;

            // The sum is not clamped here; only the visibility switch depends on reaching 5.
            ArcadeState.remainingLives += number;

            if (ArcadeState.remainingLives >= 5) {
                setVisible(false);
                mFull.setVisible(true);
            }

            PersistenceHelper.ShopPersistenceHelper.addLive(number);
        }

        // Digit regions are ordered 1..9 then 0
        private int transferTextureRegionPosition(int value) {
			// Digit 1 maps to index 0, digit 9 to index 8 and digit 0 to index 9.
			if (value == 0) {
				value = 10;
			}

			value -= 1;

			// Clamps to the array bounds. A tens digit of 10 or more, from 100 minutes or more,
			// shows the last region.
			if (value < 0) {
				value = 0;
			}

            if (value > 9) {
                value = 9;
            }

			return value;
		}

		/**
		 * Loads the shared regions on the first frame, then recomputes the digits every frame from
		 * the wall clock.
		 */
		@Override
		public void act(float delta) {
            Assets.load();
			renderCountDownTime();
		}

		/**
		 * Fixed layout from the actor position: minute digits at +5 and +14, colon at +26, second
		 * digits at +35 and +44, the plus sign at +60 lifted by 2, and a digit at +69.
		 */
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			float startX = getX();
			float startY = getY();

			batch.draw(Assets.background, startX, startY);

			float dX = 5;
			float dY = 1;

			if (mMinutesTextureRegions[0] != null) {
				batch.draw(mMinutesTextureRegions[0],
                        startX + dX, startY + dY);
			}
			dX += 9;
			if (mMinutesTextureRegions[1] != null) {
				batch.draw(mMinutesTextureRegions[1],
                        startX + dX, startY + dY);
			}
			dX += 12;

            batch.draw(Assets.colon, startX + dX, startY + dY);

			dX += 9;
			if (mSecondsTextureRegions[0] != null) {
				batch.draw(mSecondsTextureRegions[0],
                        startX + dX, startY + dY);
			}
			dX += 9;
			if (mSecondsTextureRegions[1] != null) {
				batch.draw(mSecondsTextureRegions[1],
                        startX + dX, startY + dY);
			}

            dX += 16;

            batch.draw(Assets.plus, startX + dX, startY + dY + 2);

            dX += 9;

            // With regions ordered 1..9 then 0, index 0 is the "1" glyph, so this draws the "+1"
            // life marker.
            batch.draw(Assets.nums[0], startX + dX, startY + dY);
		}

		/**
		 * Regions shared by every countdown, loaded once.
		 */
		private static class Assets {

			private static TextureRegion[] nums;
			private static TextureRegion colon;
			private static TextureRegion background;
	        private static TextureRegion plus;

	        public static void load() {
	            // nums doubles as the loaded flag; all four fields are filled together on the
	            // first call.
	            if (nums == null) {
	                TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
	                String[] nameStrings = GameSourceStrings.levelExtras_countDownNums;
	                nums = GameSource.fetchTextureRegions(textureAtlas, nameStrings);
	                colon = textureAtlas.findRegion("countDownColon");
	                background = textureAtlas.findRegion("countDownBG");
	                plus = textureAtlas.findRegion("countDownLivePlus");
	            }
	        }

		}
	}

	/**
	 * One character of a counter, drawn from a shared region. Its mValue lets ValueGroup reuse it
	 * for the same character.
	 */
	private static class ValueActor extends Actor {

		/**
		 * Regions shared by all glyphs, loaded once on the first construction. nums == null acts
		 * as the loaded flag.
		 */
		private static class Assets {
			public static TextureRegion[] nums;
			public static TextureRegion comma;
			public static TextureRegion dot;
			public static TextureRegion k;
			public static TextureRegion m;
			public static TextureRegion b;

			public static void load() {
				if (nums == null) {
					TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
                    String[] nameStrings = GameSourceStrings.levelExtras_level_num;

                    nums = GameSource.fetchTextureRegions(textureAtlas, nameStrings);
                    comma = textureAtlas.findRegion("level_comma");
                    dot = textureAtlas.findRegion("currency_dot");
					k = textureAtlas.findRegion("currency_K");
					m = textureAtlas.findRegion("currency_M");
					b = textureAtlas.findRegion("currency_B");
				}
			}

		}

		/**
		 * The character shown, compared by create() and equals when reusing glyphs.
		 */
		private char mValue;
		private TextureRegion mTextureRegion;

		public ValueActor(char value) {
			Assets.load();

			mValue = value;

			// Comma and dot use a fixed 8×10 size; the K, M and B suffixes use the size of their
			// region.
			if (value == ',') {
				mTextureRegion = Assets.comma;
				setSize(8, 10);
			} else if(value == '.'){
				mTextureRegion = Assets.dot;
				setSize(8, 10);
			} else if (value == 'K') {
				mTextureRegion = Assets.k;
				setSize(mTextureRegion.getRegionWidth(), mTextureRegion
						.getRegionHeight());
			} else if (value == 'M') {
				mTextureRegion = Assets.m;
				setSize(mTextureRegion.getRegionWidth(), mTextureRegion
						.getRegionHeight());
			} else if (value == 'B') {
				mTextureRegion = Assets.b;
				setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
			} else {
				// Same mapping as the countdown: '1' is index 0 and '0' is index 9. Any other
				// character reads as 0 in intFromChar, so it also gets the last region.
				int intValue = intFromChar(value);
				if (intValue == 0) {
					intValue = 10;
				}

				intValue -= 1;

				setSize(12, 16);

				mTextureRegion = Assets.nums[intValue];
			}
		}

		/**
		 * Draws with the actor's colour, position, origin, size, scale and rotation, so colour and
		 * transform changes apply to the glyph.
		 */
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.setColor(getColor());
			batch.draw(mTextureRegion, getX(), getY(), getOriginX(),
					getOriginY(), getWidth(), getHeight(), getScaleX(),
					getScaleY(), getRotation());
		}

		/**
		 * Two glyphs are equal when they show the same character, whatever their position.
		 */
		@Override
		public boolean equals(Object obj) {
			return obj instanceof ValueActor
					&& ((ValueActor) obj).mValue == mValue;
		}

		/**
		 * Converts a digit character to its value; any non-digit returns 0.
		 */
		private int intFromChar(char character) {
			int result = 0;
			switch (character) {
			case '0':
				result = 0;
				break;
			case '1':
				result = 1;
				break;
			case '2':
				result = 2;
				break;
			case '3':
				result = 3;
				break;
			case '4':
				result = 4;
				break;
			case '5':
				result = 5;
				break;
			case '6':
				result = 6;
				break;
			case '7':
				result = 7;
				break;
			case '8':
				result = 8;
				break;
			case '9':
				result = 9;
				break;
			default:
				break;
			}
			return result;
		}

	}

}
