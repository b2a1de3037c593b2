/*
 * Holds the asset file paths and plain asset names the game uses, as public static constants, with
 * numbered frame sequences kept in String arrays. Path constants join one of the two private
 * folder prefixes with a file name; the other names carry no folder or extension. Each sized array
 * starts with null slots and is filled once, during class initialization, by a static block that
 * passes it to composeSourceStrs with a base name, so slot i becomes that base plus i + 1. Static
 * blocks and field initializers run in source order, so an array must be declared above the block
 * that fills it. Reading any array field first triggers class initialization, which runs every
 * block, so callers never see an unfilled slot.
 */
package com.doodlemobile.fishsmasher.constant;

@SuppressWarnings("unused")
public class GameSourceStrings {
	/**
	 * Overwrites every slot of strs with common followed by the slot's one-based position, so a
	 * length-4 array with base buddyDown becomes buddyDown1 through buddyDown4. The number is not
	 * zero-padded: in a 10-slot array index 9 gets suffix 10 and index 0 gets suffix 1. A
	 * zero-length array is left unchanged, and a null array throws NullPointerException when
	 * strs.length is read.
	 */
	private static void composeSourceStrs(String[] strs, String common) {
		for (int i = 0; i != strs.length; i++) {
			// A fresh builder per slot; i + 1 is an int, so append writes its decimal digits
			// rather than a character.
			strs[i] = new StringBuilder(common).append(i + 1).toString();
		}
	}

	/**
	 * Folder prefix for picture assets. Because it is a final static String set from a literal,
	 * each joined path below, such as picture/menu.atlas, is itself a compile-time constant.
	 */
	private final static String pictureBase = "picture/";
	/**
	 * Folder prefix for font descriptor files, joined the same way, as in fnt/game.fnt.
	 */
	private final static String fntBase = "fnt/";
	// menu
	public final static String menuSourceName = GameSourceStrings.pictureBase
			+ "menu.atlas";

	/**
	 * Literal constants like these are copied into every class that reads them when that class is
	 * compiled, so changing a value here needs the reading classes recompiled too.
	 */
	public final static String begin_bonus = "begin_bonus";
	public final static String begin_closeUp = "closeUp";
	public final static String begin_closeDown = "closeDown";
	public final static String begin_playUp = "playUp";
	public final static String begin_playDown = "playDown";
	public final static String begin_purchaseUp = "purchaseUp";
	public final static String begin_purchaseDown = "purchaseDown";
	public final static String begin_playBackgroud = "playBackground";
	public final static String begin_currentLevel = "currentLevel";
	public final static String begin_prop = "prop";
	public final static String begin_star = "star";
	public final static String begin_stars = "stars";
	public final static String begin_description = "description";
	public final static String begin_required = "required";
	public final static String begin_requiredBackground = "requiredBackground";
	public final static String begin_propBackground = "propBackground";
	public final static String begin_connectToFacebook = "connectToFacebook";
	public final static String begin_selectBoosters = "selectBoosters";
	public final static String begin_FacebookBackground = "FacebookBackground";
	public final static String begin_connectBtnUp = "connectBtnUp";
	public final static String begin_connectBtnDown = "connectBtnDown";
	public final static String begin_buddyUp = "buddyUp1";// 1~4
	/**
	 * Filled further down with buddyDown1 to buddyDown4. Only the array reference is final: any
	 * caller can overwrite a slot, and every reader then sees that change.
	 */
	public final static String begin_buddyDown[] = new String[4];
	/**
	 * Filled further down from the base currenLevelNum, so index 0 holds currenLevelNum1 and index
	 * 9 holds currenLevelNum10.
	 */
	public final static String begin_currentLevelNum[] = new String[10];// 1~10

	public final static String button_buyUp = "buyUp";
	public final static String button_buyDown = "buyDown";

