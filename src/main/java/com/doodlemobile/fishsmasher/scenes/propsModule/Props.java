/*
 * Builds the in-game prop bar: a row of up to four prop actors, a UseProp confirm panel and a
 * bobbing marker over the chosen fish. preUserProp slides the panel in, gives it the prop type and
 * turns on the static AbstractProp.propSelectMode flag. While that flag is set, act asks the board
 * for the selected fish each frame, passes it to UseProp and the marker, and keeps the setting
 * button untouchable. init resets AbstractProp state and rebuilds the row.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.Point;

public class Props extends MyGroup {

	private UseProp mUseProp;
	private PropGroup mPropGroup;
	/**
	 * Slot offsets indexed by the prop's position in the types array; with four slots here and in
	 * mProps, init must get at most four types.
	 */
	private static final Point[] propsPosition = new Point[] {
			new Point(70, 5), new Point(150, 0), new Point(230, 5),
			new Point(312, 0) };
	private SelectSignActor mSelectFishSign;
	private Board mBoard;
	private Actor mSettingButton;

	public Props(Board board, Actor settingButton) {
		mBoard = board;
		mSettingButton = settingButton;
		initUI();
	}

	private void initUI() {
		mUseProp = new UseProp();
		mPropGroup = new PropGroup();
		addActor(mPropGroup);
		addActor(mUseProp);
		// UseProp.show and hide move this row, so the link must exist before preUserProp or cancel
		// is called.
		mUseProp.setProp(mPropGroup);
		mSelectFishSign = new SelectSignActor();
		addActor(mSelectFishSign);
		mSelectFishSign.setVisible(false);
		// Disabled touch keeps the marker from taking taps meant for the fish under it.
		mSelectFishSign.setTouchable(Touchable.disabled);
	}

	public void preUserProp(int type) {
		mUseProp.show();
		// A null real prop means a successful use hides the panel but decrements no prop count.
		mUseProp.setType(type, null);
		AbstractProp.propSelectMode = true;
	}

	public void userProp() {
		mUseProp.onUse();
	};

	public boolean cancel() {
		return mUseProp.cancel();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Polled every frame, so the marker follows whatever fish the board reports as selected.
		if (AbstractProp.propSelectMode) {
			mSettingButton.setTouchable(Touchable.disabled);
			Fish fish = mBoard.select();
			// UseProp ignores null, so the last chosen fish stays armed while the marker is
			// hidden.
			mUseProp.setFish(fish);
			if (fish == null) {
				mSelectFishSign.setVisible(false);
			} else {
				mSelectFishSign.setVisible(true);
				// Runs after super.act has moved the marker; the position is rebuilt from the fish
				// plus the marker's bob offset.
				mSelectFishSign.setSelectedFish(fish);
			}
		} else {
			mSelectFishSign.setVisible(false);
			mSettingButton.setTouchable(Touchable.enabled);
		}
	}

	public void init(int[] types) {
		// Static AbstractProp state is reset before new props are created from it.
		AbstractProp.init();
		mPropGroup.update(types);
	}

	private class PropGroup extends MyGroup {
		public PropGroup() {

		}

		private TextureRegion mDecorateTextureRegion = GameSource.getInstance().gameUIAtlas
				.findRegion("propdecorate");
		private AbstractProp[] mProps = new AbstractProp[4];

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Full-opacity white, so the decoration ignores parentAlpha and any tint left on the
			// batch.
			batch.setColor(1, 1, 1, 1);
			batch.draw(mDecorateTextureRegion, 28, 0);
			super.draw(batch, parentAlpha);
		}

		public void update(int[] types) {
			// Old children are removed and pooled props freed before each slot is refilled, so
			// repeated init calls do not stack actors.
			clearChildren();
			for (int i = 0; i != types.length; ++i) {
				if (mProps[i] != null) {
					AbstractProp.free(mProps[i]);
				}
				AbstractProp abstractProp = AbstractProp.create(types[i]);
				mProps[i] = abstractProp;
				abstractProp.setUseProp(mUseProp);
				abstractProp.update();
				abstractProp.setPosition(propsPosition[i].x, propsPosition[i].y);
				addActor(abstractProp);
			}
		}
	}

	private static class SelectSignActor extends SimpleActor {
		/**
		 * Current bob offset; it moves 1 unit per frame between about -11 and 11.
		 */
		private float dy = 0;
		private boolean up = true;
		private static final float sDy = 10;
		private Fish mSelectedFish;

		/**
		 * Null is ignored. A newly selected fish resets dy, restarting the bob from its base
		 * position; the same fish keeps the current bob offset.
		 */
		public void setSelectedFish(Fish fish) {
			if (fish != null) {
				if (fish != mSelectedFish) {
					dy = 0;
					mSelectedFish = fish;
				}
				// The marker sits 21 to the right of the fish and 185 above it, plus the bob
				// offset.
				setPosition(fish.getX() + 21, fish.getY() + 185 + dy);
			}
		}

		@Override
		public TextureRegion getBaseTextureRegion() {
			return GameSource.getInstance().gameUIAtlas
					.findRegion("propTarget");
		}

		@Override
		public void act(float delta) {
			super.act(delta);

			if (isVisible()) {
				final float unit = 1;
				if (up) {
					this.translate(0, unit);
					dy += unit;
				} else {
					this.translate(0, -unit);
					dy -= unit;
				}
				// Direction flips only once dy passes the limit: rising from 0 it reaches 11 (>
				// 10) and turns, then falls to -11 and turns again. The step is per frame, not
				// scaled by delta.
				if (dy > sDy) {
					up = false;
				} else if (dy < -sDy) {
					up = true;
				}
			}
		}
	}
}
