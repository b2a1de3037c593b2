/*
 * Slide-up panel with a cancel button, a use button and a PropInfo card. It starts off screen at y
 * -200; show slides it to 0 while pushing the linked prop row down 300, and hide reverses both
 * moves. setType stores the type, relabels the card and arms the shared OnUseClick, and setFish
 * feeds it the chosen fish. The use button or onUse runs OnUseClick.onPerform, which applies the
 * prop through GameStage and, on success, hides the panel, consumes a prop and leaves select mode.
 * cancel leaves select mode without using anything.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.NinePatchActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class UseProp extends MyGroup {
	private Actor mProps;
	private int mType;
	private Actor mClose;
	private Actor mUse;
	private PropInfo mPropInfo;
	/**
	 * One instance is reused for every use; its reset is empty, so state carries over until set or
	 * setSelectFish replace it.
	 */
	private OnUseClick mOnUseClick = new OnUseClick();

	public UseProp() {
		initUI();
		initListeners();
		// With a height of 200, y -200 puts the panel's top edge at 0, just out of view.
		setPosition(0, -200);
		setSize(480, 200);
	}

	public void setProp(Actor prop) {
		mProps = prop;
	}

	public void show() {
		addAction(moveTo(0, 0, 0.2f));
		// Moves are relative, so show and hide must alternate: two shows in a row shift the row
		// 600 down.
		mProps.addAction(moveBy(0, -300, 0.2f));
	}

	public void hide() {
		addAction(moveTo(0, -200, 0.2f));
		mProps.addAction(moveBy(0, 300, 0.2f));
	}

	public void setFish(Fish fish) {
		if (fish != null) {
			// Null is ignored here; cancel and onUsed clear the selection directly instead.
			mOnUseClick.setSelectFish(fish);
		}
	}

	public void setType(int type, AbstractRealProp abstractRealProp) {
		mType = type;
		// PropInfo.setType reads mType, so mType must be assigned first.
		mPropInfo.setType(mType);
		mOnUseClick.set(this, abstractRealProp, mType);
	}

	public void onUse() {
		mOnUseClick.onPerform();
	}

	private void initUI() {
		TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
		mClose = new SimpleButton(textureAtlas, "useCancelDown",
				"useCancelUp");
		mUse = new SimpleButton(textureAtlas, "useSubmitDown", "useSubmitUp");
		mUse.setPosition(270, 0);
		addActor(mClose);
		addActor(mUse);
		mPropInfo = new PropInfo();
		mPropInfo.setPosition(188, 0);
		mClose.setPosition(70, 0);
		addActor(mPropInfo);
	}

	private void initListeners() {
		mUse.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mOnUseClick.onPerform();
				super.clicked(event, x, y);
			}
		});
		mClose.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				UseProp.this.cancel();
				super.clicked(event, x, y);
			}
		});
	}

	public boolean cancel() {
		// The return value tells the caller whether select mode was active; when false nothing is
		// hidden or changed.
		boolean cancel = AbstractProp.propSelectMode;
		if (AbstractProp.propSelectMode) {
			hide();
			AbstractProp.propSelectMode = false;
			mOnUseClick.setSelectFish(null);
		}
		return cancel;
	}

	public static class OnUseClick implements Pool.Poolable {
		private AbstractRealProp mAbstractRealProp;
		private UseProp mUseProp;
		private int mPropType;
		private Fish mSelectFish;

		public void set(UseProp useProp, AbstractRealProp abstractRealProp,
				int type) {
			mUseProp = useProp;
			mAbstractRealProp = abstractRealProp;
			mPropType = type;
		}

		public void setSelectFish(Fish select) {
			mSelectFish = select;
		}

		@Override
		public void reset() {
		}

		public void onPerform() {

			// Set only when the prop had an effect; only then is the prop consumed and the panel
			// closed.
			boolean flag = false;

			// shuffle
			if (mPropType == 3) {
				// Shuffle needs no fish and is always treated as used.
				GameStage.get().shuffle();
				FishSmasherGameCounts.log("inGameProp", "gameShuffleCounts");
				onUsed();
			} else {
				// Every other type needs a chosen fish; without one the tap does nothing.
				if (mSelectFish != null) {
					Fish fish;
					switch (mPropType) {
					case 2: // fishing net
						fish = mSelectFish;
						int type = fish.getType();
						// Only fish types 0 to 4 accept the net; other types leave flag false, so
						// the prop is kept.
						if ((type >= 0 && type <= 4)) {
							fish.stay(0.4f);

							// The random normal fish is passed to trigger along with the delay.
							final Fish color = GameStage.get()
									.randomNormalFish();
							fish.trigger(0.2f, color);
							fish.affect(0.4f);
							PlayUseLadle p = PlayUseLadle.create();
							p.setPosition(fish.getX() - 60, fish.getY() - 50);
							GameStage.get().addEffect(p, 5);
							SoundSource.getInstance().playS_fishingnets();

							FishSmasherGameCounts.log("inGameProp",
									"netCounts");

							flag = true;
						}

						break;
					case 4: // swap
						if (GameStage.get().forceSwap()) {
							// A successful forced swap also clears the switch and select flags
							// here, before onUsed clears select mode again.
							AbstractProp.propSwitch = false;
							AbstractProp.propSelectMode = false;
							flag = true;
							FishSmasherGameCounts.log("inGameProp",
									"swapCounts");
						}

						break;
					case 6: // fist
						fish = mSelectFish;
						int typ = fish.getType();
						// Type 70 becomes 71 and 71 becomes 72; any other fish is affected only if
						// canBeAffected. The effect, sound and flag follow in every case, so the
						// fist is always consumed.
						if (typ == 70) {
							fish.match(71);
							SoundSource.getInstance().playS_break_egg();
						} else if (typ == 71) {
							fish.match(72);
							SoundSource.getInstance().playS_break_egg();
						} else if (fish.canBeAffected()) {
							fish.affect(0.4f);
						}
						PlayUseFist p = PlayUseFist.create();
						p.setPosition(fish.getX() - 156, fish.getY() + 80);
						GameStage.get().addEffect(p, 5);
						flag = true;

						SoundSource.getInstance().playS_fist();

						FishSmasherGameCounts.log("inGameProp", "fistCounts");
						break;
					case 9:// 清洁工
						fish = mSelectFish;
						// Only type 57 is affected; any other fish leaves the cleaner unused.
						if (fish.getType() == 57) {
							fish.affect(0.4f);
							fish.stay(0.8f);
							PlayUseCleaner p3 = PlayUseCleaner.create();
							p3.setPosition(fish.getX(), fish.getY() - 10);
							GameStage.get().addEffect(p3, 5);
							flag = true;

							SoundSource.getInstance().playS_cleaner();

							FishSmasherGameCounts
									.log("inGameProp", "cleanerCounts");
						}
						break;
					case 8: // scissors
						fish = mSelectFish;
						// Only type 18 is affected; any other fish leaves the scissors unused.
						if (fish.getType() == 18) {
							fish.affect(0.4f);

							PlayUseScissor p2 = PlayUseScissor.create();
							p2.setPosition(fish.getX() + 20, fish.getY() - 50);
							GameStage.get().addEffect(p2, 5);
							flag = true;
							SoundSource.getInstance().playS_scissors();

							FishSmasherGameCounts
									.log("inGameProp", "scissorCounts");
						}
						break;
					}
					// Types with no case here, such as 1, leave flag false and use nothing.
					if (flag) {
						onUsed();
					}
				}
			}
		}

		public void onUsed() {
			mUseProp.hide();

			// Null when setType got no real prop, as Props.preUserProp passes.
			if (mAbstractRealProp != null) {
				mAbstractRealProp.useOneValidProp();
			}
			mSelectFish = null;
			AbstractProp.propSelectMode = false;

		}
	}

	/**
	 * Card showing the prop icon; tapping the icon fades a title and description bubble in or out.
	 */
	private class PropInfo extends MyGroup {
		private Label mInfo;
		private Label mTitle;
		private SimpleActor mPropDisplay;
		private Actor mDescBG;
		private TextureRegion mBackground;
		private Actor mDescArrow;

		public PropInfo() {
			// One brown text colour shared by both labels.
			Color color = new Color(0.53515625f, 0.1640625f, 0f, 1);
			BitmapFont bitmapFont = GameSource.getInstance().fontScore;
			LabelStyle labelStyle = new LabelStyle(bitmapFont, color);
			TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
			mInfo = new Label(null, labelStyle);
			mTitle = new Label(null, new LabelStyle(bitmapFont, color));
			mInfo.setFontScale(.5f);
			mTitle.setFontScale(.68f);
			mPropDisplay = new SimpleActor(textureAtlas.findRegion("fist"));
			mDescArrow = new SimpleActor(textureAtlas.findRegion("useDescriptionArrow"));
			mDescArrow.setPosition(23, 85);
			mInfo.setPosition(-138, 85);
			mInfo.setSize(350, 74);
			mTitle.setPosition(-138, 110);
			mTitle.setSize(350, 74);
			mInfo.setAlignment(Align.center);
			mTitle.setAlignment(Align.center);
			mPropDisplay.setPosition(10, 10);
			mPropDisplay.setSize(48, 48);
			NinePatchActor desNinePatchActor = new NinePatchActor(
					textureAtlas.findRegion("guideNinePatch"), 8, 8, 10, 10);
			desNinePatchActor.setSize(200, 70);
			desNinePatchActor.setColor(Color.WHITE);
			desNinePatchActor.setY(95);
			mDescBG = desNinePatchActor;
			addActor(mPropDisplay);
			addActor(mDescBG);
			addActor(mDescArrow);
			addActor(mInfo);
			addActor(mTitle);
			// The description bubble starts hidden and only appears when the icon is tapped.
			mTitle.setVisible(false);
			mInfo.setVisible(false);
			((NinePatchActor) mDescBG).setVisible(false);
			mDescArrow.setVisible(false);
			mBackground = GameSource.getInstance().gameUIAtlas
					.findRegion("toolBG");
			initListeners();
		}

		public void setType(int type) {
			String title = null, description = null, titleSrc = null;
			TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;
			// Switches on the enclosing mType, not the parameter; UseProp.setType assigns mType
			// first, so both hold the same value.
			switch (mType) {
			case 1:
				title = "加5步";
				description = "移动次数+5";
				titleSrc = "5 Extra Moves";
				break;
			case 2:
				title = "捕鱼网";
				description = "消除一个选中的小鱼";
				titleSrc = "Fishing Nets";

				break;
			case 3:
				title = "刷新";
				description = "将所有小鱼刷新位置";
				titleSrc = "Shuffle";
				break;
			case 4:
				title = "交换";
				description = "交换两个相邻的小鱼的位置";
				titleSrc = "Free Switch";
				break;
			case 8:
				title = "剪刀";
				description = "减掉一个渔网";
				titleSrc = "Scissors";
				break;
			case 6:
				title = "拳套";
				description = "除了小鱼，可以攻击任何障碍";
				titleSrc = "Fist";
				break;
			case 9:
				title = "清洁剂";
				description = "清除一个毒鱼";
				titleSrc = "Cleaner";
				break;
			}
			// The English name doubles as the atlas region name for the icon.
			TextureRegion propTextureRegion = textureAtlas.findRegion(titleSrc);

			mTitle.setText(title);
			mInfo.setText(description);
			// The bubble is sized to the text plus 10 and centred with a 37 offset; with a group
			// width of 0 and text 190 wide, it is 200 wide at x -63.
			mDescBG.setWidth(mInfo.getTextBounds().width + 10);
			mDescBG.setX((getWidth() - mDescBG.getWidth()) / 2 + 37);
			mPropDisplay.setTextureRegion(propTextureRegion);
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			Color color = getColor();
			// The background's alpha follows the card's alpha times parentAlpha, so it fades with
			// the panel.
			batch.setColor(1, 1, 1, color.a * parentAlpha);
			batch.draw(mBackground, x, y);
			super.draw(batch, parentAlpha);
		}

		private void initListeners() {
			mPropDisplay.addListener(new FishSmasherClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Clearing pending fades first keeps rapid taps from leaving half-finished
					// animations.
					mInfo.clearActions();
					mTitle.clearActions();
					mDescBG.clearActions();
					mDescArrow.clearActions();
					final float time = 0.4f;
					// mInfo's visibility serves as the shared state for all four parts.
					if (mInfo.isVisible()) {
						mInfo.addAction(sequence(fadeOut(time), visible(false)));
						mTitle.addAction(sequence(fadeOut(time), visible(false)));
						mDescBG.addAction(sequence(fadeOut(time), visible(false)));
						mDescArrow.addAction(sequence(fadeOut(time), visible(false)));
					} else {
						// Alpha is zeroed before the parts are shown, so the fade-in starts from
						// transparent.
						mInfo.setColor(1, 1, 1, 0);
						mTitle.setColor(1, 1, 1, 0);
						mDescBG.setColor(1, 1, 1, 0);
						mDescArrow.setColor(1, 1, 1, 0);
						mInfo.addAction(sequence(visible(true), fadeIn(time)));
						mTitle.addAction(sequence(visible(true), fadeIn(time)));
						mDescBG.addAction(sequence(visible(true), fadeIn(time)));
						mDescArrow.addAction(sequence(visible(true), fadeIn(time)));
					}
					super.clicked(event, x, y);
				}
			});
		}

	}
}
