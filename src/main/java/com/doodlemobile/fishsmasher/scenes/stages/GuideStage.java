/*
 * Runs the in-game tutorial overlay. On start it checks the saved per-tutorial flags against the
 * current arcade level. For an unseen tutorial it builds a chain of guide steps that dim the board
 * except for highlighted cells, animate a pointing finger and show a speech bubble. Board input
 * reaches this stage through the select and swap callbacks, and each step vets them with allow()
 * before forwarding to GameStage. A step's finish() fades the overlay out, and its update(),
 * polled from act() while unlocked, waits for a static board before switching to the next step via
 * SwitchAction or ending the guide via HideAction.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.inputs.FishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.inputs.IFishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropCleaner;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropFist;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropLadle;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropScissor;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropShuffle;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropSwitch;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.widget.CircleMask;
import com.doodlemobile.fishsmasher.scenes.widget.NinePatchActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;

/**
 * Stage drawn over the game board. It owns the dim mask, the finger actor, the bubble and the
 * current step, and it keeps mLock and mLockSelect as shared gates for input and step progress.
 */
public class GuideStage extends AbstractFishSmasherStage implements IFishSmasherInputProcessor, EventListener {
	/**
	 * Arcade level numbers that trigger a tutorial; start() compares ArcadeState.level with them
	 * through shown(), and startGuide() switches on them.
	 */
	public static final int GUIDE_LEVEL_MATCH3 = 1;
	public static final int GUIDE_LEVEL_MATCHH = 2;
	public static final int GUIDE_LEVEL_MATCHNINE = 3;
	public static final int GUIDE_LEVEL_MATCHHV = 4;
	public static final int GUIDE_LEVEL_MATCHOMNIPOTENT = 5;
	public static final int GUIDE_LEVEL_MATCHOMNV = 6;
	public static final int GUIDE_LEVEL_FISHINGNET = 10;
	public static final int GUIDE_LEVEL_LOSTFISH = 11;
	public static final int GUIDE_LEVEL_SEAWEED = 12;
	public static final int LIMITEDTIMEOFFER_LEVEL = 23;
	public static final int GUIDE_LEVEL_SHUFFLE = 15;
	public static final int PACKAGEBIGSALE = 45;

	public static final int GUIDE_LEVEL_SHELL = 17;
	public static final int GUIDE_LEVEL_SWITCH = 18;

	/**
	 * Not listed in GUIDE_LEVELS, so shown() reports it as already seen; it is reached as the
	 * follow-up of the shark tutorial through mNextGuideType.
	 */
	public static final int GUIDE_LEVEL_FIST = 21;
	public static final int GUIDE_LEVEL_NET = 22;
	public static final int GUIDE_LEVEL_CROCODILEEGG = 31;
	public static final int GUIDE_LEVEL_ICE = 40;
	public static final int GUIDE_LEVEL_BOTTLE = 61;
	public static final int GUIDE_LEVEL_CLEANER = 63;
	public static final int PACKAGEPLAY = 30;
	public static final int PACKAGENOVICE = 15;

	public static final int GUIDE_LEVEL_BOAT = 92;
	public static final int GUIDE_LEVEL_CUTTLEFISH = 100;
	public static final int GUIDE_LEVEL_KISSINGFISH = 102;
	public static final int GUIDE_LEVEL_TORPEDO = 117;
	/**
	 * Zero doubles as "no follow-up tutorial" in AbstractGuideContent.mNextGuideType.
	 */
	public static final int GUIDE_LEVEL_NONE = 0;
	public static final int GUIDE_LEVEL_SHARK = 20;

	/**
	 * Also absent from GUIDE_LEVELS; the net tutorial chains into it through mNextGuideType rather
	 * than through start().
	 */
	public static final int GUIDE_LEVEL_SCISSOR = 27;

	// Index i matches the i-th flag in the saved guide data.
	private static final int GUIDE_LEVELS[] = { GUIDE_LEVEL_MATCH3, GUIDE_LEVEL_MATCHH, GUIDE_LEVEL_MATCHNINE,
			GUIDE_LEVEL_MATCHHV, GUIDE_LEVEL_MATCHOMNIPOTENT, GUIDE_LEVEL_MATCHOMNV, GUIDE_LEVEL_FISHINGNET,
			GUIDE_LEVEL_LOSTFISH, GUIDE_LEVEL_SEAWEED, GUIDE_LEVEL_SHUFFLE, GUIDE_LEVEL_SHELL, GUIDE_LEVEL_SWITCH,
			GUIDE_LEVEL_SHARK, GUIDE_LEVEL_NET, GUIDE_LEVEL_CROCODILEEGG, GUIDE_LEVEL_ICE, GUIDE_LEVEL_BOTTLE,
			GUIDE_LEVEL_CLEANER, GUIDE_LEVEL_BOAT, GUIDE_LEVEL_CUTTLEFISH, GUIDE_LEVEL_KISSINGFISH,
			GUIDE_LEVEL_TORPEDO };

	/**
	 * Speech bubble made of the clown fish, a nine-patch background, an arrow and a label.
	 * update(type) sets the text and a layout, then, unless the case turns it off, resizes the
	 * background to the text bounds.
	 */
	private static class GuideDescriptionDialog extends Group {

		/**
		 * Indexes passed to showDialog by the steps; update() maps each to its text and layout,
		 * and an index with no case keeps the old text but still resizes the background.
		 */
		public static final int GUIDE_DESCINDEX_MATCH3 = 1;
		public static final int GUIDE_DESCINDEX_MATCHLINEH_1 = 2;
		public static final int GUIDE_DESCINDEX_MATCHLINEH_2 = 3;
		public static final int GUIDE_DESCINDEX_MATCHNINEREC_1 = 4;
		public static final int GUIDE_DESCINDEX_MATCHNINEREC_2 = 5;
		public static final int GUIDE_DESCINDEX_MATCHOMNI_1 = 6;
		private static final int GUIDE_DESCINDEX_LOSTFISH = 14;

		public static final int GUIDE_DESCINDEX_OPENINGSTATEMENT = 13;
		private static final String GUIDE_DESC_OPENINGSTATEMENT = "您好，我是你的伙伴提莫。 \n现在由我来教你简单的操作。";

		private static final String GUIDE_DESC_MATCHLINE_1 = "向左拖动黄色小鱼与\n绿色乌龟交换，\n让四个黄色小鱼相连。";

		private static final String GUIDE_DESC_MATCHLINE_2 = " 消除特效小鱼，\n可触发【直线特效】。\n试试看！";

		public static final int GUIDE_DESCINDEX_MATCHOMNI_2 = 7;

		public static final int GUIDE_DESCINDEX_MATCH_SWAPHV = 9;

		public static final int GUIDE_DESCINDEX_MATCH_SWAPHO = 10;

		public static final int GUIDE_DESCINDEX_MATCHNINE_1 = 11;

		public static final int GUIDE_DESCINDEX_MATCHNINE_2 = 12;

		private static final int GUIDE_DESCINDEX_BOTTLE = 18;

		private static final int GUIDE_DESCINDEX_CUTTLEFISH = 17;

		private static final int GUIDE_DESCINDEX_TRY = 27;

		private static final int GUIDE_DESCINDEX_SHELL = 16;

		private static final int GUIDE_DESCINDEX_SHARK = 15;

		private static final int GUIDE_DESCINDEX_TORPEDO = 19;

		private static final int GUIDE_DESCINDEX_KISSINGFISH = 20;

		private static final int GUIDE_DESCINDEX_BOAT = 22;

		private static final int GUIDE_DESCINDEX_SEAWEED = 21;

		private static final int GUIDE_DESCINDEX_NET = 23;

		private static final int GUIDE_DESCINDEX_ICE = 24;

		private static final int GUIDE_DESCINDEX_CROCODILEEGG = 25;
		private static final int GUIDE_DESCINDEX_SCISSOR = 26;

