/*
 * Builds a dialog that offers the player one omnipotent-fish booster for shells before the level
 * is shown again, with a looping demo of what the booster does. The constructor lays out a demo
 * thumbnail, a "later" button, a "use" button and a price and description card, then wires the
 * buttons. Both buttons reopen the level through DoodleGame. "Use" first spends shells and loads
 * the booster into the PreGamePurchasedProp singleton, and falls back to the stage's shell
 * purchase screen when the spend fails. The nested GameThumbnail draws a static 3 by 4 board,
 * then, on a timer driven by its own act, swaps in animated images that replay a fish swap.
 */
package com.doodlemobile.fishsmasher.level.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.data.props.PreGamePurchasedProp;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

public class FailureLead extends AbstractContent {

	/**
	 * Kept from initUI so that initListeners, which the constructor calls after it, can attach
	 * click handlers; calling the two in the other order would hit null fields.
	 */
	private Actor mLaterButton;
	private Actor mUseButton;

	public FailureLead(AbstractFishSmasherStage content) {
		super(content, 3, false);
		initUI();
		initListeners();
	}

	private void initUI() {
		// The thumbnail is positioned before init because init reads getX and getY once, both to
		// place its animated images and to bake their move targets into actions; moving it
		// afterwards would leave the animation at the old spot.
		GameThumbnail thumbnail = new GameThumbnail();
		thumbnail.setPosition(125, 315);
		addActor(thumbnail);
		thumbnail.init();

		TextureAtlas atlas = GameSource.getInstance().buttonAtlas;
		SimpleButton laterButton = new SimpleButton(atlas, "laterDown", "laterUp");
		SimpleButton useButton = new SimpleButton(atlas, "useDown", "useUp");
		laterButton.setPosition(70, 220);
		useButton.setPosition(250, 220);
		mLaterButton = laterButton;
		mUseButton = useButton;

		addActor(laterButton);
		addActor(useButton);

		// With the close button removed, the later and use buttons are the visible ways out of
		// this dialog.
		removeCloseButton();
		Actor prop = createProp();
		prop.setPosition(80, 500);
		addActor(prop);

		showAd = false;
	}

