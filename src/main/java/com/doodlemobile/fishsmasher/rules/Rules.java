/*
 * Static level-configuration tables and small helpers for a match-three game. Each level number
 * maps to a mode, an obstacle bitmask, prop lists, optional transfer groups and optional bad-guy
 * columns. Normal levels 1 to 160 read each array at index level-1. Levels at or above
 * HiddenLevelStart read the separate hidden tables at index level-HiddenLevelStart instead. Board
 * cells are single bytes that the aboveWall, rightWall, upTransfer, downTransfer, plies and
 * packCell helpers read and build, while board layout, fish data and move counts are fetched from
 * ProxyRules.
 */
package com.doodlemobile.fishsmasher.rules;

import com.doodlemobile.fishsmasher.levelDesign.ProxyRules;
import com.doodlemobile.fishsmasher.states.ArcadeState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member shown is static, so the class is used only through its nested types and static
 * methods, never through an instance.
 */
public abstract class Rules{
	/**
	 * getLevelMode returns one of these constants for each level, looked up in levelMode or
	 * hiddenLevelMode.
	 */
	public static enum Mode{
		Classic,	//经典
		KisingFish,  //升麟
		Torpedo,	//雷电
		Defense,	//防守
		CuttleFish,	//乌贼
		SharkHorizontal,//鲨鱼横向
		FindHome,//找家
		Mining,//挖矿
	}
	
	public static class Time{
		/**
		 * The target grows quadratically: level 1 gives 1000*1*0+4000=4000, level 2 gives 6000,
		 * level 3 gives 10000 and level 10 gives 94000.
		 */
		public static int levelScore(int level){
			return 1000*level*(level-1)+4000;
		}
		/**
		 * Expands to 25*level+5*level², so level 1 gives 30, level 2 gives 70 and level 4 gives
		 * 180.
		 */
		public static int levelElapse(int level){
			return level*(25+5*level);
		}
	}
	
	public static class Arcade{
		public static enum LimitType{
			Moves,
			Time,
		}
		
		public static enum GoalType{
			Flip,
			Object,
			Score,
		}
		/**
		 * Each obstacle kind owns one bit (1, 2, 4, 8, 16, 32), so one int per level can hold any
		 * combination of them, OR-ed together as in the obstacles table.
		 */
		public static class Obstacles{
			public static final int poison=1;
			public static final int bottle=1<<1;
			public static final int wall=1<<2;
			public static final int shell=1<<3;
			public static final int boat=1<<4;
			public static final int seaweed=1<<5;
			/**
			 * Returns true only when every bit of flag is set in state, so a multi-bit flag such
			 * as wall|shell needs both bits; a flag of 0 always returns true.
			 */
			public static boolean hasFlag(int state,int flag){
				return ((state&flag)==flag);
			}
			/**
			 * Returns a new value and leaves the argument alone, so callers must store the result;
			 * setting a bit that is already set changes nothing.
			 */
			public static int setFlag(int state,int flag){
				return state|flag;
			}
			
			public static boolean hasPoison(int state){
				return hasFlag(state,poison);
			}
			
			public static boolean hasBottle(int state){
				return hasFlag(state,bottle);
			}
			
			/**
			 * Tests the wall bit (4), which is the bit the obstacles table sets through
			 * Obstacles.wall.
			 */
			public static boolean hasIceLayer(int state){
				return hasFlag(state,wall);
			}
			
			public static boolean hasShell(int state){
				return hasFlag(state,shell);
			}
			public static boolean hasBoat(int state){
				return hasFlag(state,boat);
			}
			
			public static boolean hasSeaweed(int state){
				return hasFlag(state,seaweed);
			}
			
			/**
			 * Tests the flags held in ArcadeState.obstacles and calls one strategy hook for each
			 * bit that is set, in the fixed order poison, wall, shell, bottle, seaweed, boat. For
			 * example, a value of 13 (poison|wall|shell) triggers updatePoison,
			 * updateStarFishLayer and updateShell, then updateGift.
			 */
			public static void updateObstacles(int obstacles,IObstacleStrategy obstacleStrategyInter){
				if(hasPoison(ArcadeState.obstacles))
					obstacleStrategyInter.updatePoison();
				if(Obstacles.hasIceLayer(ArcadeState.obstacles))
					obstacleStrategyInter.updateStarFishLayer();
				if(Obstacles.hasShell(ArcadeState.obstacles))
					obstacleStrategyInter.updateShell();
				if(Obstacles.hasBottle(ArcadeState.obstacles))
					obstacleStrategyInter.updateBottle();
				if(Obstacles.hasSeaweed(ArcadeState.obstacles))
					obstacleStrategyInter.updateSeaWeed();
				if(Obstacles.hasBoat(ArcadeState.obstacles))
					obstacleStrategyInter.updateBoat();
				
				// Runs on every call, whatever bits are set, and always after the
				// obstacle-specific hooks.
				obstacleStrategyInter.updateGift();
			}
			
		}
		public static final int Chain=1;
		public static final int Ice=2;
		public static final int Box=3;
		public static final int Box2=4;
		public static final int Box3=5;
		
		public static final int Packs=5;
		/**
		 * All five packs hold 50 levels, which matches the literal 50 that toPack, toPackLevel and
		 * toLevel use rather than reading this array.
		 */
		private static final int[] PackLevels={50,50,50,50,50};
		
		/**
		 * Indexed by level-HiddenLevelStart, so its eight entries cover levels 10000 to 10007, and
		 * every one of them is Mining.
		 */
		private static final Mode[] hiddenLevelMode={
			Mode.Mining,
			Mode.Mining,
			Mode.Mining,
			Mode.Mining,
			Mode.Mining,
			Mode.Mining,
			Mode.Mining,
			Mode.Mining,
			};
		
