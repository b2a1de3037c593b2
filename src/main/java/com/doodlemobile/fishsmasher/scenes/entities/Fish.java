/*
 * A pooled scene2d actor for one board piece: an ordinary fish, a special piece or an obstacle.
 * mType decides which rules apply (matchable, movable, fallable, affectable), while mState holds
 * bit flags for what the piece is doing right now. affect and match apply each type's result:
 * score, sound, a layer lost, or a shrink animation. stay holds a reference count for a set time,
 * and act frees or reborns a matched piece only once that count reaches zero. draw picks a pooled
 * renderer from the type when none is set, and serialize and deserialize pack a piece into one
 * int.
 */
package com.doodlemobile.fishsmasher.scenes.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.animitation.renderer.AbstractRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.BoatPositionRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.BoatRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.BottleBrokenRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.BottlePhase1Renderer;
import com.doodlemobile.fishsmasher.animitation.renderer.BottlePhase2Renderer;
import com.doodlemobile.fishsmasher.animitation.renderer.BottlePhase3Renderer;
import com.doodlemobile.fishsmasher.animitation.renderer.CollisionRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.CrocodileEggPhase2IdleRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.CrocodileEggPhase2Renderer;
import com.doodlemobile.fishsmasher.animitation.renderer.CrocodileEggPhase3Renderer;
import com.doodlemobile.fishsmasher.animitation.renderer.CuttleFishIdleRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.DefaultRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.FishSelectedRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.GiftboxRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.HouseBubbleRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.KissingFishBlueNormalRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.KissingFishRedNormalRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.LighteningHorizontalRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.LighteningVerticalRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.LittleFishRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.NineRegtangleGridRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.OmnipotentRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.PoisonRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.SharkIdleRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.ShellRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.StarFishPhase1Renderer;
import com.doodlemobile.fishsmasher.animitation.renderer.StarFishPhase2Renderer;
import com.doodlemobile.fishsmasher.animitation.renderer.StarFishPhase3Renderer;
import com.doodlemobile.fishsmasher.animitation.renderer.StarFishWallBrokenRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.StoneBrokenRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.TorpedoAlarmRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.WrapIceExplosionRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.WrapIceRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.WrapNetExplosionRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.WrapNetRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.WrapSeaWeedExplosionRenderer;
import com.doodlemobile.fishsmasher.animitation.renderer.WrapSeaWeedRenderer;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.data.level.ScoreTaskData;
import com.doodlemobile.fishsmasher.rules.Match;
import com.doodlemobile.fishsmasher.rules.Swap;
import com.doodlemobile.fishsmasher.rules.effects.Effects;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.propsModule.AbstractProp;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.Collects;
import com.doodlemobile.fishsmasher.scenes.scoreAndTaskModule.ScoreTask;
import com.doodlemobile.fishsmasher.scenes.specialmodeWidget.TreasureChest;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;
import com.doodlemobile.fishsmasher.states.ArcadeState;

/**
 * Instances come from the libGDX pool through create and go back through free, so every field must
 * be cleared in reset and resetStatus before the instance is reused.
 */
public class Fish extends Actor implements Pool.Poolable {
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_NINERECTANGLEGRID = 1;
	public static final int TYPE_LIGHTNING_H = 2;
	public static final int TYPE_LIGHTNING_V = 3;
	public static final int TYPE_OMNIPOTENT = 4;
	public static final int TYPE_ALL = 5;
	public static final int TYPE_CLOCK = 8;
	public static final int TYPE_CRACKER = 9;
	public static final int TYPE_BOAT = 16;
	public static final int TYPE_ICE = 17;
	public static final int TYPE_NET = 18;
	public static final int TYPE_SEAWEED = 19;
	public static final int TYPE_KISSINGFISHRED = 21;
	public static final int TYPE_KISSINGFISHBLUE = 22;
	public static final int TYPE_SHARK = 23;
	public static final int TYPE_SHARKFRESH = 24;
	public static final int TYPE_SHARKHORIZONTAL = 25;
	public static final int TYPE_LITTLEFISH = 27;
	public static final int TYPE_LOST = 28;

	public static final int TYPE_TORPEDO_NORMAL = 35;
	public static final int TYPE_TORPEDO_ALARM1 = 36;
	public static final int TYPE_TORPEDO_ALARM2 = 37;
	public static final int TYPE_HOUSE = 38;
	public static final int TYPE_STONE = 45 ;

    public static final int TYPE_TREASURECHEST = 80;
    public static final int TYPE_TREASUREPERL = 81;
    public static final int TYPE_TREASURESHELL = 82;


    public static final int TYPE_CUTTLEFISH = 53;
	public static final int TYPE_POISON = 57;
	public static final int TYPE_SHELL = 67;
	public static final int TYPE_BOATPOSITION = 15;
	
	public static final int TYPE_CROCODILEEGGPHASE1 = 70;
	public static final int TYPE_CROCODILEEGGPHASE2 = 71;
	public static final int TYPE_CROCODILEEGGPHASE3 = 72;
	
	public static final int TYPE_STARFISHLAYER4 = 60;
	public static final int TYPE_STARFISHLAYER3 = 61;
	public static final int TYPE_STARFISHLAYER2 = 62;
	public static final int TYPE_STARFISHLAYER1 = 63;
	
	public static final int TYPE_BOTTLE = 76;
    public static final int TYPE_GIFTBOX= 79;