	public final static String setting_rateUp = "setting_rateUp";
	public final static String setting_rateDown = "setting_rateDown";
	public final static String setting_musicOnUp = "setting_musicOnUp";
	public final static String setting_musicOffUp = "setting_musicOffUp";
	public final static String setting_musicOnDown = "setting_musicOnDown";
	public final static String setting_musicOffDown = "setting_musicOffDown";
	public final static String setting_soundOnUp = "setting_soundOnUp";
	public final static String setting_soundOffUp = "setting_soundOffUp";
	public final static String setting_soundOnDown = "setting_soundOnDown";
	public final static String setting_soundOffDown = "setting_soundOffDown";
	/**
	 * The values of the four alarm constants use clockOpen and clockClose names, which differ from
	 * the constant names.
	 */
	public final static String setting_alarmOnUp = "clockOpenUp";
	public final static String setting_alarmOffUp = "clockCloseUp";
	public final static String setting_alarmOnDown = "clockOpenDown";
	public final static String setting_alarmOffDown = "clockCloseDown";
	public final static String setting_function = "setting_functionBG";
	public final static String setting_backtogameUp = "setting_backtogameUp";
	public final static String setting_backtogameDown = "setting_backtogameDown";
	public final static String setting_cancelUp = "setting_cancelUp";
	public final static String setting_cancelDown = "setting_cancelDown";
	public final static String setting_moregameUp = "setting_moregameUp";
	public final static String setting_moregameDown = "setting_moregameDown";
	public final static String setting_littleFish = "setting_littleFish";
	public final static String setting_quitLevelUp = "setting_quitLevelUp";
	public final static String setting_quitLevelDown = "setting_quitLevelDown";
	public final static String setting_okUp = "setting_okUp";
	public final static String setting_okDown = "setting_okDown";
	//游戏界面
	public final static String backtomapUp = "backToMapUp"; //用于回到地图界面
	public final static String backtomapDown = "backToMapDown"; //用于回到地图界面
	public final static String settingUp = "settingUp";
	public final static String settingDown = "settingDown";
	
	// hint
	public final static String hint_commonSmallBG = "commonHintBG";
	
	// levelUI
	public final static String levelUISourceName = GameSourceStrings.pictureBase
			+ "levelUI.atlas";
	public final static String levelUIBGSourceName = GameSourceStrings.pictureBase
			+ "levelUIBG.atlas";

	// map and checkpoint
	public final static String mapSourceName = GameSourceStrings.pictureBase
			+ "map.atlas";
	/**
	 * Filled further down with seagull1 to seagull6, pudding1 to pudding6 and boat1 to boat4;
	 * mapPudding uses the base pudding, not its own name.
	 */
	public final static String seagull[] = new String[6];
	public final static String mapPudding[] = new String[6];
	public final static String boat[] = new String[4];
	/**
	 * Resolves to picture/checkpoint.atlas.
	 */
	public final static String heroCheckpointSourceName = GameSourceStrings.pictureBase
			+ "checkpoint.atlas";
	public final static String checkPointUnlocked = "checkpointunlocked";
	public final static String checkPointLocked = "checkpointlocked";
	public final static String highCheckPointUnlocked = "highcheckpointunlocked";
	public final static String highCheckPointLocked = "highcheckpointlocked";
	/**
	 * Filled with checkPoint1 to checkPoint7, which use a capital P unlike the lowercase
	 * checkpoint values just above.
	 */
	public final static String checkPoint[] = new String[7];
	public final static String checkpointFish = "checkpointfish";
	public final static String currentlevel = "currentlevel";
	/**
	 * Filled with checkpoint_blue1 to checkpoint_blue10; checkPointRedNum below gets
	 * checkpoint_red1 to checkpoint_red10 the same way.
	 */
	public final static String checkPointBlueNum[] = new String[10];
	public final static String checkPointRedNum[] = new String[10];

