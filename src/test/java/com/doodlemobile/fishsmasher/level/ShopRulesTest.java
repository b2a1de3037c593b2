package com.doodlemobile.fishsmasher.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.host.Host;

/** The saved lives, currencies and package windows that the map, the shop and the offers rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

	private static final long LIFE = 15 * 60 * 1000L;

	@Before
	public void startWithDefaults() {
		Host.start();
		PersistenceHelper.buildDafaultData();
	}

	/** Stored two lives: the due time brings one, each further 15 minutes one more, never above five. */
	@Test
	public void livesComeBackEveryFifteenMinutesUpToFive() {
		ShopPersistenceHelper.consumeLive(3);
		long now = System.currentTimeMillis();
		ShopPersistenceHelper.saveFuture(now + 60000);
		assertEquals(2, ShopPersistenceHelper.getLiveNumber());
		assertEquals(now + 60000 + 2 * LIFE, ShopPersistenceHelper.getFullLifeFutureTime());
		ShopPersistenceHelper.saveFuture(now - 60000);
		assertEquals(3, ShopPersistenceHelper.getLiveNumber());
		ShopPersistenceHelper.saveFuture(now - LIFE - 60000);
		assertEquals(4, ShopPersistenceHelper.getLiveNumber());
		ShopPersistenceHelper.saveFuture(now - 10 * LIFE);
		assertEquals(5, ShopPersistenceHelper.getLiveNumber());
	}

	/** Spending from five starts the clock; lives recovered meanwhile are kept; too many are refused. */
	@Test
	public void consumingLivesKeepsTheRecoveryClock() {
		long now = System.currentTimeMillis();
		assertTrue(ShopPersistenceHelper.consumeLive(1));
		assertEquals(4, ShopPersistenceHelper.getLiveNumber());
		assertEquals(now + LIFE, ShopPersistenceHelper.getFutureTime(), 1000);

		ShopPersistenceHelper.consumeLive(2); // two left, the next due in 15 minutes
		long due = now - LIFE - 60000; // moved back: two lives recovered since
		ShopPersistenceHelper.saveFuture(due);
		assertTrue(ShopPersistenceHelper.consumeLive(1));
		assertEquals(3, ShopPersistenceHelper.getLiveNumber());
		assertEquals(due + 2 * LIFE, ShopPersistenceHelper.getFutureTime());

		assertFalse(ShopPersistenceHelper.consumeLive(4));
		assertEquals(3, ShopPersistenceHelper.getLiveNumber());
		assertEquals(3, ArcadeState.remainingLives);
	}

	/** The countdown's credit moves the due time on; a refill stops at five and reads five at once. */
	@Test
	public void addingLivesStopsAtFive() {
		ShopPersistenceHelper.consumeLive(4);
		long due = System.currentTimeMillis() - 60000;
		ShopPersistenceHelper.saveFuture(due);
		ShopPersistenceHelper.addLive(1);
		assertEquals(2, ShopPersistenceHelper.getLiveNumber());
		assertEquals(due + LIFE, ShopPersistenceHelper.getFutureTime());

		ShopPersistenceHelper.addLive(5);
		assertEquals(5, ShopPersistenceHelper.getLeftLives(ShopPersistenceHelper.getPreference()));
		assertEquals(5, ShopPersistenceHelper.getLiveNumber());
		assertEquals(ShopPersistenceHelper.FULLLIFEFUTURETIMENONE, ShopPersistenceHelper.getFullLifeFutureTime());
	}

	/** Shells and pearls are spent only when there are enough; shells bought for too few pearls are refused. */
	@Test
	public void currenciesAreSpentOrRefused() {
		ShopPersistenceHelper.saveShellNumber(100);
		ShopPersistenceHelper.savePerlNumber(20);
		assertTrue(ShopPersistenceHelper.consumeShell(100));
		assertFalse(ShopPersistenceHelper.consumeShell(1));
		assertEquals(0, ShopPersistenceHelper.getShellNumber());
		assertTrue(ShopPersistenceHelper.purchaseShellWithPerl(1200, 20));
		assertFalse(ShopPersistenceHelper.purchaseShellWithPerl(1200, 20));
		assertFalse(ShopPersistenceHelper.consumePerl(1));
		assertEquals(1200, ShopPersistenceHelper.getShellNumber());
		assertEquals(0, ShopPersistenceHelper.getPerlNumber());
	}

	/** The counters of the map and the shop write millions and billions with their zeros, and a point only before a digit. */
	@Test
	public void currencyTextKeepsItsDigits() {
		assertEquals("10M", FishSmasherMathUtils.currencyStr(10000000));
		assertEquals("105M", FishSmasherMathUtils.currencyStr(105000000));
		assertEquals("1.5B", FishSmasherMathUtils.currencyStr(1500000000));
		assertEquals("2B", FishSmasherMathUtils.currencyBonusStr(2000000000));
	}

	/** Each package is offered once, at a level of its window: novice 15–25, play 30–40, big sale from 45. */
	@Test
	public void packagesAreOfferedOnceInTheirWindows() {
		DoodleGame game = DoodleGame.getInstance();
		assertFalse(game.shouldShowPackageNovice(14) || game.shouldShowPackageNovice(26));
		assertFalse(game.shouldShowPackagePlay(29) || game.shouldShowPackagePlay(41));
		assertFalse(game.shouldShowPackageBigSale(44));
		assertTrue(game.shouldShowPackageNovice(25));
		assertTrue(game.shouldShowPackagePlay(30));
		assertTrue(game.shouldShowPackageBigSale(160));
		assertFalse(game.shouldShowPackageNovice(15) || game.shouldShowPackagePlay(40)
				|| game.shouldShowPackageBigSale(45));

		assertTrue(PersistenceHelper.duringPackagePlay());
		PersistenceHelper.savePackagePlayEnd(true);
		assertFalse(PersistenceHelper.duringPackagePlay());
	}
}
