/*
 * Runs the effect for a fish swapped with another fish. trigger checks that the partner exists,
 * and applyOmnipotent then spawns a pooled sparkle Emitter at the first fish, sets the partner's
 * timers by its type and queues an OmnipotentAction on the board. On its first act the action
 * scans the board and sends a pooled Bubble from the first fish toward each eligible fish, all
 * held in one group; the action completes once that group is empty. Each Bubble, on reaching its
 * target, drops a SeaWaterUnit splash, may change the target's type, triggers it and returns
 * itself to the pool.
 */
package com.doodlemobile.fishsmasher.rules.effects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.entities.Board;
import com.doodlemobile.fishsmasher.scenes.entities.Cell;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.ui.LittleSparkle;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

/**
 * 超级鱼效果集合
 * */
public class OmnipotentEffect {
	/**
	 * Does nothing without a partner fish.
	 */
	public static void trigger(Fish f1, Fish f2, boolean autoSwapEffect) {
		if (f2 != null) {
			applyOmnipotent(f1, f2, autoSwapEffect);
			SoundSource.getInstance().playS_animastion_com();
		}
	}
	
	private static void applyOmnipotent(Fish f1, Fish f2, boolean autoSwapEffect) {
		if (f2 != null) {
			Emitter emitter = createEmitter();
			// emit only moves sparkles relative to the group origin, so placing the group
			// afterwards still centres the burst on f1.
			emitter.emit(0f);
			emitter.setPosition(f1.getX(), f1.getY());
			GameStage.get().addEffect(emitter, 4);
			
			Board b = f1.getBoard();
			// The action comes from libGDX's action pool, so init must run before the board first
			// acts on it.
			OmnipotentAction ola = Actions.action(OmnipotentAction.class);
			ola.init(f1, f2, autoSwapEffect);

			// A matched partner is left alone; otherwise type 0 gets affect 1.2 and stays, type 4
			// triggers after 1.0s, and any other type triggers after 2s.
			if (!f2.isMatched()) {
				int type = f2.getType();
				if (type == 0) {
					f2.affect(1.2f);
					f2.stay(1.2f);
				} else if (type == 4) {
					f2.affect(1.2f);
					f2.trigger(1.0f, null);
				} else {
					f2.affect(2.2f);
					f2.trigger(2f, null);
				}
			}
			b.addAction(ola);
			
			SoundSource.getInstance().playS_animastion_com();
		}
	}
	
	/**
	 * Takes a Bubble from the pool and aims it; the bubble frees itself when it arrives or times
	 * out.
	 */
	private static Bubble createBubble(Fish from, Fish to, int destType) {
		Bubble b = Pools.obtain(Bubble.class);
		b.set(from, to, destType);
		
		return b;
	}
	
	private static Emitter createEmitter() {
		return Emitter.create();
	}
	
	/**
	 * 两鱼交换之后具体作用流程
	 * */
	public static class OmnipotentAction extends Action {
		/**
		 * Holds every bubble this action launched; an empty group is the finish condition.
		 */
		private Group bubbles = new MyGroup();
		private Board b;
		private Fish f1;
		private Fish f2;
		private boolean triggerOnSwap;
		/**
		 * Ensures the board scan runs only on the first act after init or reset.
		 */
		private boolean begin = false; 
		
		@Override
		public boolean act(float delta) {
			if (!begin) {
				begin = true;
				begin();
			}
			
			return finishAction();
		}
		
		public void init(Fish f1, Fish f2, boolean triggerOnSwap) {
			this.f1 = f1;
			this.b = f1.getBoard();
			this.f2 = f2;
			this.triggerOnSwap = triggerOnSwap;
		}
		
		private boolean finishAction() {
			boolean finish = bubbles.hasChildren() ? false : true;
			if (finish) {
				// If begin found no eligible fish, the group is empty and the action ends on its
				// very first act.
				bubbles.remove();
			}
			return finish;
		}
		