		private static final String GUIDE_DESC_MATCH3 = "向下拖动红色小鱼，\n与黄色小鱼交换，\n三只相同的鱼相连就可消除。";

		private static final String GUIDE_DESC_MATCHNINEREC_1 = "让5个相同的小鱼形成L或T\n能合成【爆炸特效】";
		private static final String GUIDE_DESC_MATCHNINEREC_2 = "爆炸特效可以消除周围小鱼，\n帮你快速过关，试试看！";

		private static final String GUIDE_DESC_MATCHOMNI_1 = "任意五个同色的小鱼\n可以合成五彩鱼，试试看";
		private static final String GUIDE_DESC_MATCHOMNI_2 = "把五彩鱼和任何小鱼\n交换可消除所有同类小鱼";

		private static final String GUIDE_DESC_MATCH_SWAPHV = "交换两个特效小鱼，\n可触发新的特效";

		private static final String GUIDE_DESC_MATCH_SWAPHO = "交换这两个特效，\n能触发更强大的特效";

		private static final String GUIDE_DESC_LOSTFISH = "把小鱼送回家\n只需要领着小鱼\n到房子周围就可以了。";

		private static final String GUIDE_DESC_SHELL = "在贝壳周围消除3次\n就可以收集他";

		private static final String GUIDE_DESC_SHARK = "阻止鲨鱼吃掉小鱼，\n想要消除掉鲨鱼，\n在他周围消除3次就可以了。";

		private static final String GUIDE_DESC_TORPEDO = "保护家园，\n阻止鱼雷炸掉房子，\n解除炸弹需要在他周围消除3次";

		private static final String GUIDE_DESC_CUTTLEFISH = "阻止章鱼吃掉小鱼，\n想要消除掉章鱼，\n在他周围消除3次就可以了。";

		private static final String GUIDE_DESC_BOTTLE = "瓶子里面装了3个小伙伴，\n需要在它周围消除3次，\n才可以让瓶子碎裂";

		private static final String GUIDE_DESC_KISSINGFISH = "让两个相爱的小鱼相遇。\n在小蓝鱼周围消除，他会移动。";

		private static final String GUIDE_DESC_BOAT = "人类船会向周围的鱼撒网，\n远离他";

		private static final String GUIDE_DESC_SEAWEED = "想要消除海藻，\n只需要在海藻周围消除一次。";

		private static final String GUIDE_DESC_NET = "解决被渔网困住的小鱼。\n只需要跟他相同种类消除\n就可解救。";

		private static final String GUIDE_DESC_ICE = "解救被冻得小伙伴，\n只需要跟他相同种类消除\n就可解救。";

		private static final String GUIDE_DESC_CROCODILEEGG = "孵化小鳄鱼，并收集它。";
		private static final String GUIDE_DESC_TRY = "需要在剩余步数完成任务目标";

		/**
		 * Children kept as fields so update() can reposition them for each dialog type.
		 */
		private Actor mClownFish;

		private Actor mDescBackground;

		private Label mDescSentence;

		private Actor mArrow;

		/**
		 * Reused buffer, touched only by the TRY case of update().
		 */
		private StringBuilder mStringBuilder = new StringBuilder();

		public GuideDescriptionDialog() {
			initUI();
		}

		/**
		 * Children are added arrow first and fish last, so scene2d draws the background over the
		 * arrow's base and the fish over everything.
		 */
		private void initUI() {
			TextureAtlas mAtlas = GameSource.getInstance().gameUIAtlas;

			Actor clownFish = new ClownFish();
			// The initial 200x85 size is temporary; every layout or the automatic sizing in
			// update() replaces it.
			NinePatchActor desNinePatchActor = new NinePatchActor(mAtlas.findRegion("guideNinePatch"), 8, 8, 10, 10);
			desNinePatchActor.setSize(200, 85);
			desNinePatchActor.setColor(Color.WHITE);

			Actor dialogArrow = new Image(mAtlas.findRegion("guideDialog"));
			// Centring the origin makes each layout's setRotation turn the arrow about its middle
			// instead of its corner.
			dialogArrow.setOrigin(dialogArrow.getWidth() / 2f, dialogArrow.getHeight() / 2f);

			Label.LabelStyle labelStyle = new Label.LabelStyle(GameSource.getInstance().fontScore,
					new Color(137 / 256f, 42 / 256f, 0 / 256, 1));
			Label label = new Label("", labelStyle);
			// Scaling the score font to 0.6 makes getTextBounds smaller too, which the automatic
			// bubble size depends on.
			label.setFontScale(0.6f);

			addActor(dialogArrow);
			addActor(desNinePatchActor);
			addActor(label);
			addActor(clownFish);

			mArrow = dialogArrow;
			mDescBackground = desNinePatchActor;
			mClownFish = clownFish;
			mDescSentence = label;
		}

		/**
		 * Positions are local to the group; the final setPosition moves the whole bubble on the
		 * stage.
		 */
		private void fourLineLayout() {
			mClownFish.setPosition(140, 180);
			mDescSentence.setPosition(10, 143);
			mDescBackground.setY(95);
			mDescBackground.setSize(200, 70);
			mArrow.setPosition(180, 110);
			mArrow.setRotation(90);
			mArrow.setVisible(true);
			setPosition(190, 500);
		}

		/**
		 * Same as the four-line layout except that the label sits 10 pixels lower.
		 */
		private void threeLineLayout() {
			mClownFish.setPosition(140, 180);
			mDescSentence.setPosition(10, 133);
			mDescBackground.setY(95);
			mDescBackground.setSize(200, 70);
			mArrow.setPosition(180, 110);
			mArrow.setRotation(90);
			mArrow.setVisible(true);
			setPosition(190, 500);
		}

		/**
		 * The arrow follows the width of the text, so setText must run before this method; with a
		 * 150-pixel text the arrow x is 10 + 150 - 30 = 130.
		 */
		private void twoLineLayout() {
			mClownFish.setPosition(140, 180);
			mDescSentence.setPosition(10, 121);
			mDescBackground.setY(95);
			mDescBackground.setSize(200, 70);
			float arrowX = mDescSentence.getX() + mDescSentence.getTextBounds().width - 30;
			mArrow.setPosition(arrowX, 110);
			mArrow.setRotation(90);
			mArrow.setVisible(true);
			setPosition(190, 500);
		}

		/**
		 * Wider, flatter box placed lower on screen; its callers turn off automatic sizing so the
		 * 270x42 box stays as set here.
		 */
		private void simpleDescriptionLayout() {
			mClownFish.setPosition(140, 180);
			mDescSentence.setPosition(10, 118);
			mDescBackground.setY(95);
			mDescBackground.setSize(270, 42);
			mArrow.setPosition(150, 110);
			mArrow.setRotation(100);
			mArrow.setVisible(true);
			setPosition(190, 400);
		}

