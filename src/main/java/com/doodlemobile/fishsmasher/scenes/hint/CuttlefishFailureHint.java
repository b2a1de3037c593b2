/*
 * Offers the player a paid recovery after a cuttlefish failure, priced at 1 through the RMB
 * purchase flow or 30 pearls. The pearl button spends pearls and, on success, calls deal(), which
 * has GameStage handle the cuttlefish, logs a count and closes the dialog. When the pearl spend
 * fails, it opens the pearl purchase screen instead. The RMB button only starts purchase(1) and
 * does not call deal() here.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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

public class CuttlefishFailureHint extends AbstractHint {
	public CuttlefishFailureHint(AbstractFishSmasherStage stage) {
		super(stage);

		// These costs match the values the listeners use, 1 for purchase and 30 for consumePerl,
		// so change them together.
		setCostRMB(1);
		setCostPearl(30);
		SimpleActor face = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("recoveryfish"));
		addActor(face);
		face.setPosition(115, 90);
		UIUtils.setXInMiddle(face, this);

		initListeners();
	}

	@Override
	public TextureRegion getTitleTextureRegion() {
		return GameSource.getInstance().gameUIAtlas.findRegion("hint_sharkEatLittleFish");
	}

	private void initListeners()
	{
	setPlayOnRMBListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				DoodleGame.getInstance().purchase(1);
				super.clicked(event, x, y);
			}
		});
		setPlayOnPearlListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// deal() runs only when consumePerl returns true, and super.clicked runs after
				// either branch.
				if (PersistenceHelper.ShopPersistenceHelper.consumePerl(30)) {
					CuttlefishFailureHint.this.deal();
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
		// Records one use under afterGameProp/buyFishFryCounts before the dialog closes.
		FishSmasherGameCounts.log("afterGameProp", "buyFishFryCounts");
		close();
	}

	@Override
	public String getDialogName() {
		return "CuttlefishFailureHint";
	}
}