		private void begin() {
			if (f2 != null) {
				// f1's affect time depends on the partner: 2.0 for type 0, 1.2 for type 4, 2.2
				// otherwise.
				if (!f1.isMatched()) {
					int type = f2.getType();
					if (type == 0) {
						f1.affect(2.0f);
					} else if (type == 4) {
						f1.affect(1.2f);
					} else {
						f1.affect(2.2f);
					}
				}
				int destType = f2.getType();
				boolean bFixedType = false;
				//如果换的两鱼都是超级鱼
				if (f1.getType() == f2.getType()) {
					// When set, the scan ignores role, so every eligible fish gets a bubble rather
					// than only those sharing f2's role.
					bFixedType = true;
				}
				if (f2 != null && !f2.isMatched()) {
					if (bFixedType) {
						f2.affect(1.2f);
					} else {
						f2.affect(2.2f);
						f2.trigger(2f, null);
					}
				}
				int role = f2.getRole();
				//process the rows from bottom to top
				for (int i = 8; i >= 0; --i) {
					// Columns u run 0 to 7 and rows i from 8 down to 0; b.cell must return a cell
					// for each pair.
					for (int u = 0; u < 8; ++u) {
						Cell c = b.cell(u, i);
						Fish f = c.getFish();
						
						if (f == null) {
							continue;
						}
						
						int type = f.getType();
						//判断是否为气泡泡会影响的鱼才允许走完下面的流程
						boolean bAffectOmnipotent = false;
						// Only these type values qualify; matched fish are then dropped, and
						// unless bFixedType is set the fish's role must equal f2's.
						if (type == 0
								|| type == 2
								|| type == 3
								|| type == 1
								|| type == 18
								|| type == 17
								|| type == 19) {
							bAffectOmnipotent = true;
						}
						
						bAffectOmnipotent = type == 4 ? false : bAffectOmnipotent;
						bAffectOmnipotent = bAffectOmnipotent && !f.isMatched();
						bAffectOmnipotent = bFixedType ? bAffectOmnipotent : (bAffectOmnipotent && (f.getRole() == role));
						if (bAffectOmnipotent) {
							//魔幻鱼交换特效
							if (triggerOnSwap) {
								//按来源鱼的类型修改目标鱼的类型
								if (destType == 1) {
									if (f.getType() == 0) {
										type = 1;
									}
								} else if ((destType == 2 || destType == 3) && f.getType() == 0) {
									if (MathUtils.randomBoolean()) {
										type = 2;
									} else {
										type = 3;
									}
								}
							}
							// Inside this block b is the new Bubble, not the board field; it
							// starts at f1 and carries the type it will assign.
							Bubble b = OmnipotentEffect.createBubble(f1, f, type);
							bubbles.addActor(b);
						}
					}
				}
				// Here b is the board again; the group goes onto the board only after all bubbles
				// are in it.
				b.addActor(bubbles);
			}
		}
		
		@Override
		public void reset() {
			super.reset();
			bubbles.clear();
			begin = false;
		}
	}
	
	public static class Emitter extends Group implements Pool.Poolable {
		/**
		 * The 64 sparkles built once in the constructor and reused by every emit.
		 */
		private Array<Actor> mEmitters = new Array<Actor>();
		
		public static Emitter create() {
			return Pools.obtain(Emitter.class);
		}
		
		public static void free(Emitter e) {
			Pools.free(e);
		}
		
		public Emitter() {
			int size = 64;
			for (int i = 0; i != size; ++i) {
				// i % 4 cycles sparkle kinds 0 to 3, so each kind appears 16 times.
				int type = i % 4;
				LittleSparkle ls = new LittleSparkle(type);
				// Starts transparent so nothing shows until emit fades each sparkle in.
				ls.setColor(1, 1, 1, 0);
				addActor(ls);
				mEmitters.add(ls);
			}
		}
		
		public void emit(float beginTime) {
			Array<Actor> l = mEmitters;
			float startDuration = 0.4f;
			startDuration += beginTime;
			float r = 300f;
			float moveRotation = 0f;
			// With 64 sparkles the step is 360 / 64 = 5.625 degrees, forming a full ring.
			float rotationD = 360f / l.size;
			float deviation = 0.10f;
			float nextInterval = deviation / l.size;
			float timeDeviation = 0.008f;	//粒子开始时间偏差
			this.setColor(1, 1, 1, 1);
			// The group fades out from 0.4s plus beginTime, while sparkles are still on their 0.1s
			// fade-in and 0.5s move.
			this.addAction(sequence(delay(startDuration), fadeOut(0.2f)));
			for (Actor a : l) {
				a.setPosition(0f, 0f);
				a.clearActions();
				// Start times grow by 0.008s per sparkle, so the last of 64 starts about 0.5s
				// after the first and travels 300 units along its angle.
				a.addAction(sequence(delay(beginTime), fadeIn(0.1f), moveBy(MathUtils.cos(moveRotation * MathUtils.degreesToRadians) * r, MathUtils.sin(moveRotation * MathUtils.degreesToRadians) * r, 0.5f)));
				moveRotation += rotationD;
				beginTime += timeDeviation;
			}
			
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Once no sparkle has actions left, the emitter draws this frame, then detaches and
			// returns to the pool, so callers must not keep a reference.
			boolean isFinish = true;
			for (Actor l : mEmitters) {
				if (l.getActions().size > 0) {
					isFinish = false;
					break;
				}
			}
			super.draw(batch, parentAlpha);
			if (isFinish) {
				remove();
				Emitter.free(this);
			}
		}