	private void initListeners() {
		mLaterButton.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Reopens the game screen for ArcadeState.level, then closes this dialog and the
				// feature view; super.clicked runs last, after the navigation.
				DoodleGame.getInstance().showGameScreen(ArcadeState.level);
				FailureLead.this.close();
				DoodleGame.getInstance().closeFeatureView();


				super.clicked(event, x, y);
			}
		});
		mUseButton.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The charge is the same propWithShellPrice(5) figure shown on the price label in
				// createProp, so the amount displayed and the amount spent agree. When
				// consumeShell returns false, the player is sent to the shell purchase screen
				// instead; that cast requires the stage given to the constructor to be a
				// LevelStage, or it throws ClassCastException.
				if (PersistenceHelper.ShopPersistenceHelper.consumeShell(
						ShopUtils.propWithShellPrice(5))) {
					PreGamePurchasedProp prop = PreGamePurchasedProp.getInstance();
					// The shared singleton is reset before omnipotentNumbers is set to 1, so this
					// grant starts from the reset state and is not layered on whatever it held
					// before.
					prop.reset();
					prop.omnipotentNumbers = 1;
					DoodleGame.getInstance().showGameScreen(ArcadeState.level);
					FailureLead.this.close();
				} else {
					((LevelStage)mContent).showPurchaseShell();
				}
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Builds the booster card as one group in local coordinates. The tool background is raised 26
	 * px to leave room for the price strip under it, and the fish icon sits 11 px inside the
	 * background. The shell icon and the price text sit on the strip at the bottom.
	 */
	private Actor createProp() {
		MyGroup group = new MyGroup();

		TextureAtlas gameAtlas = GameSource.getInstance().gameUIAtlas;
		SimpleActor toolBGActor = new SimpleActor(gameAtlas.findRegion("toolBG"));
		SimpleActor omipotentActor = new SimpleActor(gameAtlas.findRegion("Colorful Fish"));

		TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
		SimpleActor priceBGActor = new SimpleActor(atlas.findRegion("booster_price"));
		SimpleActor shellActor = new SimpleActor(atlas.findRegion("booster_shell"));

		group.addActor(toolBGActor);
		group.addActor(omipotentActor);
		toolBGActor.setPosition(0, 26);
		omipotentActor.setPosition(11, 37);

		group.addActor(priceBGActor);
		group.addActor(shellActor);
		shellActor.setPosition(2, 2);

		BitmapFont font = GameSource.getInstance().fontScore;
		Label priceLabel = new Label(String.valueOf(ShopUtils.propWithShellPrice(5)), new Label.LabelStyle(font, Color.BLUE));
		// A scale of 0.4 shrinks the shared score font so the price fits on the strip.
		priceLabel.setFontScale(.4f);
		priceLabel.setSize(100, 10);
		priceLabel.setPosition(18, 5);
		group.addActor(priceLabel);

		// Fixed text with explicit line breaks, because the label is not set to wrap.
		Label descriptionLabel = new Label("您已经挑战本关3次了，不如\n" +
				"试试这个道具吧，它能帮你\n" +
				"更快过关哦。", new Label.LabelStyle(font, Color.WHITE));
		descriptionLabel.setFontScale(.55f);
		descriptionLabel.setSize(100, 100);
		descriptionLabel.setPosition(85, 10);
		group.addActor(descriptionLabel);

		return group;
	}

	@Override
	public String getDialogName() {
		return "rate";
	}

	/**
	 * Owns six Images that are never added to any group: act and draw forward to them by hand, and
	 * only while begin is true. Their positions are in the same coordinates as the thumbnail's own
	 * x and y.
	 */
	private static class GameThumbnail extends Actor implements Runnable {
		/**
		 * Length of one demo cycle in seconds: 1 s of static board (the delay before run) plus 1.1
		 * s of animation (0.4 s move, 0.4 s wait, 0.3 s shrink). After that, act restarts the
		 * cycle.
		 */
		private static final float allTime = 2.1f;
		private float mStateTime = 0;
		private TextureRegion mCellTextureRegion;

		private TextureRegion mRedFishTextureRegion;
		private TextureRegion mGreenFishTextureRegion;
		private TextureRegion mBlueFishTextureRegion;
		private TextureRegion mYellowFishTextureRegion;
		private TextureRegion mOmnipotentFishTextureRegion;

		private TextureRegion mBubbleTextureRegion;

		private Image mOmnipotentActor;
		private Image mNormalFishActor;
		private Image mNormalFishActor1;
		private Image mNormalFishActor2;
		private Image mBubbleActor1;
		private Image mBubbleActor2;

		/**
		 * False while the static board shows; run sets it when the 1 s delay ends, and init clears
		 * it at each restart. It decides whether draw paints the four swappable cells from
		 * textures or from the animated images.
		 */
		private boolean begin;

		public GameThumbnail() {
			mCellTextureRegion = GameSource.CellAssets.getGrid(1, 1);

			GameSource gameSource = GameSource.getInstance();
			mRedFishTextureRegion = gameSource.getFishTextureRegion(5);
			mGreenFishTextureRegion = gameSource.getFishTextureRegion(6);
			mBlueFishTextureRegion = gameSource.getFishTextureRegion(2);
			mYellowFishTextureRegion = gameSource.getFishTextureRegion(7);
			mOmnipotentFishTextureRegion = gameSource.getOmnipotentFishTextureRegion()[0];

			mBubbleTextureRegion = gameSource.effectAtlas.findRegion("bubble");

			mOmnipotentActor = new Image(mOmnipotentFishTextureRegion);
			mNormalFishActor = new Image(mRedFishTextureRegion);
			mNormalFishActor1 = new Image(mRedFishTextureRegion);
			mNormalFishActor2 = new Image(mRedFishTextureRegion);

			mBubbleActor1 = new Image(mBubbleTextureRegion);
			mBubbleActor2 = new Image(mBubbleTextureRegion);

			// Centring each origin makes scaleTo shrink the images toward their middle rather than
			// their lower-left corner.
			initOrigin(mOmnipotentActor);
			initOrigin(mNormalFishActor);
			initOrigin(mNormalFishActor1);
			initOrigin(mNormalFishActor2);
			initOrigin(mBubbleActor1);
			initOrigin(mBubbleActor2);
		}

		private void initOrigin(Actor actor) {
			actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
		}

		public void init() {
			// Clearing first stops a restart from stacking a second forever action on each image.
			mOmnipotentActor.clearActions();
			mNormalFishActor.clearActions();
			mNormalFishActor1.clearActions();
			mNormalFishActor2.clearActions();
			mBubbleActor1.clearActions();
			mBubbleActor2.clearActions();
			float mainX = getX();
			float mainY = getY();
			// Cells are 56 px apart. The animated images take column 0 rows 0 and 1, and column 2
			// rows 0 and 1, which are the cells draw skips once begin is true. For example, the
			// omnipotent fish lands at (x + 114, y + 57).
			float currentX = mainX + 2;
			float currentY = mainY + 1;
			mNormalFishActor1.setPosition(currentX, currentY);
			mNormalFishActor2.setPosition(currentX, currentY + 56);
			currentX += 56 * 2;
			mNormalFishActor.setPosition(currentX, currentY);
			currentX = mainX + 2;
			currentY += 56;
			currentX += 56 * 2;
			mOmnipotentActor.setPosition(currentX, currentY);

			begin = false;
			clearActions();
			// Actions.run is qualified because this class's own run() hides the static import
			addAction(sequence(delay(1), Actions.run(this)));
			// The omnipotent fish moves down one cell while the red fish under it moves up, a 0.4
			// s swap. Both then wait 0.4 s and shrink over 0.3 s. They then jump back to the start
			// positions captured here and return to full scale at once.
			mOmnipotentActor.addAction(forever(sequence(
					moveTo(mOmnipotentActor.getX(), mOmnipotentActor.getY() - 56, .4f)
					, delay(.4f)
					, scaleTo(0, 0, .3f)
					, moveTo(mOmnipotentActor.getX(), mOmnipotentActor.getY())
					, scaleTo(1, 1)
			)));
			mNormalFishActor.addAction(forever(sequence(
					moveTo(mNormalFishActor.getX(), mNormalFishActor.getY() + 56, .4f)
					, delay(.4f)
					, scaleTo(0, 0, .3f)
					, moveTo(mNormalFishActor.getX(), mNormalFishActor.getY())
					, scaleTo(1, 1)
			)));
			// Scales are reset by hand because a restart can land mid-shrink, and clearing actions
			// does not undo what they already changed. The bubbles start at 0 so they stay hidden
			// until their first scaleTo(1, 1).
			mOmnipotentActor.setScale(1);
			mNormalFishActor.setScale(1);
			mBubbleActor1.setScale(0);
			mBubbleActor2.setScale(0);
			mNormalFishActor1.setScale(1);
			mNormalFishActor2.setScale(1);
			currentX = mainX + 2;
			currentY = mainY + 1;
			// Both bubbles start on the red fish at column 2 row 0. After the 0.4 s swap, they fly
			// over 0.4 s to (x + 22, y + 11) and (x + 22, y + 67), inside column 0 rows 0 and 1,
			// then vanish over 0.1 s.
			mBubbleActor1.setPosition(mNormalFishActor.getX(), mNormalFishActor.getY());
			mBubbleActor2.setPosition(mNormalFishActor.getX(), mNormalFishActor.getY());
			mBubbleActor1.addAction(sequence(delay(.4f)
					, forever(sequence(scaleTo(1, 1), moveTo(currentX + 20, currentY + 10, .4f), scaleTo(0, 0, .1f), moveTo(mBubbleActor1.getX(), mBubbleActor1.getY()), delay(.6f)))));
			mBubbleActor2.addAction(sequence(delay(.4f)
					, forever(sequence(scaleTo(1, 1), moveTo(currentX + 20, currentY + 56 + 10, .4f), scaleTo(0, 0, .1f), moveTo(mBubbleActor2.getX(), mBubbleActor2.getY()), delay(.6f)))));
			// The column 0 red fish begin shrinking at 0.8 s, when the bubbles reach them, in step
			// with the shrinking of the swapped pair.
			mNormalFishActor1.addAction(sequence(delay(.4f + .4f)
					, forever(sequence(scaleTo(0, 0, .3f),scaleTo(1, 1), delay(.6f + .2f))
			)));
			mNormalFishActor2.addAction(sequence(delay(.4f + .4f)
					, forever(sequence(scaleTo(0, 0, .3f),scaleTo(1, 1), delay(.6f + .2f))
			)));
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			Color color = getColor();
			// The thumbnail's color and parentAlpha tint the textures it draws directly; the child
			// Images apply their own color in their draw.
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

			// CAUTION: The method relies on hard coding
			float mainX = getX();
			float mainY = getY();

			// A grid of 3 rows by 4 columns with a 56 px pitch, starting 1 px inside the
			// thumbnail's origin; each cell texture is drawn at its natural size.
			int nrow = 3;
			int ncolumn = 4;
			float yd = 56;
			float xd = 56;
			float currentX = mainX + 1;
			float currentY = mainY + 1;

			for (int i = 0; i != nrow; ++i) {
				for (int j = 0; j != ncolumn; ++j) {
					batch.draw(mCellTextureRegion, currentX, currentY);
					currentX += xd;
				}
				currentX = mainX + 1;
				currentY += yd;
			}

			// The border is drawn in one walk: up the left side at x, across the top at y + 168,
			// down the right side at x + 224, and back along the bottom at y. The tl and tr pieces
			// are drawn 2 px lower, and the rt and rb pieces 2 px further left.
			currentY = mainY;
			currentX = mainX;
			GameSource.BorderAsserts.load();
			batch.draw(GameSource.BorderAsserts.lb, currentX, currentY);
			currentY += 56;
			batch.draw(GameSource.BorderAsserts.l, currentX, currentY);
			currentY += 56;
			batch.draw(GameSource.BorderAsserts.lt, currentX, currentY);
			currentY += 56;
			batch.draw(GameSource.BorderAsserts.tl, currentX, currentY - 2);
			currentX += 56;
			batch.draw(GameSource.BorderAsserts.t, currentX, currentY);
			currentX += 56;
			batch.draw(GameSource.BorderAsserts.t, currentX, currentY);
			currentX += 56;
			batch.draw(GameSource.BorderAsserts.tr, currentX, currentY - 2);
			currentX += 56;
			currentY -= 56;
			batch.draw(GameSource.BorderAsserts.rt, currentX - 2, currentY);
			currentY -= 56;
			batch.draw(GameSource.BorderAsserts.r, currentX, currentY);
			currentY -= 56;
			batch.draw(GameSource.BorderAsserts.rb, currentX - 2, currentY);
			currentX -= 56;
			batch.draw(GameSource.BorderAsserts.br, currentX, currentY);
			currentX -= 56;
			batch.draw(GameSource.BorderAsserts.b, currentX, currentY);
			currentX -= 56;
			batch.draw(GameSource.BorderAsserts.b, currentX, currentY);
			currentX -= 56;
			batch.draw(GameSource.BorderAsserts.bl, currentX, currentY);

			// Fish are drawn row by row from the bottom, 1 px right of the cell grid. The four
			// !begin cells are the ones the animated images cover, so the static copies are hidden
			// while the animation plays.
			currentX = mainX + 2;
			currentY = mainY + 1;

			if (!begin) {
				batch.draw(mRedFishTextureRegion, currentX, currentY);
			}
			currentX += 56;
			batch.draw(mYellowFishTextureRegion, currentX, currentY);
			currentX += 56;
			if (!begin) {
				batch.draw(mRedFishTextureRegion, currentX, currentY);
			}
			currentX += 56;
			batch.draw(mBlueFishTextureRegion, currentX, currentY);

			currentX = mainX + 2;
			currentY += 56;
			if (!begin) {
				batch.draw(mRedFishTextureRegion, currentX, currentY);
			}
			currentX += 56;
			batch.draw(mGreenFishTextureRegion, currentX, currentY);
			currentX += 56;
			if (!begin) {
				batch.draw(mOmnipotentFishTextureRegion, currentX, currentY);
			}
			currentX += 56;
			batch.draw(mYellowFishTextureRegion, currentX, currentY);

			currentX = mainX + 2;
			currentY += 56;
			batch.draw(mGreenFishTextureRegion, currentX, currentY);
			currentX += 56;
			batch.draw(mBlueFishTextureRegion, currentX, currentY);
			currentX += 56;
			batch.draw(mGreenFishTextureRegion, currentX, currentY);
			currentX += 56;
			batch.draw(mBlueFishTextureRegion, currentX, currentY);

			if (begin) {
				mOmnipotentActor.draw(batch, parentAlpha);
				mNormalFishActor.draw(batch, parentAlpha);
				mNormalFishActor1.draw(batch, parentAlpha);
				mNormalFishActor2.draw(batch, parentAlpha);
				mBubbleActor1.draw(batch, parentAlpha);
				mBubbleActor2.draw(batch, parentAlpha);
			}
		}

		@Override
		public void act(float dt) {
			// super.act runs the thumbnail's own delay-then-run action, while the children advance
			// only once begin is true. mStateTime counts from the last reset whether or not begin
			// is set, so with the 1 s delay the restart comes about 1.1 s after begin turns true.
			super.act(dt);
			if (begin) {
				mOmnipotentActor.act(dt);
				mNormalFishActor.act(dt);
				mBubbleActor1.act(dt);
				mBubbleActor2.act(dt);
				mNormalFishActor1.act(dt);
				mNormalFishActor2.act(dt);
			}
			mStateTime += dt;
			if (begin && mStateTime > allTime) {
				mStateTime = 0;
				init();
			}
		}


		@Override
		public void run() {
			// Called by the run action queued in init, on the same pass through act as the other
			// actions.
			begin = true;
		}
	}
}
