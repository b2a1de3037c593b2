// Test helper for the start, menu, map and lifecycle tests: reads state the game has no getter for, finds and taps actors, pauses and resumes the activity.
package com.doodlemobile.fishsmasher.app;

import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.android.controller.ActivityController;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.host.Host;

public final class Probe {

	/** A field of owner (a Class for a static one), looked up through the superclasses. */
	public static Object field(Object owner, String name) {
		Class<?> start = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		for (Class<?> type = start; type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner instanceof Class ? null : owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** Whether the sea world track (the menu's and the map's) is playing. */
	public static boolean seaWorldPlaying() {
		return ((Music) field(SoundSource.getInstance(), "music_SeaWorld")).isPlaying();
	}

	public static Stage stage() {
		return (Stage) Gdx.input.getInputProcessor();
	}

	/** The first actor under group, depth first, whose class has this simple name. */
	public static Actor find(Group group, String simpleName) {
		for (Actor actor : group.getChildren()) {
			if (actor.getClass().getSimpleName().equals(simpleName)) {
				return actor;
			}
			if (actor instanceof Group) {
				Actor found = find((Group) actor, simpleName);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The map's checkpoint of this level number. */
	public static Level level(int number) {
		return level(stage().getRoot(), number);
	}

	private static Level level(Group group, int number) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Level && ((Level) actor).getLevel() == number) {
				return (Level) actor;
			}
			Level found = actor instanceof Group ? level((Group) actor, number) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The screen point (origin top left) of the actor's centre. */
	public static int[] screenPoint(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return new int[] { (int) point.x, 800 - (int) point.y };
	}

	public static void tap(Actor actor) {
		int[] point = screenPoint(actor);
		Host.tap(point[0], point[1]);
	}

	/** Pauses the activity while another thread draws frames, as the GL thread does on a device. */
	public static void pause() throws InterruptedException {
		final AndroidGraphics graphics = (AndroidGraphics) field(Host.class, "sGraphics");
		final GL10 gl = (GL10) field(Host.class, "sGL");
		final boolean[] drawing = { true };
		Thread drawer = new Thread() {
			@Override
			public void run() {
				while (drawing[0]) {
					graphics.onDrawFrame(gl);
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		drawer.start();
		controller().pause();
		drawing[0] = false;
		drawer.join();
	}

	/** Resumes the activity and gives its window the focus back, as a device does. */
	public static void resume() {
		controller().resume().windowFocusChanged(true);
	}

	public static ActivityController<?> controller() {
		return (ActivityController<?>) field(Host.class, "sController");
	}

	private Probe() {
	}
}