		private static final Mode[] levelMode={
			/*1*/Mode.Classic,
			/*2*/Mode.Classic,
			/*3*/Mode.Classic,
			/*4*/Mode.Classic,
			/*5*/Mode.Classic,
			/*6*/Mode.Classic,
			/*7*/Mode.Classic,
			/*8*/Mode.Classic,
			/*9*/Mode.Classic,
			/*10*/Mode.Classic,
			/*11*/Mode.FindHome,
			/*12*/Mode.FindHome,
			/*13*/Mode.Classic,
			/*14*/Mode.FindHome,
			/*15*/Mode.FindHome,
			/*16*/Mode.FindHome,
			/*17*/Mode.Classic,
			/*18*/Mode.Classic,
			/*19*/Mode.Classic,
			/*20*/Mode.SharkHorizontal,
			/*21*/Mode.FindHome,
			/*22*/Mode.Classic,
			/*23*/Mode.Classic,
			/*24*/Mode.Classic,
			/*25*/Mode.Classic,
			/*26*/Mode.Classic,
			/*27*/Mode.Classic,
			/*28*/Mode.FindHome,
			/*29*/Mode.Classic,
			/*30*/Mode.Classic,
			/*31*/Mode.Classic,
			/*32*/Mode.Classic,
			/*33*/Mode.FindHome,
			/*34*/Mode.Classic,
			/*35*/Mode.Classic,
			/*36*/Mode.Classic,
			/*37*/Mode.Classic,
			/*38*/Mode.Classic,
			/*39*/Mode.FindHome,
			/*40*/Mode.Defense,
			/*41*/Mode.Classic,
			/*42*/Mode.Classic,
			/*43*/Mode.FindHome,
			/*44*/Mode.Classic,
			/*45*/Mode.Classic,
			/*46*/Mode.Classic,
			/*47*/Mode.FindHome,
			/*48*/Mode.Classic,
			/*49*/Mode.Classic,
			/*50*/Mode.Classic,
			/*51*/Mode.Classic,
			/*52*/Mode.Classic,
			/*53*/Mode.FindHome,
			/*54*/Mode.Classic,
			/*55*/Mode.FindHome,
			/*56*/Mode.FindHome,
			/*57*/Mode.Classic,
			/*58*/Mode.FindHome,
			/*59*/Mode.Classic,
			/*60*/Mode.Defense,
			/*61*/Mode.Classic,
			/*62*/Mode.Classic,
			/*63*/Mode.FindHome,
			/*64*/Mode.Classic,
			/*65*/Mode.FindHome,
			/*66*/Mode.Classic,
			/*67*/Mode.Classic,
			/*68*/Mode.FindHome,
			/*69*/Mode.Classic,
			/*70*/Mode.Classic,
			/*71*/Mode.Classic,
			/*72*/Mode.Classic,
			/*73*/Mode.FindHome,
			/*74*/Mode.Classic,
			/*75*/Mode.FindHome,
			/*76*/Mode.FindHome,
			/*77*/Mode.Classic,
			/*78*/Mode.Classic,
			/*79*/Mode.FindHome,
			/*80*/Mode.Defense,
			/*81*/Mode.Classic,
			/*82*/Mode.FindHome,
			/*83*/Mode.Classic,
			/*84*/Mode.Classic,
			/*85*/Mode.Classic,
			/*86*/Mode.FindHome,
			/*87*/Mode.Classic,
			/*88*/Mode.Classic,
			/*89*/Mode.FindHome,
			/*90*/Mode.FindHome,
			/*91*/Mode.FindHome,
			/*92*/Mode.Classic,
			/*93*/Mode.Classic,
			/*94*/Mode.FindHome,
			/*95*/Mode.FindHome,
			/*96*/Mode.Classic,
			/*97*/Mode.Classic,
			/*98*/Mode.Classic,
			/*99*/Mode.Classic,
			/*100*/Mode.CuttleFish,
			/*101*/Mode.FindHome,
			/*102*/Mode.KisingFish,
			/*103*/Mode.KisingFish,
			/*104*/Mode.KisingFish,
			/*105*/Mode.FindHome,
			/*106*/Mode.KisingFish,
			/*107*/Mode.Classic,
			/*108*/Mode.Classic,
			/*109*/Mode.Classic,
			/*110*/Mode.KisingFish,
			/*111*/Mode.FindHome,
			/*112*/Mode.Classic,
			/*113*/Mode.KisingFish,
			/*114*/Mode.Classic,
			/*115*/Mode.Classic,
			/*116*/Mode.Classic,
			/*117*/Mode.Torpedo,
			/*118*/Mode.Torpedo,
			/*119*/Mode.Classic,
			/*120*/Mode.CuttleFish,
			/*121*/Mode.KisingFish,
			/*122*/Mode.Classic,
			/*123*/Mode.FindHome,
			/*124*/Mode.Classic,
			/*125*/Mode.Torpedo,
			/*126*/Mode.Classic,
			/*127*/Mode.Torpedo,
			/*128*/Mode.FindHome,
			/*129*/Mode.Torpedo,
			/*130*/Mode.Torpedo,
			/*131*/Mode.Classic,
			/*132*/Mode.Classic,
			/*133*/Mode.Classic,
			/*134*/Mode.FindHome,
			/*135*/Mode.Classic,
			/*136*/Mode.Classic,
			/*137*/Mode.Classic,
			/*138*/Mode.FindHome,
			/*139*/Mode.Classic,
			/*140*/Mode.Defense,
			/*141*/Mode.Classic,
			/*142*/Mode.Torpedo,
			/*143*/Mode.Classic,
			/*144*/Mode.FindHome,
			/*145*/Mode.Classic,
			/*146*/Mode.KisingFish,
			/*147*/Mode.Classic,
			/*148*/Mode.Torpedo,
			/*149*/Mode.FindHome,
			/*150*/Mode.FindHome,
			/*151*/Mode.KisingFish,
			/*152*/Mode.Classic,
			/*153*/Mode.Classic,
			/*154*/Mode.Classic,
			/*155*/Mode.Torpedo,
			/*156*/Mode.Classic,
			/*157*/Mode.FindHome,
			/*158*/Mode.Classic,
			/*159*/Mode.Torpedo,
			/*160*/Mode.CuttleFish,
		};
		