	// hero
	public final static String heroSourceName = GameSourceStrings.pictureBase
			+ "elimination.atlas";
	// gameUI
	public final static String gameUISourceName = GameSourceStrings.pictureBase
			+ "gameUI.atlas";
	public final static String torpedoNormal = "torpedo";
	public final static String level = "level";
	public final static String moves = "moves";
	public final static String targetCompleted = "completed";
	public final static String whiteEllipse = "whiteEllipse";
	public final static String facebook_avatarBG = "avatarBG";
	public final static String facebook_decorateHeart = "decorateHeart";
	public final static String facebook_inviteUp = "inviteUp";
	public final static String facebook_inviteDown = "inviteDown";
	public final static String facebook_receiveUp = "receiveUp";
	public final static String facebook_receiveDown = "receiveDown";
	public final static String facebook_sendUp = "sendBtnUp";
	public final static String facebook_sendDown = "sendBtnDown";
	public final static String facebook_pullUp = "pullUp";
	public final static String facebook_pullDown = "pullDown";
	public final static String facebook_fPullDown = "fPullDown";
	public final static String facebook_disconnectUp = "disconnectUp";
	public final static String facebook_disconnectDown = "disconnectDown";
	public final static String facebook_freeLivesUp = "freeLivesUp";
	public final static String facebook_freeLivesDown = "freeLivesDown";
	public final static String facebook_selectall= "selectall";
	public final static String facebook_fbUnchecked = "fbUnchecked";
	public final static String facebook_fbChecked = "fbChecked";
	public final static String facebook_login = "login";
	public final static String facebook_logoutDown = "logoutDown";
	public final static String facebook_logoutUp= "logoutUp";
	public final static String facebook_invite= "invite friends";
	public final static String facebook_receiveLives= "receive lives";
	public final static String facebook_sendlives= "send lives";
	public final static String facebook_fConnectedDown = "fConnectedDown";
	public final static String facebook_fDisconnectedDown = "fDisconnectedDown";
	public final static String facebook_fConnectedUp = "fConnectedUp";
	public final static String facebook_fDisconnectedUp = "fDisconnectedUp";
	public final static String facebook_scoreBG = "scoreBG";
	public final static String facebook_firstUp = "firstUp";
	public final static String facebook_firstDown = "firstDown";
	public final static String facebook_messages = "messages";
	public final static String facebook_messageNum = "messageNum";
	public final static String facebook_messageNumSmall = "messageNumSmall";
	public final static String facebook_topFirst = "topFirst";
	public final static String facebook_topSecond = "topSecond";
	public final static String facebook_topThird = "topThird";
	public final static String facebook_topNormal = "topNormal";
	public final static String facebook_meUp = "meUp";
	public final static String facebook_meDown= "meDown";
	public final static String kissingHeart = "kissingHeart";
	public final static String goalsBG = "goalsBG";
	public final static String eliminationBG = "gameBG";
	/**
	 * Resolves to picture/font.atlas.
	 */
	public final static String fontSourceName = GameSourceStrings.pictureBase
			+ "font.atlas";
	/**
	 * Unlike the other path constants under picture/, this one ends in .png rather than .atlas.
	 */
	public final static String fontTextureSourceName = GameSourceStrings.pictureBase
			+ "score.png";
	public final static String windmill = "windmill";
	public final static String bubble = "bubble";
	public final static String snow = "snow";
	public final static String fishSourceName = GameSourceStrings.pictureBase
			+ "fish.atlas";
	public final static String fishSpecialSourceName = GameSourceStrings.pictureBase
			+ "fishSpecial.atlas";
	public final static String effectSourceName = GameSourceStrings.pictureBase
			+ "effect.atlas";
	public final static String bigPlayBackground = "bigPlayBackground";
	public final static String bonusBG = "bonusBG";
	public final static String addBonus = "addBonus";
	public final static String toolBG = "toolBG";
	public final static String quitLevel_description = "quitLevel_description";
	public final static String quitLevel = "quitLevel";
	public final static String failed_cry = "failed_cry";
	public final static String failed_cry_leftWing = "leftWing";
	public final static String failed_cry_rightWing = "rightWing";
	public final static String failed_failed = "failed_failed";
	public final static String failed_retryUp = "failed_retryUp";
	public final static String failed_retryDown = "failed_retryDown";
	public final static String complete_complete = "complete_complete";
	public final static String complete_score = "complete_score";
	public final static String complete_reward = "complete_reward";
	public final static String complete_leveldata = "complete_leveldata";
	public final static String complete_nextUp = "complete_nextUp";
	public final static String complete_nextDown = "complete_nextDown";
	public final static String complete_newHighScore = "complete_newHighScore";
	/**
	 * These two constants hold shareFacebookUp and shareFacebookDown, so their values differ from
	 * their names.
	 */
	public final static String complete_playAgainUp = "shareFacebookUp";
	public final static String complete_playAgainDown = "shareFacebookDown";
	public final static String completeHint = "completeHint";
	public final static String completeFish = "completeFish";
	
	public final static String lose_exitUp = "exitUp";
	public final static String lose_exitDown = "exitDown";
	public final static String lose_playonUp = "playonUp";
	public final static String lose_playonDown= "playonDown";
	public final static String lose_accomplished = "accomplished";
	public final static String lose_unaccomplished = "unaccomplished";
	public final static String lose_hintOutOfMoves = "hint_outOfMoves";
	public final static String lose_hintSharkEatLittleFish = "hint_sharkEatLittleFish";
	public final static String lose_hintTorpedo = "hint_torpedo";
	public final static String lose_fragmentBackground = "fragmentBackground";
	
