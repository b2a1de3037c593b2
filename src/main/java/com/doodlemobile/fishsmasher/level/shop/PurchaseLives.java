/*
 * Builds the out-of-lives dialog for the level stage: a decorated panel with a prompt, a price of
 * 50 pearls and a buy button. Buying spends 50 pearls and adds lives; if the spend fails, it opens
 * the pearl shop through LevelStage instead. The dialog registers with ShopUtils as a live-count
 * receiver and closes itself when told the count reached 5. Dismissing it with the close button
 * can also show the full-life notification, at most once per dialog instance.
 */
package com.doodlemobile.fishsmasher.level.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class PurchaseLives extends AbstractContent implements StateReceiver {
	private LevelStage mLevelStage;
	private Actor mBuyButton;
	/**
	 * Stays 0 in this class, so a purchase adds 5 - 0 = 5 lives.
	 */
	private int remainingLives = 0;
	/**
	 * Incremented when the notification is shown, so later closes of this instance skip it.
	 */
	private int showFullLiveNotificationCount = 0;
	private boolean login = false;

	public PurchaseLives(LevelStage levelStage) {
		super(levelStage);
		mLevelStage = levelStage;
		initUI();
		initListeners();
		ShopUtils.addLiveStateReceiver(this);
	}

	// 初始化界面
	private void initUI() {
		// background
		setBackground(3);

		SimpleActor actorDescription;

		TextureAtlas levelUIBGTextureAtlas = GameSource.getInstance().levelUIBGAtlas;

		// decoration
		actorDescription = new SimpleActor(levelUIBGTextureAtlas
				.findRegion("propBackground"));
		UIUtils.setXInMiddle(actorDescription, this);
		actorDescription.setY(340);
		this.addActor(actorDescription);

		actorDescription = new SimpleActor(levelUIBGTextureAtlas.findRegion("happy"));
		actorDescription.setPosition(85, 460);
		this.addActor(actorDescription);

		// redheart
		TextureAtlas levelUITextureAtlas = GameSource.getInstance().levelUIAtlas;
		actorDescription = new SimpleActor(levelUITextureAtlas.findRegion("decorateHeart"));
		actorDescription.setPosition(300, 500);
		addActor(actorDescription);

		// perlsmall
		actorDescription = new SimpleActor(levelUITextureAtlas.findRegion(GameSourceStrings.shop_perl[0]));
		actorDescription.setPosition(190, 290);
		this.addActor(actorDescription);
 
		// button
		mBuyButton = new SimpleButton(GameSource.getInstance().buttonAtlas, "buyDown",
				"buyUp");
		mBuyButton.setPosition(160, 200);
		addActor(mBuyButton);

		BitmapFont bitmapFont = GameSource.getInstance().fontScore;

		// descriptionLabel
		Label.LabelStyle descriptionLabelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
		Label descriptionLabel = new Label("             没有剩余体力了\n             快来恢复体力吧~~", descriptionLabelStyle);
		descriptionLabel.setPosition(90, 395);
		descriptionLabel.setSize(200, 35);
		descriptionLabel.setFontScale(0.7f);
		this.addActor(descriptionLabel);

		// cost
		Label.LabelStyle costLabelStyle = new Label.LabelStyle(
				bitmapFont, Color.WHITE);
		// The displayed price must match the 50 passed to consumePerl in the buy listener.
		Label costLabel = new Label("X 50", costLabelStyle);
		costLabel.setPosition(250, 290);
		costLabel.setFontScale(0.8f);
		this.addActor(costLabel);
	}

	private void initListeners() {
		mBuyButton.addListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The result of the pearl spend decides the branch. On success, lives are added
				// and the buy sound plays; otherwise the player is sent to buy pearls and lives
				// stay unchanged.
				if (PersistenceHelper.ShopPersistenceHelper.consumePerl(50)) {
					PersistenceHelper.ShopPersistenceHelper.addLive(5 - remainingLives);
					SoundSource.getInstance().playS_buy_life();
				} else {
					mLevelStage.showPurchasePerl();
				}
				super.clicked(event, x, y);
			}
		});
		setCloseListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Runs after the close button's own listener, added first by AbstractContent, has
				// closed the dialog, so the notification shows once this dialog is dismissed.
				checkShowFullLifeNotification();
				super.clicked(event, x, y);
			}
		});
	}

	private void checkShowFullLifeNotification() {
		// Shows the notification only if this dialog has not shown one yet and the game reports
		// the alarm as not opened. The counter is bumped first, so a second close does nothing.
		if (showFullLiveNotificationCount <= 0
				&& !DoodleGame.getInstance().isAlarmOpened()) {
			showFullLiveNotificationCount++;
			LevelStage.getInstance().showFullLifeNotification();
		}
	}

	@Override
	public void minus(int minus) {
	}

	@Override
	public void update(int newData) {
		// Any count of 5 or more closes the dialog, for example 5 after a refill. A count of 4
		// leaves it open.
		if (newData >= 5) {
			close();
		}
	}

	@Override
	public void deal() {

	}

	@Override
	public String getDialogName() {
		return "PurchaseLives";
	}
}
