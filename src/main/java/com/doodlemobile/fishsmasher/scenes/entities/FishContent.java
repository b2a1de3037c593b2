/*
 * Creates Fish actors inside a child group and gives each a role and type, taken either from
 * per-column predefined data or from a weighted random generator. create places the new fish into
 * its board cell through putFish. parseData decodes packed ints into a type and role, with some
 * types forcing a fixed role. serialize and deserialize save and restore the whole board as one
 * int per cell. init frees every fish and clears the predefined lists before a new level is
 * predefined.
 */
package com.doodlemobile.fishsmasher.scenes.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.doodlemobile.fishsmasher.data.level.LevelDataUtils;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;
import com.doodlemobile.fishsmasher.utils.PrintUtils;

public class FishContent extends MyGroup {

	private static final String debug = "Gems";

	private final Group mFishs;

	private final Board mBoard;

	/**
	 * One list per column u, indexed by row v, of packed ints: role in the low 8 bits and type
	 * from bit 16 up.
	 */
	private final IntArray[] mPredefined;
	private final IntArray mRequired;

	private Random mRandom;
	private String content;

	public FishContent(Board board) {
		this.mBoard = board;

		this.mRandom = new Random();

		setSize(452, 512);

		mFishs = new Group();
		mFishs.setSize(452, 512);
		addActor(mFishs);

		mPredefined = new IntArray[8];
		for (int i = 0; i < 8; ++i) {
			mPredefined[i] = new IntArray();
		}

		mRequired = new IntArray();
	}

	public void freeAll() {
		freeAll(mFishs);
	}

	public void init() {
		freeAll();

		mRequired.clear();

		for (IntArray predefined : mPredefined) {
			predefined.clear();
		}
	}

	private static void freeAll(Group group) {
		Array<Actor> children = group.getChildren();
		// Always takes the first child, so the loop ends only if Fish.free detaches the fish from
		// this group.
		while (children.size > 0) {
			Fish gem = (Fish) children.get(0);
			Fish.free(gem);
		}
	}

	private boolean isFishPredefined = false;

	public void predefine(int[][] types, boolean isPredefined) {
		this.isFishPredefined = isPredefined;

		for (int u = 0; u < 8; ++u) {
			// A null column keeps its earlier predefined list.
			if (types[u] != null) {
				mPredefined[u].clear();
				mPredefined[u].addAll(types[u]);
			}
		}
	}

	private int parseRole(int data) {
		// (17 << 16) | 5 gives role 5 and type 17; the arithmetic shift in parseType keeps a
		// negative int's type negative.
		return data & 0xFF;
	}

	private int parseType(int data) {
		return data >> 16;
	}

	private int createNormalRole(int role) {
		// Any incoming role except 21 is discarded, and draws repeat until one is 7 or below or
		// equals 21.
		while (true) {
			if (role == 21) {
				break;
			}

			role = mRandom.randomRole();
			if (role <= 7 || role == 21) {
				break;
			}
		}
		return role;
	}

	private void parseData(int data, Fish fish) {
		int role = parseRole(data);
		int type = parseType(data);

		fish.setType(type);

		// Listed types force a fixed role or a fresh normal role, and type 67 also sets extra to
		// 3; any other type keeps the packed role when fish are predefined and otherwise draws one
		// at random.
		switch (type) {
		case 15:
			role = 8;
			break;
		case 16:
			role = 8;
			break;
		case 17:
			role = createNormalRole(role);
			break;
		case 18:
			role = createNormalRole(role);
			break;
		case 19:
			role = createNormalRole(role);
			break;
		case 21:
		case 22:
			role = 9;
			break;
		case 23:
			role = 13;
			break;
		case 27:
			role = 14;
			break;
		case 28:
			role = 15;
			break;
		case 35:
			role = 11;
			break;
		case 38:
			role = 12;
			break;
		case 53:
			role = 17;
			break;
		case 57:
			role = 18;
			break;
		case 61:
		case 62:
		case 63:
			role = 19;
			break;
		case 67:
			fish.setExtra(3);
			role = 20;
			break;
		case 70:
			role = 21;
			break;
		case 71:
			role = 22;
			break;
		case 72:
			role = 23;
			break;
		case 76:
			role = 24;
			break;
		default:
			if (!isFishPredefined) {
				role = mRandom.randomRole();
				// Random roles 21 and 22 carry types 70 and 71, the same mapping used in create.
				if (role == 21) {
					fish.setType(70);
				} else if (role == 22) {
					fish.setType(71);
				}
			}
			break;
		}

		fish.setRole(role);
	}