	public final static String shop_shop = "shop_shop";
	public final static String shop_adfree = "shop_adfree";
	public final static String shop_purchaseUp = "shop_purchaseUp";
	public final static String shop_purchaseDown = "shop_purchaseDown";
	public final static String shop_gridBG = "shop_gridBG";
	/**
	 * The three shop arrays are filled by the last static blocks in the class, with shop_live1 to
	 * shop_live6, shop_perl1 to shop_perl6 and shop_shell1 to shop_shell6.
	 */
	public final static String shop_live[] = new String[6];
	public final static String shop_perl[] = new String[6];
	public final static String shop_shell[] = new String[6];
	
	
	// levelExtras
	public final static String levelExtras_settingBtnUp = "settingBtnUp";
	public final static String levelExtras_settingBtnDown = "settingBtnDown";
	public final static String levelExtras_lives = "lives";
	public final static String levelExtras_perl = "perl";
	public final static String levelExtras_shell = "shell";
	public final static String levelExtras_recordBG = "recordBG";
	public final static String levelExtras_facebookBtnUp = "facebookBtnUp";
	public final static String levelExtras_facebookBtnDown = "facebookBtnDown";
	public final static String levelExtras_nurseFishBtnUp = "nurseFishBtnUp";
	public final static String levelExtras_nurseFishBtnDown = "nurseFishBtnDown";

	public final static String levelExtras_levelSettingMusicOnUp = "levelSettingMusicOnUp";
	public final static String levelExtras_levelSettingMusicOnDown = "levelSettingMusicOnDown";
	public final static String levelExtras_levelSettingMusicOffUp = "levelSettingMusicOffUp";
	public final static String levelExtras_levelSettingMusicOffDown = "levelSettingMusicOffDown";
	public final static String levelExtras_levelSettingSoundOnUp = "levelSettingSoundOnUp";
	public final static String levelExtras_levelSettingSoundOnDown = "levelSettingSoundOnDown";
	public final static String levelExtras_levelSettingSoundOffUp = "levelSettingSoundOffUp";
	public final static String levelExtras_levelSettingSoundOffDown = "levelSettingSoundOffDown";
	public final static String levelExtras_levelSettingHomeUp = "setting_homeUp";
	public final static String levelExtras_levelSettingHomeDown = "setting_homeDown";
	public final static String levelExtras_buyBtnUp = "buyBtnUp";
	public final static String levelExtras_buyBtnDown = "buyBtnDown";
	public final static String levelExtras_levelSettingAlarmOnUp = "levelSettingAlarmOnUp";
	public final static String levelExtras_levelSettingAlarmOnDown = "levelSettingAlarmOnDown";
	public final static String levelExtras_levelSettingAlarmOffUp = "levelSettingAlarmOffUp";
	public final static String levelExtras_levelSettingAlarmOffDown = "levelSettingAlarmOffDown";
	public final static String levelExtras_countDownBG = "countDownBG";
	public final static String levelExtras_countDownFull = "countDownFull";
	public final static String levelExtras_countDownPlus = "countDownLivePlus";
	public final static String levelExtras_countDownColon = "countDownColon";
	/**
	 * Filled with countDownNum1 to countDownNum10; slot i holds suffix i + 1.
	 */
	public final static String levelExtras_countDownNums[] = new String[10];
	public final static String levelExtras_fbSendUp = "sendUp";
	public final static String levelExtras_fbSendLifeUp = "sendLifeUp";
	public final static String levelExtras_fbSendLifeDown = "sendLifeDown";
	/**
	 * Holds receiveUp, the same string as facebook_receiveUp; likewise levelExtras_fbReceiveDown,
	 * fbLogoutUp and fbLogoutDown equal their facebook_ counterparts, so each pair names one
	 * asset.
	 */
	public final static String levelExtras_fbReceiveUp = "receiveUp";
	public final static String levelExtras_fbReceiveDown = "receiveDown";
	public final static String levelExtras_fbReceiveLifeUp = "receiveLifeUp";
	public final static String levelExtras_fbReceiveLifeDown = "receiveLifeDown";
	public final static String levelExtras_fbLogoutUp = "logoutUp";
	public final static String levelExtras_fbLogoutDown = "logoutDown";