		/**
		 * Maps a level number to an int array of values between 0 and 7, with between one and
		 * eight values per level. Levels with no entry get null from getBadGuyAppearPlace.
		 */
		private static final Map<Integer, int[]> badGuyAppearPlace = new HashMap<Integer, int[]>();
		
		static {
			badGuyAppearPlace.put(20, new int[] { 3, 5 });

			badGuyAppearPlace.put(40, new int[] { 2, 5 });

			badGuyAppearPlace.put(60, new int[] { 1, 3, 4, 6 });
			
			badGuyAppearPlace.put(80, new int[] { 0, 7 });
			
			badGuyAppearPlace.put(92, new int[] {2,6,5,2});
			
			badGuyAppearPlace.put(99, new int[] {1,2,6,2});

			badGuyAppearPlace.put(100, new int[] {2,6});
			
			badGuyAppearPlace.put(104, new int[] {1, 6, 6, 6 });
			
			badGuyAppearPlace.put(115, new int[] {2,2,5,2,2,6,5,6});
			badGuyAppearPlace.put(117, new int[] {0,1,2,3});
			badGuyAppearPlace.put(120, new int[] {2,6});
			
			badGuyAppearPlace.put(127, new int[] {3,4});
			
			badGuyAppearPlace.put(129, new int[] {3});
			badGuyAppearPlace.put(130, new int[] {1,6});
			badGuyAppearPlace.put(133, new int[] {1,6,2,2,5,2,6,6});
			
			badGuyAppearPlace.put(140, new int[] {1,5,6});
			
			badGuyAppearPlace.put(142, new int[] {1,2,3,4,5,6});
			
			badGuyAppearPlace.put(144, new int[] {1,2,1,6,6,2,6,6});
			
			badGuyAppearPlace.put(148, new int[] {1, 2, 3, 4, 5, 6 });
			
			badGuyAppearPlace.put(155, new int[] {4});
			
			badGuyAppearPlace.put(160, new int[] {2,6});
		}
		 
