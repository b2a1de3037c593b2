// Test helper: reads state the game has no getter for, finds the actors on the stage in front and taps them where the screen shows them.
package com.doodlemobile.fishsmasher.app;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.level.ui.HiddenLevel;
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

	/** The names of the atlas regions that the actor draws, in the order it draws them. */
	public static List<String> drawn(Actor actor) {
		final List<String> names = new ArrayList<String>();
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(TextureRegion region, float x, float y) {
				names.add(region instanceof AtlasRegion ? ((AtlasRegion) region).name : "-");
			}

			@Override
			public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
					float height, float scaleX, float scaleY, float rotation) {
				draw(region, x, y);
			}
		};
		batch.begin();
		actor.draw(batch, 1);
		batch.end();
		batch.dispose();
		return names;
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

	/** The first visible actor of the type on the stage in front, depth first, or null. */
	public static <T extends Actor> T find(Class<T> type) {
		return find(stage().getRoot(), type, -1);
	}

	/** The map's button of the level of this number, or null while it is hidden. */
	public static Level level(int number) {
		return find(stage().getRoot(), Level.class, number);
	}

	/** The map's hidden level of this serial (0 for level 10000), or null while it is hidden. */
	public static HiddenLevel hiddenLevel(int serial) {
		return find(stage().getRoot(), HiddenLevel.class, serial);
	}

	/** Whether a visible label on the stage in front shows this text. */
	public static boolean shows(String text) {
		return shows(stage().getRoot(), text);
	}

	private static boolean shows(Actor actor, String text) {
		if (!actor.isVisible()) {
			return false;
		}
		if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
			return true;
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				if (shows(child, text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static <T extends Actor> T find(Actor actor, Class<T> type, int number) {
		if (type.isInstance(actor) && actor.isVisible() && (number < 0 || number == (actor instanceof Level
				? ((Level) actor).getLevel() : ((HiddenLevel) actor).getSerial()))) {
			return type.cast(actor);
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				T found = find(child, type, number);
				if (found != null) {
					return found;
				}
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

	/** From the menu: Play, the level's button on the map, then Begin's Play. */
	public static void play(int level) {
		Host.tap(240, 535);
		tap(level(level));
		Host.tap(240, 541);
	}

	private Probe() {
	}
}