	public final static String levelExtras_level_M = "currency_M";
	/**
	 * Filled with level_num1 to level_num10, while the neighbouring M, dot, K and B values use the
	 * currency_ prefix.
	 */
	public final static String levelExtras_level_num[] = new String[10];
	public final static String levelExtras_level_dot = "currency_dot";
	public final static String levelExtras_level_comma = "level_comma";
	public final static String levelExtras_level_K = "currency_K";
	public final static String levelExtras_level_B = "currency_B";
	
	// fish
	public final static String fishName[] = new String[28];
	public final static String fishBlink[] = new String[28];
	public final static String fishCollision[] = new String[28];
	/**
	 * Filled with fishSelected1 to fishSelected112, four times as many slots as fishName.
	 */
	public final static String fishSelected[] = new String[112];
	public final static String lockedProp = "lockedProp";
	public final static String unlockedProp = "unlockedProp";
	public final static String torpedoAlarm[] = new String[4];
	public final static String torpedoAlarmNum[] = new String[10];
	public final static String torpedoExplosion[] = new String[11];
	/**
	 * Written out as literals, giving the same three names composeSourceStrs would give a length-3
	 * array with base sharkAlarm.
	 */
	public final static String sharkAlarm[] = { "sharkAlarm1", "sharkAlarm2",
			"sharkAlarm3" };
	public final static String sharkIdle[] = new String[4];
	public final static String sharkEat[] = new String[9];
	public final static String sharkNormal[] = new String[27];
	public final static String poison[] = new String[4];
	public final static String poisonEffect[] = new String[6];
	/**
	 * Filled from the base littleFishIdle, giving littleFishIdle1 to littleFishIdle9.
	 */
	public final static String littleFish[] = new String[9];

	// wrapper
	public final static String brokenStone[] = new String[6];
	public final static String starFishWallBroken[] = new String[5];
	public final static String starFishWall[] = new String[3];
	public final static String starFishFat[] = new String[5];
	public final static String starFishSlim[] = new String[5];
	public final static String transmitUp[] = new String[4];
	public final static String transmitDown[] = new String[4];
	/**
	 * Filled from the bare base num, giving num1 to num10.
	 */
	public final static String levelNum[] = new String[10];
	public final static String wrapNet[] = new String[6];
	public final static String wrapIce[] = new String[7];
	public final static String wrapSeaweedVanish[] = new String[7];
	/**
	 * Filled from the base seaweedAppear, giving seaweedAppear1 to seaweedAppear4.
	 */
	public final static String wrapSeaweedApear[] = new String[4];
	public final static String targetFish[] = new String[28];
	/**
	 * Filled from the base star, giving star1 to star5; begin_star holds the plain star with no
	 * suffix.
	 */
	public final static String winningStar[] = new String[5];
	public final static String targetWrapper[] = new String[4];
	public final static String toxicSubstance = "toxicSubstance";
	public final static String processPlant = "processPlant"; // 进行过程的植物
	public final static String processFish = "processFish";
	/**
	 * Filled with bonus1 to bonus9.
	 */
	public final static String bonus[] = new String[9];

	// special effects
	public final static String horizontalEffectHint[] = new String[] {
			"horizontalEffectHinter1", "horizontalEffectHinter2",
			"horizontalEffectHinter2" };
	public final static String verticalEffectHint[] = new String[] {
			"verticalEffectHinter1", "verticalEffectHinter2",
			"verticalEffectHinter2" };
	/**
	 * Written out as literals: nineRec1 to nineRec3.
	 */
	public final static String nineRectangleGridEffect[] = new String[] {
			"nineRec1", "nineRec2", "nineRec3" };

	// resources
	public final static String gameBGSourceName = GameSourceStrings.pictureBase
			+ "gameBG.atlas";
	public final static String buttonSourceName = GameSourceStrings.pictureBase
			+ "button.atlas";

	// game fonts
	public final static String gameFnt = GameSourceStrings.fntBase + "game.fnt";
	public final static String gameFntPic = "game";

	/**
	 * Resolves to fnt/score.fnt.
	 */
	public final static String scoreFnt = GameSourceStrings.fntBase
			+ "score.fnt";
	public final static String scoreFntPic = "score";

