/*
 * Holds the player's saved progress, settings and Classic leaderboard, and load puts it into the
 * shared FishSmasherGame.farmState at startup. load reads a hex string from the "save" preferences
 * and decrypts it with DES under the static key. It then parses the resulting JSON into a
 * FarmState through the shared Json instance. An empty entry, a null parse result or any exception
 * leaves a new default state instead. Transient fields such as the mode and per-pack stars are
 * never written to or read from the save.
 */
package com.doodlemobile.fishsmasher.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.doodlemobile.fishsmasher.app.FishSmasherGame;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.utils.Codecs;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FarmState {

	/**
	 * Fixed number of slots in each leaderboard; normalize pads or trims stored boards to this
	 * size.
	 */
	public static final int leaderboardSize = 10;

	public static class Record {
		public int score;
		public int date;

		/**
		 * The no-argument constructor lets Json create records when it parses a save.
		 */
		public Record() {
		}
		
		public Record(int score, int date) {
			this.score = score;
			this.date = date;
		}
	}

	private static Json json;
	private static Key key;
	static {
		json = new Json();
		// Writes strict JSON rather than libGDX's relaxed minimal form.
		json.setOutputType(JsonWriter.OutputType.json);
		// Writes every field, even one that equals its default value.
		json.setUsePrototypes(false);
		// A save holding fields this class lacks still parses instead of throwing.
		json.setIgnoreUnknownFields(true);
		key = new SecretKeySpec(Codecs.fromHex("0000000000000000"), "DES");
	}

	public static void load() {
		String raw = Gdx.app.getPreferences("save").getString("state");
		// A missing or empty entry means there is no save yet, so defaults are used.
		if (raw != null && raw.length() > 0) {
			try {
				String json = decrypt(raw);
				FishSmasherGame.farmState = fromJson(json);
				// Replacing a null parse result means farmState is never left null after load.
				if (FishSmasherGame.farmState == null)
					FishSmasherGame.farmState = new FarmState();
			} catch (Exception e) {
				// Corrupt or unreadable save: start over with a fresh state
				FishSmasherGame.farmState = new FarmState();
			}
		} else
			FishSmasherGame.farmState = new FarmState();
	}

	public static String toJson(FarmState state) {
		return json.toJson(state);
	}

	public static FarmState fromJson(String source) {
		return json.fromJson(FarmState.class, source);
	}

	private static String encrypt(String raw) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] encrypted = cipher.doFinal(Codecs.getBytes(raw));
		return Codecs.toHex(encrypted);
	}

	private static String decrypt(String enc) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] decrypted = cipher.doFinal(Codecs.fromHex(enc));
		return Codecs.newString(decrypted);
	}

	private transient Rules.Mode mode;
	public boolean adFree;
	public Record[] classic_leaderboard;
	public Record[] time_leaderboard;
	public int[] pack_finished;
	public int[] pack_perfect;
	public transient int[] pack_stars;
	public boolean rate1;
	public boolean rate2;
	public boolean rate3;
	public boolean rated;
	public int[] scores;
	public int[] stars;
	public int[] unlocked;
	public boolean music = true;
	public boolean sound = true;
	public boolean hints = true;

	/**
	 * Field initializers act as defaults, because fields absent from an older save keep these
	 * values after parsing.
	 */
	public int hyperCount = 3;
	public int hyperCountBought = 0;

	public FarmState() {
	}

	public Rules.Mode getMode() {
		return mode;
	}

	public boolean isClassicMode() {
		return mode == Rules.Mode.Classic;
	}

	/**
	 * Resizes a saved array to the expected length, keeping the leading values. For example, a
	 * length-3 array asked for length 5 yields its 3 values followed by two zeros. A null array
	 * gives all zeros, and an array of the right length is returned as the same instance.
	 */
	private int[] checkArray(int[] array, int length) {
		if (array == null)
			return new int[length];
		if (array.length != length) {
			int[] newArray = new int[length];
			System.arraycopy(array, 0, newArray, 0, Math.min(length, array.length));
			return newArray;
		}
		return array;
	}

	private void checkUnlocked() {
	}

	private void logLevelFinished(int level) {
	}

	private void logLevelPerfect(int level) {
	}
	
	private void logHalfFinished(int pack) {
	}

	private void logFinished(int pack) {
	}

	private void logPerfect(int pack) {
	}

	/**
	 * Applies the same resizing as checkArray, but for leaderboards. Added slots are null, so
	 * callers must expect null records.
	 */
	private Record[] normalize(Record[] leaderboard) {
		if (leaderboard == null)
			return new Record[leaderboardSize];
		if (leaderboard.length != leaderboardSize) {
			Record[] newLeaderboard = new Record[leaderboardSize];
			System.arraycopy(leaderboard, 0, newLeaderboard, 0, Math.min(leaderboardSize, leaderboard.length));
			return newLeaderboard;
		}
		return leaderboard;
	}

	public Record[] getLeaderboard(Rules.Mode mode) {
		switch (mode) {
		case Classic:
			// The normalized board is stored back, so later calls return the same array.
			return classic_leaderboard = normalize(classic_leaderboard);
		}
		return null;
	}

}