		/**
		 * Text-only cases reuse the shared layout helpers, while the match tutorials set every
		 * child by hand because their bubbles sit next to particular board cells.
		 */
		public void update(int guideDescType) {
			// Cleared by the cases that want the fixed size from simpleDescriptionLayout.
			boolean setDescBGSizeAuto = true;
			switch (guideDescType) {
			case GUIDE_DESCINDEX_MATCH3: {
				String descSentence = GUIDE_DESC_MATCH3;
				mDescSentence.setText(descSentence);
				threeLineLayout();
				break;
			}
			// The setSize in this and the other hand-built cases only fixes the box until the
			// automatic sizing after the switch overwrites its width and height; the Y set here is
			// kept.
			case GUIDE_DESCINDEX_MATCHLINEH_1: {
				mClownFish.setPosition(140, 140);
				mDescSentence.setPosition(5, 131);
				mDescBackground.setY(95);
				mDescBackground.setSize(200, 50);
				mArrow.setPosition(150, 90);
				mArrow.setRotation(90);
				mArrow.setVisible(false);

				String descSentence = GUIDE_DESC_MATCHLINE_1;
				mDescSentence.setText(descSentence);
				setPosition(190, 500);
				break;
			}
			case GUIDE_DESCINDEX_MATCHLINEH_2: {
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(5, 131);
				mDescBackground.setY(95);
				mDescBackground.setSize(220, 50);
				mArrow.setPosition(150, 90);
				mArrow.setRotation(0);
				mArrow.setVisible(false);
				setPosition(190, 320);

				String descSentence = GUIDE_DESC_MATCHLINE_2;
				mDescSentence.setText(descSentence);
				break;
			}

			case GUIDE_DESCINDEX_MATCHNINE_1: {
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(5, 112);
				mDescBackground.setY(85);
				mDescBackground.setSize(200, 50);
				mArrow.setPosition(150, 90);
				mArrow.setRotation(90);
				mArrow.setVisible(false);

				String descSentence = GUIDE_DESC_MATCHNINEREC_1;
				mDescSentence.setText(descSentence);
				setPosition(190, 440);
				break;
			}

			case GUIDE_DESCINDEX_MATCHNINE_2: {
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(5, 122);
				mDescBackground.setY(95);
				mDescBackground.setSize(220, 50);
				mArrow.setPosition(150, 90);
				mArrow.setRotation(0);
				mArrow.setVisible(false);
				setPosition(190, 320);

				String descSentence = GUIDE_DESC_MATCHNINEREC_2;
				mDescSentence.setText(descSentence);
				break;
			}

			case GUIDE_DESCINDEX_MATCHOMNI_1: {
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(10, 122);
				mDescBackground.setY(95);
				mDescBackground.setSize(200, 70);

				mArrow.setPosition(160, 115);
				mArrow.setRotation(90);
				mArrow.setVisible(true);
				setPosition(190, 375);

				String descSentence = GUIDE_DESC_MATCHOMNI_1;
				mDescSentence.setText(descSentence);
				break;
			}
			case GUIDE_DESCINDEX_MATCHOMNI_2: {
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(10, 122);
				mDescBackground.setY(95);
				mDescBackground.setSize(200, 70);
				mArrow.setPosition(160, 115);
				mArrow.setRotation(90);
				mArrow.setVisible(true);
				setPosition(190, 375);
				String descSentence = GUIDE_DESC_MATCHOMNI_2;
				mDescSentence.setText(descSentence);
				break;
			}

			case GUIDE_DESCINDEX_MATCH_SWAPHV: {
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(10, 122);
				mDescBackground.setY(95);
				mDescBackground.setSize(200, 70);
				mArrow.setPosition(170, 110);
				mArrow.setRotation(90);
				mArrow.setVisible(true);
				setPosition(190, 375);
				String descSentence = GUIDE_DESC_MATCH_SWAPHV;
				mDescSentence.setText(descSentence);
				break;
			}

			case GUIDE_DESCINDEX_MATCH_SWAPHO: {
				mClownFish.setPosition(140, 180);
				mDescSentence.setPosition(10, 122);
				mDescBackground.setY(95);
				mDescBackground.setSize(200, 70);
				mArrow.setPosition(165, 120);
				mArrow.setRotation(90);
				mArrow.setVisible(true);
				setPosition(190, 500);
				String descSentence = GUIDE_DESC_MATCH_SWAPHO;
				mDescSentence.setText(descSentence);
				break;
			}

			case GUIDE_DESCINDEX_BOTTLE: {
				String descSentence = GUIDE_DESC_BOTTLE;
				mDescSentence.setText(descSentence);
				threeLineLayout();
				break;
			}

			case GUIDE_DESCINDEX_TORPEDO: {
				String descSentence = GUIDE_DESC_TORPEDO;
				mDescSentence.setText(descSentence);
				threeLineLayout();
				break;
			}

			case GUIDE_DESCINDEX_KISSINGFISH: {
				String descSentence = GUIDE_DESC_KISSINGFISH;
				mDescSentence.setText(descSentence);
				twoLineLayout();
				break;
			}
			case GUIDE_DESCINDEX_SEAWEED: {
				String descSentence = GUIDE_DESC_SEAWEED;
				mDescSentence.setText(descSentence);
				twoLineLayout();
				break;
			}

			case GUIDE_DESCINDEX_BOAT: {
				String descSentence = GUIDE_DESC_BOAT;
				mDescSentence.setText(descSentence);
				twoLineLayout();
				break;
			}
			case GUIDE_DESCINDEX_NET: {
				String descSentence = GUIDE_DESC_NET;
				mDescSentence.setText(descSentence);
				threeLineLayout();
				break;
			}

			case GUIDE_DESCINDEX_ICE: {
				String descSentence = GUIDE_DESC_ICE;
				mDescSentence.setText(descSentence);
				threeLineLayout();
				break;
			}
			case GUIDE_DESCINDEX_CROCODILEEGG: {
				String descSentence = GUIDE_DESC_CROCODILEEGG;
				mDescSentence.setText(descSentence);
				simpleDescriptionLayout();
				setDescBGSizeAuto = false;
				break;
			}

			// Sets no background size of its own, because the automatic sizing below always
			// replaces it for this case.
			case GUIDE_DESCINDEX_OPENINGSTATEMENT: {

				mClownFish.setPosition(140, 160);
				mDescSentence.setPosition(5, 87);
				mDescBackground.setY(60);

				mArrow.setPosition(180, 74);
				mArrow.setRotation(90);
				mArrow.setVisible(true);
				setPosition(190, 480);

				String descSentence = GUIDE_DESC_OPENINGSTATEMENT;
				mDescSentence.setText(descSentence);
				break;
			}
			case GUIDE_DESCINDEX_LOSTFISH: {
				String descSentence = GUIDE_DESC_LOSTFISH;
				mDescSentence.setText(descSentence);
				threeLineLayout();
				break;
			}

			case GUIDE_DESCINDEX_CUTTLEFISH: {
				String descSentence = GUIDE_DESC_CUTTLEFISH;
				mDescSentence.setText(descSentence);
				threeLineLayout();
				break;
			}

			case GUIDE_DESCINDEX_SHELL: {
				String descSentence = GUIDE_DESC_SHELL;
				mDescSentence.setText(descSentence);
				twoLineLayout();
				break;
			}

			case GUIDE_DESCINDEX_SHARK: {
				String descSentence = GUIDE_DESC_SHARK;
				mDescSentence.setText(descSentence);
				threeLineLayout();
				break;
			}

			// Shown as the last step of most chains, after the player has done the move the
			// tutorial asked for.
			case GUIDE_DESCINDEX_TRY: {
				mStringBuilder.setLength(0);
				mStringBuilder.append(GUIDE_DESC_TRY);
				String descSentence = mStringBuilder.toString();
				mDescSentence.setText(descSentence);
				setDescBGSizeAuto = false;
				simpleDescriptionLayout();
				break;
			}
			// Unknown indexes leave the label and layout as they were.
			default:
				break;
			}

			// Pads the box around the label, e.g. text bounds 180x60 give a 190x75 background.
			if (setDescBGSizeAuto) {
				BitmapFont.TextBounds textBounds = mDescSentence.getTextBounds();
				mDescBackground.setSize(textBounds.width + 10, textBounds.height + 15);
			}
		}
	}

	/**
	 * Base for the steps that follow a prop pick. The player taps a target, showUse() adds the use
	 * button, and pressing it finishes the step, which is then followed by the TRY dialog.
	 */
	private class AbstractHitFish extends AbstractGuideContent {
		Button useButton;
		private boolean mShowUse = false;

		public AbstractHitFish() {
			mNext = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null);
		}