		/**
		 * Sized MaxHiddenLevel+1 = 8 and left at its default zeros, so getObstacles reports no
		 * obstacle bits for levels 10000 to 10007.
		 */
		private static final int[] hiddenLevelObstacles=new int[MaxHiddenLevel+1];
		/**
		 * Has 167 slots and stays zero except where the block below writes a value. getObstacles
		 * reads index level-1, so level 63 reads index 62 = poison|wall|shell = 13.
		 */
		private static final int[] obstacles=new int[167];
		static{
			// Each assignment combines Obstacles bits with |, and indices that are never written
			// keep 0, meaning no obstacle bits.
			obstacles[11]=Obstacles.seaweed;
			obstacles[12]=Obstacles.seaweed;
			obstacles[13]=Obstacles.seaweed;
			obstacles[14]=Obstacles.seaweed;
			obstacles[16]=Obstacles.shell;
			obstacles[17]=Obstacles.shell|Obstacles.seaweed;
			obstacles[18]=Obstacles.shell|Obstacles.seaweed;
			obstacles[19]=Obstacles.seaweed;
			obstacles[20]=Obstacles.wall;
			obstacles[22]=Obstacles.wall|Obstacles.shell;
			obstacles[23]=Obstacles.shell;
			obstacles[24]=Obstacles.wall|Obstacles.shell;
			obstacles[26]=Obstacles.seaweed;
			obstacles[27]=Obstacles.shell|Obstacles.seaweed;
			obstacles[28]=Obstacles.wall;
			obstacles[29]=Obstacles.wall;
			obstacles[30]=Obstacles.seaweed;
			obstacles[32]=Obstacles.wall;
			obstacles[34]=Obstacles.wall;
			obstacles[35]=Obstacles.shell;
			obstacles[36]=Obstacles.wall;
			obstacles[37]=Obstacles.wall|Obstacles.shell;
			obstacles[39]=Obstacles.wall|Obstacles.seaweed;
			obstacles[40]=Obstacles.shell;
			obstacles[41]=Obstacles.shell;
			obstacles[43]=Obstacles.wall|Obstacles.shell;
			obstacles[44]=Obstacles.wall;
			obstacles[45]=Obstacles.seaweed;
			obstacles[47]=Obstacles.wall|Obstacles.shell;
			obstacles[48]=Obstacles.wall;
			obstacles[49]=Obstacles.seaweed;
			obstacles[50]=Obstacles.wall|Obstacles.shell;
			obstacles[51]=Obstacles.wall|Obstacles.shell|Obstacles.seaweed;
			obstacles[52]=Obstacles.seaweed;
			obstacles[53]=Obstacles.wall|Obstacles.shell;
			obstacles[54]=Obstacles.wall;
			obstacles[55]=Obstacles.shell;
			obstacles[57]=Obstacles.seaweed;
			obstacles[58]=Obstacles.wall|Obstacles.shell;
			obstacles[60]=Obstacles.bottle|Obstacles.wall;
			obstacles[61]=Obstacles.shell;
			obstacles[62]=Obstacles.poison|Obstacles.wall|Obstacles.shell;
			obstacles[63]=Obstacles.poison|Obstacles.shell;
			obstacles[64]=Obstacles.poison|Obstacles.bottle|Obstacles.wall;
			obstacles[65]=Obstacles.shell;
			obstacles[66]=Obstacles.bottle|Obstacles.wall;
			obstacles[67]=Obstacles.poison|Obstacles.wall;
			obstacles[68]=Obstacles.poison|Obstacles.wall;
			obstacles[69]=Obstacles.poison|Obstacles.shell;
			obstacles[70]=Obstacles.bottle|Obstacles.wall;
			obstacles[71]=Obstacles.bottle;
			obstacles[72]=Obstacles.wall;
			obstacles[73]=Obstacles.poison|Obstacles.bottle|Obstacles.wall;
			obstacles[74]=Obstacles.bottle|Obstacles.wall;
			obstacles[76]=Obstacles.poison|Obstacles.bottle|Obstacles.wall|Obstacles.shell;
			obstacles[77]=Obstacles.poison|Obstacles.wall;
			obstacles[78]=Obstacles.wall;
			obstacles[80]=Obstacles.wall|Obstacles.shell|Obstacles.seaweed;
			obstacles[81]=Obstacles.wall|Obstacles.shell;
			obstacles[82]=Obstacles.wall;
			obstacles[83]=Obstacles.wall|Obstacles.shell;
			obstacles[84]=Obstacles.poison|Obstacles.wall;
			obstacles[85]=Obstacles.poison;
			obstacles[86]=Obstacles.poison;
			obstacles[87]=Obstacles.poison|Obstacles.wall|Obstacles.shell;
			obstacles[88]=Obstacles.poison|Obstacles.wall;
			obstacles[89]=Obstacles.poison|Obstacles.wall;
			obstacles[90]=Obstacles.poison;
			obstacles[91]=Obstacles.boat;
			obstacles[92]=Obstacles.wall|Obstacles.boat;
			obstacles[93]=Obstacles.poison;
			obstacles[94]=Obstacles.shell;
			obstacles[95]=Obstacles.poison|Obstacles.wall;
			obstacles[97]=Obstacles.bottle|Obstacles.wall|Obstacles.shell;
			obstacles[98]=Obstacles.boat;
			obstacles[99]=Obstacles.wall;
			obstacles[100]=Obstacles.wall;
			obstacles[102]=Obstacles.wall;
			obstacles[103]=Obstacles.wall;
			obstacles[104]=Obstacles.poison|Obstacles.wall;
			obstacles[105]=Obstacles.wall;
			obstacles[106]=Obstacles.poison|Obstacles.wall|Obstacles.shell;
			obstacles[107]=Obstacles.wall|Obstacles.shell;
			obstacles[108]=Obstacles.poison|Obstacles.wall;
			obstacles[109]=Obstacles.poison|Obstacles.wall;
			obstacles[110]=Obstacles.bottle|Obstacles.wall;
			obstacles[111]=Obstacles.poison|Obstacles.wall|Obstacles.shell;
			obstacles[112]=Obstacles.wall;
			obstacles[113]=Obstacles.bottle|Obstacles.wall;
			obstacles[114]=Obstacles.boat;
			obstacles[116]=Obstacles.wall;
			obstacles[117]=Obstacles.poison|Obstacles.wall;
			obstacles[118]=Obstacles.poison;
			obstacles[119]=Obstacles.poison;
			obstacles[120]=Obstacles.poison|Obstacles.wall;
			obstacles[121]=Obstacles.poison|Obstacles.wall;
			obstacles[122]=Obstacles.wall;
			obstacles[123]=Obstacles.bottle|Obstacles.wall;
			obstacles[124]=Obstacles.poison|Obstacles.shell;
			obstacles[126]=Obstacles.wall;
			obstacles[127]=Obstacles.wall;
			obstacles[128]=Obstacles.wall;
			obstacles[129]=Obstacles.wall;
			obstacles[130]=Obstacles.poison|Obstacles.wall|Obstacles.shell;
			obstacles[131]=Obstacles.bottle|Obstacles.wall;
			obstacles[132]=Obstacles.wall|Obstacles.boat;
			obstacles[133]=Obstacles.poison|Obstacles.wall;
			obstacles[134]=Obstacles.poison|Obstacles.wall;
			obstacles[135]=Obstacles.poison|Obstacles.wall|Obstacles.shell;
			obstacles[136]=Obstacles.bottle|Obstacles.wall;
			obstacles[137]=Obstacles.wall|Obstacles.shell;
			obstacles[138]=Obstacles.bottle|Obstacles.wall;
			obstacles[139]=Obstacles.shell;
			obstacles[140]=Obstacles.poison|Obstacles.wall;
			obstacles[141]=Obstacles.poison|Obstacles.wall;
			obstacles[142]=Obstacles.poison;
			obstacles[143]=Obstacles.wall|Obstacles.boat;
			obstacles[144]=Obstacles.bottle|Obstacles.wall|Obstacles.shell;
			obstacles[145]=Obstacles.poison|Obstacles.wall;
			obstacles[146]=Obstacles.poison|Obstacles.shell;
			obstacles[148]=Obstacles.wall;
			obstacles[149]=Obstacles.wall;
			obstacles[150]=Obstacles.wall;
			obstacles[151]=Obstacles.wall;
			obstacles[152]=Obstacles.bottle|Obstacles.wall;
			obstacles[153]=Obstacles.wall|Obstacles.shell;
			obstacles[155]=Obstacles.poison|Obstacles.wall|Obstacles.shell;
			obstacles[156]=Obstacles.wall;
			obstacles[157]=Obstacles.bottle|Obstacles.wall;
			obstacles[158]=Obstacles.wall;
			obstacles[159]=Obstacles.wall;
		}

		
		/**
		 * Maps a level number to a flat int array whose length is a multiple of four in every
		 * entry here, holding values from 0 to 7 or U (8). Levels with no entry get null from
		 * getTransfer.
		 */
		private static final Map<Integer,int[]> transfers=new HashMap<Integer, int[]>();
		static{
			// U is a compile-time constant declared further down in Rules, so using it inside this
			// static block does not depend on initialization order.
			transfers.put(7, new int[]{
					0,0,
					5,U,
					1,0,
					6,U,
					2,0,
					7,U});
			transfers.put(34, new int[]{
					0,0,
					1,7,
					1,0,
					2,7,
					6,0,
					5,7,
					7,0,
					6,7});
			transfers.put(39, new int[]{
					0,0,
					3,U,
					1,0,
					4,U,
					3,0,
					6,U,
					4,0,
					7,U});
			transfers.put(43, new int[]{
					2,1,
					1,7,
					5,1,
					6,7});
			
			transfers.put(47, new int[]{
					0,0,
					3,U,
					1,0,
					4,U,
					3,0,
					5,U,
					4,0,
					6,U});
			transfers.put(56, new int[]{
					0,0,
					5,U,
					1,0,
					6,U,
					2,0,
					7,U});
			transfers.put(57, new int[]{
					5,0,
					0,6,
					6,0,
					1,6,
					7,0,
					2,6});
			transfers.put(58, new int[]{
					7,0,
					2,U});
			
			transfers.put(62, new int[]{
					5,0,
					0,5,
					6,0,
					1,5,
					7,0,
					2,5});
			transfers.put(70, new int[]{
					1,0,
					5,7,
					2,0,
					6,7,
					3,0,
					7,7});
			transfers.put(79, new int[]{
					0,0,
					7,7});
			transfers.put(82, new int[]{
					0,0,
					2,U,
					2,0,
					4,U,
					4,0,
					6,U});
			transfers.put(91, new int[]{
					0,0,
					2,U});
			transfers.put(149, new int[]{
					1,0,
					5,U,
					2,0,
					6,U,
					3,0,
					7,U});
			transfers.put(157, new int[]{
					0,6,
					1,U,
					1,4,
					2,U,
					2,2,
					3,U,
					7,6,
					6,U,
					6,4,
					5,U,
					5,2,
					4,U});
		}
		
