/*
 * Offers a paid retry after the shark-eats-fish failure, using AbstractHint's cost-and-buttons
 * frame with a 1 RMB option and a 30-pearl option. The pearl path spends pearls and calls deal(),
 * which has the game stage deal with the cuttlefish, logs a counter and closes the hint. When the
 * pearls cannot be consumed, it opens the pearl purchase screen instead.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.screens.GameScreen;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.UIUtils;
import com.doodlemobile.platform.FishSmasherGameCounts;

public class SharkFailureHint extends AbstractHint {
	public SharkFailureHint(AbstractFishSmasherStage stage) {
		super(stage);

		setCostRMB(1);
		setCostPearl(30);
		SimpleActor recovery = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("recoveryfish"));
		addActor(recovery);
		// This image is decorative, and disabling touch keeps it from taking input meant for the
		// buttons.
		recovery.setTouchable(Touchable.disabled);
		recovery.setPosition(115, 90);
		UIUtils.setXInMiddle(recovery, this);
		initListeners();
	}

	@Override
	public TextureRegion getTitleTextureRegion() {
		return GameSource.getInstance().gameUIAtlas.findRegion("hint_sharkEatLittleFish");
	}

	private void initListeners() {
		setPlayOnRMBListener(new FishSmasherClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This listener only starts purchase 1 and never calls deal() itself.
				DoodleGame.getInstance().purchase(1);
				super.clicked(event, x, y);
			}

		});
		setPlayOnPearlListener(new FishSmasherClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The 30 here must match the setCostPearl(30) shown to the player; when
				// consumePerl returns false, the pearl purchase screen opens instead of deal().
				if (PersistenceHelper.ShopPersistenceHelper.consumePerl(30)) {
					deal();
				} else {
					GameScreen.sGameScreen.showPurchasePerl();
				}
				super.clicked(event, x, y);
			}

		});
	}

	@Override
	public void deal() {
		GameStage.get().dealWithCuttlefish();
		FishSmasherGameCounts.log("afterGameProp", "buyFishFryCounts");
		close();
	}

	@Override
	public String getDialogName() {
		return "SharkFailureHint";
	}
}
