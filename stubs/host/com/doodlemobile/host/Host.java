// Stand-in for the device: runs FishSmasherApplication under Robolectric, does the GL thread's part, gives it taps and the back key.
package com.doodlemobile.host;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.doodlemobile.fishsmasher.app.FishSmasherApplication;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * The program's start: main runs this class through JUnitCore, so the activity runs in Robolectric's
 * sandbox. Tests drive the game through the same static methods.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {

	/** The portrait screen the game lays out. */
	private static final int WIDTH = 480;
	private static final int HEIGHT = 800;
	/** Frames are drawn this far apart, so the asset manager's own thread keeps up. */
	private static final long FRAME_MILLIS = 10;
	/** Time drawn after each tap or back, long enough for a dialog's show animation. */
	private static final long STEP_MILLIS = 1500;
	private static final long LOADING_MILLIS = 60000;
	/** Music is never decoded; Robolectric's MediaPlayer only needs a length. */
	private static final int MUSIC_MILLIS = 60000;

	private static final GL10 sGL = HostGL.create();
	private static ActivityController<FishSmasherApplication> sController;
	private static FishSmasherApplication sApplication;
	private static AndroidGraphics sGraphics;
	private static volatile boolean sDrawing;

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Host.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Reads "x y" taps, "x1 y1 x2 y2" drags and "back" lines from standard input until it ends, printing the screen after each. */
	@Test
	public void run() throws IOException {
		start();
		print("start");
		load();
		print("loaded");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] words = line.trim().split("\\s+");
			if (words.length == 1 && words[0].equals("back")) {
				back();
			} else if (words.length == 2 && line.trim().matches("[\\d\\s]+")) {
				tap(Integer.parseInt(words[0]), Integer.parseInt(words[1]));
			} else if (words.length == 4 && line.trim().matches("[\\d\\s]+")) {
				drag(Integer.parseInt(words[0]), Integer.parseInt(words[1]), Integer.parseInt(words[2]),
						Integer.parseInt(words[3]));
			} else {
				if (!words[0].isEmpty()) {
					System.out.println("? " + line.trim() + ": expected \"x y\", \"x1 y1 x2 y2\" or \"back\"");
				}
				continue;
			}
			print(line.trim());
		}
		print("end");
		finish();
	}

	/** Creates the activity, then does what the GL thread does first: surface created, surface changed, a frame. */
	public static void start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MUSIC_MILLIS, 0));
		sController = Robolectric.buildActivity(FishSmasherApplication.class).setup();
		sApplication = sController.get();
		sGraphics = (AndroidGraphics) sApplication.getGraphics();
		sGraphics.onSurfaceCreated(sGL, null);
		sGraphics.onSurfaceChanged(sGL, WIDTH, HEIGHT);
		frames(1);
	}

	/** Draws frames while the loading screen is in front, for at most a minute, then a step's frames on what follows. */
	public static void load() {
		for (long end = System.currentTimeMillis() + LOADING_MILLIS; screenName().equals("LoadingScreen")
				&& System.currentTimeMillis() < end;) {
			frames(1);
		}
		frames(step());
	}

	/** Draws n frames, FRAME_MILLIS apart, letting the main looper run what is due meanwhile. */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			sGraphics.onDrawFrame(sGL);
			shadowOf(Looper.getMainLooper()).idleFor(FRAME_MILLIS, TimeUnit.MILLISECONDS);
			pause(FRAME_MILLIS);
		}
	}

	/** Touches the screen at x, y (pixels from the top left) and lets go, then draws a step's frames. */
	public static void tap(int x, int y) {
		long down = SystemClock.uptimeMillis();
		sApplication.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(2);
		sApplication.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		frames(step());
	}

	/** Touches the screen at x1, y1, moves to x2, y2 and lets go there (a swipe), then draws a step's frames. */
	public static void drag(int x1, int y1, int x2, int y2) {
		long down = SystemClock.uptimeMillis();
		sApplication.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
		frames(2);
		sApplication.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x2, y2, 0));
		frames(2);
		sApplication.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
		frames(step());
	}

	/** Presses and releases the back key, then draws a step's frames. */
	public static void back() {
		sApplication.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(2);
		sApplication.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(step());
	}

	/** Pauses and destroys the activity while another thread keeps drawing frames, as the GL thread would. */
	public static void finish() {
		drawWhile(() -> sController.pause().stop().destroy());
	}

	/** The player leaves the game: pauses and stops the activity while another thread keeps drawing frames. */
	public static void leave() {
		drawWhile(() -> sController.pause().stop());
	}

	/** The player comes back: restarts and resumes the activity, gives its window the focus and draws a frame. */
	public static void comeBack() {
		sController.restart().resume().windowFocusChanged(true);
		frames(1);
	}

	/** Runs the lifecycle step while a second thread draws frames: pausing waits until a frame is drawn. */
	private static void drawWhile(Runnable step) {
		sDrawing = true;
		Thread drawer = new Thread() {
			@Override
			public void run() {
				while (sDrawing) {
					sGraphics.onDrawFrame(sGL);
					pause(FRAME_MILLIS);
				}
			}
		};
		drawer.setDaemon(true);
		drawer.start();
		step.run();
		sDrawing = false;
		try {
			drawer.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The activity Robolectric runs. */
	public static Activity activity() {
		return sController.get();
	}

	/** The simple class name of the libGDX Screen in front, or "-". */
	public static String screenName() {
		Screen screen = ((Game) sApplication.getApplicationListener()).getScreen();
		return screen == null ? "-" : name(screen);
	}

	/**
	 * The dialog open on the stage that takes the touches: the stages keep it in a field named mCurrent
	 * (mCurrentInterDialog on the hint stage). "-" when none is open.
	 */
	public static String dialogName() {
		Object stage = Gdx.input.getInputProcessor();
		for (Class<?> type = stage == null ? null : stage.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getName().startsWith("mCurrent")) {
					field.setAccessible(true);
					Object dialog;
					try {
						dialog = field.get(stage);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
					return dialog == null ? "-" : name(dialog);
				}
			}
		}
		return "-";
	}

	/** What the screen shows: the screen, its dialog, and the level, moves left and score while a level is played. */
	public static String state() {
		String state = screenName() + ", dialog " + dialogName();
		if (screenName().equals("GameScreen")) {
			state += ", level " + ArcadeState.level + ", moves " + ArcadeState.remainingMoves + ", score " + ArcadeState.score;
		}
		return state;
	}

	private static void print(String step) {
		System.out.println(step + ": " + state());
	}

	private static int step() {
		return (int) (STEP_MILLIS / FRAME_MILLIS);
	}

	private static String name(Object object) {
		String name = object.getClass().getSimpleName();
		return name.isEmpty() ? object.getClass().getName() : name;
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