		/**
		 * More colors give a smaller cascade: 4 gives 5, 5 gives 4, 6 or 7 give 3, and any other
		 * count, such as 3 or 8, falls to the default of 6.
		 */
		public static final int getCrackerCascade(int colors){
			int cascade;
			switch(colors){
			case 4:
				cascade=5;
				break;
			case 5:
				cascade=4;
				break;
			case 6:
			case 7:
				cascade=3;
				break;
			default:
				cascade=6;
				break;
			}
			return cascade;
		}
		
		/**
		 * Integer division groups levels in fifties: levels 1 to 50 give pack 1 and level 51 gives
		 * pack 2. Level numbers are expected to start at 1.
		 */
		public static final int toPack(int level){
			return (level-1)/50+1;
		}
		
		/**
		 * Position within the pack, from 1 to 50: level 51 gives 1 and level 100 gives 50.
		 */
		public static final int toPackLevel(int level){
			return (level-1)%50+1;
		}
		
		/**
		 * Inverse of toPack and toPackLevel: toLevel(2,1) gives 51, and
		 * toLevel(toPack(L),toPackLevel(L)) gives back L for any L of at least 1.
		 */
		public static final int toLevel(int pack,int packLevel){
			return (pack-1)*50+packLevel;
		}
		
		/**
		 * The valid inputs are 1 to 160 and 10000 to 10007; any other value, such as 0 or 200,
		 * indexes outside the array and throws ArrayIndexOutOfBoundsException.
		 */
		public static Mode getLevelMode(int level){
			return level>=HiddenLevelStart?hiddenLevelMode[level-HiddenLevelStart]:levelMode[level-1];
		}
		
		/**
		 * Uses the same split as getLevelMode. The normal array has 167 slots, so levels 1 to 167
		 * and 10000 to 10007 are in range.
		 */
		public static int getObstacles(int level){
			return level>=HiddenLevelStart?hiddenLevelObstacles[level-HiddenLevelStart]:obstacles[level-1];
		}
		
		/**
		 * HashMap.get returns the stored array itself, so a caller that writes into it changes the
		 * table for every later call; levels without an entry return null.
		 */
		public static int[] getTransfer(int level){
			return transfers.get(level);
		}
		
		/**
		 * Like getTransfer, it returns the shared stored array, or null for a level without an
		 * entry, such as level 21.
		 */
		public static int[] getBadGuyAppearPlace(int level){
			return badGuyAppearPlace.get(level);
		}
		
		//cell byte: -1 disabled, bits 0-2 plies, bit 2 above wall, bit 3 right wall, bit 4 up transfer, bit 5 down transfer
		public static boolean aboveWall(byte b){
			// The -1 check is needed because -1 has every bit set, so without it a disabled cell
			// would report every flag; the same guard appears in rightWall, upTransfer and
			// downTransfer.
			return b!=-1&&(b&4)!=0;
		}
		