	/**
	 * Bit flags combined in mState; several may be set at once and are tested with hasFlag (all
	 * bits set) or hasAny (any bit set).
	 */
	public static final int GetState_MOVING = 0x01;
	public static final int GetState_SWAPPED = 0x02;
	public static final int GetState_FAILLING = 0x04;
	public static final int GetState_MATCHED = 0x08;
	public static final int GetState_MOVEOUT = 0x10;
	public static final int GetState_TRIGGERED = 0x20;
	public static final int GetState_PENDING = 0x40;
	public static final int GetState_LOCK = 0x80;

	/**
	 * MASK_INACTION has the same bit as GetState_MOVING, so each mask below also blocks a piece
	 * that is moving.
	 */
	private static final int MASK_INACTION = 0x01;
	private static final int MASK_NON_PENDABLE = MASK_INACTION | GetState_SWAPPED | GetState_MATCHED;
	private static final int MASK_NON_MATCHABLE = MASK_INACTION | GetState_FAILLING | GetState_MATCHED;
	private static final int MASK_NON_MOVABLE = MASK_INACTION | GetState_SWAPPED | GetState_FAILLING | GetState_MATCHED;
	private static final int MASK_NON_FALLABLE = MASK_INACTION | GetState_SWAPPED | GetState_MATCHED | GetState_MOVEOUT;
	
	private int mType;
	
	/**
	 * Role handed to the score task in addScore; it is changed by crocodile egg reborns and by a
	 * treasure chest, and an ice, net or seaweed piece with role 21 becomes an egg when its
	 * wrapper breaks.
	 */
	private int mRole;
	private int mState;
	private boolean mTarget = false;
	
	private AbstractRenderer mRenderer;
	private Cell mCell;
	public Swap mSwap;
	private Match mMatch;
	private int mRebornType;

	/**
	 * Hit or phase counter kept by setExtra in the range 0..9, and only for types that useExtra
	 * accepts.
	 */
	private int mExtra;
	/**
	 * Count of pending holds; while above zero, disposeOrReborn leaves a matched piece on the
	 * board.
	 */
	private int mRefCount;
	
	/**
	 * Time accumulated in act since the last time falling was cleared.
	 */
	private float mFellTime;
	
	/**
	 * Pooled instances come back already reset, because Pools.free calls reset on Poolable
	 * objects.
	 */
	public static Fish create() {
		return Pools.obtain(Fish.class);
	}

	public static void free(Fish fish) {
		Pools.free(fish);
	}

	/**
	 * The origin sits at the centre of the 56 by 56 box, so scale actions shrink the piece toward
	 * its middle.
	 */
	public Fish() {
		setSize(56, 56);
		setOrigin(56 / 2, 56 / 2);
	}
	
	public float getCenterX() {
		// 56 / 2 is integer division and gives 28, half the fixed actor size.
		return getX() + 56 / 2;
	}

	public float getCenterY() {
		return getY() + 56 / 2;
	}

	public void setRole(int role) {
		mRole = role;
	}
	
	public int getRole() {
		return mRole;
	}
	
	/**
	 * Clearing the renderer makes draw choose the one that fits the new type on the next frame.
	 */
	public void setType(int type) {
		mType = type;
		setRenderer(null);
	}
	
	public int getType() {
		return mType;
	}

	public void setTarget(boolean target) {
		mTarget = target;
	}
	
	public boolean isTarget() {
		return mTarget;
	}

	/**
	 * A bonus is drawn only for a target piece that still has at least one extra.
	 */
	public boolean isDrawBonus() {
		return mTarget && mExtra > 0;
	}
	
	public AbstractRenderer getRenderer() {
		return mRenderer;
	}

	/**
	 * A request for the renderer class already in use does nothing. Otherwise the old renderer
	 * goes back to its pool, and a new one is obtained, bound to this piece and given its assets;
	 * null leaves the piece without a renderer until draw picks one.
	 */
	public void setRenderer(Class<? extends AbstractRenderer> renderer) {
		if(mRenderer == null || mRenderer.getClass() != renderer) {
			if(mRenderer != null)
				Pools.free(mRenderer);

			if(renderer == null)
				mRenderer = null;
			else {
				mRenderer = Pools.obtain(renderer);
				mRenderer.setFish(this);
				mRenderer.updateAssets();
			}
		}
	}
	
	public void setCell(Cell cell) {
		mCell = cell;
	}

	public Cell getCell() {
		return mCell;
	}

	/**
	 * Returns -1 for both coordinates when the piece sits in no cell.
	 */
	public int u() {
		return mCell != null ? mCell.u() : -1;
	}

	public int v() {
		return mCell != null ? mCell.v() : -1;
	}
	
	public void setState(int state) {
		mState = state;
	}

	public int getState() {
		return mState;
	}

	public int getRebornType() {
		return mRebornType;
	}
	
	public void setRebornType(int rebornType){
		mRebornType = rebornType;
	}
	
	public void setSwap(Swap swap) {
		mSwap = swap;
	}

	public Swap getSwap() {
		return mSwap;
	}

	public Match getMatch() {
		return mMatch;
	}
	
	public void setMatch(Match match) {
		mMatch = match;
	}

	/**
	 * Objects never move, even with no blocking flag set.
	 */
	public boolean movable() {
		return !hasAny(MASK_NON_MOVABLE) && !isObject();
	}
	
	/**
	 * Lists the object types that may still drop into empty cells below them; fallable uses it to
	 * let these objects fall.
	 */
	private boolean isFallableObject(){
		return (mType == TYPE_TORPEDO_NORMAL
				|| mType == TYPE_TORPEDO_ALARM1
				|| mType == TYPE_TORPEDO_ALARM2 
				|| mType == TYPE_LOST
				|| mType == TYPE_STONE
				|| mType == TYPE_GIFTBOX 
                || mType == TYPE_TREASURECHEST) ;
	}


