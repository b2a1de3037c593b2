/*
 * Scoring constants plus static helpers that compute the points for a cleared fish from its type
 * and target status, a move bonus by fish type, a reward coefficient by star count, and a
 * multiplier for collected items. The instance only exposes a score and a star count.
 */
package com.doodlemobile.fishsmasher.data.level;

import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class ScoreTaskData {
	public static final float REWARD_SHELL_1STARCOEFFICIENT = 0.1f;
	public static final float REWARD_SHELL_2STARCOEFFICIENT = 0.3f;
	public static final float REWARD_SHELL_3STARCOEFFICIENT = 0.5f;
	public static final int REWARD_SHELL_BASECOEFFICIENT = 10;
	public static final int REWARD_SHELL_MULTI = 100;

	// score
	// 普通鱼(杀死)
	public static final int SCORE_NOTTARGETFISH = 10;
	// 目标鱼
	public static final int SCORE_TARGETFISH = 30;
	public static final int SCORE_OBSTACLE = 10;
	// 组件
	public static final int SCORE_NINERECTANGLEGRIDEFFECT = 90;
	public static final int SCORE_HORIZONTALORVERTICALEFFECT = 60;
	public static final int SCORE_KISSINGFISH = 120;
	public static final int SCORE_SHARK = 120;
	public static final int SCORE_TORPEDO = 120;
	public static final int SCORE_OMNIPONENTEFFECT = 120;
	// 连锁
	public static final int SCORE_MOVE = 1000;
	public static final int SCORE_SERIALTWO = 50;
	public static final int SCORE_SERIALTHREE = 100;
	public static final int SCORE_SERIALFOUR = 150;
	public static final int SCORE_SERIALFIVE = 200;
	public static final int SCORE_SERIALSIX = 250;
	public static final int SCORE_SERIALSEVEN = 300;
	public static final int SCORE_SERIALEIGHT = 400;

	private int mScores;
	private int mWinningStars;

	public int getWinningStars() {
		return mWinningStars;
	}

	public int getScore() {
		return mScores;
	}

	public void update(int moveNum) {
	}

	/**
	 * 1 gives 0.1 and 2 gives 0.3; every other value, including 0 or negatives, gives 0.5.
	 */
	public static float getRewardStarCoEfficient(int level) {
		switch (level) {
		case 1:
			return REWARD_SHELL_1STARCOEFFICIENT;
		case 2:
			return REWARD_SHELL_2STARCOEFFICIENT;
		default:
			return REWARD_SHELL_3STARCOEFFICIENT;
		}
	}

	public static int collect(int type, int number) {
		// Only type 28 is multiplied: 3 collected becomes 300; all other types return the count
		// unchanged.
		if (type == 28) {
			return number * REWARD_SHELL_MULTI;
		}
		return number;
	}

	// Fish自身属性决定分数
	public static int score(Fish fish) {
		// The base comes from the type, then a target adds 30 per extra. A target of type 0 with
		// extra 2 scores 30 + 60 = 90; a non-target of type 1 scores 90.
		int roleId = fish.getType();
		int score = 0;
		boolean target = fish.isTarget();
		switch (roleId) {
			case 0: {
				score = target ? 30 : 10;
			} break;
			case 1: {
				score = 90;
			} break;
			case 2: {
				score = 60;
			} break;
			case 3: {
				score = 60;
			} break;
			case 4: {
				score = 120;
			} break;
			// Types 17 to 19 score the same 10 as the default.
			case 17:
			case 18:
			case 19: {
				score = 10;
			} break;
			default: {
				score = 10;
			} break;
		}
		// check target
		int coeff = (target ? (30 * fish.getExtra()) : 0);
		score = score + coeff;
		return score;
	}

	// movement + Fish成分
	// 移动奖励与Fish成分有关
	public static int ofFish(Fish fish) {
		// Type 1 gives 1000, types 2 and 3 give 200, type 4 gives 300, and every other type,
		// including 0, gives 0.
		int movementScore = 0;
		int fishId = fish.getType();
		switch (fishId) {
		case 1: {
			movementScore = 1000;
		}
			break;
		case 2:
		case 3: {
			movementScore = 200;
		}
			break;
		case 4: {
			movementScore = 300;
		}
			break;

		}
		return movementScore;
	}
}
