package com.doodlemobile.fishsmasher.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.doodlemobile.fishsmasher.app.DoodleGame;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractRealProp;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropAdd5;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropCleaner;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropFist;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropLadle;
import com.doodlemobile.fishsmasher.scenes.propsModule.PropScissor;
import com.doodlemobile.fishsmasher.scenes.propsModule.UseProp;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.host.Host;

/**
 * The UseProp panel's rules on level 64 (poison fish): a prop is spent only on a target it acts on,
 * and one with none left is not spent.
 */
@RunWith(RobolectricTestRunner.class)
public class PropRulesTest {
	private UseProp mPanel;

	@Test
	public void propsAreSpentOnlyOnTargetsTheyActOn() {
		Host.start();
		Host.load();
		ShopPersistenceHelper.saveProp(new int[] { 1, 2, 6, 8, 9 }, new int[] { 1, 1, 1, 1, 1 });
		DoodleGame.getInstance().showGameScreen(64);
		Host.frames(300);
		mPanel = new UseProp();
		mPanel.setProp(new Group());
		Fish normal = fish(0);
		Fish poison = fish(57);

		// The cleaner acts only on poison, the net only on plain and special fish, scissors only on a net.
		assertFalse(use(new PropCleaner(), normal, 9, 1));
		assertFalse(use(new PropLadle(), poison, 2, 1));
		assertFalse(use(new PropScissor(), normal, 8, 1));
		assertFalse(use(new PropCleaner(), null, 9, 1));
		assertTrue(use(new PropCleaner(), poison, 9, 0));
		assertTrue(use(new PropLadle(), normal, 2, 0));
		// The fist is spent even on a fish it does not affect.
		assertTrue(use(new PropFist(), fish(0), 6, 0));

		// +5 moves needs no target: it is spent at once.
		int moves = ArcadeState.remainingMoves;
		new PropAdd5().useProp();
		assertEquals(moves + 5, ArcadeState.remainingMoves);
		assertEquals(0, ShopPersistenceHelper.getPropNumber(1));

		Host.frames(200);
		Fish net = fish(0);
		net.setType(18);
		assertTrue(use(new PropScissor(), net, 8, 0));
		// With none left, the prop is not spent.
		assertFalse(new PropScissor().useOneValidProp());
		assertEquals(0, ShopPersistenceHelper.getPropNumber(8));
	}

	/** Opens the panel for the prop, aims it at the fish and presses Use: whether it was spent. */
	private boolean use(AbstractRealProp prop, Fish target, int type, int left) {
		prop.setUseProp(mPanel);
		prop.useProp();
		assertTrue(AbstractProp.propSelectMode);
		mPanel.setFish(target);
		mPanel.onUse();
		boolean spent = !AbstractProp.propSelectMode;
		mPanel.cancel();
		assertEquals(left, ShopPersistenceHelper.getPropNumber(type));
		return spent;
	}

	private static Fish fish(int type) {
		for (int v = 0; v < 9; v++) {
			for (int u = 0; u < 8; u++) {
				Fish fish = GameStage.get().getBoard().cell(u, v).getFish();
				if (fish != null && fish.getType() == type && !fish.isMatched()) {
					return fish;
				}
			}
		}
		throw new AssertionError("no fish of type " + type);
	}
}