	/**
	 * Static means not moving, swapped, falling or matched, with no holds pending.
	 */
	public boolean isStatic() {
		return !hasAny(MASK_NON_MOVABLE) && mRefCount <= 0;
	}
	
	public boolean isSwapped() {
		return hasFlag(GetState_SWAPPED);
	}
	
	public void setSwapped(boolean swapped) {
		if (swapped) {
			setFlag(GetState_SWAPPED);
		} else {
			clearFlag(GetState_SWAPPED);
		}
	}
	
	/**
	 * hasAny is true if any bit of the mask is set; hasFlag below needs every bit.
	 */
	private boolean hasAny(int flag) {
		return (mState & flag) != 0;
	}
	
	private boolean hasFlag(int flag) {
		return (mState & flag) == flag;
	}
	
	private void setFlag(int flag) {
		mState |= flag;
	}

	/**
	 * The in-action state uses the LOCK bit, which none of the masks include, so it never blocks
	 * moving, falling or matching.
	 */
	public void setInAction(boolean inAction) {
		if (inAction) {
			setFlag(GetState_LOCK);
		} else {
			clearFlag(GetState_LOCK);
		}
	}
	
	public boolean isInAction() {
		return hasFlag(GetState_LOCK);
	}
 
	private void clearFlag(int flag) {
		mState &= ~flag;
	}

	public static boolean matchable(Fish fish) {
		return fish != null && fish.matchable();
	}

	/**
	 * Blocked while moving, falling or already matched, and for every listed type; ice and net are
	 * not listed, so a wrapped piece can still match.
	 */
	public boolean matchable() {
		return !hasAny(MASK_NON_MATCHABLE) 
				&& mType != TYPE_BOAT
				&& mType != TYPE_BOATPOSITION
				&& mType != TYPE_KISSINGFISHRED
				&& mType != TYPE_KISSINGFISHBLUE
				&&mType != TYPE_HOUSE 
				&& mType != TYPE_SHARK 
				&& mType != TYPE_SHARKHORIZONTAL 
				&& mType != TYPE_LITTLEFISH
				&& mType != TYPE_LOST
				&& mType != TYPE_STONE
				&& mType != TYPE_CUTTLEFISH
				&& mType != TYPE_POISON
				&& mType != TYPE_STARFISHLAYER4
				&& mType != TYPE_STARFISHLAYER3
				&& mType != TYPE_STARFISHLAYER2
				&& mType != TYPE_STARFISHLAYER1
				&& mType != TYPE_SHELL 
				&& mType != TYPE_BOTTLE  
				&& mType != TYPE_GIFTBOX 
                && mType != TYPE_TREASURECHEST
				&& mType != TYPE_SEAWEED 
				&& mType != TYPE_OMNIPOTENT;
	}
	
	public boolean isMatched() {
		return hasFlag(GetState_MATCHED);
	}

	public void setMatched(boolean matched) {
		if (matched) {
			setFlag(GetState_MATCHED);
		} else {
			clearFlag(GetState_MATCHED);
		}
	}

	public void setMoving(boolean moving) {
		if (moving) {
			setFlag(GetState_MOVING);
		} else {
			clearFlag(GetState_MOVING);
		}
	}

	/**
	 * Omnipotent pieces and objects can never pend; swapped or matched pieces are also excluded.
	 */
	public boolean pendable() {
		return !hasAny(MASK_NON_PENDABLE) && mType != TYPE_OMNIPOTENT && !isObject();
	}

	public static boolean fallable(Fish fish) {
		return fish != null && fish.fallable();
	}

	/**
	 * A non-object falls when no blocking flag is set; an object falls only if isFallableObject
	 * lists its type.
	 */
	public boolean fallable() {
		return !hasAny(MASK_NON_FALLABLE) && (!isObject() || isFallableObject());
	}

	public boolean isFalling() {
		return hasFlag(GetState_FAILLING);
	}
	
	public boolean isMoving() {
		return hasFlag(GetState_MOVING);
	}
	
	public boolean isMoveout() {
		return hasFlag(GetState_MOVEOUT);
	}

	public void setMoveout(boolean moveout) {
		if (moveout) {
			setFlag(GetState_MOVEOUT);
		} else {
			clearFlag(GetState_MOVEOUT);
		}
	}

	/**
	 * Clearing resets mFellTime only when the flag was set, so clearing a piece that is not
	 * falling leaves the timer running.
	 */
	public void setFalling(boolean falling) {
		if (falling) {
			setFlag(GetState_FAILLING);
		} else if (isFalling()) {
			clearFlag(GetState_FAILLING);
			mFellTime = 0;
		}
	}

	public void setPending(boolean pending) {
		if (pending) {
			setFlag(GetState_PENDING);
		} else {
			clearFlag(GetState_PENDING);
		}
	}

	public boolean isPending() {
		return hasFlag(GetState_PENDING);
	}

	/**
	 * The TRIGGERED flag makes this one-shot: any later call on the same piece does nothing until
	 * resetStatus clears the state.
	 */
	public void trigger(Fish trigger) {
		if (!hasFlag(GetState_TRIGGERED)) {
			setFlag(GetState_TRIGGERED);

			Effects.trigger(this, trigger);
		}
	}
	
	/**
	 * Delayed form for special pieces only: ordinary fish and objects are skipped. TriggerAction
	 * holds both pieces until it fires.
	 */
	public void trigger(float delay, Fish trigger) {
		if (!hasFlag(GetState_TRIGGERED) && mType != TYPE_NORMAL && !isObject()) {
			setFlag(GetState_TRIGGERED);

			TriggerAction triggerAction = Actions.action(TriggerAction.class);
			triggerAction.init(this, trigger);

			addAction(delay, triggerAction);
		}
	}
	
