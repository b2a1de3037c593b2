/*
 * A toolbar prop backed by a stored count. The constructor registers the prop with ShopUtils under
 * its type, loads the persisted count and builds the badge. Shop changes arrive through
 * update(int), which redraws the badge: a number label when the count is positive, a purchase icon
 * when it is zero. A click through PopUsePropListener either opens the purchase screen or, through
 * useProp, configures mUseProp and sets the shared static select state. Static helpers map type
 * codes to atlas regions, descriptions and short display names.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.level.shop.ShopUtils;
import com.doodlemobile.fishsmasher.level.shop.StateReceiver;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.platform.FishSmasherGameCounts;
import com.doodlemobile.platform.FlurryData;

public abstract class AbstractRealProp extends AbstractProp implements
		StateReceiver {

	/**
	 * Called from the constructor, so implementations must not depend on instance fields of the
	 * subclass.
	 */
	public abstract int propType();

	public abstract TextureRegion getPropTextureRegion();

	public AbstractRealProp() {
		// At this point AbstractProp has already run initProp and the field initialisers have set
		// mValidCount to 0. This body then registers the prop, loads the real count and builds the
		// badge.
		ShopUtils.addProp(propType(), this);
		mValidCount = PersistenceHelper.ShopPersistenceHelper.getPropNumber(propType());
		initValid();
	}

	private Label mValidCountLabel;
	private Actor mPurchase;
	private int mValidCount = 0;

	/**
	 * Requires mUseProp to be set. Setting propSelectMode makes every prop ignore clicks until
	 * that flag is cleared elsewhere.
	 */
	public void useProp() {
		int type = propType();
		mUseProp.setType(type, this);
		mUseProp.show();
		propSelectMode = true;
		propType = type;
	}

	public void notEnough() {
		GameScreen.sGameScreen.showPurchaseProp(propType());
	}

	public class PopUsePropListener extends ClickListener {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the first pointer can start a click. Extra fingers get false, so they produce
			// neither a click nor a sound.
			if (pointer > 0) {
				return false;
			} else {
				SoundSource.getInstance().playS_clickProp();
				return super.touchDown(event, x, y, pointer, button);
			}
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// While any prop is in select mode, the click is ignored entirely, including
			// super.clicked.
			if (!propSelectMode) {
				FishSmasherGameCounts.log("inGameProp",
						FlurryData.getClickProp(propType()));
				// A count of 0 or less sends the player to the purchase screen for this type.
				if (mValidCount <= 0) {
					notEnough();
				} else {
					useProp();
				}
				super.clicked(event, x, y);
			}
		}
	}

	@Override
	protected void initProp() {
		SimpleActor icon = new SimpleActor(getPropTextureRegion());
		addActor(icon);
		icon.setPosition((getWidth() - icon.getWidth()) / 2,
				(getHeight() - icon.getHeight()) / 2);
	}

	/**
	 * Consumes one unit from persistent storage. mValidCount itself is not changed here; it
	 * changes only through update(int).
	 */
	public boolean useOneValidProp() {
		if (mValidCount > 0) {
			PersistenceHelper.ShopPersistenceHelper.consumeProp(propType(), 1);
			return true;
		}
		return false;
	}

	/**
	 * The value is the new stored count. For example, 3 shows the label "3", while 0 removes the
	 * label and shows the purchase icon.
	 */
	@Override
	public void update(int newData) {
		mValidCount = newData;
		initValid();
	}

	/**
	 * Left empty, so a minus notification changes neither the count nor the badge.
	 */
	@Override
	public void minus(int minus) {

	}

	@Override
	public void update() {
		super.update();
		// Points mUseProp back at this prop's type again, so mUseProp must already be set.
		mUseProp.setType(propType(), this);
	}

	/**
	 * Both the label and the purchase icon are created lazily, once, at (50, 50). Later calls
	 * switch between them by removing one and re-adding the other.
	 */
	private void initValid() {
		if (mValidCount > 0) {
			if (mValidCountLabel == null) {
				BitmapFont font = GameSource.getInstance().fontScore;
				Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
				style.background = new TextureRegionDrawable(GameSource
						.getInstance().gameUIAtlas.findRegion("ownnum"));
				mValidCountLabel = new Label("", style);
				mValidCountLabel.setFontScale(0.6f);
				mValidCountLabel.setPosition(50, 50);
				mValidCountLabel.setSize(23, 23);
				// centered
				mValidCountLabel.setAlignment(1);
				addActor(mValidCountLabel);
			}

			if (mPurchase != null) {
				mPurchase.remove();
			}
			// False right after the first creation, because the label was just added. This check
			// matters when an earlier zero count removed the label.
			if (!mValidCountLabel.hasParent()) {
				addActor(mValidCountLabel);
			}
			mValidCountLabel.setText("" + mValidCount);
		} else {
			if (mValidCountLabel != null) {
				mValidCountLabel.remove();
			}
			if (mPurchase == null) {
				mPurchase = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("purcahse"));
				addActor(mPurchase);
				mPurchase.setPosition(50, 50);
			}
			if (!mPurchase.hasParent()) {
				addActor(mPurchase);
			}
		}
	}

	/**
	 * Unlike the instance getPropTextureRegion(), this looks the region up in levelUIAtlas by the
	 * English prop name. SCISSOR and unknown codes return null, while NONE returns the "locked"
	 * region.
	 */
	public static TextureRegion getPropTextureRegion(int propType) {
		TextureRegion textureRegion = null;
		TextureAtlas textureAtlas = GameSource.getInstance().levelUIAtlas;
		switch (propType) {
		case PROP_TYPE_OMNIPOTENT:
			textureRegion = textureAtlas.findRegion(PROP_OMNIPOTENTFISH_NAME);
			break;
		case PROP_TYPE_ADD5:
			textureRegion = textureAtlas.findRegion(PROP_5EXTRAMOVES_NAME);
			break;
		case PROP_TYPE_FISHINGNET:
			textureRegion = textureAtlas.findRegion(PROP_FISHINGNETS_NAME);
			break;
		case PROP_TYPE_FIST:
			textureRegion = textureAtlas.findRegion(PROP_FIST_NAME);
			break;
		case PROP_TYPE_SWITCH:
			textureRegion = textureAtlas.findRegion(PROP_SWITCH_NAME);
			break;
		case PROP_TYPE_GIFTBOX:
			textureRegion = textureAtlas.findRegion(PROP_GIFTBOX);
			break;
		case PROP_TYPE_SHUFFLE:
			textureRegion = textureAtlas.findRegion(PROP_SHUFFLE_NAME);
			break;
		case PROP_TYPE_CLEANER:
			textureRegion = textureAtlas.findRegion(PROP_CLEANER_NAME);
			break;
		case PROP_TYPE_NONE:
			textureRegion = textureAtlas.findRegion(PROP_NONENAME);
			break;
		}
		return textureRegion;
	}

	/**
	 * Covers the nine real prop types. NONE and unknown codes return null.
	 */
	public static String getDescription(int propType) {
		String description = null;
		switch (propType) {
		case PROP_TYPE_OMNIPOTENT:
			description = "游戏开始时会刷新\n1个五彩鱼";
			break;
		case PROP_TYPE_ADD5:
			description = "移动次数+5";
			break;
		case PROP_TYPE_FISHINGNET:
			description = "消除一个选中的小鱼";
			break;
		case PROP_TYPE_FIST:
			description = "除了小鱼，可以攻击任何障碍";
			break;
		case PROP_TYPE_GIFTBOX:
			description = "消除时会随机刷出不同的\n特效小鱼";
			break;
		case PROP_TYPE_SWITCH:
			description = "交换两个相邻的小鱼的位置";
			break;
		case PROP_TYPE_SHUFFLE:
			description = "将所有小鱼刷新位置";
			break;
		case PROP_TYPE_SCISSOR:
			description = "剪掉一个渔网";
			break;
		case PROP_TYPE_CLEANER:
			description = "清除一个毒鱼";
			break;
		}
		return description;
	}

	/**
	 * OMNIPOTENT, GIFTBOX, NONE and unknown codes have no case here and return null.
	 */
	public static String getShowName(int propType) {
		String showName = null;
		switch (propType) {
		case PROP_TYPE_ADD5:
			showName = "加5步";
			break;
		case PROP_TYPE_FISHINGNET:
			showName = "捕鱼网";
			break;
		case PROP_TYPE_FIST:
			showName = "拳套";
			break;
		case PROP_TYPE_SHUFFLE:
			showName = "刷新";
			break;
		case PROP_TYPE_SWITCH:
			showName = "交换";
			break;
		case PROP_TYPE_SCISSOR:
			showName = "剪刀";
			break;
		case PROP_TYPE_CLEANER:
			showName = "清洁剂";
			break;
		}
		return showName;
	}

}
