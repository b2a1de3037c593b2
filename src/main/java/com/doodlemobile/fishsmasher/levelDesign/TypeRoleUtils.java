/*
 * Maps a fish type to a role number: 16 gives 8, 21 and 22 give 9, and all other types give -1.
 */
package com.doodlemobile.fishsmasher.levelDesign;

public class TypeRoleUtils {
	public static int transferRoleToType(int role) {
		return -1;
	}
	
	public static int tranferTypeToRole(int type) {
		int role = -1;
		switch(type) {
		case 16:
			role = 8;
			break;
		case 21:
			role = 9;
			break;
		case 22:
			role = 9;
			break;
		}
		return role;
	}
}