	/**
	 * Both pieces are marked triggered only when Effects reports that the swap fired an effect,
	 * which keeps later trigger calls from firing them again.
	 */
	public static boolean triggerOnSwap(Fish swap, Fish swapped) {
		boolean triggerStatu = Effects.triggerOnSwap(swap, swapped);
		if (triggerStatu) {
			swap.setFlag(GetState_TRIGGERED);
			swapped.setFlag(GetState_TRIGGERED);
		}
		
		return triggerStatu;
	}

	/**
	 * Only the lightning, omnipotent and nine-grid types count; a null argument throws, because
	 * the type is read without a check.
	 */
	public static boolean triggerable(Fish fish) {
		int type = fish.getType();

		return type == TYPE_LIGHTNING_H || type == TYPE_LIGHTNING_V || type == TYPE_OMNIPOTENT || type == TYPE_NINERECTANGLEGRID;
	}

	public static boolean triggerableOnSwap(Fish swap, Fish swapped) {

		return Effects.triggerableOnSwap(swap, swapped);
	}

	/**
	 * Asks the score task whether this piece counts toward a collect goal and, if so, starts the
	 * collect effect after the delay; vanish uses the result to pick its animation.
	 */
	private Collects.AbCollect getCollect(float delay){
		ScoreTask scoreTask = GameStage.get().getScoreTask();
		Collects.AbCollect collect = scoreTask.fetchCollect(this);
		if(collect != null){
			scoreTask.collectEffect(delay, this, collect);
		}
		return collect;
	}

	public boolean isObject() {		
		return 
				mType == TYPE_BOAT 
				|| mType == TYPE_ICE 
				|| mType == TYPE_NET 
				|| mType == TYPE_SEAWEED
				|| mType == TYPE_KISSINGFISHRED 
				|| mType == TYPE_KISSINGFISHBLUE 
				|| mType == TYPE_TORPEDO_NORMAL
				|| mType == TYPE_TORPEDO_ALARM1
				|| mType == TYPE_TORPEDO_ALARM2 
				|| mType == TYPE_HOUSE 
				|| mType == TYPE_SHARK 
				|| mType == TYPE_SHARKHORIZONTAL 
				|| mType == TYPE_LITTLEFISH 
				|| mType == TYPE_STONE 
				|| mType == TYPE_CUTTLEFISH
				|| mType == TYPE_POISON 
				|| mType == TYPE_STARFISHLAYER4 
				|| mType == TYPE_STARFISHLAYER3 
				|| mType == TYPE_STARFISHLAYER2 
				|| mType == TYPE_STARFISHLAYER1 
				|| mType == TYPE_SHELL 
				|| mType == TYPE_BOTTLE
				|| mType == TYPE_GIFTBOX
                || mType == TYPE_TREASURECHEST
				|| mType == TYPE_BOATPOSITION;
	}
	
	/**
	 * Object types such as ice, net, shark or stone can still be affected; only the listed types
	 * and moving pieces are excluded.
	 */
	public final boolean canBeAffected () {
		return !hasAny(MASK_INACTION) 
				&& mType != TYPE_BOAT 
				&& mType != TYPE_KISSINGFISHRED
				&& mType != TYPE_BOATPOSITION
				&& mType != TYPE_KISSINGFISHBLUE
				&& mType != TYPE_HOUSE
				&& mType != TYPE_LITTLEFISH
				&& mType != TYPE_LOST
				&& mType != TYPE_CROCODILEEGGPHASE1
				&& mType != TYPE_CROCODILEEGGPHASE2
				&& mType != TYPE_CROCODILEEGGPHASE3 
				&& mType != TYPE_GIFTBOX;
	}

	public void addAction(float delay, Class<? extends Action> actionClass) {
		addAction(delay, Actions.action(actionClass));
	}
	
	/**
	 * Wraps the action in a delay, so a delay of 0 still runs it through the actor's action list.
	 */
	public void addAction(float delay, Action action) {
		addAction(Actions.delay(delay, action));
	}
	
	/**
	 * Adds a hold now and schedules its release, so a matched piece stays on the board for at
	 * least this many seconds.
	 */
	public void stay(float delay) {
		addRef();
		releaseRef(delay);
	}
	
	public void addRef() {
		mRefCount++;
	}

	public void releaseRef() {
		mRefCount--;
	}
	
	/**
	 * The decrement runs through ReleaseRefAction after the delay; resetStatus clears actions, so
	 * a pending release never reaches a reused instance.
	 */
	public void releaseRef(float delay) {
		addAction(delay, ReleaseRefAction.class);
	}
	
	public int getRefCount() {
		return mRefCount;
	}

	public int getExtra() {
		return mExtra;
	}
	
	/**
	 * Non-objects always keep extras; among objects, only torpedoes, sharks, cuttlefish, starfish
	 * layers, shells and bottles do.
	 */
	private boolean useExtra() {
		return !isObject() || mType == TYPE_TORPEDO_NORMAL|| mType==TYPE_TORPEDO_ALARM1||mType==TYPE_TORPEDO_ALARM2 || mType == TYPE_SHARK || mType == TYPE_SHARKHORIZONTAL|| mType==TYPE_SHARKFRESH||mType == TYPE_CUTTLEFISH||
				mType==TYPE_STARFISHLAYER4 || mType==TYPE_STARFISHLAYER3 || mType==TYPE_STARFISHLAYER2 || mType==TYPE_STARFISHLAYER1 
				|| mType == TYPE_SHELL || mType == TYPE_BOTTLE;
	}

