/*
 * The base for prop toolbar slots. It holds the integer prop type codes and their English names,
 * static selection state shared by all props, and a factory that draws instances from libGDX
 * Pools. The constructor sizes the slot to the "toolBG" region, adds that background and then
 * calls the initProp() hook of the subclass.
 */
package com.doodlemobile.fishsmasher.scenes.propsModule;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public abstract class AbstractProp extends MyGroup {

	public static final String PROP_5EXTRAMOVES_NAME = "5 Extra Moves";
	public static final String PROP_NONENAME = "locked";
	public static final String PROP_GIFTBOX = "gift";
	public static final String PROP_SCISSOR_NAME = "Scissors";
	public static final String PROP_SHUFFLE_NAME = "Shuffle";
	public static final String PROP_SWITCH_NAME = "Free Switch";
	public static final String PROP_OMNIPOTENTFISH_NAME = "Colorful Fish";
	public static final String PROP_FIST_NAME = "Fist";
	public static final String PROP_FISHINGNETS_NAME = "Fishing Nets";
	public static final String PROP_CLEANER_NAME = "Cleaner";

	/**
	 * Lies outside the range 1 to 9 used by the real prop types, so it cannot be mistaken for one
	 * of them.
	 */
	public static final int PROP_TYPE_NONE = 20;

	public static final int PROP_TYPE_ADD5 = 1;
	public static final int PROP_TYPE_FISHINGNET = 2;
	public static final int PROP_TYPE_SHUFFLE = 3;
	public static final int PROP_TYPE_SWITCH = 4;

	public static final int PROP_TYPE_FIST = 6;
	public static final int PROP_TYPE_GIFTBOX = 7;
	public static final int PROP_TYPE_CLEANER = 9;
	public static final int PROP_TYPE_OMNIPOTENT = 5;
	public static final int PROP_TYPE_SCISSOR = 8;

	/**
	 * These static fields are shared by every prop. init() resets the two booleans but leaves
	 * propType as it was.
	 */
	public static boolean propSelectMode = false;
	public static boolean propSwitch = false;
	public static int propType = PROP_TYPE_NONE;

	/**
	 * Maps a type code to its name, for example 3 gives "Shuffle". Unmatched codes, including
	 * PROP_TYPE_NONE (20), return null because PROP_NONENAME is never used here.
	 */
	public static String getPropName(int type) {
		String propName = null;
		switch (type) {
		case PROP_TYPE_SHUFFLE:
			propName = PROP_SHUFFLE_NAME;
			break;
		case PROP_TYPE_FISHINGNET:
			propName = PROP_FISHINGNETS_NAME;
			break;
		case PROP_TYPE_OMNIPOTENT:
			propName = PROP_OMNIPOTENTFISH_NAME;
			break;
		case PROP_TYPE_ADD5:
			propName = PROP_5EXTRAMOVES_NAME;
			break;
		case PROP_TYPE_FIST:
			propName = PROP_FIST_NAME;
			break;
		case PROP_TYPE_SWITCH:
			propName = PROP_SWITCH_NAME;
			break;
		case PROP_TYPE_GIFTBOX:
			propName = PROP_GIFTBOX;
			break;
		case PROP_TYPE_SCISSOR:
			propName = PROP_SCISSOR_NAME;
			break;
		case PROP_TYPE_CLEANER:
			propName = PROP_CLEANER_NAME;
			break;
		default:
		}
		return propName;
	}

	public static void init() {
		propSelectMode = false;
		propSwitch = false;
	}

	/**
	 * FISHINGNET is served by PropLadle. OMNIPOTENT (5), GIFTBOX (7) and any unknown code fall to
	 * the default and get PropNone, just like NONE. A pooled instance may be reused, so its
	 * constructor does not run again.
	 */
	public static AbstractProp create(int propType) {
		AbstractProp prop = null;
		switch (propType) {
		case PROP_TYPE_SHUFFLE:
			prop = Pools.obtain(PropShuffle.class);
			break;
		case PROP_TYPE_FISHINGNET:
			prop = Pools.obtain(PropLadle.class);
			break;
		case PROP_TYPE_ADD5:
			prop = Pools.obtain(PropAdd5.class);
			break;
		case PROP_TYPE_FIST:
			prop = Pools.obtain(PropFist.class);
			break;
		case PROP_TYPE_SWITCH:
			prop = Pools.obtain(PropSwitch.class);
			break;
		case PROP_TYPE_SCISSOR:
			prop = Pools.obtain(PropScissor.class);
			break;
		case PROP_TYPE_CLEANER:
			prop = Pools.obtain(PropCleaner.class);
			break;
		case PROP_TYPE_NONE:
			prop = Pools.obtain(PropNone.class);
			break;
		default:
			prop = Pools.obtain(PropNone.class);
		}
		return prop;
	}

	/**
	 * Returns the prop to its class pool so that create can hand it out again. The caller should
	 * drop its reference afterwards.
	 */
	public static void free(AbstractProp prop) {
		Pools.free(prop);
	}

	/**
	 * Stays null until setUseProp is called. Subclasses dereference it, so it must be set before a
	 * prop is used.
	 */
	protected UseProp mUseProp;

	public void setUseProp(UseProp useProp) {
		mUseProp = useProp;
	}

	public void update() {
	};

	public AbstractProp() {
		TextureRegion background = GameSource.getInstance().gameUIAtlas
				.findRegion("toolBG");
		setSize(background.getRegionWidth(), background.getRegionHeight());
		SimpleActor bg = new SimpleActor(background);
		addActor(bg);

		// Called from the constructor, so a subclass override runs before that subclass's own
		// field initialisers and constructor body.
		initProp();
	}

	protected abstract void initProp();

}
