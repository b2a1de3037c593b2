package com.doodlemobile.fishsmasher.level.shop;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.scenes.stages.HintStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.operator.OperatorManager;
import com.doodlemobile.platform.FishSmasherGameCounts;
import com.doodlemobile.platform.FlurryData;

/**
 * Billing item whose success callback grants the reward chosen by its index and records the
 * payment. The work is posted with Gdx.app.postRunnable so it runs on the libGDX render thread
 * rather than the billing callback's thread. Indices 0 to 2 resolve a pending in-level situation
 * through HintStage, and 3 to 5 grant a package of props, pearls and shells and mark that package
 * bought. Indices 6 to 11 add a pearl pack. An index outside 0 to 11 grants nothing, but the
 * ad-free step still runs.
 */
public class HintGood extends Goods {
	/**
	 * Reward selector, fixed at construction and read by the switch in onPurchaseSuccess.
	 */
	private int index;
	/**
	 * When true, a successful purchase of this item also turns on ad-free mode.
	 */
	private boolean adFree;

	/**
	 * Maps the operator to the code passed as the last argument of every pay call: the three named
	 * types get 3, 1 and 2, and any other type gets 0.
	 */
	private int source(OperatorManager.OperatorType operatorType) {
		int source = 0;
		switch (operatorType) {
		case ChinaUnicom:
			source = 3;
			break;
		case ChinaMobile:
			source = 1;
			break;
		case ChinaTeleCom:
			source = 2;
			break;
		default:
			break;
		}
		return source;

	}

	@Override
	public void onPurchaseSuccess(final OperatorManager.OperatorType operatorType) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				int source = source(operatorType);
				switch (index) {
				case 0:
					HintStage.getInstance().dealWithOutOfMoves();
					FishSmasherGameCounts.pay(1.0, "outofmoves", 1, 1.0,
							source);
					break;
				case 1:
					HintStage.getInstance().dealWithLittleFish();
					FishSmasherGameCounts.pay(1.0, "littleFish", 1, 1.0,
							source);
					break;
				case 2:
					HintStage.getInstance().dealWithTorpedoExplosion();
					FishSmasherGameCounts.pay(1.0, "repairHouse", 1, 1.0,
							source);
					break;
				case 3:
					// Each package case saves its props, adds pearls and shells, and sets its own
					// end flag. The three package cases differ only in amounts, flag and reported
					// value.
					PersistenceHelper.ShopPersistenceHelper.saveProp(
							ShopUtils.novicePackagePropType,
							ShopUtils.novicePackagePropNumber);
					PersistenceHelper.ShopPersistenceHelper
							.addPerlNumber(5);
					PersistenceHelper.ShopPersistenceHelper
							.addShellNumber(300);
					PersistenceHelper.savePackageNoviceEnd(true);
					FishSmasherGameCounts
							.pay(1.0, "novicePackagePropType", 1, 1.0,
									source);
					break;
				case 4:
					PersistenceHelper.ShopPersistenceHelper.saveProp(
							ShopUtils.playPackagePropType,
							ShopUtils.playPackagePropNumber);
					PersistenceHelper.ShopPersistenceHelper
							.addPerlNumber(20);
					PersistenceHelper.ShopPersistenceHelper
							.addShellNumber(1200);
					PersistenceHelper.savePackagePlayEnd(true);
					FishSmasherGameCounts
							.pay(10.0, "playPackagePropType", 1, 10.0,
									source);
					break;
				case 5:
					PersistenceHelper.ShopPersistenceHelper.saveProp(
							ShopUtils.bigSalePackagePropType,
							ShopUtils.bigSalePackagePropNumber);
					PersistenceHelper.ShopPersistenceHelper
							.addPerlNumber(30);
					PersistenceHelper.ShopPersistenceHelper
							.addShellNumber(1500);
					PersistenceHelper.savePackageBigSaleEnd(true);
					FishSmasherGameCounts
							.pay(20.0, "bigSalePackagePropType", 1, 20.0,
									source);
					break;
				case 6:
					// Each pearl pack reads its amount from ShopUtils.perlNum and its log value
					// from PEARLSUCCs at offset index - 6, so case 6 uses offset 0 and case 11
					// uses offset 5.
					PersistenceHelper.ShopPersistenceHelper
							.addPerlNumber(ShopUtils.perlNum[0]);
					FishSmasherGameCounts.log("purchase", "PearlSuccess",
							FlurryData.PEARLSUCCs[0]);
					FishSmasherGameCounts.pay(2.0, "pearl20", 1, 2.0, source);
					break;
				case 7:
					PersistenceHelper.ShopPersistenceHelper
							.addPerlNumber(ShopUtils.perlNum[1]);
					FishSmasherGameCounts.log("purchase", "PearlSuccess",
							FlurryData.PEARLSUCCs[1]);
					FishSmasherGameCounts.pay(4.0, "pearl42", 1, 4.0, source);
					break;
				case 8:
					PersistenceHelper.ShopPersistenceHelper
							.addPerlNumber(ShopUtils.perlNum[2]);
					FishSmasherGameCounts.log("purchase", "PearlSuccess",
							FlurryData.PEARLSUCCs[2]);
					FishSmasherGameCounts.pay(8.0, "pearl96", 1, 8.0, source);
					break;
				case 9:
					PersistenceHelper.ShopPersistenceHelper
							.addPerlNumber(ShopUtils.perlNum[3]);
					FishSmasherGameCounts.log("purchase", "PearlSuccess",
							FlurryData.PEARLSUCCs[3]);
					FishSmasherGameCounts.pay(10.0, "pearl125", 1, 10.0, source);
					break;
				case 10:
					PersistenceHelper.ShopPersistenceHelper
							.addPerlNumber(ShopUtils.perlNum[4]);
					FishSmasherGameCounts.log("purchase", "PearlSuccess",
							FlurryData.PEARLSUCCs[4]);
					FishSmasherGameCounts.pay(12.0, "pearl156", 1, 12.0, source);
					break;
				case 11:
					PersistenceHelper.ShopPersistenceHelper
							.addPerlNumber(ShopUtils.perlNum[5]);
					FishSmasherGameCounts.log("purchase", "PearlSuccess",
							FlurryData.PEARLSUCCs[5]);
					FishSmasherGameCounts.pay(20.0, "pearl96", 1, 20.0, source);
					break;
				}
				
				// Runs after the switch for every index, and the setter is called only when
				// ad-free is not already on.
				if(adFree){
					if(!DoodleGame.getInstance().adFree()){
						DoodleGame.getInstance().setAdfree(true);
					}
				}
			}
		});
	}

	/**
	 * alias goes to Goods. index must be 0 to 11 for a reward to be granted.
	 */
	public HintGood(String alias, int index, boolean adFree) {
		super(alias);
		this.index = index;
		this.adFree = adFree;
	}

}
