/*
 * Decides which special effect a fish fires, either alone through trigger or as a swapped pair
 * through triggerOnSwap, and dispatches by type number to the grid, horizontal, vertical and
 * omnipotent effects. triggerableOnSwap only checks whether a swap of two types would fire
 * anything, and changes nothing.
 */
package com.doodlemobile.fishsmasher.rules.effects;

import com.doodlemobile.fishsmasher.common.SoundSource;
import com.doodlemobile.fishsmasher.scenes.entities.Fish;

public class Effects {
	/**
	 * Types 1 to 4 map to the nine-cell grid, horizontal, vertical and omnipotent effects. Any
	 * other type does nothing and returns false. source is passed on only to the omnipotent
	 * effect.
	 */
	public static boolean trigger(Fish f, Fish source) {
		boolean triggered = false;
		switch(f.getType()){
		case 1:
			NineRectangleGridEffect.trigger(f);
			triggered = true;
			break;
		case 2:
			HorizontalEffect.trigger(f);
			triggered = true;
			break;
		case 3:
			VerticalEffect.trigger(f);
			triggered = true;
			break;
		case 4:
			OmnipotentEffect.trigger(f, source, false);
			triggered = true;
			break;
		}
		return triggered;
	}

	/**
	 * Both fish must be affectable, and the type pairs are looked at only when neither fish is an
	 * object. Omnipotent (4) paired with anything except types 70 and 71 is checked first, and the
	 * omnipotent fish owns the effect. Otherwise 1 with 1 fires two grid blasts, 1 with 2 or 3
	 * fires a three-wide sweep from the linear fish, and 2 or 3 with 2 or 3 becomes a cross.
	 */
	public static boolean triggerOnSwap(Fish a, Fish b) {
		boolean triggered = false;
		if(a.canBeAffected() && b.canBeAffected()){
			if(!a.isObject() && !b.isObject()){
				//特殊交换
				int typeA = a.getType();
				int typeB = b.getType();
				
				// type 4 is the omnipotent fish
				if(typeA == 4) {
					if (typeB != 70
						&& typeB != 71
						) {
						OmnipotentEffect.trigger(a, b, true);
						triggered = true;
					}
				}
				else if (typeB == 4) {
					if (  typeA != 70
						&& typeA != 71
						) {
						OmnipotentEffect.trigger(b, a, true);
						triggered = true;
					}
				}
				else {
					//九宫格
					if (typeA == 1) {
						if (typeB == 1) {
							NineRectangleGridEffect.trigger(b);
							NineRectangleGridEffect.trigger(a);
							triggered = true;
						} else if (typeB == 2 || typeB == 3) {
							//三行消
							boolean hor = typeB == 2 ? true : false;
							if (hor) {
								HorizontalEffect.effect0(b, 3);
								LinearAction.action0(b, 3, 0, true);//这里可能触发新特效
							}
							else {
								VerticalEffect.effect0(b, 3);
								LinearAction.action0(b, 0, 3, false);//这里可能触发新特效
							}
							triggered = true;
						}
					}
					else if (typeA == 2 || typeA == 3) {
						if (typeB == 1) {
							boolean hor = typeA == 2 ? true : false;
							if (hor) {
								HorizontalEffect.effect0(a,3);
								LinearAction.action0(a, 3, 0, true);//这里可能触发新特效
							}
							else {
								VerticalEffect.effect0(a,3);
								LinearAction.action0(a, 0, 3, false);
							}
							triggered = true;
						} else if (typeB == 2 || typeB == 3) {
							// Two equal linear types: a is flipped to the other direction, so the
							// pair always fires one horizontal and one vertical line. Example:
							// both are type 2, so a becomes 3 and a cross fires at the two fish.
							if(typeA == typeB) {
								a.setType(typeA == 2 ? 3 : 2);
							}
							else {
								int va = a.v();
								int vb = b.v();
								// Different linear types are reassigned by position: when both
								// fish share the same v, a becomes 3 and b becomes 2; otherwise
								// the reverse.
								if(va == vb) {
									a.setType(3);
									b.setType(2);
								}
								else{
									a.setType(2);
									b.setType(3);
								}
							}
							trigger(a, null);
							trigger(b, null);
							triggered = true;
						}
					}
				
					if(triggered) {
						a.setMatched(true);
						b.setMatched(true);
					}
				}
			}
			// One explosion sound for the whole swap, however many effects fired.
			if (triggered)
			SoundSource.getInstance().playS_explosion_2();
		}
		return triggered;
	}
	
	//如果两个cell符合交换，是否能触发特效
	public static boolean triggerableOnSwap(Fish a, Fish b){
		int typeA = a.getType();
		int typeB = b.getType();
		return (typeA == 4
				&& typeB != 70
						&&  typeB != 71
						&&  typeB != 28
						)
				|| (typeB == 4
						&& typeA != 70
								&&  typeA != 71
								&&  typeA != 28
						)
				||
				(isLinearOrNineRectangle(typeA) && isLinearOrNineRectangle(typeB))
				;
	}
	
	/**
	 * Accepts types 1 to 4, so two omnipotent fish, or an omnipotent fish with any of 1 to 3, also
	 * count.
	 */
	private static boolean isLinearOrNineRectangle(int type){
		return   type == 2 
				|| type == 3
				|| type == 4
				|| type == 1
				;
	}
}