	public Fish create(int u, int v, boolean force) {
		Fish fish = Fish.create();
		fish.setType(0);

		// Predefined data is used only when forced and the column has entries; the column must
		// then hold an entry for row v, and any fish already in the cell is freed first.
		if (mPredefined[u].size > 0 && force) {
			if (force) {
				Fish old = mBoard.cell(u, v).getFish();
				if (old != null) {
					Fish.free(old);
				}
			}
			parseData(mPredefined[u].get(v), fish);
		} else {
			int role = mRandom.randomRole();
			fish.setRole(role);
			if (role == 21) {
				fish.setType(70);
			} else if (role == 22) {
				fish.setType(71);
			}
		}

		// putFish links cell and fish both ways before the fish joins the drawing group.
		mBoard.cell(u, v).putFish(fish);
		mFishs.addActor(fish);
		return fish;
	}

	public void setRandomType(int[] fishType) {
		mRandom.setType(fishType);
	}

	public void update() {

	}

	public void serialize(int[][] fishs) {
		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v) {
				Fish f = mBoard.cell(u, v).getFish();
				if (f != null) {
					// A swapped fish is saved as its peer; empty cells are saved as -1.
					fishs[u][v] = Fish.serialize(f.isSwapped() ? f.peer() : f);
				} else {
					fishs[u][v] = -1;
				}
			}
		}
	}

	public void deserialize(int[][] fishs) {
		for (int u = 0; u < 8; ++u) {
			for (int v = 0; v < 9; ++v) {
				Fish f = Fish.deserialize(fishs[u][v]);
				Cell cell = mBoard.cell(u, v);
				// Every cell is assigned, so a null result empties the cell; placed fish snap to
				// the cell's corner.
				cell.putFish(f);
				if (f != null) {
					f.setPosition(cell.getX(), cell.getY());
					mFishs.addActor(f);
				}
			}
		}
	}

	/**
	 * Weighted role generator: setType builds the role slots and odds tables, and each randomRole
	 * draw updates per-slot counts and observed shares, with the counts restarting every 101
	 * draws.
	 */
	public static class Random {
		private int[] randomSequence;
		private int[] randomCount;
		private float[] dynamicFishOdds;
		private float[] currentFishOdds;
		private float[] fishOdds;

		private int availableDynamicFishOddsLen;
		private int[] shouldRandomCount;
		private int currentRandomNum = 0;
		private static int maxRandom = 100;
		private int count = 0;
		private int fishRoleNumber;

		public Random() {
			randomSequence = new int[7];
			randomCount = new int[7];
			shouldRandomCount = new int[7];
			dynamicFishOdds = new float[8];
			currentFishOdds = new float[8];
			currentRandomNum = 0;
		}

		/**
		 * Large-probability entries fill slots from index 0 and hold the converted role, while the
		 * others fill from the end with the raw entry; five entries with two large give slots 0-1
		 * and 2-4 and table id 52. At most 7 entries fit the arrays.
		 */
		public void setType(int[] fishType) {
			this.reset();
			currentRandomNum = 0;

			fishRoleNumber = fishType.length;
			availableDynamicFishOddsLen = fishRoleNumber + 1;

			int largeProbabilityNumber = 0;
			int startIndex = 0;
			int endIndex = fishRoleNumber - 1;

			// large-probability roles fill from the front, the rest from the back
			for (int i = 0; i != fishRoleNumber; ++i) {
				if (FishSmasherMathUtils.getComponentFishIsLargeProbability(fishType[i])) {
					++largeProbabilityNumber;
					randomSequence[startIndex++] = FishSmasherMathUtils.getComponentFishRole(fishType[i]);
				} else {
					randomSequence[endIndex--] = fishType[i];
				}
			}

			int randomId = fishRoleNumber * 10 + largeProbabilityNumber;
			fishOdds = LevelDataUtils.getComponentOdds(randomId);

			for (int i = 0; i != fishOdds.length; ++i) {
				// Target counts per 100 draws, truncated, e.g. odds of 0.25 give 25.
				shouldRandomCount[i] = (int) (fishOdds[i] * 100);
			}

			float[] tempFloat = LevelDataUtils.getComponentOddsSequence(randomId);
			for (int i = 0; i != tempFloat.length; ++i) {
				dynamicFishOdds[i] = tempFloat[i];
			}
		}

		private void reset() {
			for (int i = 0; i != randomSequence.length; ++i) {
				randomSequence[i] = 0;
			}

			for (int i = 0; i != randomCount.length; ++i) {
				randomCount[i] = 0;
			}

			for (int i = 0; i != currentFishOdds.length; ++i) {
				currentFishOdds[i] = 0;
			}

			for (int i = 0; i != dynamicFishOdds.length; ++i) {
				dynamicFishOdds[i] = 0;
			}

			// Reseeds the shared static libGDX generator from the clock, which affects every user
			// of MathUtils.random.
			MathUtils.random.setSeed(System.currentTimeMillis());
		}

		/**
		 * Picks the slot whose target count most exceeds its actual count, or slot 0 when none
		 * exceeds it.
		 */
		private int getMostPossible() {

			int maxValue = 0;
			int maxIndex = 0;
			int compareValue;
			for (int i = 0; i != availableDynamicFishOddsLen - 1; ++i) {
				compareValue = shouldRandomCount[i] - randomCount[i];
				if (compareValue > maxValue) {
					maxValue = compareValue;
					maxIndex = i;
				}
			}

			return randomSequence[maxIndex];
		}

		private void resetCount() {
			for (int i = 0; i != randomCount.length; ++i) {
				randomCount[i] = 0;
			}
		}

		private void test(float[] randomArray, float[] dynamicArray) {
			for (int i = 0; i != availableDynamicFishOddsLen - 1; ++i) {
				float temp = dynamicArray[i] - randomArray[i];
				dynamicArray[i] = randomArray[i] - temp;
			}
		}

		private void adjust() {
			if (count < 1) {

				float l = 0;

				// Builds cumulative lower bounds from the observed shares, with 1 as the final
				// bound; this happens only on the first call, because count then stays at 1.
				for (int i = 0; i != availableDynamicFishOddsLen - 1; ++i) {
					dynamicFishOdds[i] = l;
					l += currentFishOdds[i];
				}

				dynamicFishOdds[availableDynamicFishOddsLen - 1] = 1;

				PrintUtils.printObject(dynamicFishOdds);

				++count;
			}
		}

		private int findLargestPositive(float[] randomArray, float[] dynamicArray) {
			int maxIndex = 0;
			float largestPositive = 0;
			float temp;
			for (int i = 0; i != availableDynamicFishOddsLen - 1; ++i) {
				temp = dynamicArray[i] - randomArray[i];
				if (temp > largestPositive) {
					maxIndex = i;
				}
			}

			return maxIndex;
		}

		public int randomRole() {
			int randomRole = FishSmasherMathUtils.randomlySelect(this.randomSequence, this.dynamicFishOdds,
					this.availableDynamicFishOddsLen);
			float all = 0.0f;

			// A role that appears in several slots raises the count of each of them.
			for (int i = 0; i != randomSequence.length; ++i) {
				if (randomRole == randomSequence[i]) {
					++randomCount[i];
				}

				all += this.randomCount[i];
			}

			for (int i = 0; i != randomSequence.length; ++i) {
				this.currentFishOdds[i] = randomCount[i] / all;
			}

			++currentRandomNum;
			// start a new counting round
			if (currentRandomNum > maxRandom) {
				currentRandomNum = 0;
				this.resetCount();
			}

			return randomRole;
		}
	}
}
