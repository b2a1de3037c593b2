/*
 * Shows a pooled treasure chest whose reward is chosen at random, with weights that depend on the
 * remaining moves. create picks the type, and setTreasureType then calls validate, which swaps the
 * reward image, restarts its pop-in and the rotating light, and zeroes the lifetime timer. act
 * removes and frees the chest once that timer passes EXISTENCETIME. playAdd5 is a separate static
 * helper: it flies the extra-moves label away, then grants the moves with Add5Action and returns
 * the label to its pool with FreeActorAction.
 */
package com.doodlemobile.fishsmasher.scenes.specialmodeWidget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.rules.Rules;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.states.ArcadeState;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;

/**
 * 藏宝箱
 */
public class TreasureChest extends MyGroup implements Pool.Poolable {

	public final static int TREASURE_PERL = 27;
	public final static int TREASURE_SHELL = 28;
	public final static int TREASURE_ADD5 = -5;

	/**
	 * Passed with one row of Rules.hiddenLevelprobability to randomlySelect, so the order of these
	 * roles lines up with the order of entries in each row.
	 */
	public final static int[] treasureRole = { TREASURE_PERL, TREASURE_SHELL,
			TREASURE_ADD5 };
	
	private float mConsumeTime = 0;
	private static final float EXISTENCETIME = 1.0f;

	private Actor mBackground;

	private SimpleActor mTreasureSimpleActor;

	private int mTreasureRole;

	/**
	 * Remaining moves pick a probability row. For example, 25 moves fails the 45 and 30 checks,
	 * passes the 20 check and gives index 2, while 3 moves falls through to index 5, so six rows
	 * are read.
	 */
	private static void randomType(TreasureChest treasureCheset) {
		int index = 0;
		int remainingMoves = ArcadeState.remainingMoves;
		if (remainingMoves >= 45) {
			index = 0;
		}else if (remainingMoves >= 30) {
			index = 1;
		}else if (remainingMoves >= 20) {
			index = 2;
		} else if (remainingMoves >= 10) {
			index = 3;
		} else if (remainingMoves >= 5) {
			index = 4;
		} else {
			index = 5;
		}
		
		float[] probability = Rules.hiddenLevelprobability[index];
		int type = FishSmasherMathUtils.randomlySelect(treasureRole,probability);
		treasureCheset.setTreasureType(type);
	}

	/**
	 * The type is drawn on every obtain, and through validate that also restarts the animations
	 * and the lifetime of a reused chest.
	 */
	public static TreasureChest create() {
		TreasureChest tc = Pools.obtain(TreasureChest.class);
		randomType(tc);
		return tc;
	}

	public static void free(TreasureChest v) {
		Pools.free(v);
	}
	/**
	 * The label starts 20 units above the fish and stays hidden for 0.6 seconds. It then moves to
	 * (400,725) while fading out over 0.4 seconds, grants the moves, and is removed and freed in
	 * parallel.
	 */
	public static void playAdd5(Fish f) {
		float startX = f.getX();
		float startY = f.getY();
		SimpleActor add5Actor = SimpleActor.create();
		add5Actor.setTextureRegion(GameSource.getInstance().gameUIAtlas
				.findRegion("5 Extra Moves"));
		add5Actor.setPosition(startX, startY + 20);
		add5Actor.setVisible(false);
		add5Actor.clearActions();
		add5Actor.addAction(Actions.sequence(Actions.delay(0.6f, Actions.visible(true)), 
				Actions.parallel(Actions.moveTo(400, 725, 0.4f),
				Actions.fadeOut(0.4f)), Actions.action(Add5Action.class), 
				Actions.parallel(Actions.removeActor(), Actions.action(FreeActorAction.class))));
		GameStage.get().addEffect(add5Actor, 5);
	}