	//边框
	public final static String rectBG = "rectBG"; //方框背景
	public final static String cellBG = "cellBG";//边框背景
	public final static String aboveWall = "horizontalWall";//上下边界墙
	public final static String rightWall = "verticalWall";//左右边界墙
	public final static String propdecorate = "propdecorate";
	public final static String moveLayer = "moveLayer";
	public final static String specialfishProp = "specialfishProp";
	
	public final static String blank = "blank";
	// 运动层
	public final static String moveBG[]  = new String[12];
	
	// 邊框
	public final static String borders[] = new String[14];
	
	// 禮包界面
	public final static String gift_novicePackageDown = "novicePackageButton";
	public final static String gift_novicePackage = "novicePackage";
	public final static String gift_playPackageDown = "playPackageButton";
	public final static String gift_playPackage = "playPackage";
	public final static String gift_bigSalePackageDown = "bigSalePackageButton";
	public final static String gift_bigSalePackage = "bigSalePackage";
	public final static String gift_whiteDecorate = "whiteDecorate";
	public final static String gift_whiteLine = "whiteLine";
	public final static String gift_now = "now";
	public final static String gift_RMB1 = "RMB1";
	public final static String gift_RMB10 = "RMB10";
	public final static String gift_RMB20 = "RMB20";
	
	public final static String seehowyourfriendsaredoing = "seehowyourfriendsaredoing";
	
	
	public static final String omnipotentTrigger = "omnipotentTrigger";
	/**
	 * Filled with omnipotentFish1 to omnipotentFish8 by the block right below.
	 */
	public static final String omnipotentFish[] = new String[8];
	static {
		// This block runs after every field initializer above it has run, so omnipotentFish
		// already holds its 8-slot array when it is filled.
		composeSourceStrs(omnipotentFish, "omnipotentFish");
	}

	public static final String explosionNine = "explosionNine";

	static {
		// Each of these blocks writes only its own array and none reads another, so their order
		// among themselves does not change any value.
		composeSourceStrs(checkPointBlueNum, "checkpoint_blue");
	}

	static {
		composeSourceStrs(levelExtras_level_num, "level_num");
	}
	static {
		composeSourceStrs(levelExtras_countDownNums, "countDownNum");
	}
	static {
		composeSourceStrs(checkPointRedNum, "checkpoint_red");
	}
	static {
		composeSourceStrs(begin_buddyDown, "buddyDown");
	}
	static {
		// Fills begin_currentLevelNum from the base currenLevelNum, as written here.
		composeSourceStrs(begin_currentLevelNum, "currenLevelNum");
	}
	static {
		composeSourceStrs(seagull, "seagull");
	}
	static {
		composeSourceStrs(checkPoint, "checkPoint");
	}
	static {
		composeSourceStrs(mapPudding, "pudding");
	}
	static {
		composeSourceStrs(boat, "boat");
	}
	/**
	 * Declared here, above the blocks that fill them, because a static block may not read a static
	 * field declared further down by its simple name; that is a compile error.
	 */
	public final static String torpedeSplashingWaterfall[] = new String[12];
	public final static String houseBubble[] = new String[8];