	/**
	 * Negative values and types rejected by useExtra leave mExtra unchanged, and larger values are
	 * capped: 12 becomes 9. So addExtra(-1) at 0 keeps 0.
	 */
	public void setExtra(int extra) {
		if (useExtra() && extra >= 0) {
			mExtra = extra > 9 ? 9 : extra;
		}
	}
	
	public void addExtra(int delta) {
		setExtra(mExtra + delta);
	}

	/**
	 * The selection and collision renderers apply only to ordinary fish; unselected clears the
	 * renderer, and draw then picks the type's default one.
	 */
	public void selected(){
		if(mType == TYPE_NORMAL){
			setRenderer(FishSelectedRenderer.class);
		}
	}
	
	public void unselected(){
		setRenderer(null);
	}
	
	public void collision(){
		if(mType == TYPE_NORMAL){
			setRenderer(CollisionRenderer.class);
		}
	}

	public Board getBoard() {
		return mCell != null ? mCell.getBoard() : null;
	}
	
	/**
	 * Marks the piece matched first, so a second call returns early. Cases that should leave the
	 * piece alive, such as layers still left or a wrapper broken, clear the flag again; otherwise
	 * act disposes or reborns it once its holds expire.
	 */
	public void affect(float delay) {
		if (isMatched()) {
			return;
		}

		setMatched(true);
		switch (mType) {
		case TYPE_NORMAL: {
			addScore();
			vanish(0);
			stay(0.3f);
			
			GameStage.get().addNormalFishVanishEffect(this);
			
		} break;

			// The lost piece waits 2.2 s before vanishing and is held for 2.8 s in total.
			case TYPE_LOST: {
				addScore();

				vanish(2.2f);
				stay(2.8f);

				ArcadeState.MoveRecord.getInstance().reset();
			} break;
		// Shrinks and fades on its own timing rather than through vanish, so no collect lookup
		// happens for this type.
		case TYPE_OMNIPOTENT: {
			addScore();
			stay(delay);
			addAction(Actions.sequence(Actions.delay(0.2f),Actions.parallel(Actions.scaleTo(0, 0, 0.2f, Interpolation.sineOut),
					Actions.alpha(0, 0.06f, Interpolation.sineOut))));
		} break;

		case TYPE_LIGHTNING_H:
		case TYPE_LIGHTNING_V:
		case TYPE_NINERECTANGLEGRID:
		{
			addScore();

			vanish(delay);
			stay(delay);
			
			GameStage.get().addNormalFishVanishEffect(this);
			
		} break;

		case TYPE_KISSINGFISHBLUE:
		case TYPE_TORPEDO_ALARM2: {
			GameStage.get().addNormalFishVanishEffect(this);
			
			addScore();

			vanish(delay);
		} break;
		case TYPE_CROCODILEEGGPHASE2:
		case TYPE_CROCODILEEGGPHASE1: {
			addScore();
			vanish(0.4f);
		} break;
		case TYPE_CROCODILEEGGPHASE3: {
			addScore();
			vanish(0.7f);
			stay(0.7f);
		} break;
		// mType is assigned directly instead of through setType, which would drop the explosion
		// renderer just set. The piece becomes an ordinary fish, or a phase-1 egg for role 21, and
		// stays on the board.
		case TYPE_ICE: {
			addScore();
			setRenderer(WrapIceExplosionRenderer.class);
			if (mRole == 21){
				mType = TYPE_CROCODILEEGGPHASE1;
			} else {
				mType = TYPE_NORMAL;
			}
			setMatched(false);
			stay(delay + 0.6f);

			SoundSource.getInstance().playS_ice();
		} break;
			
		case TYPE_NET: {
			addScore();
			setRenderer(WrapNetExplosionRenderer.class);
			SoundSource.getInstance().playS_destroy_net();

			if (mRole == 21){
				mType = TYPE_CROCODILEEGGPHASE1;
			} else {
				mType = TYPE_NORMAL;
			}
			setMatched(false);
			stay(delay + 0.6f);
		} break;
		case TYPE_SEAWEED: {
			setMatched(false);

			addScore();
			setRenderer(WrapSeaWeedExplosionRenderer.class);
			if (mRole == 21){
				mType = TYPE_CROCODILEEGGPHASE1;
			} else {
				mType = TYPE_NORMAL;
			}
			SoundSource.getInstance().playS_destroy_Seaweed();
			stay(delay + 0.6f);

		} break;
		case TYPE_POISON: {
			GameStage.get().receiveSignal(1);
			SoundSource.getInstance().playS_destroy_poison();
			
			addScore ();
			
			GameStage.get().addNormalFishVanishEffect(this);
			vanish(delay);
		} break;
		// The last starfish layer is removed after 0.4 s.
		case TYPE_STARFISHLAYER4:{
			addScore();

			float interval = 0.4f ;
			stay(interval);
			vanish(interval);

		}break;
		// Each hit moves one layer up through setType, which also swaps the renderer. Layer 3 goes
		// straight on to layer 4 and vanishes in the same call, while layers 1 and 2 stay
		// unmatched.
		case TYPE_STARFISHLAYER3:
			addScore();

			setType(TYPE_STARFISHLAYER4);
			vanish(0.4f);
			setExtra(1);

			setMatched(true);

			SoundSource.getInstance().playS_wall_2();
			break;
		case TYPE_STARFISHLAYER2:
			addScore();

			setType(TYPE_STARFISHLAYER3);			
			setExtra(1);
			
			setMatched(false);
			
			SoundSource.getInstance().playS_wall_1();
			break;
		case TYPE_STARFISHLAYER1:
			addScore();

			setType(TYPE_STARFISHLAYER2);
			setExtra(1);
			
			setMatched(false);

			SoundSource.getInstance().playS_wall_1();
			break;
		// The extra counts hits left: extra 3 becomes 2 and the shell stays. Extra 1 or 0 drops
		// below 1, so the shell scores and vanishes.
		case TYPE_SHELL: {
			int extras = getExtra();
			if (--extras >= 1) {
				setExtra(extras);
				
				setMatched(false);
			} else {
				GameStage.get().addNormalFishVanishEffect(this);
				setExtra(0);
				addScore();

				setMatched(true);
				vanish(delay);
				stay(0.2f);
			}
			SoundSource.getInstance().playS_open_shell();
		} break;
		// Counts down like the shell. While more than one hit is left outside prop-select mode,
		// the piece is recorded in CuttleFishExtras; at exactly one left, the move record is
		// reset.
		case TYPE_CUTTLEFISH:{	
			int extras = getExtra();
			if (--extras >= 1) {
				setExtra(extras);
				setMatched(false);
				
				if(!AbstractProp.propSelectMode && extras > 1){
					ArcadeState.CuttleFishExtras.put(this);
				}
				if(extras ==1){
					ArcadeState.MoveRecord.getInstance().reset();	
					GameStage.get().addNormalFishVanishEffect(this);
				}
				
				SoundSource.getInstance().playS_inkjet_squid();
			}else{
				setExtra(0);
			
				vanish(0.2f);
				GameStage.get().addNormalFishVanishEffect(this);		
				
				ArcadeState.MoveRecord.getInstance().reset();	
				SoundSource.getInstance().playS_destroy_shark();
			}
		}	break;
		// Counts hits upward: 0→1 shows phase 2, 1→2 phase 3, 2→3 breaks the bottle and vanishes
		// it after 1 s. Past 3 no case matches, and the piece stays matched.
		case TYPE_BOTTLE:{
			int extras = getExtra();
			extras = extras + 1;
			setExtra(extras);
			
			switch (extras) {
			case 1:
				setMatched(false);
				setRenderer(BottlePhase2Renderer.class);
				break;
			case 2:
				setMatched(false);
				setRenderer(BottlePhase3Renderer.class);
				break;
			case 3:
				GameStage.get().bottleBroken(this);
				setRenderer(BottleBrokenRenderer.class);
				addScore();
				
				vanish(1f);
				break ;
			default:
				break;
			}
		}
		break ;

		// Sharks score on every hit and vanish only when the counter drops below 1: extra 2 gives
		// 1 and the shark stays.
		case TYPE_SHARKHORIZONTAL:
		case TYPE_SHARK:{
            addScore();

			int extras = getExtra();
			if (--extras >= 1) {
				setExtra(extras);
				setMatched(false);
			}else{
				GameStage.get().addNormalFishVanishEffect(this);
				setExtra(0);
			
				vanish(delay);
				
				ArcadeState.MoveRecord.getInstance().reset();
				SoundSource.getInstance().playS_destroy_shark();
			}
		}
		break ;
		// The chest effect is placed at the piece's position. Unless it reports the +5 role, the
		// piece takes the treasure's role and is shifted by (5, 58), then hidden while vanish and
		// score run.
		case TYPE_TREASURECHEST :{
			stay(1.6f);

			SoundSource.getInstance().playS_openBox();

			TreasureChest treasureChest = TreasureChest.create();
			treasureChest.setPosition(getX(), getY());
			GameStage.get().addEffect(treasureChest, 5);
			mTarget = true;

			// a role of -5 stands for a "+5" bonus instead of a collectable
			if(treasureChest.getTreasureRole() == -5){
				TreasureChest.playAdd5(this);
			}else{
				setRole(treasureChest.getTreasureRole());
				translate(5, 58);
			}

			addScore();
			vanish(0.8f);
			setVisible(false);
		}
		break ;
		// Held for 0.33 s while the broken-stone renderer plays; vanish is not called for stones.
		case TYPE_STONE :{
			addScore();
			stay(0.33f);
			setRenderer(StoneBrokenRenderer.class);

			SoundSource.getInstance().playS_wall_2();
		}
		break ;
		default:
			break;
		}
	}

