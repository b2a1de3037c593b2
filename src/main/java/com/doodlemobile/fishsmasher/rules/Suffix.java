/*
 * Runs the per-mode board effects after a step, using the mode read from ArcadeState on every
 * update call. Once ArcadeState.achieve is set, none of these effects run. Torpedo and Mining act
 * only when trigger is true, while FindHome runs on every call. Mining shifts rows and spawns fish
 * with move actions, and it uses ArcadeState.lockFall as a counter so that no new shift starts
 * until every spawned fish has finished its move.
 */
package com.doodlemobile.fishsmasher.rules;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.fishsmasher.animitation.renderer.DamagedHouseRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.TorpedoExplosionRenderer;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Cells;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.specialmodeWidget.HappyFish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

public class Suffix {

	private Board mBoard;
	private Rules.Mode mMode;
	
	public Suffix(Board b) {
		mBoard = b;
		mMode = Rules.Mode.Torpedo;
	}

	/**
	 * When the mode is FindHome, the trigger flag is ignored.
	 */
	public void update(boolean trigger) {
		mMode = ArcadeState.mode;
		if (!ArcadeState.achieve) {
			switch (mMode) {
			case Torpedo:
				if (trigger) {
					updateTorpedo();
				}
				break;
			case FindHome:
				updateLittleFishBackHome();
				break;
			case Mining:
				if (trigger) {
					updateMining();
				}
				break;
			default:
				break;
			}
		}
			
	}

	/**
	 * The torpedo is brought to the front, gets the explosion renderer and is matched out. A
	 * house, when one is given, only changes its renderer.
	 */
	private void triggerTorpedo(Fish torpedo, Fish house) {
		torpedo.toFront();
		torpedo.setRenderer(TorpedoExplosionRenderer.class);
		torpedo.match(1.1f);
		torpedo.stay(1.2f);
		if (house != null) {
			house.setRenderer(DamagedHouseRenderer.class);
		}
		SoundSource.getInstance().playS_destroy_torpedo();
	}

