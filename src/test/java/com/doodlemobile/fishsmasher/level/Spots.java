package com.doodlemobile.fishsmasher.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.level.ui.HiddenLevel;
import com.doodlemobile.fishsmasher.level.ui.Level;
import com.doodlemobile.host.Host;

/** Finds the game's actors on the stage that takes the touches, and taps them where the screen shows them. */
final class Spots {

	private Spots() {
	}

	/** The first visible actor of the type on the stage in front, depth first, or null. */
	static <T extends Actor> T find(Class<T> type) {
		return find(((Stage) Gdx.input.getInputProcessor()).getRoot(), type, -1);
	}

	/** The map's button of the level of this number, or null while it is hidden. */
	static Level level(int number) {
		return find(((Stage) Gdx.input.getInputProcessor()).getRoot(), Level.class, number);
	}

	/** The map's hidden level of this serial (0 for level 10000), or null while it is hidden. */
	static HiddenLevel hiddenLevel(int serial) {
		return find(((Stage) Gdx.input.getInputProcessor()).getRoot(), HiddenLevel.class, serial);
	}

	/** Whether a visible label on the stage in front shows this text. */
	static boolean shows(String text) {
		return shows(((Stage) Gdx.input.getInputProcessor()).getRoot(), text);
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

	static void tap(Actor actor) {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		Host.tap((int) centre.x, 800 - (int) centre.y);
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
}