	/**
	 * Collect count is mExtra + 1, so a piece with extra 2 counts as 3.
	 */
	private void addScore() {
		GameStage.get().getScoreTask().achieve(
				mRole, ScoreTaskData.collect(mRole, mExtra + 1), ScoreTaskData.score(this));
	}

	/**
	 * Used when a match should turn the piece into another type: after the 0.3 s hold,
	 * disposeOrReborn sees the nonzero reborn type and converts the piece instead of freeing it.
	 */
	public void match(int rebornType) {
		if (!isMatched()) {
			addScore();
			setMatched(true);

			trigger(null);
			stay(0.3f);
			reborn(rebornType);
		}
	}

	/**
	 * affect may clear the matched flag again (layers left, wrapper broken), so trigger still runs
	 * for the special piece type.
	 */
	public void match() {
		if (!isMatched()) {
			affect(0);
			trigger(null);
		}
	}
	
	public void match(float delay) {
		if (!isMatched()) {
			affect(delay);
			trigger(null);
		}
	}

	/**
	 * Without a collect, the piece shrinks and fades from delay + 0.1 s and is held for delay +
	 * 0.15 s. With a collect, it is brought to the front and set to scale 0 at once after the
	 * delay, while the collect effect runs.
	 */
	public void vanish(float delay) {
		Collects.AbCollect collect = getCollect(delay);
		if(collect == null){
			addAction(Actions.sequence(
					Actions.delay(delay + 0.1f),
					Actions.parallel(
							Actions.scaleTo(0, 0, 0.20f, Interpolation.sineOut),
							Actions.alpha(0, 0.06f, Interpolation.sineOut))));
			stay(delay + 0.15f);
		}else{
			toFront();
			addAction(Actions.sequence(
					Actions.delay(delay),
					Actions.scaleTo(0, 0, 0)));
		}
		mTarget = false;
	}
	