	/**
	 * Only fish of type 35, 36 or 37 that are not falling and not matched are checked.
	 */
	private void updateTorpedo() {
		for (int i = 0; i != 8; ++i) {
			for (int j = 0; j != 9; ++j) {
				Cell c = mBoard.cell(i, j);
				Fish f = c.getFish();
				if (f != null) {
					int type = f.getType();
					if (type == 35 || type == 36 || type == 37) {
						if (!f.isFalling() && !f.isMatched()) {
							// An extra value of zero or less means the torpedo explodes in place
							// and ends the round through endByTorpedoSelf. Otherwise the torpedo
							// hits a type-38 fish at second index j-1, shifting 56 units down in y
							// as it does.
							if (f.getExtra() <= 0) {
								triggerTorpedo(f, null);
								ArcadeState.endByTorpedoSelf();
							} else {
								Cell c0 = mBoard.cell(i, j-1);
								if (c0 != null) {
									Fish house = c0.getFish();
									if (house != null && house.getType() == 38) {
										f.addAction(Actions.moveBy(0, -56f, 0.3f));
										triggerTorpedo(f, house);
										ArcadeState.endByTorpedo();
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns the fish at (i,j) only when it is type 38, and null for a missing cell, an empty
	 * cell or any other type. This lets callers pass neighbours that lie off the board.
	 */
	private Fish findHouse(int i, int j) {
		Fish house;
		do {
			Cell c = mBoard.cell(i, j);
			if (c == null) {
				house = null;
				break;
			}
			Fish f = c.getFish();
			if (f == null) {
				house = null;
				break;
			}
			if (f.getType() == 38) {
				house = f;
				break;
			}
			house = null;
		} while (false);
		return house;
	}
	
	private void updateLittleFishBackHome() {
		for (int i = 0; i != 8; ++i) {
			for (int j = 0; j != 9; ++j) {
				Cell c = mBoard.cell(i, j);
				Fish f = c.getFish();
				// A type-28 fish that has settled and is visible looks for a house at j-1, then at
				// i-1, then at i+1. It takes the first one found.
				if (f != null && f.getType() == 28 && !f.isFalling() && !f.isSwapped() && !f.isMatched() && f.isVisible()) {
					Fish house;
					house = findHouse(i, j-1);
					if (house == null) {
						house = findHouse(i-1, j);
					}
					if (house == null) {
						house = findHouse(i+1, j);
					}
					if (house != null) {
						triggerLittleFish(f, house);
					}
				}
			}
		}
	}
	
	/**
	 * Scans second indexes 4 down to 0 and stops at the first one above 0 that holds a type-45
	 * fish. The result is 2 when none is found, and 0 otherwise.
	 */
	private int needAscension() {
		int lowestRow = 0;
		for (int j = 4; j >= 0; --j) {
			boolean hasStone = false;
			for (int i = 0; i != 8; ++i) {
				Cell c = mBoard.cell(i, j);
				if (c == null) {
					continue;
				}
				Fish f = c.getFish();
				if (f == null) {
					continue;
				}
				if (f.getType() == 45) {
					hasStone = true;
					break;
				}
			}
			if (hasStone) {
				if (j > lowestRow) {
					lowestRow = j;
					break;
				}
			}
		}
		return (lowestRow < 1) ? 2 : 0;
	}
	
	private void updateMining() {
		int amount = needAscension();
		// The shift waits until the board is static, a shift of 2 is needed and lockFall shows
		// that no spawned fish is still moving.
		if (!mBoard.isStatic() || amount < 2 || ArcadeState.lockFall != 0) {
			return;
		}
		// Row j moves to row k=j+2, working from the top index down so that each destination is
		// read before it is overwritten. Source rows below 0 have no cells, so new fish are
		// spawned there: with 20% probability a role-26 type-80 fish, otherwise a role-16 type-45
		// fish.
		for (int j = 8; j >= 0 - amount; --j) {
			int stoneNumber = 0;
			int k = j+amount;
			for (int i = 0; i != 8; ++i) {
				Cell c = mBoard.cell(i, j);
				Cell c0 = mBoard.cell(i, k);
				if (c0 != null) {
					if (c != null) {
						Fish f = c.getFish();
						if (f != null) {
							f.addAction(Actions.moveTo(Cells.x(i), Cells.y(k), 0.5f));
							c0.putFish(f);
						}
					} else {
						Fish f0 = mBoard.create(i, k, false);
						if (MathUtils.random(0f, 1f) < 0.2f) {
							f0.setRole(26);
							f0.setType(80);
						} else {
							f0.setRole(16);
							f0.setType(45);
							stoneNumber ++;
						}
						f0.setPosition(Cells.x(i), Cells.y(j));
						// Each spawned fish holds one lock. RealseLockAction releases it after the
						// 0.5-second move.
						ArcadeState.lockFall ++;
						f0.addAction(Actions.sequence(Actions.moveTo(Cells.x(i), Cells.y(k), 0.5f), Actions.action(RealseLockAction.class)));
					}
				} else if (c != null) {
					Fish f = c.getFish();
					if (f != null) {
						f.stay(0.5f);
						f.setMatched(true);
						f.addAction(Actions.moveTo(Cells.x(i), Cells.y(k), 0.5f));
					}
				}
			}
			// When all 8 spawned fish in a row are type 45, one random column in that row is
			// turned into a role-26 type-80 fish.
			if (stoneNumber > 0 && stoneNumber == 8) {
				Cell c0 = mBoard.cell(MathUtils.random(7), k);
				if (c0 != null) {
					Fish f = c0.getFish();
					if (f != null) {
						f.setRole(26);
						f.setType(80);
					}
				}
			}
		}
	}
	
	private void triggerLittleFish(Fish f, Fish house) {
		HappyFish effect = HappyFish.create();
		effect.setPosition(f.getX(), f.getY());
		effect.setPair(f, house);
		GameStage.get().addEffect(effect, 5);
	}
	
	/**
	 * Runs once at the end of a spawned fish's action sequence and undoes the increment made in
	 * updateMining.
	 */
	public static class RealseLockAction extends OnceAction {
		@Override
		public void act() {
			ArcadeState.lockFall --;
		}
	}

}
