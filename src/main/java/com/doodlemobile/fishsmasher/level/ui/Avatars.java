/*
 * Singleton overlay that places player avatars on a map's level markers and fans out avatars that
 * share a level. setLevels must be called before addAvatar, because positions come from the marker
 * for each level. For each level, only the avatar added last is touchable, and clicking it toggles
 * that level's stack open or closed while collapsing any other open stack. mWrapper holds the
 * drawing order of the avatar pictures, which draw() paints over the children.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Avatars extends MyGroup {
    private static final Avatars INSTANCE = new Avatars();
    private WrapAvatar mMe;
    /**
     * Drawing order for avatar pictures, where later entries draw on top; brightToFront moves
     * entries to the end.
     */
    private Array<WrapAvatar> mWrapper = new Array<>();
    private List<String> mUserId = new ArrayList<>();
    /**
     * Avatars for each level number in insertion order; the last entry is the touchable one and
     * stays in place when its stack opens or closes.
     */
    private Map<Integer, Array<WrapAvatar>> mLevelAvatarGroup = new HashMap<>();
    private Level[] mLevels;
    /**
     * -1 means no level has been expanded yet.
     */
    private int lastExpansionIndex = -1;
    private boolean expansion = false;
    private Avatars() {
        setTouchable(Touchable.childrenOnly);
    }

    public static Avatars getInstance() {
        return INSTANCE;
    }

    public void setLevels(Level[] levels) {
        mLevels = levels;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Children are drawn at full alpha whatever the parent alpha is. Each avatar picture is
		// then drawn 8 px right and up from its wrapper's origin.
		setColor(1, 1, 1, 1);
		super.draw(batch, 1);
		batch.setColor(1, 1, 1, 1);
		for (int i = 0; i != mWrapper.size; i++) {
			WrapAvatar actor = mWrapper.get(i);
			TextureRegion avatarTextureRegion = actor.getAvatarTextureRegion();
			if (avatarTextureRegion != null) {
				batch.draw(avatarTextureRegion, actor.getX() + 8, actor.getY() + 8);
			}
		}
	}

    private void clearAll() {
        clearChildren();
        // Every wrapper goes back to its pool. mMe is then re-added with its picture cleared, so
        // it is the only entry left in mWrapper.
        for (WrapAvatar wrapAvatar : mWrapper)
            WrapAvatar.free(wrapAvatar);
        mWrapper.clear();
        mLevelAvatarGroup.clear();

        if (mMe != null) {
            mMe.setAvatar(null);
            addActor(mMe);
            mWrapper.add(mMe);
        }
    }

    public void setMe(WrapAvatar actor) {
        this.mMe = actor;
    }

    public WrapAvatar getMe() {
        return mMe;
    }

    public void addAvatar(int level, WrapAvatar wrapAvatar) {
        // Level numbers are 1-based: level 1 reads mLevels[0], and 0 or a number past the array's
        // end throws.
        Level levelActor = mLevels[level - 1];
        wrapAvatar.setPosition(levelActor.getX() + 3,
                levelActor.getY() + 40);
        // The player's own avatar is appended so it draws on top, while others are inserted at
        // index 0 and so sit behind everything already placed.
        if (wrapAvatar == mMe) {
            mWrapper.add(wrapAvatar);
            addActor(wrapAvatar);
        } else {
            mWrapper.insert(0, wrapAvatar);
            addActorAt(0, wrapAvatar);
        }
        Array<WrapAvatar> btnGroupOfLevel = mLevelAvatarGroup.get(level);
        if (btnGroupOfLevel == null) {
            btnGroupOfLevel = new Array<>();
            mLevelAvatarGroup.put(level, btnGroupOfLevel);
        }
        WrapAvatar last = null;
        // The previous top avatar of this level loses its listener and touch, so only the newest
        // avatar at that level answers clicks.
        if (btnGroupOfLevel.size != 0) {
            last = btnGroupOfLevel.peek();
        }
        if (last != null) {
            last.removeExpandListener();
            last.setTouchable(Touchable.disabled);
        }

        btnGroupOfLevel.add(wrapAvatar);
        // only the topmost avatar of a level reacts to clicks
        last = wrapAvatar;
        // Pooled listener that carries the level number; reset() clears its group reference when
        // the listener returns to the pool.
        ExpandListner expandListner = ExpandListner.create();
        expandListner.mAvatars = this;
        expandListner.index = level;
        last.setTouchable(Touchable.enabled);
        last.addExpandListener(expandListner);
    }

    public static class ExpandListner extends FishSmasherClickListener implements Pool.Poolable {
        private Avatars mAvatars;
        private int index;

        public static ExpandListner create() {
            return Pools.obtain(ExpandListner.class);
        }

        public static void free(ExpandListner e) {
            Pools.free(e);
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            mAvatars.updateExpansion(index);
            super.clicked(event, x, y);
        }

        @Override
        public void reset() {
            mAvatars = null;
        }
    }

    public void updateExpansion(int index) {
        Array<WrapAvatar> btnGroup = mLevelAvatarGroup.get(index);
        // Clicking the same level toggles it. Clicking another level first collapses the
        // previously expanded one and then opens the new one.
        if (lastExpansionIndex == index) {
            expansion = !expansion;
        } else {
            if (lastExpansionIndex != -1) {
                Array<WrapAvatar> last = mLevelAvatarGroup.get(lastExpansionIndex);
                expand(last, false);
            }
            expansion = true;
        }
        expand(btnGroup, expansion);
        lastExpansionIndex = index;
    }

    public void expand(Array<WrapAvatar> btnGroup, boolean expansion) {
        // The last-added avatar is the anchor; every other avatar moves relative to its position.
        WrapAvatar first = btnGroup.peek();
        float startX = first.getX();
        float startY = first.getY();
        float nextX = startX;
        float nextY = startY;
        if (!expansion) {
            // Collapse: each non-anchor avatar slides back onto the anchor with delays 0, 0.1,
            // 0.2s and so on, in array order.
            int i = 0;
            float duration = 0.1f;
            for (WrapAvatar b : btnGroup) {
                if (b == first)
                    continue;
                float delayTime = i * duration;
                i += 1;
                b.clearActions();
                b.addAction(Actions.sequence(Actions.delay(delayTime), Actions
                        .moveTo(startX, startY, duration)));
            }
        } else {
            // Delays count down from size-1, so earlier avatars leave last. With [a, b, anchor], a
            // waits 0.2s and b waits 0.1s.
            int i = btnGroup.size - 1;
            float duration = 0.1f;
            // direction in which the avatars are laid out, by screen quadrant
            int direction;
            // Avatars in the right half (x > 240) fan leftwards and the others rightwards; below
            // the parent's mid-height new rows go up, otherwise down.
            float middle = first.getParent().getHeight() / 2;
            if (startX > 240f) {
                if (startY < middle) {
                    direction = 1;
                } else {
                    direction = 2;
                }
            } else {
                if (startY < middle) {
                    direction = 3;
                } else {
                    direction = 4;
                }
            }
            for (WrapAvatar b : btnGroup) {
                // Runs for the anchor too, before the skip, so the whole group comes to the front,
                // with the anchor moved last and drawn on top.
                brightToFront(b);
                if (b == first)
                    continue;
                float delayTime = i * duration;
                i -= 1;

                switch (direction) {
                    case 1:
                        nextX -= b.getWidth();
                        // Wraps to a new row at startX once x leaves the screen. With startX 300
                        // and width 80, avatars land at 220, 140 and 60, then the next one goes
                        // one row over at 300.
                        if ((nextX) < 0) {
                            nextY += b.getHeight();
                            nextX = startX;
                        }
                        break;
                    case 2:
                        nextX -= b.getWidth();
                        if ((nextX) < 0) {
                            nextY -= b.getHeight();
                            nextX = startX;
                        }
                        break;
                    case 3:
                        nextX += b.getWidth();
                        if ((nextX) > b.getParent().getWidth()
                                - b.getWidth()) {
                            nextY += b.getHeight();
                            nextX = startX;
                        }
                        break;
                    default:
                        nextX += b.getWidth();
                        if ((nextX) > b.getParent().getWidth()
                                - b.getWidth()) {
                            nextY -= b.getHeight();
                            nextX = startX;
                        }
                        break;
                }
                b.clearActions();
                b.addAction(Actions.sequence(Actions.delay(delayTime), Actions
                                .moveTo(nextX, nextY, duration)
                ));
            }
        }
    }

    private void brightToFront(WrapAvatar b) {
        b.toFront();
        // min starts at Integer.MAX_VALUE, so the first branch below runs and b is moved to the
        // end of mWrapper. Nothing changes when the list has one entry or does not contain b.
        int min = Integer.MAX_VALUE;
        if (mWrapper.size == 1)
            return;
        if (!mWrapper.removeValue(b, true))
            return;
        if (min >= mWrapper.size) {
            mWrapper.add(b);
        } else {
            mWrapper.insert(min, b);
        }
    }
}
