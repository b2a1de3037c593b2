package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.data.props.PreGamePurchasedProp;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.entities.FishContent;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * Every new fish is made here. It adds what the level data cannot hold: a torpedo's countdown, the
 * hits of a shark or cuttlefish, and the fish's place on its cell. Horizontal bad guys come back
 * in on the right, at the rows listed for the level.
 */
public class Require {
	private static final int torpedoCountdown = 9;
	private static final int sharkExtra = 6;
	private static final int cuttleExtra = 7;
	/**
	 * A bad guy comes back when none is left and more moves than this have passed since one was
	 * last destroyed (ArcadeState.MoveRecord).
	 */
	private static final int badGuyMoves = 3;

	private final FishContent mFishs;
	private final Board mBoard;
	private int[] mPlaces;
	private int mNext;
	private int mBadGuyType;

	public Require(FishContent fishs, Board board) {
		mFishs = fishs;
		mBoard = board;
	}

	public void init() {
		mPlaces = null;
		mNext = 0;
		ArcadeState.MoveRecord.getInstance().reset();
	}

	/**
	 * Rows, in order, where a horizontal bad guy comes back in. Null means none comes back.
	 */
	public void load(int[] places) {
		mPlaces = places;
	}

	/**
	 * The fish is placed on its cell, where a fish that does not fall stays. Callers move fish
	 * that fall above the board themselves.
	 */
	public Fish create(int u, int v, boolean force) {
		Fish fish = mFishs.create(u, v, force);
		if (mBadGuyType != 0) {
			fish.setType(mBadGuyType);
			fish.setRole(mBadGuyType == Fish.TYPE_CUTTLEFISH ? 17 : 13);
		}

		switch (fish.getType()) {
		case Fish.TYPE_TORPEDO_NORMAL:
		case Fish.TYPE_TORPEDO_ALARM1:
		case Fish.TYPE_TORPEDO_ALARM2:
			fish.setExtra(torpedoCountdown);
			break;
		case Fish.TYPE_SHARK:
		case Fish.TYPE_SHARKHORIZONTAL:
			fish.setExtra(sharkExtra);
			break;
		case Fish.TYPE_CUTTLEFISH:
			fish.setExtra(cuttleExtra);
			break;
		default:
			break;
		}

		Cell cell = mBoard.cell(u, v);
		fish.setPosition(cell.getX(), cell.getY());
		return fish;
	}

	/**
	 * Turns plain fish, picked at random, into the colour fish and gift boxes bought before the
	 * game. A level whose fish are all predefined keeps them as they are.
	 */
	public void createPurchasedProps() {
		PreGamePurchasedProp prop = PreGamePurchasedProp.getInstance();
		if (Rules.Arcade.isFishPredefined(ArcadeState.level))
			return;

		Array<Fish> plain = new Array<Fish>();
		for (int u = 0; u != 8; ++u) {
			for (int v = 0; v != 9; ++v) {
				Cell cell = mBoard.cell(u, v);
				if (Board.movable(cell) && cell.getFish().getType() == Fish.TYPE_NORMAL)
					plain.add(cell.getFish());
			}
		}
		plain.shuffle();
		for (int i = 0; i < plain.size && i < prop.omnipotentNumbers + prop.giftNumbers; ++i)
			plain.get(i).setType(i < prop.omnipotentNumbers ? Fish.TYPE_OMNIPOTENT : Fish.TYPE_GIFTBOX);
	}

	/**
	 * Brings a horizontal shark, or a cuttlefish in CuttleFish mode, into the rightmost cell of
	 * the next listed row; the list repeats from its start. The plain fish it finds there fades
	 * away, and an object there makes it wait.
	 */
	public void checkCreateBadGuy() {
		int type = ArcadeState.mode == Rules.Mode.CuttleFish ? Fish.TYPE_CUTTLEFISH : Fish.TYPE_SHARKHORIZONTAL;
		if (mPlaces == null || hasBadGuy(type)
				|| !ArcadeState.MoveRecord.getInstance().pastCondition(badGuyMoves))
			return;

		int v = mPlaces[mNext++ % mPlaces.length];
		int u = 7;
		while (u >= 0 && !mBoard.hasCell(u, v))
			--u;
		if (u < 0)
			return;

		Cell cell = mBoard.cell(u, v);
		Fish old = cell.getFish();
		if (old != null) {
			if (old.isObject())
				return;

			old.stay(0.6f);
			old.setMatched(true);
			old.addAction(Actions.scaleTo(0, 0, 0.6f, Interpolation.sineOut));
		}

		mBadGuyType = type;
		Fish fish = mBoard.create(u, v, false);
		mBadGuyType = 0;

		fish.setX(cell.getX() + 56);
		fish.addAction(Actions.moveTo(cell.getX(), cell.getY(), Swap.duration));
	}

	private boolean hasBadGuy(int type) {
		for (int u = 0; u != 8; ++u) {
			for (int v = 0; v != 9; ++v) {
				Fish fish = mBoard.cell(u, v).getFish();
				if (fish != null && fish.getType() == type)
					return true;
			}
		}
		return false;
	}
}
