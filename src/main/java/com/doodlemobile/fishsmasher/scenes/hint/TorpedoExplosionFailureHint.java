/*
 * A hint dialog for a torpedo explosion failure that offers the player two ways to pay: an in-app
 * purchase or 30 pearls. The constructor sets both prices, adds a "repairhouse" picture and then
 * wires the two pay buttons. Only the pearl button calls deal() directly in this class. deal()
 * hands recovery to the game stage, logs an analytics event and closes the dialog. When the player
 * is short of pearls, the pearl shop opens instead.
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

public class TorpedoExplosionFailureHint extends AbstractHint {

	public TorpedoExplosionFailureHint(AbstractFishSmasherStage abstractFarmStage) {
		super(abstractFarmStage);
		setCostRMB(1);
		setCostPearl(30);
		SimpleActor recovery = new SimpleActor(GameSource.getInstance().gameUIAtlas.findRegion("repairhouse"));
		addActor(recovery);
		// With touch disabled, taps that land on the picture are not caught by it and reach the
		// actors beneath.
		recovery.setTouchable(Touchable.disabled);
		
		recovery.setPosition(115, 90);
		// Runs after setPosition, so the centring decides x and only the y of 90 is kept.
		UIUtils.setXInMiddle(recovery, this);
		initListeners();
	}

	@Override
	public TextureRegion getTitleTextureRegion() {
		return GameSource.getInstance().gameUIAtlas.findRegion("hint_torpedo");
	}

	private void initListeners() {
		setPlayOnRMBListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This listener only starts the purchase and never calls deal() itself.
				DoodleGame.getInstance().purchase(2);
				super.clicked(event, x, y);
			}
		});
		setPlayOnPearlListener(new FishSmasherClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The amount matches setCostPearl(30). deal() runs only when the pearls were
				// actually taken; otherwise the pearl shop is shown.
				if (PersistenceHelper.ShopPersistenceHelper.consumePerl(30)) {
					deal();
				} else {
					GameScreen.sGameScreen.showPurchasePerl();
				}
				// Runs in both branches, after the payment outcome has been handled.
				super.clicked(event, x, y);
			}
		});
	}
	
	@Override
	public void deal() {
		GameStage.get().dealWithTorpedoExplosion();
		FishSmasherGameCounts.log("afterGameProp", "fixHouseCounts");
		close();
	}

	@Override
	public String getDialogName() {
		return "TorpedoExplosionFailureHint";
	}
}