		public static boolean rightWall(byte b){
			return b!=-1&&(b&8)!=0;
		}
		
		public static boolean upTransfer(byte b){
			return b!=-1&&(b&0x10)!=0;
		}
		
		public static boolean downTransfer(byte b){
			return b!=-1&&(b&0x20)!=0;
		}
		
		/**
		 * Sets only bits 3 to 5, so the result lies between 0 and 0x38 and is never -1, which
		 * keeps the cell enabled. For example, packCell(true,false,true) gives 8|0x20 = 0x28 = 40.
		 */
		public static byte packCell(boolean rightWall,boolean upTransfer,boolean downTransfer){
			byte b=0;
			if(rightWall)
				b=(byte)8;
			if(upTransfer)
				b|=0x10;
			if(downTransfer)
				b|=0x20;
			return b;
		}
		
		public static boolean enabled(byte b){
			return b!=-1;
		}
		
		public static int prop(byte b){
			return 0;
		}
		
		/**
		 * Keeps the low three bits, so the value lies between 0 and 7. For example, 0x12 gives 2
		 * plies, and that same cell also reports upTransfer.
		 */
		public static int plies(byte b){
			return b&7;
		}
		
		/**
		 * Board layout comes from ProxyRules, which receives the level number; the cell helpers
		 * above decode the bytes it returns.
		 */
		public static byte[][] getCell(int level){
			return ProxyRules.getCell(level);
		}
		
		public static int[] getFishData(int level){
			return ProxyRules.getComponent();
		}
		
		public static float[] getFishDataProbability(int level){
			return null;
		}
		
		public static boolean isFishPredefined(int level){
			return ProxyRules.isFishPredefined();
		}
		
		public static int getMoves(int level){
			return ProxyRules.getMoves();
		}
		
		public static int[][] getPredefineFishes(int level){
			return ProxyRules.getPredefineFishs(level);
		}
		
		public static int[] getPreGamePropTypes(int level){
			// Uses the same index split as getLevelMode, but the hidden table has only seven rows,
			// so hidden levels 10000 to 10006 are in range; each row holds three codes.
			return level>=HiddenLevelStart?hiddenLevelPreGamePropTypes[level-HiddenLevelStart]:preGamePropTypes[level-1];
		}
		
		public static int[] getGamePropTypes(int level){
			// Each row holds four codes, and the hidden table has seven rows; sortProp's switch
			// names codes 2, 3, 4, 6, 8, 9 and 20 as AbstractProp constants.
			return level>=HiddenLevelStart?hiddenLevelGamePropTypes[level-HiddenLevelStart]:gamePropTypes[level-1];
		}
		
		//prints gamePropTypes with each row sorted, as source lines
		private static void sortProp(){
			// A single list is reused across rows and cleared at the start of each one, so values
			// from an earlier row never leak into the next.
			List<Integer> tmp=new ArrayList<Integer>();
			for(int i=0;i!=gamePropTypes.length;i++){
				tmp.clear();
				int[] types=gamePropTypes[i];
				for(int j=0;j!=types.length;j++){
					tmp.add(types[j]);
				}
				Collections.sort(tmp);
				String line="{";
				for(int j=0;j!=types.length;j++){
					String name;
					// Codes the switch does not know map to null and are dropped from the output
					// line instead of printing as numbers.
					switch(tmp.get(j)){
					case 2:
						name="AbstractProp.PROP_TYPE_FISHINGNET";
						break;
					case 3:
						name="AbstractProp.PROP_TYPE_SHUFFLE";
						break;
					case 4:
						name="AbstractProp.PROP_TYPE_SWITCH";
						break;
					case 6:
						name="AbstractProp.PROP_TYPE_FIST";
						break;
					case 8:
						name="AbstractProp.PROP_TYPE_SCISSOR";
						break;
					case 9:
						name="AbstractProp.PROP_TYPE_CLEANER";
						break;
					case 20:
						name="AbstractProp.PROP_TYPE_NONE";
						break;
					default:
						name=null;
						break;
					}
					if(name!=null){
						// The ", " separator is added after every element except j==3, so a
						// four-code row ends without a trailing comma. For example, row 27,
						// {3,4,6,8}, prints SHUFFLE, SWITCH, FIST and then SCISSOR with nothing
						// after it.
						line+=j!=3?name+", ":name;
					}
				}
				// The trailing comment holds i+1, the level number of the row, which matches the
				// //n labels on the table rows.
				line+="},    //"+(i+1);
				System.out.println(line);
			}
		}
		
	}

	public static final int Match3=3;
	public static final int Match4=4;
	
	/**
	 * MaxRoles and MaxRolePlies are both 7, the same as the largest value plies can return.
	 */
	public static final int MaxRoles=7;
	public static final int MaxRolePlies=7;
	
	public static final int MaxCellPlies=3;
	
	/**
	 * U and V sit just above the 0 to 7 range used in the transfer and bad-guy tables, and U is
	 * written inside the transfers entries.
	 */
	public static final int U=8;
	public static final int V=9;
	