		@Override
		public void reset() {
			for (Actor a : mEmitters) {
				a.setPosition(0f, 0f);
				a.setColor(1, 1, 1, 0);
				a.setVisible(true);
				a.clearActions();
			}
			clearActions();
		}
	}
	
	/**
	 * 魔幻鱼的 触发后的气泡效果
	 * */
	public static class Bubble extends Actor implements Pool.Poolable {
		/**
		 * Lifetime cap in seconds; a bubble still alive after this is freed even if it never
		 * reached its target.
		 */
		private static final float mustRecycleTimes = 3f;
		private TextureRegion mTextureRegion = GameSource.getInstance().effectAtlas.findRegion("bubble");
		private float mDestX, mDestY;
		private float mStateTime;
		private int mDestType;
		private Fish dest;
		private Fish from;
		
		public static void free(Bubble b) {
			Pools.free(b);
		}

		public Bubble() {
			// Size comes from the texture region, which set uses to centre the bubble on a 56-unit
			// cell.
			setSize(mTextureRegion.getRegionWidth(), mTextureRegion.getRegionHeight());
		}
		
		private void forceRemove() {
			clearActions();
			remove();
			Bubble.free(this);
		}

		/**
		 * 气泡运行，且在接触到目标之后，目标受到的 作用
		 * */
		@Override
		public void act(float delta) {
			super.act(delta);
			float xDis = mDestX - getX();
			float yDis = mDestY - getY();
			// Squared distance, so the test below means within 1 unit.
			float distance = xDis * xDis + yDis * yDis;
			mStateTime += delta;
			if (mStateTime > mustRecycleTimes) {
				forceRemove();
				return;
			}
			// The move in set ends exactly on the target, so arrival comes about 0.9s after set
			// (0.6s delay plus 0.3s flight).
			if (distance <= 1f) {
				float awakeTime = 0.5f;
				SeaWaterUnit s = SeaWaterUnit.create();
				// Centres the splash on the 56-unit cell and shifts it 20 units down-left; with
				// the splash's 116x109 size the offsets are -50 and -46.5.
				s.setX(getX() + (56f - s.getWidth()) / 2 - 20);
				s.setY(getY() + (56f - s.getHeight()) / 2 - 20);
				s.setAutoFinish(true);
				this.getParent().addActor(s);
				// Moves the target to the end of its parent's children so it draws over its
				// neighbours.
				dest.toFront();
				int currentDestType = dest.getType();
				// Same type means no recolour, so the fish triggers at once with no source;
				// otherwise only a type-0 target takes the new type, and it triggers after a
				// random 0.52 to 1.5s with from as the source.
				if (currentDestType == mDestType) {
					dest.affect(0.7f);
					dest.trigger(0.5f, null);
					
					forceRemove();
					
				} else {
					if (currentDestType == 0) {
						dest.setType(mDestType);
					}
					awakeTime += MathUtils.random(0.02f, 1f);
					dest.affect(awakeTime + 0.5f);
					dest.trigger(awakeTime, from);
					
					
					forceRemove();
				}
			}
		}
		
		/**
		 * 画当前气泡
		 * */
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(mTextureRegion, getX(), getY());
		}
		
		private float caculateDelay() {
			float xDis = dest.getX() - from.getX();
			float yDis = dest.getY() - from.getY();
			float distance = (float)Math.sqrt(xDis * xDis + yDis * yDis);
			float ratio = 0.001f;
			return distance * ratio;
		}
		
		/**
		 * 初始化
		 * */
		public void set(Fish from, Fish to, int destType) {
			// Aims at the centre of the 56-unit cell at to, corrected by the bubble's own size.
			mDestX = to.getX() + (56f - getWidth()) / 2;
			mDestY = to.getY() + (56f - getHeight()) / 2;
			mDestType = destType;
			setX(from.getX());
			setY(from.getY());
			this.dest = to;
			this.from = from;
			float delay = 0.6f;
			float time = 0.3f;
			this.addAction(sequence(delay(delay), moveTo(mDestX, mDestY, time),
					delay(0.5f)));
		}

		@Override
		public void reset() {
			dest = null;
			from = null;
			mStateTime = 0f;
		}
		
	}
}