	/**
	 * Returns false if a move-out is already running. Otherwise the piece is placed in the given
	 * cell at once, waits 0.02 s per index step (index 3 waits 0.06 s), slides to y = -10 over 0.2
	 * s, and then restarts 100 above top in its cell's column as a falling piece.
	 */
	public boolean moveout(Cell cell, int index, final float top) {
		final boolean started ;
		if(!isMoveout()){
			started = true;
			setMoveout(true);
			cell.putFish(this);

			addAction(Actions.sequence(
					Actions.delay(0.02f * index),
					Actions.moveTo(getX(), -10, 0.2f),
					new OnceAction() {
						@Override
						public void act() {
							Fish.this.setMoveout(false);
							Fish.this.setPosition(Fish.this.getCell().getX(), top - 100);
							Fish.this.setFalling(true);
						}
					}));
		} else {
			started = false;
		}
		
		return started;
	}

	/**
	 * Polls every frame, so a matched piece leaves or changes type on the first frame after its
	 * last hold is released.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		
		mFellTime += delta;
		
		if (isMatched()) {
			disposeOrReborn();
		}
	}

	/**
	 * Only records the type; the conversion happens in disposeOrReborn.
	 */
	public void reborn(int rebornType) {
		mRebornType = rebornType;
	}

	/**
	 * Reborn type 0 (TYPE_NORMAL) means removal: the swap is aborted, the cell emptied and the
	 * instance freed. Any other value becomes the new type, and resetStatus clears the matched
	 * flag and the reborn type, so later frames skip this method.
	 */
	private void disposeOrReborn() {
		if (mRefCount > 0) {
			return;
		}

		switch (mRebornType) {
		case TYPE_NORMAL: {
			if (mSwap != null) {
				mSwap.abort();
			}

			remove();
			if (mCell != null) {
				mCell.putFish(null);
			}

			free(this);
		} break;

		default: {
			setType(mRebornType);
			resetStatus();
			switch (mType) {
			case TYPE_CROCODILEEGGPHASE2:
				setRenderer(CrocodileEggPhase2Renderer.class);
				setRole(22);
				SoundSource.getInstance().playS_break_egg();
				break;
			// Phase 3 is affected right away: it scores and vanishes after 0.7 s, and since the
			// reborn type is now 0, it is then freed.
			case TYPE_CROCODILEEGGPHASE3:
				setRole(23);
				stay(0.7f);
				affect(0);
				SoundSource.getInstance().playS_break_egg();
				break;

			default:
				break;
			}
		}
		}
	}

	/**
	 * Every branch, including the default, sets a renderer, so mRenderer is non-null when draw is
	 * called on it below.
	 */
	@Override
	public void draw(SpriteBatch batch, float pAlpha) {
		if (mRenderer == null) {
			switch (mType) {
			case TYPE_LOST:
			case TYPE_LITTLEFISH:
				setRenderer(LittleFishRenderer.class);
				break;
			case TYPE_POISON:
				setRenderer(PoisonRenderer.class);
				break;
			case TYPE_SHARK:
			case TYPE_SHARKHORIZONTAL:
			case TYPE_SHARKFRESH:
				setRenderer(SharkIdleRenderer.class);
				break;
			case TYPE_CUTTLEFISH:
				setRenderer(CuttleFishIdleRenderer.class);
				break;
			case TYPE_KISSINGFISHRED:
				setRenderer(KissingFishRedNormalRenderer.class);
				break;
			case TYPE_KISSINGFISHBLUE:
				setRenderer(KissingFishBlueNormalRenderer.class);
				break;
			case TYPE_STARFISHLAYER1:
				setRenderer(StarFishPhase1Renderer.class);
				break;
			case TYPE_STARFISHLAYER2:
				setRenderer(StarFishPhase2Renderer.class);
				break;
			case TYPE_STARFISHLAYER3:
				setRenderer(StarFishPhase3Renderer.class);
				break;
			case TYPE_STARFISHLAYER4:
				setRenderer(StarFishWallBrokenRenderer.class);
				break;
			case TYPE_SHELL:
				setRenderer(ShellRenderer.class);
				break;
				
			case TYPE_CROCODILEEGGPHASE2:				
				setRenderer(CrocodileEggPhase2IdleRenderer.class);
			    break;
			    
			case TYPE_CROCODILEEGGPHASE3:
				setRenderer(CrocodileEggPhase3Renderer.class);
				break;
				
			case TYPE_LIGHTNING_H:
				setRenderer(LighteningHorizontalRenderer.class);
				break;
			case TYPE_LIGHTNING_V:
				setRenderer(LighteningVerticalRenderer.class);
				break;
			case TYPE_OMNIPOTENT:
				setRenderer(OmnipotentRenderer.class);
				break;
			case TYPE_BOATPOSITION:
				mTarget = false;
				setRenderer(BoatPositionRenderer.class);
				break;
			case TYPE_BOAT:
				setRenderer(BoatRenderer.class);
				mTarget = false;
				break;
			case TYPE_ICE:
				setRenderer(WrapIceRenderer.class);
				mTarget = false;
				break;
			case TYPE_NET:
				setRenderer(WrapNetRenderer.class);
				mTarget = false;
				break;
			case TYPE_SEAWEED:
				setRenderer(WrapSeaWeedRenderer.class);
				break;
			case TYPE_NINERECTANGLEGRID:
				setRenderer(NineRegtangleGridRenderer.class);
				break;
			case TYPE_TORPEDO_NORMAL:
			case TYPE_TORPEDO_ALARM1:
			case TYPE_TORPEDO_ALARM2:
				setRenderer(TorpedoAlarmRenderer.class);
				break;
			case TYPE_HOUSE:
				setRenderer(HouseBubbleRenderer.class);
				break;
			// The bottle phase is read from the extra, matching the renderers that affect chooses:
			// 1, 2 and 3 map to phases 2, 3 and broken, and any other value shows phase 1.
			case TYPE_BOTTLE:{
				int type = getExtra() ;
				if(type == 1){
					setRenderer(BottlePhase2Renderer.class);
				}
				else if(type == 2){
					setRenderer(BottlePhase3Renderer.class);
				}
				else if(type == 3){
					setRenderer(BottleBrokenRenderer.class);					
				}
				else{
					setRenderer(BottlePhase1Renderer.class);						
				}
				break ;
			}
			case TYPE_GIFTBOX:
				setRenderer(GiftboxRenderer.class);
                break;
			default:
				setRenderer(DefaultRenderer.class);
				break;
			}
		}

		mRenderer.draw(batch);
	}

