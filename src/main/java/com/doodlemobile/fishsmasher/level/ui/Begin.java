/*
 * Builds the pre-level panel for an arcade level: a star row, a panel of required target fish,
 * three booster slots priced in shells, and a play button. start() loads the level's data into
 * these panels and lays them out for the current mode. At a few fixed levels it then plays an
 * unlock animation over one booster slot. Buying a booster takes shells at once. The play button
 * copies the bought boosters into PreGamePurchasedProp and sets the purchase flag. Any other hide
 * returns the shells through unPurchase().
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.data.props.PreGamePurchasedProp;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.levelDesign.ProxyRules;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.common.AbstractCommonRenderer;
import com.doodlemobile.fishsmasher.scenes.common.AnimationRenderer;
import com.doodlemobile.fishsmasher.scenes.common.DefaultCommonRenderer;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractRealProp;
import com.doodlemobile.fishsmasher.scenes.screens.LevelScreen;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.ui.ScatterRoundWhiteSparkles;
import com.doodlemobile.fishsmasher.scenes.widget.Mask;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class Begin extends AbstractContentWithLevel {

	/**
	 * Level numbers at which checkLockProp shows the unlock animation: level 10 unlocks prop type
	 * 1 in slot 0, level 19 prop type 5 in slot 1, and level 25 prop type 7 in slot 2.
	 */
	public static final int UNLOCKADD5 = 10;
	public static final int UNLOCKGIFT = 25;
	public static final int UNLOCKOMNIPOTENT = 19;

	private Stars mStars;
	private Required mRequired;
	private SelectBoosters mSelectBoosters;
	private Actor mPlayButton;
	private int mLevel;
	private LevelStage mLevelStage;
	private UnlockPropActor mUnlockPropActor;
	/**
	 * Persisted unlock flags split on "_", one entry per unlockable slot. An entry equal to
	 * "false" means that slot's unlock animation has not been shown yet. The array is loaded once,
	 * on the first checkLockProp call, and reused after that.
	 */
	private String[] mPropState;

	/**
	 * Set by the play click so that the following hide() keeps the bought boosters instead of
	 * returning their shells. hide() clears it again.
	 */
	private boolean purchase = false;

	/**
	 * Full-panel overlay that dims the screen and pops in a newly unlocked prop icon with a
	 * description. After a fixed delay it runs itself to hide and give the booster slot back.
	 */
	private class UnlockPropActor extends Group implements Runnable {
		Image mProp = new Image();
		Image mPropBG = new Image();
		Actor mBackground;
		int mType;
		Actor mDescriptionBG;
		SimpleActor mDecorateFish;
		private Label mDescriptionLabel;

		public UnlockPropActor() {
			TextureAtlas levelUIAtlas = GameSource.getInstance().levelUIAtlas;
			mPropBG = new Image(levelUIAtlas.findRegion("prop"));
			mBackground = new Mask(0.7f);
			setSize(490, 810);
			mBackground.setSize(getWidth(), getHeight());
			mBackground.setColor(0, 0, 0, 0.7f);
		}

		/**
		 * Rebuilds the child list on each call, so a second unlock replaces the first. The mask
		 * fades to 0.75 alpha over 0.8 s. The icon scales from 0 to 1 about its centre while
		 * fading in. The description fades in only after that 0.8 s has passed.
		 */
		public void update(int type, float x, float y) {
			clear();
			addActor(mPropBG);
			addActor(mBackground);
			addActor(mProp);
			setColor(1, 1, 1, 1);
			mType = type;
			mBackground.setColor(0, 0, 0, 0);
			mBackground.addAction(Actions.alpha(0.75f, 0.8f));

			setVisible(true);
			mProp.setPosition(x, y);
			TextureRegion propTextureRegion = AbstractRealProp
					.getPropTextureRegion(type);
			mProp.setDrawable(new TextureRegionDrawable(propTextureRegion));
			mProp.setSize(propTextureRegion.getRegionWidth(),
					propTextureRegion.getRegionHeight());
			// Scaling is about the origin, so putting it at the icon's centre makes the icon grow
			// from its middle rather than from its lower-left corner.
			mProp.setOrigin(mProp.getWidth() / 2, mProp.getHeight() / 2);
			mProp.clearActions();
			mProp.setColor(1, 1, 1, 0);
			mProp.setScale(0f);
			mProp.addAction(Actions.parallel(Actions.fadeIn(0.5f),
					Actions.scaleTo(1f, 1f, 0.8f)));

			// The offset of -17, -15 mirrors the +17, +15 at which Booster.draw puts an icon
			// inside its background, so the overlay's frame lines up with the slot beneath it.
			mPropBG.setPosition(x - 17f, y - 15f);

			ScatterRoundWhiteSparkles sparkles = ScatterRoundWhiteSparkles
					.create();
			addActor(sparkles);
			// Puts the sparkle effect near the icon centre: the origin is already half the icon
			// size, and the extra 9 px pulls it down and left.
			sparkles.setPosition(mProp.getOriginX() + x - 9f,
					mProp.getOriginY() + y - 9f);

			// add description
			if (mDescriptionLabel == null) {
				BitmapFont fontScore = GameSource.getInstance().fontScore;
				Label.LabelStyle style = new Label.LabelStyle(fontScore,
						Color.BLUE);
				mDescriptionLabel = new Label("", style);
				mDescriptionLabel.setAlignment(8);
				mDescriptionLabel.setFontScale(0.6f);
				mDescriptionLabel.setSize(200, 50);
				mDescriptionLabel.setPosition(180, 180);
				TextureAtlas textureAtlas = GameSource.getInstance().levelUIBGAtlas;
				mDescriptionBG = new SimpleActor(
						textureAtlas.findRegion("quitLevel_description"));
				mDescriptionBG.setPosition(50, 150);
				mDecorateFish = new SimpleActor(
						textureAtlas.findRegion("happy"));
				mDecorateFish.setPosition(50, 140);
			}
			addActor(mDescriptionBG);
			addActor(mDecorateFish);
			addActor(mDescriptionLabel);
			String description = AbstractRealProp.getDescription(type);
			mDescriptionLabel.setText(description);
			mDescriptionBG.clearActions();
			mDecorateFish.clearActions();
			mDescriptionLabel.clearActions();
			mDescriptionBG.setColor(1, 1, 1, 0);
			mDecorateFish.setColor(1, 1, 1, 0);
			mDescriptionLabel.setColor(1, 1, 1, 0);
			float baseTime = 0.8f;
			mDescriptionBG.addAction(Actions.sequence(Actions.delay(baseTime),
					Actions.fadeIn(0.4f)));
			mDecorateFish.addAction(Actions.sequence(Actions.delay(baseTime),
					Actions.fadeIn(0.4f)));
			mDescriptionLabel.addAction(Actions.sequence(
					Actions.delay(baseTime), Actions.fadeIn(0.4f)));

			// The mask starts fading out 0.5 s before the 3 s stay ends, so it is gone at about
			// the moment run() hides the overlay.
			float stayTime = 3f;
			addAction(Actions.sequence(Actions.delay(stayTime),
					Actions.run(this)));
			mBackground.addAction(Actions.sequence(
					Actions.delay(stayTime - 0.5f), Actions.fadeOut(.5f)));
		}

		@Override
		public void run() {
			// Hands the slot back: unlockPropEnd makes the matching booster and its controls
			// visible again.
			setVisible(false);
			mSelectBoosters.unlockPropEnd(mType);
		}

	}

	/**
	 * Draws a booster's price background, then the currency icon 42 px right and 3 px up. Both are
	 * tinted by the parent's alpha times this actor's own alpha.
	 */
	private static class BoosterPriceDecorate extends Actor {
		private TextureRegion mBackground;
		private TextureRegion mCurrency;

		public BoosterPriceDecorate(TextureRegion background,
				TextureRegion currency) {
			mBackground = background;
			mCurrency = currency;
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.setColor(1, 1, 1, parentAlpha * getColor().a);
			float x = getX();
			float y = getY();
			batch.draw(mBackground, x, y);
			batch.draw(mCurrency, x + 42, y + 3);
		}
	}

	/**
	 * Row of three booster slots. Each slot shares its price label, price decoration and purchase
	 * widgets with the group, which draws them as siblings rather than as children of the Booster.
	 */
	private class SelectBoosters extends Group {

		private TextureRegion mBackground;
		private TextureRegion mText;
		private Booster[] mBoosters;
		private Actor[] mCurrencyDecorateActors;
		private Label[] mPriceLabel;
		private Buddy mBuddy;

		/**
		 * types needs at least three entries, one per slot. setType also clears each slot's
		 * purchase flag without returning shells.
		 */
		public void init(int[] types) {
			for (int i = 0; i != mBoosters.length; ++i) {
				int type = types[i];
				mBoosters[i].setType(type);
			}
		}

		/**
		 * Returns the shell price of every bought slot and clears its flag. hide() uses this when
		 * the level was not started.
		 */
		public void unPurchase() {
			for (int i = 0; i != mBoosters.length; ++i) {
				Booster booster = mBoosters[i];
				if (booster != null) {
					booster.unPurchase();
				}
			}
		}

		public void unlockPropBegin(int type) {
			for (int i = 0; i != mBoosters.length; ++i) {
				if (type == mBoosters[i].mType) {
					mBoosters[i].disable();
				}
			}
		}

		public void unlockPropEnd(int type) {
			for (int i = 0; i != mBoosters.length; ++i) {
				if (type == mBoosters[i].mType) {
					mBoosters[i].enable();
				}
			}
		}

		/**
		 * Clears the shared PreGamePurchasedProp and rebuilds it from the bought slots. Type 1
		 * adds five moves, type 3 a shuffle and type 7 a gift. Each bought type also logs a usage
		 * count.
		 */
		public void loadPreProp() {
			PreGamePurchasedProp purchasedProp = PreGamePurchasedProp
					.getInstance();
			purchasedProp.reset();
			for (int i = 0; i != mBoosters.length; ++i) {
				Booster booster = mBoosters[i];
				if (booster != null && booster.getPurchased()) {
					int type = mBoosters[i].getType();
					switch (type) {
					case 1:
						purchasedProp.addMoves += 5;
						FishSmasherGameCounts
								.log("preGameProp", "fiveMovesCounts");
						break;
					case 3:
						++purchasedProp.shuffleNumbers;
						FishSmasherGameCounts.log("preGameProp",
								"shuffleCounts");
						break;
					case 4:
						++purchasedProp.switchNumbers;
						// falls through
					case 5:
						++purchasedProp.omnipotentNumbers;
						FishSmasherGameCounts.log("preGameProp", "colorCounts");
						break;
					case 7:
						++purchasedProp.giftNumbers;
						FishSmasherGameCounts.log("preGameProp", "boxCounts");
						break;
					default:
						break;
					}
				}

			}
		}

		/**
		 * One booster slot: draws a background and the prop icon, and toggles between bought and
		 * not bought when clicked. Type 20 has no price and cannot be bought.
		 */
		private class Booster extends Group implements Runnable {

			private TextureRegion mPropTextureRegion;
			private boolean mPurchased = false;
			private int mType;
			private Actor mPurchaseButton;
			private Actor mPurchasedActor;
			private Label mPrice;
			private Actor mCurrenyDisplayActor;
			private Label mDescriptionLabel;
			private TextureRegion mBackgkkround;

			public Booster(Label priceLabel, Actor currencyDisplayActor,
					Actor purchaseButton, Actor purchasedActor) {
				mPrice = priceLabel;
				mCurrenyDisplayActor = currencyDisplayActor;
				mBackgkkround = GameSource.getInstance().levelUIAtlas
						.findRegion("prop");
				mPurchaseButton = purchaseButton;
				PurchaseListener purchaseListener = new PurchaseListener();
				mPurchaseButton.addListener(purchaseListener);
				// The same listener sits on the slot, the purchase button and the bought marker,
				// so a click on any of them toggles the purchase.
				addListener(purchaseListener);

				mPurchasedActor = purchasedActor;
				mPurchasedActor.addListener(purchaseListener);

				setSize(mBackgkkround.getRegionWidth(),
						mBackgkkround.getRegionHeight());
			}

			public void disable() {
				setVisible(false);
				mPurchaseButton.setVisible(false);
				mPurchasedActor.setVisible(false);
				mPrice.setVisible(false);
				mCurrenyDisplayActor.setVisible(false);
			}

			public void enable() {
				setVisible(false);
				mPurchaseButton.setVisible(true);
				mPurchasedActor.setVisible(true);
				mPrice.setVisible(true);
				mCurrenyDisplayActor.setVisible(true);
				setVisible(true);
			}

			@Override
			public void run() {
				mPurchaseButton.setVisible(true);
				mPurchasedActor.setVisible(true);
				mPrice.setVisible(true);
				mCurrenyDisplayActor.setVisible(true);

				setVisible(true);
			}

			public int getType() {
				return mType;
			}

			public boolean getPurchased() {
				return mPurchased;
			}

			public void reset() {
				mPurchased = false;
				validatePurchase();
			}

			/**
			 * Shows the bought marker or the purchase button and price, never both. For type 20
			 * all four controls stay hidden.
			 */
			private void validatePurchase() {
				if (mType == 20) {
					mPurchaseButton.setVisible(false);
					mPurchasedActor.setVisible(false);
					mPrice.setVisible(false);
					mCurrenyDisplayActor.setVisible(false);
				} else {
					mPrice.setVisible(true);
					mCurrenyDisplayActor.setVisible(true);
					if (mPurchased) {
						mPurchasedActor.setVisible(true);
						mPurchaseButton.setVisible(false);
						mPrice.setVisible(false);
						mCurrenyDisplayActor.setVisible(false);
					} else {
						mPurchasedActor.setVisible(false);
						mPurchaseButton.setVisible(true);
						mPrice.setVisible(true);
						mCurrenyDisplayActor.setVisible(true);
					}
				}
			}

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				float x = getX();
				float y = getY();
				// The background is drawn fully opaque. Only the icon and the children use the
				// combined alpha.
				batch.setColor(1, 1, 1, 1);
				batch.draw(mBackgkkround, x, y);
				parentAlpha = parentAlpha * getColor().a;
				batch.setColor(1, 1, 1, parentAlpha);
				if (mPropTextureRegion != null) {
					batch.draw(mPropTextureRegion, x + 17, y + 15);
				}
				super.draw(batch, parentAlpha);
			}

			public void setType(int type) {
				mType = type;
				validate();
				reset();
			}

			/**
			 * Refunds only when the slot was bought, so calling it twice returns the price once.
			 */
			public void unPurchase() {
				if (mPurchased) {
					mPurchased = false;
					PersistenceHelper.ShopPersistenceHelper
							.addShellNumber(ShopUtils.propWithShellPrice(mType));
				}
				validatePurchase();
			}

			/**
			 * Loads the icon and the price text for the current type. The price comes from the
			 * same ShopUtils lookup used when buying and refunding.
			 */
			private void validate() {
				mPropTextureRegion = AbstractRealProp.getPropTextureRegion(mType);
				mPrice.setText("" + ShopUtils.propWithShellPrice(mType));
			}

			private class PurchaseListener extends FishSmasherClickListener {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (mType == 20) {
						return;
					}
					// A first click spends the price if enough shells are left, and otherwise asks
					// the stage to offer a shell purchase. A click on a bought slot gives the
					// price back and clears the flag.
					if (!mPurchased) {
						if (PersistenceHelper.ShopPersistenceHelper
								.consumeShell(ShopUtils
										.propWithShellPrice(mType))) {
							mPurchased = true;
							validatePurchase();
						} else {
							((LevelStage) mContent).showPurchaseShell();
						}
					} else {
						int price = ShopUtils.propWithShellPrice(mType);
						mPrice.setText("" + price);
						PersistenceHelper.ShopPersistenceHelper
								.addShellNumber(price);
						mPurchased = false;
						validatePurchase();
					}
					super.clicked(event, x, y);
				}
			}
		}

		public SelectBoosters() {
			TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
			mBackground = GameSource.getInstance().levelUIBGAtlas
					.findRegion("propBackground");
			mText = atlas.findRegion("selectBoosters");
			setSize(mBackground.getRegionWidth(), mBackground.getRegionHeight());
			// Prices are laid out 110 px apart from x = 30, giving 30, 140 and 250. Each
			// decoration sits 5 px left of its label.
			mPriceLabel = new Label[3];
			mCurrencyDecorateActors = new Actor[3];
			BitmapFont fontScore = GameSource.getInstance().fontScore;
			Label.LabelStyle style = new Label.LabelStyle(fontScore, Color.BLUE);
			float x = 30;
			float y = 11;
			float gap = 110;
			float scale = 0.4f;
			TextureRegion priceTextureRegion = atlas
					.findRegion("booster_price");
			TextureRegion shellTextureRegion = atlas
					.findRegion("booster_shell");
			for (int i = 0; i != mPriceLabel.length; ++i) {
				Label label = new Label("", style);
				mPriceLabel[i] = label;
				label.setPosition(x, y + 1);
				label.setFontScale(scale);
				label.setSize(priceTextureRegion.getRegionWidth(),
						priceTextureRegion.getRegionHeight());
				Actor actor = new BoosterPriceDecorate(priceTextureRegion,
						shellTextureRegion);
				mCurrencyDecorateActors[i] = actor;
				actor.setPosition(x - 5, y);
				x += gap;
				label.setTouchable(Touchable.disabled);
			}

			mBoosters = new Booster[3];
			x = 20;
			y = 19;
			gap = 110;
			// Slots sit at x = 20, 130 and 240. The purchase button and the bought marker share
			// the spot 65 px right and 11 px down, and validatePurchase picks which one shows.
			for (int i = 0; i != mBoosters.length; ++i) {
				Actor purchaseButton = new SimpleButton(atlas, "purchaseDown",
						"purchaseUp");
				Actor ahaveBoughtIt = new SimpleActor(
						atlas.findRegion("purchased"));
				Booster booster = new Booster(mPriceLabel[i],
						mCurrencyDecorateActors[i], purchaseButton, ahaveBoughtIt);
				mBoosters[i] = booster;
				addActor(booster);
				booster.setPosition(x, y);
				ahaveBoughtIt.setPosition(x + 65, y - 11);
				purchaseButton.setPosition(x + 65, y - 11);
				x += gap;
				addActor(mCurrencyDecorateActors[i]);
				addActor(ahaveBoughtIt);
				addActor(purchaseButton);
			}

			// Adding the price labels last draws them over the price decorations that were added
			// earlier.
			for (int i = 0; i != mCurrencyDecorateActors.length; ++i) {
				addActor(mPriceLabel[i]);
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			batch.draw(mBackground, x, y);
			// Centres the title across a 480 px width in absolute x, 113 px above the group's
			// bottom.
			batch.draw(mText, (480 - mText.getRegionWidth()) / 2, y + 113);
			super.draw(batch, parentAlpha);
		}

	}

	/**
	 * Clickable actor that shows a still frame when up and plays a one-shot animation while
	 * pressed, by swapping the renderer it draws through.
	 */
	static class Buddy extends Actor {

		private AbstractCommonRenderer mAbstractCommonRenderer;
		AbstractCommonRenderer mDownRenderer;
		AbstractCommonRenderer mUpRenderer;

		public Buddy() {
			AnimationRenderer animationRenderer = new AnimationRenderer() {
				@Override
				public TextureRegion[] fetchFrames() {
					return GameSource.fetchTextureRegions(
							GameSource.getInstance().levelUIAtlas,
							GameSourceStrings.begin_buddyDown);
				}
			};
			animationRenderer.setLoop(false);
			mDownRenderer = animationRenderer;

			DefaultCommonRenderer commonRenderer = new DefaultCommonRenderer();
			TextureRegion textureRegion = GameSource.getInstance().levelUIAtlas
					.findRegion("buddyUp1");
			setSize(textureRegion.getRegionWidth(),
					textureRegion.getRegionHeight());
			commonRenderer.setRegion(textureRegion);
			mUpRenderer = commonRenderer;

			addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (isPressed()) {
						setRenderer(mDownRenderer);
					} else {
						setRenderer(mUpRenderer);
					}

					super.clicked(event, x, y);
				}
			});

			mUpRenderer.updateAssets();
			mDownRenderer.updateAssets();
			setRenderer(mUpRenderer);
		}

		/**
		 * Resets the chosen renderer and binds it to this actor, so an animation starts again from
		 * its first frame on each swap.
		 */
		final void setRenderer(
				AbstractCommonRenderer abstractCommonRenderer) {
			mAbstractCommonRenderer = abstractCommonRenderer;
			mAbstractCommonRenderer.reset();
			mAbstractCommonRenderer.setActor(Buddy.this);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			mAbstractCommonRenderer.draw(batch);
		}

	}

	private static class Required extends MyGroup {

		private TextureRegion mRequiredBackground;
		private TextureRegion mRequired;

		public Required() {
			TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
			mRequiredBackground = GameSource.getInstance().levelUIBGAtlas
					.findRegion("requiredBackground");
			mRequired = atlas.findRegion("required");
			setSize(mRequiredBackground.getRegionWidth(),
					mRequiredBackground.getRegionHeight());
		}

		/**
		 * One target-fish icon. The origin set at construction is the point the icon is centred on
		 * horizontally.
		 */
		private static class Target extends Actor {
			private TextureRegion mTextureRegion;

			public Target(float originX, float originY) {
				setOrigin(originX, originY);
			}

			/**
			 * Roles are 1-based: role 1 uses the first entry of targetFish.
			 */
			public void setRole(int role) {
				mTextureRegion = GameSource.getInstance().levelUIAtlas
						.findRegion(GameSourceStrings.targetFish[role - 1]);
				validate();
			}

			/**
			 * Centres the region on originX: a 40 px wide icon with originX 70 is placed at x =
			 * 50.
			 */
			private void validate() {
				setPosition(getOriginX() - mTextureRegion.getRegionWidth() / 2,
						getOriginY());
			}

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				float x = getX();
				float y = getY();
				if (mTextureRegion != null) {
					batch.draw(mTextureRegion, x, y);
				}
			}
		}

		/**
		 * Fixed centre points for two, three or four targets, picked by count minus 2; three
		 * targets use centres 70, 170 and 270. The arrays are static, so every Required shares the
		 * same Target actors.
		 */
		private static final Target[][] sTargets = {
				{ new Target(90 + 25, 10), new Target(210 + 25, 10) },
				{ new Target(70, 10), new Target(170, 10), new Target(270, 10) },
				{ new Target(40, 10), new Target(130, 10), new Target(220, 10),
						new Target(310, 10) } };

		public void setTitle(TextureRegion titleTextureRegion) {
			mRequired = titleTextureRegion;
		}

		/**
		 * realRoleNumber must be 2, 3 or 4, and roles must hold that many entries. clear() first
		 * removes the previous targets.
		 */
		public void update(int[] roles, int realRoleNumber) {
			clear();
			Target[] targets = sTargets[realRoleNumber - 2];
			for (int i = 0; i != realRoleNumber; ++i) {
				targets[i].setRole(roles[i]);
				addActor(targets[i]);
			}
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			batch.draw(mRequiredBackground, x, y);
			batch.draw(mRequired,
					(480 - mRequired.getRegionWidth()) / 2, y + 61);
			super.draw(batch, parentAlpha);
		}
	}

	public Begin(LevelStage content) {
		super(content);
		mLevelStage = content;
		initUI();
		initListeners();
	}

	/**
	 * Each panel is centred across a 480 px width. setRequireTitle later moves these y values
	 * again depending on the mode.
	 */
	private void initUI() {
		mStars = new Stars();
		mStars.setPosition((480 - mStars.getWidth()) / 2, 540);
		addActor(mStars);

		mRequired = new Required();
		mRequired.setPosition((480 - mRequired.getWidth()) / 2, 445);
		addActor(mRequired);

		mSelectBoosters = new SelectBoosters();
		mSelectBoosters.setPosition((480 - mSelectBoosters.getWidth()) / 2, 300);
		addActor(mSelectBoosters);

		mPlayButton = new SimpleButton(
				GameSource.getInstance().buttonAtlas, "playDown", "playUp")
				.addVibrateAction();
		addActor(mPlayButton);
		UIUtils.setXInMiddle(mPlayButton, this);
		mPlayButton.setY(224);
	}

	/**
	 * Unless play was just pressed, the shells for any bought boosters are given back. The flag is
	 * then cleared so the next hide refunds again.
	 */
	@Override
	public void hide(boolean immidiate) {
		super.hide(immidiate);
		if (!purchase) {
			mSelectBoosters.unPurchase();
		}
		purchase = false;
	}

	@Override
	public void close() {
		super.close();
	}

	@Override
	public void testShowDialog() {
	}

	private void initListeners() {
		mPlayButton.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Without lives, the player is sent to buy lives and the boosters stay bought.
				if (ArcadeState.remainingLives <= 0) {
					mLevelStage.showPurchaseLives();
				} else {
					purchase = true;
					mSelectBoosters.loadPreProp();
					PreGamePurchasedProp purchasedProp = PreGamePurchasedProp
							.getInstance();
					boolean showFailure = false;
					// The failure lead is offered only when no extra moves, gifts or omnipotent
					// props were bought.
					if (purchasedProp.addMoves <= 0
							&& purchasedProp.giftNumbers <= 0
							&& purchasedProp.omnipotentNumbers <= 0) {
						showFailure = ArcadeState.ArcadeRecord
								.showFailureLead(mLevel);
					}
					close();
					if (showFailure) {
						DoodleGame.getInstance().showLevelScreen(
								LevelScreen.ScreenType.FailureLead);
					} else {
						DoodleGame.getInstance().showGameScreen(mLevel);
						// Levels numbered 10000 or higher also record hidden-level data on the
						// stage.
						if (mLevel >= 10000) {
							mLevelStage.recordHiddenLevelData(mLevel);
						}
					}
				}
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * The level is first set in ProxyRules and ArcadeState. After that, the target roles and their
	 * count are read from ArcadeState and the booster types come from the rules. The panel is
	 * shown before the title layout and the unlock check run.
	 */
	public void start(PlayerLevelData handleLevelRecord) {
		int level = handleLevelRecord.mLevel;
		ProxyRules.reset(level);
		ArcadeState.setLevel(level);
		mLevel = level;

		mStars.setStarAchieved(handleLevelRecord.mStar, true);

		int[] roles = ArcadeState.sCollectTypes;
		mRequired.update(roles, ArcadeState.sRealTargetRoleNumber);

		int[] types = Rules.Arcade.getPreGamePropTypes(level);
		mSelectBoosters.init(types);

		show();

		setRequireTitle();

		checkLockProp(mSelectBoosters);
	}

	/**
	 * At levels 10, 19 and 25, the first visit hides that booster slot and plays the unlock
	 * overlay above it. The flag is then stored as shown. For example, level 19 uses slot 1, prop
	 * type 5 and overlay x = 102 + 110 = 212.
	 */
	private void checkLockProp(SelectBoosters actor) {

		if (mPropState == null) {
			mPropState = PersistenceHelper.getPreGamePropLockData().split("_");
		}
		boolean lock = false;
		float startX = 102;
		float startY = 334;
		float gap = 110;

		int index;
		int propType;
		float x;
		float y;
		if (mLevel == Begin.UNLOCKADD5) {
			index = 0;
			propType = 1;
			x = startX;
			y = startY;
		} else if (mLevel == Begin.UNLOCKOMNIPOTENT) {
			index = 1;
			propType = 5;
			x = startX + gap;
			y = startY;
		} else if (mLevel == Begin.UNLOCKGIFT) {
			index = 2;
			propType = 7;
			x = startX + gap * 2;
			y = startY;
		} else {
			return;
		}

		if (mPropState[index].equals("false")) {
			lock = true;
			actor.unlockPropBegin(propType);

			// The overlay is created once. Later it is detached and added again, so it ends up
			// drawn above the other children.
			if (mUnlockPropActor == null) {
				mUnlockPropActor = new UnlockPropActor();
			} else {
				mUnlockPropActor.remove();
			}
			addActor(mUnlockPropActor);
			mUnlockPropActor.update(propType, x, y);
		}

		// Joins the flags back with "_", so ["true","true","false"] is saved as "true_true_false".
		// The data is written only when an animation was actually shown.
		mPropState[index] = "true";
		if (lock) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i != mPropState.length; ++i) {
				if (i == mPropState.length - 1) {
					builder.append(mPropState[i]);
				} else {
					builder.append(mPropState[i]).append("_");
				}
			}
			PersistenceHelper.savePreGamePropLockData(builder.toString());
		} else {
			// On other visits, an overlay left over from an earlier unlock is hidden.
			if (mUnlockPropActor != null) {
				mUnlockPropActor.setVisible(false);
			}
		}
	}

	private void setRequireTitle() {
		// Mining mode hides the stars, shows a bonus title, and moves the panels up. The other
		// modes restore the positions and title set in initUI.
		if (ArcadeState.mode == Rules.Mode.Mining) {
			showHiddenLevel();
			mRequired.setTitle(GameSource.getInstance().levelUIAtlas
					.findRegion("begin_bonus"));
			mStars.setVisible(false);
			mSelectBoosters.setY(335);
			mPlayButton.setY(250);
			mRequired.setY(490);
		} else {
			showNormalLevel(mLevel);
			mStars.setVisible(true);
			mSelectBoosters.setY(300);
			mPlayButton.setY(224);
			mRequired.setY(445);
			mRequired.setTitle(GameSource.getInstance().levelUIAtlas
					.findRegion("required"));
		}
	}

}