	/**
	 * Equals the length of levelMode, preGamePropTypes and gamePropTypes; the getters check none
	 * of them against it.
	 */
	public static final int MaxNormalLevel=160;
	public static final int MaxHiddenLevel=7;
	/**
	 * Any level at or above this value switches every getter that checks it to the hidden-level
	 * tables, with the first hidden level at index 0.
	 */
	public static final int HiddenLevelStart=10000;	
	/**
	 * Every row rises from 0.0 to 1.0 in non-decreasing steps, and there are six rows, each with
	 * four values.
	 */
	public static final float[][] hiddenLevelprobability={
		/*1*/{0.0f,0.2f,0.6f,1.0f},
		/*2*/{0.0f,0.3f,0.6f,1.0f},
		/*3*/{0.0f,0.35f,0.65f,1.0f},
		/*4*/{0.0f,0.38f,0.68f,1.0f},
		/*5*/{0.0f,0.4f,0.70f,1.0f},
		/*6*/{0.0f,0.45f,0.7f,1.0f},
	};
	/**
	 * Seven identical rows, {1,5,7}, read by getPreGamePropTypes for hidden levels.
	 */
	private static final int[][] hiddenLevelPreGamePropTypes={
		{1,5,7},
		{1,5,7},
		{1,5,7},
		{1,5,7},
		{1,5,7},
		{1,5,7},
		{1,5,7},
	};
	
	/**
	 * One row of three codes per normal level, read at index level-1 and labelled //n with the
	 * level. 20 is the code sortProp names PROP_TYPE_NONE, so early levels are filled with it.
	 */
	private static final int[][] preGamePropTypes={
		{20,20,20},//1
		{20,20,20},//2
		{20,20,20},//3
		{20,20,20},//4
		{20,20,20},//5
		{20,20,20},//6
		{20,20,20},//7
		{20,20,20},//8
		{20,20,20},//9
		{1,20,20},//10
		{1,20,20},//11
		{1,20,20},//12
		{1,20,20},//13
		{1,20,20},//14
		{1,20,20},//15
		{1,20,20},//16
		{1,20,20},//17
		{1,20,20},//18
		{1,5,20},//19
		{1,5,20},//20
		{1,5,20},//21
		{1,5,20},//22
		{1,5,20},//23
		{1,5,20},//24
		{1,5,7},//25
		{1,5,7},//26
		{1,5,7},//27
		{1,5,7},//28
		{1,5,7},//29
		{1,5,7},//30
		{1,5,7},//31
		{1,5,7},//32
		{1,5,7},//33
		{1,5,7},//34
		{1,5,7},//35
		{1,5,7},//36
		{1,5,7},//37
		{1,5,7},//38
		{1,5,7},//39
		{1,5,7},//40
		{1,5,7},//41
		{1,5,7},//42
		{1,5,7},//43
		{1,5,7},//44
		{1,5,7},//45
		{1,5,7},//46
		{1,5,7},//47
		{1,5,7},//48
		{1,5,7},//49
		{1,5,7},//50
		{1,5,7},//51
		{1,5,7},//52
		{1,5,7},//53
		{1,5,7},//54
		{1,20,20},//55
		{1,5,7},//56
		{1,5,7},//57
		{1,5,7},//58
		{1,5,7},//59
		{1,5,7},//60
		{1,5,7},//61
		{1,5,7},//62
		{1,5,7},//63
		{1,5,7},//64
		{1,5,7},//65
		{1,5,7},//66
		{1,5,7},//67
		{1,5,7},//68
		{1,5,7},//69
		{1,5,7},//70
		{1,5,7},//71
		{1,5,7},//72
		{1,5,7},//73
		{1,5,7},//74
		{1,5,7},//75
		{1,5,7},//76
		{1,5,7},//77
		{1,5,7},//78
		{1,5,7},//79
		{1,5,7},//80
		{1,5,7},//81
		{1,5,7},//82
		{1,5,7},//83
		{1,5,7},//84
		{1,5,7},//85
		{1,5,7},//86
		{1,5,7},//87
		{1,5,7},//88
		{1,5,7},//89
		{1,5,7},//90
		{1,5,7},//91
		{1,5,7},//92
		{1,5,7},//93
		{1,5,7},//94
		{1,5,7},//95
		{1,5,7},//96
		{1,5,7},//97
		{1,5,7},//98
		{1,5,7},//99
		{1,5,7},//100
		{1,20,20},//101
		{1,5,7},//102
		{1,5,7},//103
		{1,5,7},//104
		{1,5,7},//105
		{1,5,7},//106
		{1,5,7},//107
		{1,5,7},//108
		{1,5,7},//109
		{1,5,7},//110
		{1,5,7},//111
		{1,5,7},//112
		{1,5,7},//113
		{1,5,7},//114
		{1,5,7},//115
		{1,5,7},//116
		{1,5,7},//117
		{1,5,7},//118
		{1,5,7},//119
		{1,5,7},//120
		{1,5,7},//121
		{1,5,7},//122
		{1,5,7},//123
		{1,5,7},//124
		{1,5,7},//125
		{1,5,7},//126
		{1,5,20},//127
		{1,5,7},//128
		{1,5,7},//129
		{1,5,7},//130
		{1,5,7},//131
		{1,5,20},//132
		{1,5,7},//133
		{1,5,7},//134
		{1,5,7},//135
		{1,5,7},//136
		{1,5,7},//137
		{1,5,7},//138
		{1,5,7},//139
		{1,5,7},//140
		{1,5,7},//141
		{1,5,7},//142
		{1,5,7},//143
		{1,5,7},//144
		{1,5,7},//145
		{1,5,7},//146
		{1,5,7},//147
		{1,5,7},//148
		{1,5,7},//149
		{1,5,7},//150
		{1,5,7},//151
		{1,5,7},//152
		{1,5,7},//153
		{1,5,7},//154
		{1,5,7},//155
		{1,5,7},//156
		{1,5,7},//157
		{1,5,7},//158
		{1,5,7},//159
		{1,5,7},//160
		};
	