	/**
	 * Adds five to the shared ArcadeState.remainingMoves and asks the score task to refresh the
	 * move display.
	 */
	public static class Add5Action extends OnceAction {
		@Override
		public void act() {
			ArcadeState.remainingMoves += 5;
			GameStage.get().getScoreTask().updateMove();
		}
	};
	
	public static class FreeActorAction extends OnceAction{
		@Override
		public void act() {
			// Casts the actor this action is attached to, which holds in playAdd5 because the
			// action is added to a SimpleActor.
			SimpleActor actor = (SimpleActor) this.actor;
			SimpleActor.free(actor);
		}
	}

	public void setTreasureType(int type) {
		this.mTreasureRole = type;
		validate();
	}
	
	public int getTreasureRole(){
		return mTreasureRole;
	}

	public TreasureChest() {
		initUI();
	}

	private void initUI() {
		// 添加背景actor
		TextureAtlas atlas = GameSource.getInstance().effectAtlas;

		SimpleActor box = new SimpleActor(atlas.findRegion("openTreasureChest"));
		addActor(box);

		mBackground = new Image(atlas.findRegion("treasureLight"));
		mBackground.setOrigin(mBackground.getWidth() / 2,
				mBackground.getHeight() / 2);
		addActor(mBackground);
		mBackground.setPosition(-35, 10);

		mTreasureSimpleActor = new SimpleActor();
		mTreasureSimpleActor.setPosition(10, 55);
		addActor(mTreasureSimpleActor);
	}

	private void validate() {
		TextureAtlas atlas = GameSource.getInstance().effectAtlas;
		TextureRegion region = null;
		// A role other than the three constants leaves region null.
		switch (mTreasureRole) {
		case TREASURE_PERL:
			region = atlas.findRegion("perl");
			break;
		case TREASURE_SHELL:
			region = atlas.findRegion("shell");
			break;
		case TREASURE_ADD5:
			region = GameSource.getInstance().gameUIAtlas
					.findRegion("5 Extra Moves");
			break;
		default:
			break;
		}
		
		// Both positions are reset before the moveBy steps below, because each call shifts the
		// light and the item 20 units up. Without the reset, repeated reuse would drift upward.
		mBackground.setPosition(-35, 10);

		mTreasureSimpleActor.setTextureRegion(region);
		// Centres the item over the light. For example, a light 150 wide and an item 50 wide give
		// (150-50)/2-35 = 15.
		mTreasureSimpleActor.setPosition((mBackground.getWidth() - mTreasureSimpleActor.getWidth())/2+mBackground.getX(), 55);
		
		mTreasureSimpleActor.setOrigin(mTreasureSimpleActor.getWidth() / 2,
				mTreasureSimpleActor.getHeight() / 2);
		
		// Earlier actions are cleared first, so a pop-in from the previous use cannot overlap the
		// new one.
		mTreasureSimpleActor.clearActions();
		mTreasureSimpleActor.setScale(0);
		mTreasureSimpleActor.setColor(1, 1, 1, 0);
		mTreasureSimpleActor.addAction(Actions.parallel(Actions.moveBy(0, 20,0.4f),Actions.
				scaleTo(1, 1, 0.4f),Actions.fadeIn(0.4f)));
		
		mBackground.setColor(1,1,1,0);
		mBackground.clearActions();
		// The light fades in and rises over 0.4 seconds, and keeps rotating at 100 degrees every 2
		// seconds until the chest is removed.
		mBackground.addAction(
				Actions.parallel(
					Actions.fadeIn(0.4f),Actions.moveBy(0, 20,0.4f), Actions.forever(Actions.rotateBy(100,
						2f))));
		
		mConsumeTime = 0;
	}

	@Override
	public void reset() {

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The timer uses the global frame delta rather than the delta argument, and it is
		// restarted by validate on each new type.
		mConsumeTime += Gdx.graphics.getDeltaTime();
		
		// The chest is removed only when its age is strictly greater than 1.0 second.
		if(mConsumeTime > EXISTENCETIME){
			remove();
			free(this);
		}
	}

	
}
