package com.doodlemobile.fishsmasher.reminder;

import org.robolectric.shadows.ShadowInstrumentation;

import android.app.Instrumentation;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.doodlemobile.fishsmasher.app.FishSmasherApplication;

/** The player leaving the game (pause, stop) and coming back (restart, start, resume). */
class Lifecycle {

	/** Pausing waits for a frame, so another thread draws them meanwhile, as the GL thread would. */
	static void leave() throws InterruptedException {
		final FishSmasherApplication activity = FishSmasherApplication.getInstance();
		final AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
		final boolean[] drawing = { true };
		Thread drawer = new Thread() {
			@Override
			public void run() {
				while (drawing[0]) {
					graphics.onDrawFrame(null);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		drawer.start();
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnStop(activity);
		drawing[0] = false;
		drawer.join();
	}

	static void back() {
		FishSmasherApplication activity = FishSmasherApplication.getInstance();
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnRestart(activity);
		instrumentation.callActivityOnStart(activity);
		instrumentation.callActivityOnResume(activity);
	}
}