	/**
	 * Called by Pools.free. Clears role, type and extra, detaches the piece from its cell and
	 * stage, then clears the remaining state.
	 */
	@Override
	public void reset() {
		mRole = mType = mExtra  = 0;
		if (mCell != null) {
			mCell.putFish(null);
		}

		remove();
		resetStatus();
	}
	
	/**
	 * Clearing actions drops pending delays, triggers and releases, so mRefCount can be set to 0
	 * without a stale release later taking it below zero.
	 */
	private void resetStatus() {
		mState = 0;
		mFellTime = 0;
		if (mSwap != null) {
			mSwap.abort();
		}
		mMatch = null;
		setRenderer(null);
		setVisible(true);
		setScale(1);
		mTarget = false;
		mRebornType = 0;
		mRefCount = 0;
		
		clearActions();
	}

	/**
	 * Returns the other piece of the current swap, or this piece when there is no swap.
	 */
	public Fish peer() {
		return 
				mSwap != null ? 
				(mSwap.a() == this ? mSwap.b() : mSwap.a()) :
				this;
	}

	public static boolean movable(Fish fish) {
		return fish != null && fish.movable();
	}

	public static boolean pendable(Fish fish) {
		return fish != null && fish.pendable();
	}
	
	/**
	 * Pooled delayed trigger. When a source is given, both pieces hold a reference until the
	 * effect fires, so neither is freed in between.
	 */
	public static class TriggerAction extends OnceAction {
		private Fish source;

		@Override
		public void reset() {
			super.reset();

			this.source = null;
		}

		public void init(Fish fish, Fish source) {
			this.source = source;
			if (source != null) {
				source.addRef();
				fish.addRef();
			}
		}
		
		@Override
		public void act() {
			Effects.trigger((Fish) actor, source);
			
			if (source != null) {
				source.releaseRef();
				((Fish) actor).releaseRef();
			}
		}
	}
	
	/**
	 * Runs the delayed release scheduled by releaseRef(float).
	 */
	public static class ReleaseRefAction extends OnceAction {
		@Override
		public void act() {
			((Fish) actor).releaseRef();
		}
	}

	// packs role (bits 0-7), type (bits 8-15), reborn type (bits 16-23) and the matched flag (bit 24)
	static int serialize(Fish r) {	
		// A matched piece that is ordinary or already triggered and has no reborn type is about to
		// leave, so its slot is saved as -1 (empty).
		if (r.isMatched() && (r.mType == TYPE_NORMAL || r.hasFlag(GetState_TRIGGERED)) && r.mRebornType == TYPE_NORMAL) {
			return -1;
		}
		
		// Each field keeps its low 8 bits, which hold every role, type and reborn type. Example:
		// role 3, TYPE_LIGHTNING_H (2), reborn 0, not matched gives (2 << 8) | 3 = 515.
		int typeBits = r.mRole & 0xFF;
		int flagBits = r.mType & 0xFF;
		int extraBits = r.mRebornType & 0xFF;
		
		boolean matched = r.isMatched();
		// A matched ordinary fish with a reborn type is saved as that type, unmatched: role 3
		// reborn as TYPE_LIGHTNING_V (3) gives (3 << 8) | (3 << 16) | 3 = 197379. An omnipotent
		// piece is also saved unmatched.
		if (matched) {
			if (flagBits == TYPE_NORMAL) {
				matched = false;
				
				flagBits = extraBits;
			} else if (flagBits == TYPE_OMNIPOTENT) {
				matched = false;
			}
		}
		
		int data = (flagBits << 8) | ((extraBits << 16) | typeBits);
		if (matched) {
			data |= 0x1 << 24;
		}

		return data;
	}

	/**
	 * -1 gives null for an empty slot; 515 gives role 3, TYPE_LIGHTNING_H, reborn 0, unmatched.
	 */
	static Fish deserialize(int data) {
		if (data == -1) {
			return null;
		}
		
		int typeBits = data & 0xFF;
		int flagBits = (data >> 8) & 0xFF;
		int extraBits = (data >> 16) & 0xFF;
		boolean matched = (data & (0x1 << 24)) != 0;
		
		Fish r = Fish.create();
		r.setRole(typeBits);
		r.setType(flagBits);
		r.setRebornType(extraBits);
		
		if (matched) {
			r.setMatched(true);
		}

		// A special piece saved as matched is marked matched and triggered again; trigger(0, null)
		// skips objects, and act then removes the piece once no holds are left.
		if (matched && flagBits != TYPE_NORMAL) {
			r.trigger(0, null);
		}
		
		return r;
	}
}
