/*
 * Plays level 21 with a chosen prop stock and 100 pearls, and uses each prop of the bar through
 * the UseProp panel by tapping screen points. The tap helper first waits for a still board.
 * tapCell turns a board cell into a screen point. AbstractProp.propSelectMode shows whether the
 * panel is open. Stock counts are read back from ShopPersistenceHelper after each step, so the
 * order matters: the net is bought before it is used.
 */
package com.doodlemobile.fishsmasher.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.hint.PurchaseProp;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.scenes.propsModule.UseProp;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper;
import com.doodlemobile.fishsmasher.utils.PersistenceHelper.ShopPersistenceHelper;
import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.host.Host;

/** The props of level 21's bar (net, shuffle, switch, fist) through the UseProp panel. */
@RunWith(RobolectricTestRunner.class)
public class PropsTest {
	// Level 21's bar holds net, shuffle, switch and fist in this order; the panel's Cancel and Use.
	private static final int[] NET = { 108, 757 }, SHUFFLE = { 188, 762 }, SWITCH = { 268, 757 }, FIST = { 350, 762 };
	private static final int[] CANCEL = { 125, 770 }, USE = { 325, 770 };

	@Test
	public void propsAreSpentThroughTheUsePanel() {
		Host.start();
		PersistenceHelper.saveCurrentLevel(21);
		ShopPersistenceHelper.init();
		// Props 2, 3, 4 and 6 get 0, 1, 1 and 1 left, so the first tap on the net opens the shop
		// instead of the panel.
		ShopPersistenceHelper.saveProp(new int[] { 2, 3, 4, 6 }, new int[] { 0, 1, 1, 1 });
		ShopPersistenceHelper.savePerlNumber(100);
		Host.load();
		Probe.play(21);
		Host.frames(300);
		// The state string is cut at its score part, so only screen, dialog, level and moves are
		// compared.
		assertEquals("GameScreen, dialog -, level 21, moves 22", Host.state().replaceAll(", score.*", ""));

		tap(FIST);
		assertTrue(AbstractProp.propSelectMode);
		// Each prop's tile and the panel's draw under the prop's icon.
		assertEquals("toolBG", Probe.drawn(Probe.find(AbstractProp.class)).get(0));
		assertEquals("toolBG", Probe.drawn((Actor) Probe.field(Probe.find(UseProp.class), "mPropInfo")).get(0));
		tap(CANCEL);
		assertFalse(AbstractProp.propSelectMode);
		tap(FIST);
		// Back closes the panel the same way Cancel does and spends nothing, so one fist is still
		// left.
		Host.back();
		assertFalse(AbstractProp.propSelectMode);
		assertEquals("-", Host.dialogName());
		assertEquals(1, ShopPersistenceHelper.getPropNumber(6));

		tap(FIST);
		// The fist is spent on the chosen cell, and its stock falls from 1 to 0.
		tapCell(find(63));
		tap(USE);
		assertFalse(AbstractProp.propSelectMode);
		assertEquals(0, ShopPersistenceHelper.getPropNumber(6));

		tap(NET);
		assertEquals("PurchaseProp", Host.dialogName());
		List<String> drawn = Probe.drawn(Probe.find(PurchaseProp.class));
		assertTrue(drawn.indexOf("toolBG") < drawn.indexOf(AbstractProp.getPropName(2)));
		// Buying raises the net's stock from 0 to 3 for 45 pearls, leaving 55 of the 100.
		Host.tap(330, 408);
		assertEquals("-", Host.dialogName());
		assertEquals(3, ShopPersistenceHelper.getPropNumber(2));
		assertEquals(100 - 45, ShopPersistenceHelper.getPerlNumber());
		tap(NET);
		tapCell(find(0));
		tap(USE);
		assertEquals(2, ShopPersistenceHelper.getPropNumber(2));

		tap(SHUFFLE);
		// Shuffle needs no target cell, so Use spends it at once.
		tap(USE);
		assertEquals(0, ShopPersistenceHelper.getPropNumber(3));

		tap(SWITCH);
		assertTrue(AbstractProp.propSwitch);
		int[] a = find(0);
		Fish fish = board().cell(a[0], a[1]).getFish();
		// The swap partner is the cell above, or the one below when the fish sits on the top row,
		// 8.
		int v = a[1] < 8 ? a[1] + 1 : a[1] - 1;
		// Cell (u, v) is drawn at x = 42 + 56u, y = 652 − 56v, so row 0 is the lowest; for
		// example, cell (2, 1) is at (154, 596).
		Host.drag(42 + 56 * a[0], 652 - 56 * a[1], 42 + 56 * a[0], 652 - 56 * v);
		tap(USE);
		assertEquals(0, ShopPersistenceHelper.getPropNumber(4));
		assertFalse(AbstractProp.propSelectMode);
		// After the swap, the cell holds a different fish object.
		assertNotSame(fish, board().cell(a[0], a[1]).getFish());
	}

	/** Draws frames until the board is still: the game stage takes no touch while fish move. */
	private static void settle() {
		// The loop is capped at 1000 frames, so a board that never comes to rest cannot hang the
		// test.
		for (int i = 0; i < 1000 && !board().isStatic(); i++) {
			Host.frames(1);
		}
	}

	private static Board board() {
		return GameStage.get().getBoard();
	}

	/** The first cell, from the bottom left, whose fish is of the given type. */
	private static int[] find(int type) {
		for (int v = 0; v < 9; v++) {
			for (int u = 0; u < 8; u++) {
				Fish fish = board().cell(u, v).getFish();
				if (fish != null && fish.getType() == type) {
					return new int[] { u, v };
				}
			}
		}
		throw new AssertionError("no fish of type " + type);
	}

	private static void tap(int[] xy) {
		settle();
		Host.tap(xy[0], xy[1]);
	}

	private static void tapCell(int[] uv) {
		Host.tap(42 + 56 * uv[0], 652 - 56 * uv[1]);
	}
}
