/*
 * Draws one level marker on the level-selection map: a locked or unlocked checkpoint texture, a
 * row of digit sprites for the level number, a star badge for the stars earned, and, for the
 * current level, a pulsing ellipse and a fish. The PlayerLevelData passed in drives everything,
 * and updateUI rebuilds the texture, size, star badge and digits from it, returning the replaced
 * star and digit actors to pools. setCurrentLevel(true) arms a one-shot level-up. A later
 * playLevelUpAnimation call plays it as a frame animation with sparkles, then either calls the
 * stage's showBegin after a one second delay or unlocks the stage screen at once. The nested actor
 * classes are obtained and freed through libGDX Pools.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.data.level.PlayerLevelData;
import com.doodlemobile.fishsmasher.scenes.actions.OnceAction;
import com.doodlemobile.fishsmasher.scenes.common.AnimationRenderer;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.ui.ScatterRoundWhiteSparkles;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class Level extends MyGroup {
	private static final String debug = "Level";
	private PlayerLevelData mPlayerLevelData;
	private MyGroup mLevelNum;
	private Actor mObtainedStars;
	/**
	 * Only one of the two regions is ever assigned for a given instance, because lastMapLevel is
	 * set only in the constructor; draw and the sizing in updateUI check which one is non-null.
	 */
	private TextureRegion mLowLevelTextureRegion;
	private TextureRegion mHighLevelTextureRegion;
	/**
	 * True while this marker is the player's current level; it changes only through
	 * setCurrentLevel.
	 */
	private boolean mCurrentLevelTag = false;
	/**
	 * Set by setCurrentLevel(true) and cleared by the first playLevelUpAnimation call, so the
	 * level-up plays at most once each time it is armed.
	 */
	private boolean needPlayLevelUp;
	/**
	 * Fixed at construction; selects the high checkpoint textures and the last-map level-up
	 * animation.
	 */
	private boolean lastMapLevel;
	
	private CurrentLevelDisplay mCurrentLevelActor;
	private CurrentLevelFish mCurrentLevelFish;

	public Level(PlayerLevelData playerLevelData) {
		mPlayerLevelData = playerLevelData;
		int level = mPlayerLevelData.mLevel;
		// every 20th level is the last level of a map
		lastMapLevel = (level % 20 == 0);
		updateUI();
		// Overrides the size updateUI just derived from the checkpoint texture; the next updateUI
		// call, from update or setCurrentLevel, sets the texture size again.
		setSize(43f, 37f);
	}
	
	public int getLevel() {
		return mPlayerLevelData.mLevel;
	}

	public void update() {
		updateUI();
	}

	public PlayerLevelData getPlayerLevelData() {
		return mPlayerLevelData;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Resets the batch tint to opaque white so a colour left by an earlier actor does not tint
		// the checkpoint texture; parentAlpha is not applied to it.
		batch.setColor(1, 1, 1, 1);
		if (mLowLevelTextureRegion != null)
			batch.draw(mLowLevelTextureRegion, getX(), getY());
		if (mHighLevelTextureRegion != null)
			batch.draw(mHighLevelTextureRegion, getX(), getY());

		// Children (stars, digits, current-level fish and ellipse, level-up animation, sparkles)
		// are drawn after the texture, so they sit on top of it.
		super.draw(batch, parentAlpha);
	}

	public boolean isCurrentLevel() {
		return mCurrentLevelTag;
	}

	public void setCurrentLevel(boolean currentLevel) {
		mCurrentLevelTag = currentLevel;
		// Both making a level current and clearing it mark it unlocked, so the updateUI call at
		// the end switches it to the unlocked texture and star badge.
		mPlayerLevelData.mUnLocked = true;
		if (!currentLevel) {
			if (mCurrentLevelFish != null){
				// The fish and ellipse are handed back to their pools and detached from this
				// group.
				CurrentLevelFish.free(mCurrentLevelFish);
				mCurrentLevelFish.remove();
			}
			if (mCurrentLevelActor != null){
				CurrentLevelDisplay.free(mCurrentLevelActor);
				mCurrentLevelActor.remove();
			}
		} else {
			mCurrentLevelActor = CurrentLevelDisplay.create();
			// Centres the ellipse on the marker and lifts it 5 px, using the size in effect before
			// the updateUI call below.
			mCurrentLevelActor.setPosition(
					(getWidth() - mCurrentLevelActor.getWidth()) / 2,
					(getHeight() - mCurrentLevelActor.getHeight()) / 2+5);
			mCurrentLevelFish = CurrentLevelFish.create();

			// The fish is added before the ellipse, so the translucent ellipse draws over it.
			addActor(mCurrentLevelFish);
			addActor(mCurrentLevelActor);
			
			needPlayLevelUp = true;
		}
		updateUI();
	}

	public void playLevelUpAnimation(LevelStage levelStage, boolean showNext) {
		if (needPlayLevelUp) {
			needPlayLevelUp = false;
			AbstractLevelUp levelUp;
			if (lastMapLevel){
				levelUp = LastMapLevelLevelUp.create();
				// Inserting at index 0 puts the animation beneath every existing child, so digits,
				// stars and the current-level actors stay visible over it.
				if (hasChildren()) addActorAt(0, levelUp);
				else addActor(levelUp);
			}
			else {
				levelUp = NormalLevelLevelUp.create();
				if (hasChildren()) addActorAt(0, levelUp);
				else addActor(levelUp);
			}
			
			// Sparkles are added last, so they draw above all other children, at a fixed offset
			// inside the marker.
			ScatterRoundWhiteSparkles scatterWhiteSparkles = ScatterRoundWhiteSparkles.create();
			addActor(scatterWhiteSparkles);
			scatterWhiteSparkles.setPosition(14, 18);
			if (showNext) {
				// The pooled action fires once after a 1 second delay, calling showBegin on the
				// given stage and then unlocking the screen; without showNext the screen is
				// unlocked immediately.
				OpenNewLevelAction openNewLevelAction = Actions
						.action(OpenNewLevelAction.class);
				openNewLevelAction.mLevelStage = levelStage;
				addAction(Actions.delay(1.0f, openNewLevelAction));
			}else{
				LevelStage.getInstance().unlockScreen();
			}
			
			SoundSource.getInstance().playS_newlevel();
		}
	}
	
	private void updateUI() {
		int level = mPlayerLevelData.mLevel;
		boolean unLocked = mPlayerLevelData.mUnLocked;
		int star = mPlayerLevelData.mStar;
		TextureAtlas levelUIAtlas = GameSource.getInstance().levelUIAtlas;
		// The previous star badge is detached and returned to the pool for its own runtime class
		// before a new one is chosen.
		if (mObtainedStars != null) {
			mObtainedStars.remove();
			Pools.free(mObtainedStars);
		}
		if (unLocked) {
			// level
			if (lastMapLevel)
				mHighLevelTextureRegion = levelUIAtlas
						.findRegion("highcheckpointunlocked");
			else
				mLowLevelTextureRegion = levelUIAtlas
						.findRegion("checkpointunlocked");
			// star
			switch (star) {
			// Star counts 1 to 3 pick the matching badge; any other count creates no new badge.
			case 1:
				mObtainedStars = OneStar.create();
				break;
			case 2:
				mObtainedStars = TwoStar.create();
				break;
			case 3:
				mObtainedStars = ThreeStar.create();
				break;
			}
			if (mObtainedStars != null) addActor(mObtainedStars);

			// Only unlocked markers take touch input; locked ones are disabled in the branch
			// below.
			setTouchable(Touchable.enabled);
		} else {
			if (lastMapLevel)
				mHighLevelTextureRegion = levelUIAtlas
						.findRegion("highcheckpointlocked");
			else
				mLowLevelTextureRegion = levelUIAtlas
						.findRegion("checkpointlocked");

			setTouchable(Touchable.disabled);
		}

		// Size follows the checkpoint texture this instance uses, and it must be set before
		// createLevelNum, which centres the digits with getWidth().
		if (mLowLevelTextureRegion != null)
			setSize(mLowLevelTextureRegion.getRegionWidth(),
					mLowLevelTextureRegion.getRegionHeight());
		else
			setSize(mHighLevelTextureRegion.getRegionWidth(),
					mHighLevelTextureRegion.getRegionHeight());
		// num
		if (mLevelNum != null) {
			mLevelNum.remove();
			freeLevelNum();
		}
		mLevelNum = createLevelNum(level, unLocked);
		addActor(mLevelNum);
	}

	private void freeLevelNum() {
		// Each digit actor is handed to SimpleActor.free before clear() empties the group, then
		// the group goes back to its pool, so a reused group starts with no children.
		Array<Actor> children = mLevelNum.getChildren();
		for (Actor actor : children) {
			if (actor instanceof SimpleActor) {
				SimpleActor.free((SimpleActor) actor);
			}
		}
		mLevelNum.clear();

		Pools.free(mLevelNum);
	}
	
	private MyGroup createLevelNum(int level, boolean unlocked) {
		TextureAtlas levelUIAtlas = GameSource.getInstance().levelUIAtlas;
		MyGroup levelNum = Pools.obtain(MyGroup.class);
		int totalWidth = 0;
		float firstWidth = 0;
		// Digits are produced least significant first; a level of 0 produces no digits and an
		// empty group.
		while (level != 0) {
			// digit textures are indexed 1..9 then 0
			int current = level % 10;
			// For example, level 20: the first pass takes 0, which becomes index 9, and leaves 2;
			// the second pass takes 2, which becomes index 1.
			current = current - 1;
			if (current < 0)
				current = 9;
			level /= 10;
			TextureRegion textureRegion;
			// Unlocked levels use the blue digit set, locked ones the red set.
			if (unlocked)
				textureRegion = levelUIAtlas
						.findRegion(GameSourceStrings.checkPointBlueNum[current]);
			else
				textureRegion = levelUIAtlas
						.findRegion(GameSourceStrings.checkPointRedNum[current]);
			SimpleActor actor = SimpleActor.create();
			actor.setTextureRegion(textureRegion);
			levelNum.addActor(actor);
			// The group grows by each digit's width and height.
			levelNum.setSize(
					levelNum.getWidth() + actor.getWidth(),
					levelNum.getHeight() + actor.getHeight());

			// Each new digit is more significant, so it is placed the accumulated width further
			// left; the units digit sits at x 0 and the row extends to negative x.
			actor.setPosition(-totalWidth, 0);
			// totalWidth is an int, so the compound assignment truncates the sum.
			totalWidth += actor.getWidth();
			// After the loop this holds the width of the leftmost, most significant digit.
			firstWidth = actor.getWidth();
		}
		// With digits of equal width this centres the row on the marker: two 10 px digits on a 43
		// px marker give 20 / 2 + 21.5 - 10 = 21.5, so the tens digit spans 11.5 to 21.5 and the
		// units 21.5 to 31.5, centred at 21.5; totalWidth / 2 is integer division.
		levelNum.setX(totalWidth / 2 + getWidth() / 2 - firstWidth);
		return levelNum;
	}
	
	/**
	 * Pulsing translucent white ellipse shown on the current level.
	 */
	public static class CurrentLevelDisplay extends Image {
		public static CurrentLevelDisplay create() {
			return Pools.obtain(CurrentLevelDisplay.class);
		}

		public static void free(CurrentLevelDisplay currentLevelFish) {
			Pools.free(currentLevelFish);
		}

		public CurrentLevelDisplay() {
			super(GameSource.getInstance().levelUIAtlas
					.findRegion("whiteEllipse"));
			// Starts at 35% opacity and 0.3 scale around its centre.
			setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, 0.35f);
			setScale(0.3f);
			setOrigin(getWidth() / 2, getHeight() / 2);

			float scale = 0.6f;
			// Each loop fades to transparent over 0.9 s while growing by 0.6 over 1 s, then snaps
			// back in zero time to 0.35 alpha and the starting scale, so the pulse repeats about
			// once a second.
			addAction(Actions
					.forever(Actions.sequence(
							Actions.parallel(Actions.alpha(0, 0.9f,
									Interpolation.sineIn),
									Actions.scaleBy(scale, scale, 1)),
							Actions.parallel(Actions.alpha(0.35f, 0f,
									Interpolation.sineIn),
									Actions.scaleBy(-scale, -scale)))));
		}
	}

	/**
	 * Current-level fish sprite placed at a fixed offset inside the marker, pivoting on its
	 * centre.
	 */
	public static class CurrentLevelFish extends Image {

		public static CurrentLevelFish create() {
			return Pools.obtain(CurrentLevelFish.class);
		}

		public static void free(CurrentLevelFish currentLevelFish) {
			Pools.free(currentLevelFish);
		}

		public CurrentLevelFish() {
			super(GameSource.getInstance().levelUIAtlas
					.findRegion("checkpointfish"));
			setOrigin(getWidth() / 2, getHeight() / 2);
			setPosition(10, 14);
		}
	}
	
	/**
	 * One-shot action queued by playLevelUpAnimation; mLevelStage must be set before it runs.
	 */
	public static class OpenNewLevelAction extends OnceAction {
		public LevelStage mLevelStage;

		@Override
		public void act() {
			mLevelStage.showBegin();
			LevelStage.getInstance().unlockScreen();
		}
	}
	
	/**
	 * Non-looping frame animation at 0.1 s per frame that removes itself once finished; subclasses
	 * supply the frames and override free() to return themselves to their pools.
	 */
	public static abstract class AbstractLevelUp extends Actor implements Pool.Poolable{

		private AnimationRenderer mAnimationRenderer;

		public AbstractLevelUp() {
			mAnimationRenderer = createAnimationRenderer();
			mAnimationRenderer.setLoop(false);
			mAnimationRenderer.setFrameDuration(0.1f);
			mAnimationRenderer.setActor(this);
			mAnimationRenderer.updateAssets();
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.setColor(getColor());
			mAnimationRenderer.draw(batch);
			// The finish check comes after drawing, so the last frame is shown before the actor
			// removes itself and calls free().
			if (mAnimationRenderer.isAnimationFinished()) {
				remove();
				free();
			}
		}
		
		/**
		 * Does nothing here; LastMapLevelLevelUp and NormalLevelLevelUp override it with
		 * Pools.free(this).
		 */
		public void free(){
			
		}
		
		@Override
		public void reset() {
			// Pools.free calls this because the class is Poolable; it resets the renderer and
			// rebinds it to this actor for the instance's next use.
			mAnimationRenderer.reset();
			mAnimationRenderer.setActor(this);
		}
		
		abstract public AnimationRenderer createAnimationRenderer();
	}
	
	public static class LastMapLevelLevelUp extends AbstractLevelUp{
		public static LastMapLevelLevelUp create(){
			return Pools.obtain(LastMapLevelLevelUp.class);
		}
		
		public void free(){
			Pools.free(this);
		}
		
		@Override
		public AnimationRenderer createAnimationRenderer() {
			return new AnimationRenderer() {

				@Override
				public TextureRegion[] fetchFrames() {
					// Four lastLevelUp frames from the level UI atlas.
					return GameSource.fetchTextureRegions(GameSource
							.getInstance().levelUIAtlas, "lastLevelUp", 4);
				}

			};
		}
	}
	
	public static class NormalLevelLevelUp extends AbstractLevelUp{

		public static NormalLevelLevelUp create(){
			return Pools.obtain(NormalLevelLevelUp.class);
		}
		
		public void free(){
			Pools.free(this);
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
		}
		
		@Override
		public AnimationRenderer createAnimationRenderer() {
			return new AnimationRenderer() {

				@Override
				public TextureRegion[] fetchFrames() {
					// Four normalLevelUp frames from the level UI atlas.
					return GameSource.fetchTextureRegions(GameSource
							.getInstance().levelUIAtlas, "normalLevelUp", 4);
				}

			};
		}
	}
	
	/**
	 * Single-star badge that draws one star 20, 40 from its own position; it holds no per-use
	 * state, so reset is empty.
	 */
	public static class OneStar extends Actor implements Pool.Poolable {
		private TextureRegion mTextureRegion;

		public void reset(){
			
		}
		
		public static OneStar create() {
			return Pools.obtain(OneStar.class);
		}

		public static void free(OneStar oneStar) {
			Pools.free(oneStar);
		}

		public OneStar() {
			mTextureRegion = GameSource.getInstance().levelUIAtlas
					.findRegion("levelStar");
		}
		
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			batch.draw(mTextureRegion, getX()+20, getY()+40);
		}
	}

	/**
	 * Three-star badge whose outer stars are rotated by plus and minus 15 degrees and sit 5 px
	 * below the middle one, placed at 5, 40 in the marker.
	 */
	public static class ThreeStar extends Group implements Pool.Poolable {
		public static ThreeStar create() {
			return Pools.obtain(ThreeStar.class);
		}

		public static void free(ThreeStar threeStar) {
			Pools.free(threeStar);
		}

		public ThreeStar() {
			TextureRegion region = GameSource.getInstance().levelUIAtlas
					.findRegion("levelStar");
			Image star1 = new Image(region);
			Image star2 = new Image(region);
			Image star3 = new Image(region);
			addActor(star1);
			addActor(star2);
			addActor(star3);

			star1.setOrigin(star1.getWidth() / 2 + 1, star1.getHeight() / 2);
			star2.setOrigin(star2.getWidth() / 2, star2.getHeight() / 2);
			// The third star's origin uses star1's size; all three share one region, so the sizes
			// match.
			star3.setOrigin(star1.getWidth() / 2 - 1, star1.getHeight() / 2);

			star1.setRotation(15);
			star3.setRotation(-15);

			star1.setPosition(0, -5);
			star2.setPosition(star1.getWidth(), 0);
			star3.setPosition(star2.getX() + star2.getWidth(), -5);
			setPosition(5, 40);

			// With transform off, the group offsets its children by its own position instead of
			// applying a matrix, and each Image still draws its own rotation.
			setTransform(false);
		}

		@Override
		public void reset() {

		}
	}

	/**
	 * Two-star badge: the second star overlaps the first by 1 px, the pair are rotated by plus and
	 * minus 15 degrees, and the group sits at 12, 40 in the marker.
	 */
	public static class TwoStar extends Group implements Pool.Poolable {

		public static TwoStar create() {
			return Pools.obtain(TwoStar.class);
		}

		public static void free(TwoStar twoStar) {
			Pools.free(twoStar);
		}

		public TwoStar() {
			TextureRegion region = GameSource.getInstance().levelUIAtlas
					.findRegion("levelStar");
			Image star1 = new Image(region);
			Image star2 = new Image(region);
			addActor(star1);
			addActor(star2);

			star2.setOrigin(star2.getWidth() / 2, star2.getHeight() / 2);
			star1.setOrigin(star1.getWidth() / 2, star1.getHeight() / 2);

			star2.setPosition(star1.getWidth() - 1, 0);
			star1.setRotation(15);
			star2.setRotation(-15);

			setTransform(false);

			setPosition(12, 40);
		}

		@Override
		public void reset() {

		}

	}
}