	static {
		// Fills fish1 to fish28.
		composeSourceStrs(fishName, "fish");
	}
	static {
		composeSourceStrs(fishBlink, "fishblink");
	}
	static {
		composeSourceStrs(fishCollision, "collision");
	}
	/**
	 * Declared just above its block for the same forward-reference rule; filled with effectFish1
	 * to effectFish28.
	 */
	public final static String effectFish[] = new String[28];
	static {
		composeSourceStrs(effectFish, "effectFish");
	}
	static {
		// Produces 112 names, fishSelected1 to fishSelected112.
		composeSourceStrs(fishSelected, "fishSelected");
	}
	static {
		// Fills torpedeSplashingWaterfall1 to torpedeSplashingWaterfall12, using the base spelled
		// as it is written here.
		composeSourceStrs(torpedeSplashingWaterfall, "torpedeSplashingWaterfall");
	}
	static {
		composeSourceStrs(torpedoAlarm, "torpedoAlarm");
	}
	static {
		composeSourceStrs(torpedoAlarmNum, "torpedoAlarmNum");
	}
	static {
		composeSourceStrs(torpedoExplosion, "torpedoExplosion");
	}
	static {
		// The base keeps its underscore, giving house_bubble1 to house_bubble8.
		composeSourceStrs(houseBubble, "house_bubble");
	}
	static {
		composeSourceStrs(sharkIdle, "sharkIdle");
	}
	static {
		composeSourceStrs(sharkEat, "sharkEat");
	}
	static {
		// Fills sharkNormal1 to sharkNormal27.
		composeSourceStrs(sharkNormal, "sharkNormal");
	}
	static {
		composeSourceStrs(poison, "poison");
	}
	static {
		composeSourceStrs(poisonEffect, "poisonEffect");
	}
	static {
		composeSourceStrs(littleFish, "littleFishIdle");
	}
	static {
		composeSourceStrs(brokenStone, "stoneBroken");
	}
	static {
		composeSourceStrs(starFishWallBroken, "starfishWallBroken");
	}
	static {
		composeSourceStrs(starFishWall, "starfishWall");
	}
	static {
		composeSourceStrs(starFishFat, "starfishFat");
	}
	static {
		composeSourceStrs(starFishSlim, "starfishSlim");
	}
	static {
		composeSourceStrs(transmitUp, "transmitUp");
	}
	static {
		composeSourceStrs(transmitDown, "transmitDown");
	}
	static {
		// Fills num1 to num10 into levelNum.
		composeSourceStrs(levelNum, "num");
	}
	static {
		composeSourceStrs(wrapNet, "wrapNet");
	}
	static {
		composeSourceStrs(wrapIce, "wrapIce");
	}
	static {
		composeSourceStrs(wrapSeaweedVanish, "seaweedVanish");
	}
	static {
		composeSourceStrs(wrapSeaweedApear, "seaweedAppear");
	}
	/**
	 * Declared just above the block that fills it, from the base rebornAnimation, giving
	 * rebornAnimation1 to rebornAnimation6.
	 */
	public final static String rebornExplosion[] = new String[6];
	static {
		composeSourceStrs(rebornExplosion, "rebornAnimation");
	}
	static {
		// Fills target1 to target28 into targetFish.
		composeSourceStrs(targetFish, "target");
	}
	/**
	 * Filled with mergeH1 to mergeH4 by the block below.
	 */
	public final static String mergeH[] = new String[4];
	static {
		composeSourceStrs(mergeH, "mergeH");
	}
	static {
		// Fills star1 to star5 into winningStar.
		composeSourceStrs(winningStar, "star");
	}
	static {
		composeSourceStrs(targetWrapper, "targetWrapper");
	}
	/**
	 * Points to the same array object as mergeH rather than a copy, so it reads mergeH1 to
	 * mergeH4, and a write through either name shows in both.
	 */
	public static final String mergeV[] = mergeH;
	/**
	 * The four-slot normal arrays and eleven-slot moving arrays below are filled from different
	 * bases, for example kissingFishRed1 to kissingFishRed4 and kissingFishRedMoving1 to
	 * kissingFishRedMoving11.
	 */
	public final static String kissingFishRedNormal[] = new String[4];
	public final static String kissingFishRedMoving[] = new String[11];
	public final static String kissing[] = new String[18];
	public final static String kissingFishBlueNormal[] = new String[4];
	public final static String kissingFishBlueMoving[] = new String[11];
	static {
		composeSourceStrs(kissingFishRedNormal, "kissingFishRed");
	}
	static {
		composeSourceStrs(kissingFishRedMoving, "kissingFishRedMoving");
	}
	static {
		// Fills kissing1 to kissing18.
		composeSourceStrs(kissing, "kissing");
	}
	static {
		composeSourceStrs(kissingFishBlueNormal, "kissingFishBlue");
	}
	static {
		composeSourceStrs(kissingFishBlueMoving, "kissingFishBlueMoving");
	}
	static {
		// Fills bonus1 to bonus9.
		composeSourceStrs(bonus, "bonus");
	}
	static {
		composeSourceStrs(moveBG, "move");
	}
	static{
		// Fills border1 to border14.
		composeSourceStrs(borders, "border");
	}
	static {
		// The last three blocks fill the shop arrays declared under the shop constants, five slots
		// past each base's first name, for example shop_live1 to shop_live6.
		composeSourceStrs(shop_live, "shop_live");
	}
	static {
		composeSourceStrs(shop_perl, "shop_perl");
	}
	static {
		composeSourceStrs(shop_shell, "shop_shell");
	}
}
