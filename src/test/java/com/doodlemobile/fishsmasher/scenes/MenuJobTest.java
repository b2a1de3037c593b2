package com.doodlemobile.fishsmasher.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.doodlemobile.fishsmasher.app.Probe;
import com.doodlemobile.host.Host;

/** The menu's Play opens the map; Back opens the exit dialog, No closes it, Yes quits. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobTest {

	/** Exit dialog buttons, 100×60 at stage (90, 350) and (300, 350). */
	private static final int YES_X = 140, NO_X = 350, BUTTONS_Y = 420;

	@Test
	public void playOpensMapAndBackAsksBeforeQuitting() {
		Host.start();
		Host.load();
		Host.back();
		assertEquals("ExitContent", Host.dialogName());
		Host.tap(NO_X, BUTTONS_Y);
		assertEquals("-", Host.dialogName());

		Host.tap(240, 535);
		assertEquals("LevelScreen", Host.screenName());
		Host.back();
		assertEquals("MenuScreen", Host.screenName());

		Host.back();
		Host.tap(YES_X, BUTTONS_Y);
		Activity activity = Host.activity();
		assertTrue("Yes finishes the activity", activity.isFinishing());

		// Destroying a finished activity ends the process: the exit is caught here and recorded.
		final int[] status = { -1 };
		SecurityManager saved = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			Host.finish();
		} finally {
			System.setSecurityManager(saved);
		}
		assertEquals("the process exits with 0", 0, status[0]);
	}
}