		public void showUse() {
			// mShowUse keeps repeated allow() hits from stacking extra buttons.
			if (!mShowUse) {
				// Static flag shared with the prop code; it stays set while the guide expects the
				// player to apply a prop.
				AbstractProp.propSelectMode = true;
				TextureAtlas mAtlas = GameSource.getInstance().gameUIAtlas;
				useButton = new SimpleButton(mAtlas, "useSubmitDown", "useSubmitUp");
				useButton.setPosition(270, 0);
				addActor(useButton);

				// Applies the prop through GameStage before finish(), so the board change starts
				// while the overlay fades; since mNext is set, update() later switches to the TRY
				// dialog.
				useButton.addListener(new FishSmasherClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GameStage.get().useGuideProp();
						finish();
						super.clicked(event, x, y);
					}
				});
				mShowUse = true;
			}
		}

		/**
		 * Removes the use button as well as doing the base fade-out, so a finished step leaves no
		 * clickable button behind.
		 */
		@Override
		public void finish() {
			super.finish();
			if (useButton != null) {
				useButton.remove();
			}
		}
	}

	/**
	 * The fish that sits on the speech bubble, drawn from the guideFish region of the UI atlas.
	 */
	private static class ClownFish extends SimpleActor {
		public ClownFish() {
			super();
			setTextureRegion(GameSource.getInstance().gameUIAtlas.findRegion("guideFish"));
		}
	}

	/**
	 * Dialog-only step: it hides the finger, shows one bubble, refuses all board input, and ends
	 * when touchDown sees a tap after the lock expires. One constructor chains to a step object
	 * and the other to a whole tutorial level.
	 */
	private class EmptyContent extends AbstractGuideContent {
		private int mDialogType;

		public EmptyContent(int dialogType, AbstractGuideContent next) {
			mDialogType = dialogType;
			mNext = next;
		}

		public EmptyContent(int dialogType, int nextGuideType) {
			mDialogType = dialogType;
			mNextGuideType = nextGuideType;
		}

		@Override
		public void start() {
			mGuideFinger.setVisible(false);
			showDialog(mDialogType);
		}

		/**
		 * Refusing every cell keeps the board still while the player reads.
		 */
		@Override
		public boolean allow(int u, int v) {
			return false;
		}

		/**
		 * Clears the finger's looping move actions as well as hiding it, so the next step starts
		 * from a still finger.
		 */
		@Override
		public void finish() {
			super.finish();
			mGuideFinger.setVisible(false);
			mGuideFinger.clearActions();
		}
	}

	/**
	 * Highlights only cell (6,6) and bobs the finger over it in stage pixels; once that cell is
	 * touched the finger moves down to the use button.
	 */
	private class HitFishingNetFish extends AbstractHitFish {
		private final Rectangle rects[] = { cellRect(6, 6, 1, 1) };

		private HitFishingNetFish() {
			super();
		}

		@Override
		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(340f, 525f, 340f, 565f);
			mGuideFinger.setRotation(180);
		}

		@Override
		public boolean allow(int u, int v) {
			// Each accepted touch calls moveFinger again, but showUse() only adds the button the
			// first time.
			boolean result = (u == 6 && v == 6);
			if (result) {
				moveFinger();
			}
			return result;
		}

		private void moveFinger() {
			setFingerMotion(274f, 65f, 274f, 105f);
			mGuideFinger.setRotation(180);
			showUse();
		}
	}

	/**
	 * Same flow as the fishing-net step, aimed at cell (5,3).
	 */
	private class HitNetFish extends AbstractHitFish {
		private Rectangle rects[] = { cellRect(5, 3, 1, 1) };

		public HitNetFish() {
			super();
		}

		@Override
		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(284f, 357f, 284f, 397f);
			mGuideFinger.setRotation(180);
		}

		@Override
		public boolean allow(int u, int v) {
			boolean result = (u == 5 && v == 3);
			if (result) {
				moveFinger();
			}
			return result;
		}

		private void moveFinger() {
			setFingerMotion(274f, 65f, 274f, 105f);
			mGuideFinger.setRotation(180);
			showUse();
		}
	}

	/**
	 * Same flow as the fishing-net step, aimed at cell (6,4).
	 */
	private class HitPoisonFish extends AbstractHitFish {
		private Rectangle rects[] = { cellRect(6, 4, 1, 1) };

		public HitPoisonFish() {
			super();
		}

		@Override
		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(340f, 413f, 340f, 453f);
			mGuideFinger.setRotation(180);
		}

		@Override
		public boolean allow(int u, int v) {
			boolean result = (u == 6 && v == 4);
			if (result) {
				moveFinger();
			}
			return result;
		}

		private void moveFinger() {
			setFingerMotion(274f, 65f, 274f, 105f);
			mGuideFinger.setRotation(180);
			showUse();
		}
	}

	/**
	 * Same flow as the fishing-net step, aimed at cell (7,5).
	 */
	private class HitSharkFish extends AbstractHitFish {
		private Rectangle rects[] = { cellRect(7, 5, 1, 1) };

		public HitSharkFish() {
			super();
		}

		@Override
		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(396f, 469f, 396f, 509f);
			mGuideFinger.setRotation(180);
		}

		@Override
		public boolean allow(int u, int v) {
			boolean result = (u == 7 && v == 5);
			if (result) {
				moveFinger();
			}
			return result;
		}

		private void moveFinger() {
			setFingerMotion(274f, 65f, 274f, 105f);
			mGuideFinger.setRotation(180);
			showUse();
		}
	}

	/**
	 * The shuffle prop needs no target cell, so the whole board stays unmasked and the finger goes
	 * straight to the use button.
	 */
	private class HitShuffleFish extends AbstractHitFish {

		private HitShuffleFish() {
			super();
		}

		@Override
		public void start() {
			mAdvancedMask.setVisibleRects(null);
			moveFinger();
		}

		/**
		 * Both overloads refuse, so the only way forward is the use button.
		 */
		@Override
		public boolean allow(int u1, int v1, int u2, int v2) {
			return false;
		}

		@Override
		public boolean allow(int u, int v) {
			return false;
		}

		private void moveFinger() {
			setFingerMotion(274f, 65f, 274f, 105f);
			mGuideFinger.setRotation(180);
			showUse();
		}
	}

	/**
	 * Teaches the switch prop on the pair (4,6) and (5,6). GuideStage.swap() sends this step, and
	 * no other, through the four-argument allow().
	 */
	private class HitSwitchFish extends AbstractHitFish {
		private final Rectangle rects[] = { cellRect(4, 6, 2, 1) };

		private HitSwitchFish() {
			super();
		}

		@Override
		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(228f, 525f, 284f, 525f);
			mGuideFinger.setRotation(180);
			// Turns on the prop's switch mode and opens selection, which startGuide() had locked
			// until the prop icon was tapped.
			AbstractProp.propSelectMode = true;
			AbstractProp.propSwitch = true;
			mLockSelect = false;
		}

		@Override
		public boolean allow(int u1, int v1, int u2, int v2) {
			boolean result = false;
			// Accepts the pair in either order; on success it locks selection again so no second
			// swap is possible before the use button is pressed.
			result = ((u1 == 4 && v1 == 6 && u2 == 5 && v2 == 6)
					|| (u2 == 4 && v2 == 6 && u1 == 5 && v1 == 6));
			if (result) {
				moveFinger();
				mLockSelect = true;
			}
			return result;
		}

		@Override
		public boolean allow(int u, int v) {
			// Lets either of the two cells be selected while the player builds the pair.
			return (u == 4 && v == 6) || (u == 5 && v == 6);
		}

		private void moveFinger() {
			setFingerMotion(274f, 65f, 274f, 105f);
			mGuideFinger.setRotation(180);
			showUse();
		}

		/**
		 * Reopens selection before the base fade-out so the board is not left locked for whatever
		 * runs next.
		 */
		@Override
		public void finish() {
			mLockSelect = false;
			super.finish();
		}

	}

	/**
	 * Point step that keeps the finger visible, so the animation set by setPointFish stays on
	 * screen.
	 */
	private class KissingPointFish extends PointFish {

		public KissingPointFish(int dialogType, AbstractGuideContent next) {
			super(dialogType, next);
		}

		public KissingPointFish(int dialogType, int nextGuideType) {
			super(dialogType, nextGuideType);
		}

		/**
		 * Animates from a cell to itself, which leaves the finger resting on that cell.
		 */
		@Override
		public PointFish setPointFish(int u, int v) {
			super.setPointFish(u, v);
			setFingerMotion(u, v, u, v);
			return this;
		}

		@Override
		public void start() {
			// EmptyContent.start() hides the finger, so it must be shown again after the super
			// call.
			super.start();
			mGuideFinger.setVisible(true);
		}
	}

	/**
	 * Swap step between two cells, followed by the TRY dialog. The highlight covers both cells:
	 * for the same row it is 2x1 from the smaller u, otherwise 1x2 in column u1 from the smaller
	 * v, e.g. (4,5)-(4,4) gives cellRect(4,4,1,2).
	 */
	private class Match2Content extends AbstractGuideContent {
		private int mDialogType;
		private Rectangle rects[];

		private int u1;
		private int v1;

		private int u2;
		private int v2;

		public Match2Content(int u1, int v1, int u2, int v2, int dialogType) {
			super();
			this.u1 = u1;
			this.v1 = v1;
			this.u2 = u2;
			this.v2 = v2;
			mDialogType = dialogType;
			if (v1 == v2) {
				rects = new Rectangle[] { cellRect(Math.min(u1, u2), v1, 2, 1) };
			} else {
				rects = new Rectangle[] { cellRect(u1, Math.min(v1, v2), 1, 2) };
			}
			EmptyContent content = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null);
			mNext = content;
		}

		@Override
		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(u1, v1, u2, v2);
			showDialog(mDialogType);
		}

		@Override
		public boolean allow(int u, int v) {
			// Only the two taught cells may be touched; swap() checks just the destination cell
			// against this.
			return (u == u1 && v == v1) || (u == u2 && v == v2);
		}
	}

	/**
	 * First match-3 move: the row of cells 2-4 at v=4 plus cell (3,5) stay lit, and the finger
	 * slides from (3,4) to (3,5).
	 */
	private class Match3Content extends AbstractGuideContent {
		private final Rectangle rects[] = { cellRect(2, 4, 3, 1), cellRect(3, 5, 1, 1) };

		public Match3Content() {
			super();
			EmptyContent content = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null);
			mNext = content;
		}

		@Override
		public void start() {
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(3, 4, 3, 5);
			showDialog(GuideDescriptionDialog.GUIDE_DESCINDEX_MATCH3);
		}

		@Override
		public boolean allow(int u, int v) {
			return (u == 3 && v == 5) || (u == 3 && v == 4);
		}

	}

	/**
	 * First half of the line-effect lesson; its follow-up is built in start() rather than in the
	 * constructor, so each run gets a fresh end step.
	 */
	private class MatchHorizontalContent extends AbstractGuideContent {
		private final Rectangle rects[] = { cellRect(4, 4, 1, 4), cellRect(5, 6, 1, 1) };

		private MatchHorizontalContent() {
			super();
		}

		@Override
		public void start() {
			mNext = new MatchHorizontalEnd();
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(4, 6, 5, 6);
			showDialog(GuideDescriptionDialog.GUIDE_DESCINDEX_MATCHLINEH_1);
		}

		@Override
		public boolean allow(int u, int v) {
			return (u == 4 && v == 6) || (u == 5 && v == 6);
		}

		@Override
		public void finish() {
			super.finish();
		}
	}

	/**
	 * Second half of the line-effect lesson: after the swap that forms the special fish, the
	 * player triggers it with the swap shown here.
	 */
	private class MatchHorizontalEnd extends AbstractGuideContent {
		private final Rectangle rects[] = { cellRect(3, 3, 3, 1), cellRect(4, 4, 1, 1) };

		private MatchHorizontalEnd() {
			super();
		}

		@Override
		public void start() {
			mNext = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null);
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(4, 4, 4, 3);
			showDialog(GuideDescriptionDialog.GUIDE_DESCINDEX_MATCHLINEH_2);
		}

		@Override
		public boolean allow(int u, int v) {
			// Clears the guide-mode flag that shown() set for the first three tutorials, as soon
			// as an allowed cell is touched.
			boolean result = (u == 4 && v == 4) || (u == 4 && v == 3);
			if (result) {
				FishSmasherMathUtils.setInGuideStage(false);
			}
			return result;
		}
	}

	/**
	 * Second half of the explosion lesson; like the line lesson it clears the guide-mode flag on
	 * the allowed touch.
	 */
	private class MatchNineRectagleGridEnd extends AbstractGuideContent {
		private final Rectangle rects[] = { cellRect(4, 1, 1, 4) };

		private MatchNineRectagleGridEnd() {
			super();
		}

		@Override
		public void start() {
			mNext = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null);
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(4, 3, 4, 4);
			showDialog(GuideDescriptionDialog.GUIDE_DESCINDEX_MATCHNINE_2);
		}

		@Override
		public boolean allow(int u, int v) {
			boolean result = (u == 4 && v == 3) || (u == 4 && v == 4);
			if (result) {
				FishSmasherMathUtils.setInGuideStage(false);
			}
			return result;
		}
	}

	/**
	 * First half of the explosion lesson: a row of four plus a column of two are lit so the L/T
	 * shape is visible.
	 */
	private class MatchNineRectangleGridContent extends AbstractGuideContent {
		private final Rectangle rects[] = { cellRect(2, 4, 4, 1), cellRect(4, 5, 1, 2) };

		private MatchNineRectangleGridContent() {
			super();
		}

		@Override
		public void start() {
			mNext = new MatchNineRectagleGridEnd();
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(4, 4, 5, 4);
			showDialog(GuideDescriptionDialog.GUIDE_DESCINDEX_MATCHNINE_1);
		}

		@Override
		public boolean allow(int u, int v) {
			return (u == 4 && v == 4) || (u == 5 && v == 4);
		}

	}

	/**
	 * Teaches making the rainbow fish, then chains to a Match2Content swap of (4,3)-(4,4) that
	 * shows how to use it.
	 */
	private class MatchOmnpotent extends AbstractGuideContent {
		private final Rectangle rects[] = { cellRect(2, 4, 5, 1), cellRect(4, 5, 1, 1) };

		private MatchOmnpotent() {
			super();
		}

		@Override
		public void start() {
			mNext = new Match2Content(4, 3, 4, 4, GuideDescriptionDialog.GUIDE_DESCINDEX_MATCHOMNI_2);
			mAdvancedMask.setVisibleRects(rects);
			setFingerMotion(4, 4, 4, 5);
			showDialog(GuideDescriptionDialog.GUIDE_DESCINDEX_MATCHOMNI_1);
		}

		@Override
		public boolean allow(int u, int v) {
			return (u == 4 && v == 4) || (u == 4 && v == 5);
		}
	}

	/**
	 * Dialog step that also lights chosen cells. The setters return this so startGuide() can build
	 * and configure in one expression, and the finger stays hidden unless a subclass shows it.
	 */
	private class PointFish extends EmptyContent {

		public PointFish(int dialogType, AbstractGuideContent next) {
			super(dialogType, next);
		}

		public PointFish(int dialogType, int nextGuideType) {
			super(dialogType, nextGuideType);
		}

		public PointFish setPointFish(int u, int v) {
			mAdvancedMask.setVisibleRects(new Rectangle[] { cellRect(u, v, 1, 1) });
			return this;
		}

		/**
		 * Lights both cells and sets a finger move of the given duration; the finger is only seen
		 * in subclasses that show it, as KissingPointFish does.
		 */
		public PointFish setPointFish(int u1, int v1, int u2, int v2, float time) {
			mAdvancedMask.setVisibleRects(new Rectangle[] { cellRect(u1, v1, 1, 1), cellRect(u2, v2, 1, 1) });
			setFingerMotion(u1, v1, u2, v2, time);
			return this;
		}

		@Override
		public void start() {
			super.start();
		}
	}

	/**
	 * Prop-selection step; setType() must run before start(). start() picks the prop, its icon
	 * position, the finger target and the follow-up Hit step from the type: 2 fishing net, 3
	 * shuffle, 4 switch, 6 fist, 8 scissor, 9 cleaner.
	 */
	private class SelectFishingNetProp extends AbstractGuideContent {
		private Actor mProp;
		private int propType;

		public SelectFishingNetProp() {
			super();
		}

		@Override
		public void start() {
			// Null rects remove all highlights, so the board is lit and only the prop bar at the
			// bottom is pointed at.
			mAdvancedMask.setVisibleRects(null);
			AbstractProp prop = null;
			switch (propType) {
			case 2: {
				// Anonymous ladle subclass that swaps in the guide's own texture for the net icon.
				prop = new PropLadle() {
					@Override
					public TextureRegion getPropTextureRegion() {
						return GameSource.getInstance().gameUIAtlas.findRegion("guideFishing Nets");
					}
				};
				prop.setPosition(70, 5);
				setFingerMotion(60f, 90f, 60f, 130f);
				mNext = new HitFishingNetFish();
				break;
			}

			case 3: {
				prop = new PropShuffle();
				prop.setPosition(150, 0);
				setFingerMotion(140f, 90f, 140f, 130f);
				mNext = new HitShuffleFish();
				break;
			}

			case 6: {
				prop = new PropFist();
				prop.setPosition(312, 0);
				setFingerMotion(302f, 90f, 302f, 130f);
				mNext = new HitSharkFish();
				break;
			}
			case 9: {
				prop = new PropCleaner();
				prop.setPosition(312, 0);
				setFingerMotion(302f, 90f, 302f, 130f);
				mNext = new HitPoisonFish();
				break;
			}

			case 8: {
				prop = new PropScissor();
				prop.setPosition(312, 0);
				setFingerMotion(302f, 90f, 302f, 130f);
				mNext = new HitNetFish();
				break;
			}

			case 4: {
				prop = new PropSwitch();
				prop.setPosition(230, 5);
				setFingerMotion(220f, 90f, 220f, 130f);
				mNext = new GuideStage.HitSwitchFish();
				break;
			}
			}

			// Dropping the prop's own listeners leaves the guide's click below as the only
			// handler.
			prop.clearListeners();
			addActor(prop);
			mProp = prop;
			// Opens both locks, tells GameStage which prop type to prepare, fades this step out,
			// and removes the icon; mNext is set, so update() then starts the Hit step.
			prop.addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mLockSelect = false;
					mLock = false;
					GameStage.get().preuUseGuideProp(propType);
					finish();
					mProp.remove();
					super.clicked(event, x, y);
				}
			});
			mGuideFinger.setRotation(180);
		}

		/**
		 * Also writes the static AbstractProp.propType, so the prop code sees the same type the
		 * guide is teaching.
		 */
		public void setType(int type) {
			this.propType = type;
			AbstractProp.propType = type;
		}
	}

	/**
	 * Pooled action that installs and starts a step on the stage it runs in; it sits between the
	 * fade-out and fade-in of switchTo().
	 */
	public static class SwitchAction extends OnceAction {
		public AbstractGuideContent content;

		public SwitchAction() {
			super();
		}

		@Override
		public void act() {
			GuideStage stage = (GuideStage) actor.getStage();
			// mCurrent is set before start() so input arriving during start already goes to the
			// new step.
			stage.mCurrent = content;
			content.start();
		}

		/**
		 * Clears content so a pooled instance does not keep an old step alive.
		 */
		@Override
		public void reset() {
			super.reset();
			content = null;
		}
	}

	/**
	 * Ends the guide: no current step, input unlocked, guide mode off, and control handed back to
	 * the game screen.
	 */
	public static class HideAction extends OnceAction {
		public HideAction() {
			super();
		}

		@Override
		public void act() {
			GuideStage stage = ((GuideStage) actor.getStage());
			stage.mCurrent = null;
			stage.mLock = false;
			FishSmasherMathUtils.setInGuideStage(false);
			stage.mGameScreen.showGame();
		}
	}

	/**
	 * Last element of the switchTo() sequence; it releases the lock once the new step has faded
	 * in.
	 */
	public static class UnlockAction extends OnceAction {
		public UnlockAction() {
			super();
		}

		@Override
		public void act() {
			((GuideStage) actor.getStage()).mLock = false;
		}
	}

	/**
	 * Step lifecycle: start() sets highlights, finger and dialog; allow() vets input; finish()
	 * runs once (mFinished) and fades out; update() switches once (mSwitched). mNext takes
	 * priority over mNextGuideType.
	 */
	private abstract class AbstractGuideContent {
		AbstractGuideContent mNext;

		int mNextGuideType = GUIDE_LEVEL_NONE;

		AbstractGuideContent() {
		}

		private boolean mFinished = false;

		private boolean mSwitched = false;

		public void start() {
		}

		/**
		 * Every finger setup starts here so old loops, rotation and hidden state never carry over
		 * between steps.
		 */
		public void resetFinger() {
			mGuideFinger.clearActions();
			mGuideFinger.setRotation(0);
			mGuideFinger.setVisible(true);
		}

		/**
		 * Cell-based overload with the default 0.8 seconds per leg.
		 */
		public void setFingerMotion(int fingerU1, int fingerV1, int fingerU2, int fingerV2) {
			setFingerMotion(fingerU1, fingerV1, fingerU2, fingerV2, 0.8f);
		}

		public void setFingerMotion(int fingerU1, int fingerV1, int fingerU2, int fingerV2, float time) {
			// Shifts from the cell's corner to where the fingertip image lands, e.g. u=3 gives x =
			// 168 + board x - 15.
			float moveX1 = cellX(fingerU1) - 15;
			float moveY1 = cellY(fingerV1) - 60;
			float moveX2 = cellX(fingerU2) - 15;
			float moveY2 = cellY(fingerV2) - 60;
			resetFinger();
			mGuideFinger.setPosition(moveX1, moveY1);
			// The first leg moves to where the finger already is, so each cycle waits one leg at
			// the start cell before sliding to the end cell.
			mGuideFinger.addAction(Actions.forever(Actions.sequence(Actions.moveTo(moveX1, moveY1, time),
					Actions.moveTo(moveX2, moveY2, time))));
		}

		/**
		 * Stage-pixel overload used for the prop bar and use button, which are not board cells.
		 */
		public void setFingerMotion(float fingerX1, float fingerY1, float fingerX2, float fingerY2) {
			float moveX1 = fingerX1;
			float moveY1 = fingerY1;
			float moveX2 = fingerX2;
			float moveY2 = fingerY2;
			resetFinger();
			mGuideFinger.setPosition(moveX1, moveY1);
			mGuideFinger.addAction(Actions.forever(Actions.sequence(Actions.moveTo(moveX1, moveY1, 0.8f),
					Actions.moveTo(moveX2, moveY2, 0.8f))));
		}

		/**
		 * Takes one of three fade paths: an mNext step or a follow-up level fade out only, and
		 * update() switches later; with neither, fadeOut(true) runs HideAction and the guide ends.
		 */
		public void finish() {
			if (!mFinished) {
				mFinished = true;
				mAdvancedMask.setVisibleRects(null);
				hideDialog();
				if (mNext == null) {
					if (mNextGuideType != 0) {
						fadeOut(false);
					} else {
						fadeOut(true);
					}
				} else {
					fadeOut(false);
				}
			}
		}

		/**
		 * Base steps allow everything; subclasses narrow this to the cells they teach.
		 */
		public boolean allow(int u, int v) {
			return true;
		}

		public boolean allow(int u1, int v1, int u2, int v2) {
			return true;
		}

		public void update() {
			// Waiting for a static board keeps the next step's highlights from appearing while
			// fish are still falling after the move.
			if (mFinished && !mSwitched && GameStage.get().getBoard().isStatic()) {
				if (mNext != null) {
					mSwitched = true;
					switchTo(mNext);
				} else if (mNextGuideType != 0) {
					mSwitched = true;
					// Builds the follow-up tutorial directly, bypassing shown(), so levels missing
					// from GUIDE_LEVELS such as fist and scissor still play.
					switchTo(startGuide(mNextGuideType));
				}
			}
		}
	}

	/**
	 * One pixel of margin around each highlight so cell edges are not clipped by the mask.
	 */
	private static final int cellPadding = 1;

	/**
	 * Blocks touches, swaps and step updates during fades; lock() also starts the mHover timer, so
	 * act() clears it anyway after 4 seconds.
	 */
	private boolean mLock;

	/**
	 * Blocks select and swap on its own, so prop tutorials keep the board closed until the prop
	 * icon or a Hit step reopens it.
	 */
	private boolean mLockSelect;

	private long mStartTime;

	private long mHover = 4000;

	private GameScreen mGameScreen;
	private CircleMask mAdvancedMask;
	private Actor mGuideFinger;
	private FishSmasherInputProcessor input;
	private AbstractGuideContent mCurrent;
	private GuideDescriptionDialog mGuideDescriptionDialog;

	/**
	 * One seen-flag per GUIDE_LEVELS entry, loaded from persistence; the array can be shorter than
	 * GUIDE_LEVELS.
	 */
	private boolean[] mGuideData;

	public GuideStage(GameScreen gameScreen) {
		mGameScreen = gameScreen;
		// The mask is added before the finger, so the finger is drawn above the dimmed area.
		mAdvancedMask = new CircleMask(0.5f);
		addActor(mAdvancedMask);

		mGuideFinger = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("guideFinger"));
		addActor(mGuideFinger);
		mGuideFinger.setOrigin(mGuideFinger.getWidth() / 2f, mGuideFinger.getHeight() / 2f);

		// Touch and key events reach the select and swap callbacks through this listener.
		input = new FishSmasherInputProcessor(this);
		addListener(input);

		parseGuideData();
	}

	/**
	 * Any token other than "false" counts as seen, e.g. "true_false_true" gives [true, false,
	 * true].
	 */
	private void parseGuideData() {
		String guideData = PersistenceHelper.getGuideData();
		String[] split = guideData.split("_");
		mGuideData = new boolean[split.length];
		for (int i = 0; i != split.length; i++) {
			if (split[i].equals("false")) {
				mGuideData[i] = false;
			} else {
				mGuideData[i] = true;
			}
		}
	}

	/**
	 * Writes the flags back in the same underscore format, dropping the trailing separator, e.g.
	 * [true, false] gives "true_false".
	 */
	private void updateGuideData() {
		StringBuilder sb = new StringBuilder();

		if (mGuideData != null) {
			for (int i = 0; i != mGuideData.length; i++) {
				if (mGuideData[i]) {
					sb.append("true_");
				} else {
					sb.append("false_");
				}
			}
		}

		int lastIndexOf = sb.lastIndexOf("_");
		String substring = sb.substring(0, lastIndexOf);
		PersistenceHelper.saveGuideData(substring);
	}

	/**
	 * Returns false only when the level is listed, has a saved flag and that flag is false; it
	 * then marks the flag seen, and the caller persists it.
	 */
	private boolean shown(int level) {
		// Guide mode is reset on every call and turned back on only for unseen tutorials of the
		// first three levels.
		FishSmasherMathUtils.setInGuideStage(false);
		boolean result = true;
		for (int i = 0; i != GUIDE_LEVELS.length; i++) {
			if (level == GUIDE_LEVELS[i]) {
				if ((mGuideData.length > i)) {
					if (!mGuideData[i]) {
						result = false;
						mGuideData[i] = true;
						if (level <= GUIDE_LEVEL_MATCHNINE) {
							FishSmasherMathUtils.setInGuideStage(true);
						}
					}
				}
			}
		}
		return result;
	}

	public void start() {
		int level = ArcadeState.level;
		// A step still running from an earlier level is finished first so its fade and flags do
		// not overlap the new one.
		if (mCurrent != null) {
			mCurrent.finish();
			mCurrent = null;
		}
		// Already seen: the overlay stays invisible and locked, and after 3 seconds HideAction
		// gives control back to the game.
		if (shown(level)) {
			mLock = true;
			mGuideFinger.setVisible(false);
			getRoot().getColor().a = 0;
			addAction(Actions.sequence(Actions.delay(3f), Actions.action(HideAction.class)));
		} else {
			// The flag was flipped in shown(), so saving here keeps the tutorial from repeating
			// even if the player leaves it early.
			updateGuideData();
			mCurrent = startGuide(level);
			fadeIn(3f);
			// Locks input for the 3-second fade-in delay plus the rest of mHover.
			lock();
			if (mCurrent != null) {
				mCurrent.start();
			}
		}
	}

	/**
	 * Returns null for a level without a case, and start() skips the step in that case. Prop
	 * tutorials set mLockSelect so the board stays closed until the prop icon is tapped.
	 */
	private AbstractGuideContent startGuide(int level) {
		AbstractGuideContent c = null;
		mLockSelect = false;
		switch (level) {
		case GUIDE_LEVEL_MATCH3: {
			c = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_OPENINGSTATEMENT, new Match3Content());
			break;
		}

		case GUIDE_LEVEL_MATCHH: {
			c = new MatchHorizontalContent();
			break;
		}

		case GUIDE_LEVEL_MATCHNINE: {
			c = new MatchNineRectangleGridContent();
			break;
		}

		case GUIDE_LEVEL_MATCHHV: {
			c = new Match2Content(4, 5, 4, 4, GuideDescriptionDialog.GUIDE_DESCINDEX_MATCH_SWAPHV);
			break;
		}

		case GUIDE_LEVEL_MATCHOMNIPOTENT: {
			c = new MatchOmnpotent();
			break;
		}

		case GUIDE_LEVEL_MATCHOMNV: {
			c = new Match2Content(3, 7, 4, 7, GuideDescriptionDialog.GUIDE_DESCINDEX_MATCH_SWAPHO);
			break;
		}

		case GUIDE_LEVEL_FISHINGNET: {
			SelectFishingNetProp s = new SelectFishingNetProp();
			s.setType(2);
			c = s;
			mLockSelect = true;
			AbstractProp.propSelectMode = true;
			break;
		}

		case GUIDE_LEVEL_FIST: {
			SelectFishingNetProp s = new SelectFishingNetProp();
			s.setType(6);
			c = s;
			mLockSelect = true;
			break;
		}

		case GUIDE_LEVEL_NET: {
			// After the net dialog, the chain moves on to the scissor prop tutorial.
			c = new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_NET, GUIDE_LEVEL_SCISSOR).setPointFish(5, 3);
			break;
		}

		case GUIDE_LEVEL_CLEANER: {
			SelectFishingNetProp s = new SelectFishingNetProp();
			s.setType(9);
			c = s;
			mLockSelect = true;
			break;
		}

		case GUIDE_LEVEL_BOAT: {
			c = new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_BOAT, new EmptyContent(
					GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)).setPointFish(2, 6);
			break;
		}

		case GUIDE_LEVEL_CUTTLEFISH: {
			c = new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_CUTTLEFISH, new EmptyContent(
					GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)).setPointFish(7, 6);
			break;
		}

		case GUIDE_LEVEL_KISSINGFISH: {
			c = new KissingPointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_KISSINGFISH, new EmptyContent(
					GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)).setPointFish(1, 8, 4, 0, 3f);
			break;
		}

		case GUIDE_LEVEL_SHELL: {
			c = new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_SHELL, new EmptyContent(
					GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)).setPointFish(5, 5);
			break;
		}

		case GUIDE_LEVEL_TORPEDO: {
			c = new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_TORPEDO, new EmptyContent(
					GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)).setPointFish(4, 7);
			break;
		}

		case GUIDE_LEVEL_BOTTLE: {
			c = new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_BOTTLE, new EmptyContent(
					GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)).setPointFish(6, 6);
			break;
		}

		case GUIDE_LEVEL_ICE: {
			c = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_ICE, new EmptyContent(
					GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null));
			break;
		}

		case GUIDE_LEVEL_CROCODILEEGG: {
			c = new EmptyContent(GuideDescriptionDialog.GUIDE_DESCINDEX_CROCODILEEGG, new EmptyContent(
					GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null));
			break;
		}

		case GUIDE_LEVEL_SEAWEED: {
			c = new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_SEAWEED, new EmptyContent(
					GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)).setPointFish(4, 4);
			break;
		}

		case GUIDE_LEVEL_LOSTFISH: {
			c = new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_LOSTFISH, new EmptyContent(
					GuideDescriptionDialog.GUIDE_DESCINDEX_TRY, null)).setPointFish(4, 7);
			break;
		}

		case GUIDE_LEVEL_SHARK: {
			// After the shark dialog, the chain moves on to the fist prop tutorial; selection mode
			// is set here so it is already on when that step starts.
			c = new PointFish(GuideDescriptionDialog.GUIDE_DESCINDEX_SHARK, GUIDE_LEVEL_FIST).setPointFish(7, 5);
			AbstractProp.propSelectMode = true;
			break;
		}

		case GUIDE_LEVEL_SWITCH: {
			c = new SelectFishingNetProp();
			((SelectFishingNetProp) c).setType(4);
			mLockSelect = true;
			break;
		}

		case GUIDE_LEVEL_SCISSOR: {
			c = new SelectFishingNetProp();
			((SelectFishingNetProp) c).setType(8);
			mLockSelect = true;
			break;
		}

		case GUIDE_LEVEL_SHUFFLE: {
			SelectFishingNetProp s = new SelectFishingNetProp();
			s.setType(3);
			c = s;
			mLockSelect = true;
			break;
		}
		}
		return c;
	}

	/**
	 * The timestamp lets act() release the lock after mHover milliseconds even if no UnlockAction
	 * or HideAction runs.
	 */
	private void lock() {
		mLock = true;
		mStartTime = System.currentTimeMillis();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Time-based release, e.g. locked at t=1000 ms, act() unlocks on the first frame at or
		// after t=5000 ms.
		if (mLock && System.currentTimeMillis() - mStartTime >= mHover) {
			mLock = false;
		}

		// Steps only advance while unlocked, so a switch never begins during a fade or the opening
		// delay.
		if (mCurrent != null && !mLock) {
			mCurrent.update();
		}
	}

	@Override
	public void hide(AbstractContent content) {
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Any tap ends a dialog-only step (EmptyContent and its point subclasses) once unlocked;
		// the event is still passed on to the stage.
		if (!mLock && mCurrent != null) {
			if (mCurrent instanceof EmptyContent) {
				mCurrent.finish();
			}
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	/**
	 * As an EventListener this stage never consumes an event.
	 */
	@Override
	public boolean handle(Event event) {
		return false;
	}

	/**
	 * Every board position counts as a cell here; allow() does the filtering.
	 */
	@Override
	public boolean hasCell(int u, int v) {
		return true;
	}

	@Override
	public boolean swap(int ua, int va, int ub, int vb) {
		if (!mLockSelect && !mLock) {
			if (mCurrent != null) {
				// The switch step checks both cells and does not finish on the swap, because its
				// use button finishes it; other steps check only the destination cell, finish,
				// then forward the swap.
				if (mCurrent instanceof HitSwitchFish) {
					if (mCurrent.allow(ua, va, ub, vb)) {
						GameStage.get().swap(ua, va, ub, vb);
						return true;
					}
				} else {
					if (mCurrent.allow(ub, vb)) {
						mCurrent.finish();
						return GameStage.get().swap(ua, va, ub, vb);
					}
				}
			}
		}

		return false;
	}

	@Override
	public void select(int u, int v) {
		// Selection is forwarded only when both locks are open and the current step allows the
		// cell.
		if (!mLockSelect && !mLock && mCurrent != null) {
			if (mCurrent.allow(u, v)) {
				GameStage.get().select(u, v);
			}
		}
	}

	@Override
	public void unselect() {
	}

	/**
	 * Selection state lives in GameStage, so the highlight the player sees comes from there.
	 */
	@Override
	public boolean isSelected(int u, int v) {
		return GameStage.get().isSelected(u, v);
	}

	/**
	 * Hides the overlay, then after a 0.3-second fade installs the new step, waits 0.2 seconds,
	 * fades back in and unlocks; lock() also covers the case where the actions do not finish.
	 */
	private void switchTo(AbstractGuideContent content) {
		getRoot().getColor().a = 0;
		SwitchAction switchAction = Actions.action(SwitchAction.class);
		switchAction.content = content;
		lock();
		addAction(Actions.sequence(Actions.fadeOut(0.3f), switchAction, Actions.delay(0.2f), Actions.fadeIn(0.3f),
				Actions.action(UnlockAction.class)));
	}

	/**
	 * Starts from fully transparent and fades in over 0.3 seconds after the given delay.
	 */
	private void fadeIn(float delay) {
		getRoot().getColor().a = 0;
		addAction(Actions.delay(delay, Actions.fadeIn(0.3f)));
	}

	/**
	 * hide=true chains HideAction after the fade and ends the guide; otherwise the stage just goes
	 * invisible until update() switches steps.
	 */
	private void fadeOut(boolean hide) {
		getRoot().getColor().a = 0.999f;
		if (hide) {
			addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.action(HideAction.class)));
		} else {
			addAction(Actions.sequence(Actions.fadeOut(0.3f)));
		}
	}

	/**
	 * Created lazily and placed before the finger among the root's children, so the finger is
	 * always drawn over the bubble.
	 */
	private void showDialog(int type) {
		if (mGuideDescriptionDialog == null) {
			mGuideDescriptionDialog = new GuideDescriptionDialog();
		}
		getRoot().addActorBefore(mGuideFinger, mGuideDescriptionDialog);
		mGuideDescriptionDialog.update(type);
	}

	/**
	 * Removes the bubble from the stage but keeps the instance for the next showDialog.
	 */
	private void hideDialog() {
		if (mGuideDescriptionDialog != null) {
			mGuideDescriptionDialog.remove();
		}
	}

	/**
	 * Cells are 56 pixels wide, offset by the board's x, e.g. u=4 gives 224 + board x.
	 */
	private static final int cellX(int u) {
		return u * 56 + (int) GameStage.getBoardX();
	}

	/**
	 * Rows are 56 pixels tall, starting at Board.boardHeightY.
	 */
	private static final int cellY(int v) {
		return (int) (Board.boardHeightY + v * 56);
	}

	/**
	 * Grows the cell block by the padding on every side, e.g. cellRect(4,6,2,1) is 114x58 starting
	 * one pixel left of and below cell (4,6).
	 */
	private static final Rectangle cellRect(int u, int v, int w, int h) {
		return new Rectangle(cellX(u) - cellPadding, cellY(v) - cellPadding, w * 56 + 2 * cellPadding, h
				* 56 + 2 * cellPadding);
	}

	@Override
	public boolean keyDown(int keyCode) {
		// For the back key, or escape while unlocked: a running step swallows the key; with no
		// step the game screen is shown, and the key then goes to the base stage.
		if (!mLock && keyCode == Keys.ESCAPE || keyCode == Keys.BACK) {
			if (mCurrent != null) {
				return true;
			}
			mGameScreen.showGame();
		}
		return super.keyDown(keyCode);
	}

}