	/**
	 * Seven identical rows, {2,3,4,6}, read by getGamePropTypes for hidden levels.
	 */
	private static final int[][] hiddenLevelGamePropTypes={
		{2,3,4,6},
		{2,3,4,6},
		{2,3,4,6},
		{2,3,4,6},
		{2,3,4,6},
		{2,3,4,6},
		{2,3,4,6},
	};
	/**
	 * One row of four codes per normal level, read at index level-1. Rows are kept in ascending
	 * order, the form that sortProp prints, and 20 pads the slots of early levels.
	 */
	private static final int[][] gamePropTypes={
		{20,20,20,20},//1
		{20,20,20,20},//2
		{20,20,20,20},//3
		{20,20,20,20},//4
		{20,20,20,20},//5
		{20,20,20,20},//6
		{20,20,20,20},//7
		{20,20,20,20},//8
		{20,20,20,20},//9
		{2,20,20,20},//10
		{2,20,20,20},//11
		{2,20,20,20},//12
		{2,20,20,20},//13
		{2,20,20,20},//14
		{2,3,20,20},//15
		{2,3,20,20},//16
		{2,3,20,20},//17
		{2,3,4,20},//18
		{2,3,4,20},//19
		{2,3,4,6},//20
		{2,3,4,6},//21
		{2,3,4,8},//22
		{2,3,4,6},//23
		{2,3,4,6},//24
		{2,3,4,6},//25
		{2,3,4,6},//26
		{3,4,6,8},//27
		{2,3,4,6},//28
		{2,3,4,6},//29
		{2,3,4,6},//30
		{2,3,4,6},//31
		{2,3,4,6},//32
		{2,3,4,6},//33
		{2,3,4,6},//34
		{2,3,4,6},//35
		{2,3,4,6},//36
		{2,3,4,6},//37
		{2,3,4,6},//38
		{2,3,4,6},//39
		{2,3,4,6},//40
		{2,3,4,6},//41
		{2,3,4,6},//42
		{2,3,4,6},//43
		{2,3,4,6},//44
		{2,3,4,6},//45
		{2,3,4,6},//46
		{2,3,4,6},//47
		{2,3,4,6},//48
		{2,3,4,6},//49
		{2,3,4,6},//50
		{2,3,4,6},//51
		{2,3,4,6},//52
		{2,3,4,6},//53
		{2,3,4,6},//54
		{2,3,4,6},//55
		{2,3,4,6},//56
		{2,3,4,6},//57
		{2,3,4,6},//58
		{2,3,4,6},//59
		{2,3,4,6},//60
		{2,3,4,6},//61
		{2,3,4,6},//62
		{2,3,6,9},//63
		{2,3,6,9},//64
		{2,3,6,9},//65
		{2,3,4,6},//66
		{2,3,4,6},//67
		{2,3,6,9},//68
		{2,3,6,9},//69
		{2,3,6,9},//70
		{2,3,4,6},//71
		{2,3,4,6},//72
		{2,3,4,6},//73
		{2,3,4,6},//74
		{2,3,4,6},//75
		{2,3,4,6},//76
		{2,3,4,6},//77
		{2,3,6,9},//78
		{2,3,4,6},//79
		{2,3,4,6},//80
		{2,3,4,6},//81
		{2,3,4,6},//82
		{2,3,4,6},//83
		{2,3,4,6},//84
		{2,3,6,9},//85
		{2,3,6,9},//86
		{2,3,6,9},//87
		{2,3,6,9},//88
		{2,3,6,9},//89
		{2,3,6,9},//90
		{2,3,6,9},//91
		{3,4,6,8},//92
		{3,4,6,8},//93
		{2,3,6,9},//94
		{2,3,4,6},//95
		{2,3,6,9},//96
		{3,4,6,8},//97
		{2,3,4,6},//98
		{3,4,6,8},//99
		{2,3,4,6},//100
		{2,3,4,6},//101
		{2,3,4,6},//102
		{2,3,4,6},//103
		{2,3,4,6},//104
		{2,3,6,9},//105
		{2,3,4,6},//106
		{2,3,6,9},//107
		{2,3,4,6},//108
		{2,3,6,9},//109
		{2,3,6,9},//110
		{2,3,4,6},//111
		{2,3,4,6},//112
		{2,3,4,6},//113
		{2,3,4,6},//114
		{3,4,6,8},//115
		{3,4,6,8},//116
		{2,3,4,6},//117
		{2,3,6,9},//118
		{2,3,6,9},//119
		{2,3,6,9},//120
		{2,3,6,9},//121
		{2,3,6,9},//122
		{2,3,4,6},//123
		{2,3,4,6},//124
		{2,3,6,9},//125
		{2,3,4,6},//126
		{2,3,4,6},//127
		{2,3,4,6},//128
		{2,3,4,6},//129
		{2,3,4,6},//130
		{2,3,6,9},//131
		{3,4,6,8},//132
		{3,4,6,8},//133
		{2,3,6,9},//134
		{2,3,6,9},//135
		{2,3,6,9},//136
		{2,3,4,6},//137
		{2,3,4,6},//138
		{2,3,4,6},//139
		{2,3,4,6},//140
		{2,3,6,9},//141
		{2,3,6,9},//142
		{2,3,6,9},//143
		{3,4,6,8},//144
		{2,3,4,6},//145
		{2,3,6,9},//146
		{2,3,6,9},//147
		{2,3,4,6},//148
		{2,3,4,6},//149
		{2,3,6,9},//150
		{2,3,4,6},//151
		{2,3,4,6},//152
		{2,3,4,6},//153
		{2,3,4,6},//154
		{2,3,4,6},//155
		{2,3,6,9},//156
		{2,3,4,6},//157
		{2,3,4,6},//158
		{2,3,4,6},//159
		{2,3,4,6},//160
	};
	
}
