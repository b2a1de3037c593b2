/*
 * Provides one shared sound-and-music manager for the game. Effects are loaded either straight
 * from internal files or through an AssetManager, and a play request does not sound at once:
 * playSound(Sound) sorts each effect by reference into a must-play queue or one of the numbered
 * priority lists, and the frame step playSound(), run from update(), drains them under a time gap
 * and a per-frame count. The constructor picks the timing: on platform level 14 or higher, or when
 * the level can't be read, the gaps are 10 and the count is 15 with the gap checks bypassed;
 * otherwise the gaps are 2000 and the count is 1. Music is three looping tracks, and playMusic
 * keeps only one of them playing, and none while paused or disabled. The sound and music enable
 * flags are mirrored to DoodleGame and pushed to registered StatusReceivers.
 */
package com.doodlemobile.fishsmasher.common;

import android.os.Build;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.doodlemobile.fishsmasher.app.DoodleGame;

import java.util.HashMap;
import java.util.Map;

/**
 * The private constructor and the static INSTANCE make every caller of getInstance() share the
 * same queues, flags and loaded assets.
 */
public class SoundSource implements Disposable{

	/**
	 * Read only by the constructor, so a later change to it has no effect on the timing of an
	 * instance that already exists.
	 */
	private static boolean highSDKVersion;
	private static SoundSource INSTANCE;
	
	/**
	 * A repeated call recomputes the flag but keeps the existing instance, so the timing chosen at
	 * first construction stays in force.
	 */
	public static void init(){
		try{
			// Build.VERSION is an Android class, so reading it elsewhere can throw. The catch then
			// treats the platform as a recent one.
			highSDKVersion = Build.VERSION.SDK_INT >= 14;
		}catch(Throwable t){
			highSDKVersion = true;
		}
		if(INSTANCE == null){
			INSTANCE = new SoundSource();
		}
	}
	
	/**
	 * Field initializers run before this body even though they are written after it, so
	 * mPriorityTask already exists when the loop fills it.
	 */
	private SoundSource(){
		// one task list per priority level
		for(int i = 0; i != 5+2; ++i){
			// Seven lists, at indices 0 to 6. The add helpers index them directly, so a level
			// above 6 makes Array.get throw.
			mPriorityTask.add(new Array<Sound>());
		}
		// With these values both gaps drop to 10, and bigScreen forces both gap checks in
		// playSound() to pass, so only the cap of 15 limits a frame.
		if(highSDKVersion){
			mTimeGap = 10;
			mMustPlayGap = 10;
			maxTask = 15;
			bigScreen = true;
		}
		
		
	}
	
	/**
	 * The index is the priority level. playSound() walks the lists from 0 upward, so lower levels
	 * get played first when the cap cuts the walk short.
	 */
	private Array<Array<Sound>> mPriorityTask = new Array<Array<Sound>>();
	/**
	 * Unlike the priority lists, this queue is not cleared each frame. An entry waits until
	 * playSound() takes it, at most one per frame step.
	 */
	private Array<Sound> mustPlayTask = new Array<Sound>();
	/**
	 * Holds the next allowed time per sound; only the deprecated addSingleSoundTask writes or
	 * reads it.
	 */
	private Map<Sound, Long> mDelay = new HashMap<Sound, Long>();
	/**
	 * Time of the last frame step in which anything played; both gap checks in playSound() measure
	 * from it.
	 */
	private long lastPlaySound;
	/**
	 * The per-frame cap. It is compared with <= before each list rather than before each sound, so
	 * a frame can play more sounds than this number.
	 */
	private int maxTask = 1;
	/**
	 * Cycle counter used only by playS_fispDrop.
	 */
	private int count = 0;
	
	/**
	 * Set after a must-play sound and kept until mMustPlayGap has passed. While it is true and
	 * bigScreen is false, no further must-play sound and no priority list plays.
	 */
	private boolean playMustPlay = false;
	private boolean bigScreen = false;
	
	/**
	 * Both gaps are compared with differences of System.currentTimeMillis(), so they are in
	 * milliseconds. The constructor lowers both to 10 on newer platforms.
	 */
	private long mTimeGap = 2000;
	private long mMustPlayGap = 2000;
	
	
	
	/**
	 * One frame step. It plays at most one must-play sound, then possibly the priority lists, and
	 * always empties the priority lists at the end. A priority request that is not played in the
	 * step after it was made is therefore lost, while must-play requests carry over.
	 */
	private void playSound(){
		// Any Throwable from a play() call is swallowed. The priority lists are still cleared, and a
		// must-play sound leaves its queue before it plays, so a failing sound is not tried again.
		try{
			// Counts the plays made in this step; the cap test in the priority loop compares it
			// with maxTask.
			int taskNum = 0;
			long current = System.currentTimeMillis();
			// Example on an older platform: a must-play sound at t=0 sets playMustPlay. At t=1500
			// the test 1500 > 2000 fails and the flag stays; at t=2100 it clears. With bigScreen
			// the flag clears on every step.
			if(current - lastPlaySound > mMustPlayGap || bigScreen){
				playMustPlay = false;
			}
			if(!playMustPlay)
				for(Sound s : mustPlayTask){
					// taskNum is still 0 here and maxTask is at least 1, so the first queued sound
					// is always taken.
					if(taskNum <= maxTask){
						// The sound leaves the queue before play() and the loop breaks right
						// after, so iteration never continues over the changed array.
						mustPlayTask.removeValue(s, true);
						s.play();
						taskNum++;
						lastPlaySound = current;
						playMustPlay = true;
						break;
					}
				}

			// On an older platform, a must-play sound in this step or within its gap skips the
			// lists entirely, and the finally block then drops them. On a newer one bigScreen lets
			// both kinds play in the same step.
			if(!playMustPlay || bigScreen){
				boolean timeReached = false;
				// Without timeReached the lists are walked but nothing plays. They are still
				// cleared, so requests made within the gap are lost rather than delayed.
				if(current - lastPlaySound > mTimeGap || bigScreen){
					timeReached = true;
				}

				for(Array<Sound> list : mPriorityTask){
					// The cap is tested once per list and flag does not change inside it, so a
					// list is played whole. Example with maxTask 1: list 0 holds three sounds, 0
					// <= 1 passes, all three play and taskNum becomes 3; at list 1 the test 3 <= 1
					// fails and the walk stops. Empty lists leave taskNum unchanged.
					boolean flag = taskNum <= maxTask;
					if(flag){
						for(Sound s : list){
							if(timeReached && flag){
								s.play();
								lastPlaySound = current;
								taskNum++;
							}
							if(!flag) break;
						}
					}else break;
				}
			}

		}catch(Throwable t){

		}finally{
			// Runs even after a swallowed failure. mustPlayTask is not touched here, so waiting
			// must-play sounds survive the step.
			for(Array<Sound> list : mPriorityTask){
				list.clear();
			}
		}
	}
	
	/**
	 * Does nothing before init(); unlike getInstance() it never creates the instance. Each call
	 * runs one step of playSound(). The gaps use the wall clock, but the one-must-play and
	 * one-pass limits count calls.
	 */
	public static void update(){
		if (INSTANCE != null) {
			INSTANCE.updateTask();
		}
	}
	
	
	/**
	 * Public route to the same frame step for code that already holds the instance.
	 */
	public void updateTask(){
		
			playSound();
		
	}
	
	/**
	 * Runs init() on first use, so callers get an instance even when nothing has called init()
	 * yet.
	 */
	public static SoundSource getInstance(){
		if(INSTANCE == null)
			init();
		return INSTANCE;
	}
	
	/**
	 * Asset paths, all under basePath, each used both as an AssetManager key and as an internal
	 * file name. s_destroy_Seaweed names the same file as s_destroy_poison, s_eliminate02 the same
	 * file as s_eliminate01, and the s_fishSmasher file name has no s_ prefix.
	 */
	public static class SoundSourceStrings {
		public static final String basePath = "music/";
		
		public static final String amazing = basePath + "amazing.ogg";
		public static final String bonusTime = basePath + "bonusTime.ogg";
		public static final String excelent = basePath + "excelent.ogg";
		public static final String good = basePath + "good.ogg";
		public static final String great = basePath + "great.ogg";
		public static final String normal = basePath + "normal.ogg";
		public static final String s_button = basePath + "s_button.ogg";
		public static final String unbelievable = basePath + "unbelievable.ogg";
		public static final String s_shuffle = basePath + "s_shuffle.ogg";
		public static final String s_tips = basePath + "s_tips.ogg";
		public static final String s_newlevel = basePath + "s_newlevel.ogg";
		public static final String s_startMenu = basePath + "s_startMenu.ogg";
		/**
		 * The three music_ paths are queued and created as Music, not Sound, by prepare() and by
		 * both load methods.
		 */
		public static final String music_GameScene = basePath + "music_GameScene.ogg";
		public static final String music_GameSharp = basePath + "music_GameSharp.ogg";
		public static final String music_SeaWorld = basePath + "music_SeaWorld.ogg";
		public static final String s_star = basePath + "s_star.ogg";
		public static final String s_break_egg = basePath + "s_break_egg.ogg";
		public static final String s_buy_life = basePath + "s_buy_life.ogg";
		public static final String s_buyitem = basePath + "s_buyitem.ogg";
		public static final String s_cleaner = basePath + "s_cleaner.ogg";
		public static final String s_clickProp = basePath + "s_clickProp.ogg";
		public static final String s_cost_life = basePath + "s_cost_life.ogg";
		public static final String s_cost_pearl = basePath + "s_cost_pearl.ogg";
		public static final String s_cost_shell = basePath + "s_cost_shell.ogg";
		public static final String s_create_color = basePath + "s_create_color.ogg";
		public static final String s_create_ex = basePath + "s_create_ex.ogg";
		public static final String s_destroy_battle = basePath + "s_destroy_battle.ogg";
		public static final String s_destroy_net = basePath + "s_destroy_net.ogg";
		public static final String s_destroy_poison = basePath + "s_destroy_poison.ogg";
		/**
		 * Same file as s_destroy_poison. Through load(AssetManager) both fields then hold one
		 * Sound object, and both sit on level 4 in playSound(Sound).
		 */
		public static final String s_destroy_Seaweed = basePath + "s_destroy_poison.ogg";
		public static final String s_destroy_shark = basePath + "s_destroy_shark.ogg";
		public static final String s_destroy_torpedo = basePath + "s_destroy_torpedo.ogg";
		public static final String s_eat_fish_1 = basePath + "s_eat_fish_1.ogg";
		public static final String s_eat_fish_2 = basePath + "s_eat_fish_2.ogg";
		public static final String s_eliminate01 = basePath + "s_eliminate01.ogg";
		/**
		 * Same file as s_eliminate01. Through the AssetManager both fields end up as the same
		 * Sound, which routes the same way because both belong to the eliminate group.
		 */
		public static final String s_eliminate02 = basePath + "s_eliminate01.ogg";
		public static final String s_eliminate03 = basePath + "s_eliminate03.ogg";
		public static final String s_eliminate04 = basePath + "s_eliminate04.ogg";
		public static final String s_eliminate05 = basePath + "s_eliminate05.ogg";
		public static final String s_eliminate06 = basePath + "s_eliminate06.ogg";
		public static final String s_eliminate07 = basePath + "s_eliminate07.ogg";
		public static final String s_eliminate08 = basePath + "s_eliminate08.ogg";
		public static final String s_explosion_1 = basePath + "s_explosion_1.ogg";
		public static final String s_explosion_2 = basePath + "s_explosion_2.ogg";
		public static final String s_ex_orpedo = basePath + "s_ex_orpedo.ogg";
		public static final String s_fail = basePath + "s_fail.ogg";
		public static final String s_fishingnets = basePath + "s_fishingnets.ogg";
		public static final String s_fishSmasher = basePath + "fishSmasher.ogg";
		public static final String s_fispDrop = basePath + "s_fispDrop.ogg";
		public static final String s_fist = basePath + "s_fist.ogg";
		public static final String s_home_fish = basePath + "s_home_fish.ogg";
		public static final String s_infected_poison_1 = basePath + "s_infected_poison_1.ogg";
		public static final String s_infected_poison_2 = basePath + "s_infected_poison_2.ogg";
		public static final String s_inkjet_squid = basePath + "s_inkjet_squid.ogg";
		public static final String s_kiss_fish = basePath + "s_kiss_fish.ogg";
		public static final String s_move_boat = basePath + "s_move_boat.ogg";
		public static final String s_net_boat = basePath + "s_net_boat.ogg";
		public static final String s_obtain_Pearl = basePath + "s_obtain_Pearl.ogg";
		public static final String s_obtain_shell_1 = basePath + "s_obtain_shell_1.ogg";
		public static final String s_obtain_shell_2 = basePath + "s_obtain_shell_2.ogg";
		public static final String s_open_shell = basePath + "s_open_shell.ogg";
		public static final String s_scissors = basePath + "s_scissors.ogg";
		public static final String s_starlight_1 = basePath + "s_starlight_1.ogg";
		public static final String s_starlight_2 = basePath + "s_starlight_2.ogg";
		public static final String s_success = basePath + "s_success.ogg";
		public static final String s_swap_stop_1 = basePath + "s_swap_stop_1.ogg";
		public static final String s_swap_stop_2 = basePath + "s_swap_stop_2.ogg";
		public static final String s_swap_succ = basePath + "s_swap_succ.ogg";
		public static final String s_wall_1 = basePath + "s_wall_1.ogg";
		public static final String s_wall_2 = basePath + "s_wall_2.ogg";
		public static final String s_warn_shark = basePath + "s_warn_shark.ogg";
		public static final String s_warn_torpedo = basePath + "s_warn_torpedo.ogg";
		public static final String s_animastion_com = basePath + "s_animastion_com.ogg";
		public static final String s_animastion_ex = basePath + "s_animastion_ex.ogg";
		public static final String s_animastion_v = basePath + "s_animastion_v.ogg";
		public static final String s_bonus = basePath + "s_bonus.ogg";
		public static final String s_ice = basePath + "s_ice.ogg";
		public static final String s_newscore = basePath + "s_newscore.ogg";
		public static final String s_openBox = basePath + "s_openBox.ogg";
	}
	
	/**
	 * Only queues loads; the AssetManager does the loading as it is updated. load(AssetManager)
	 * must wait until loading has finished, because AssetManager.get fails for an asset that is
	 * not loaded yet. Every path queued here must match one read there.
	 */
	public void prepare(AssetManager manager){
		manager.load(SoundSourceStrings.amazing, Sound.class);
		manager.load(SoundSourceStrings.bonusTime, Sound.class);
		manager.load(SoundSourceStrings.excelent, Sound.class);
		manager.load(SoundSourceStrings.good, Sound.class);
		manager.load(SoundSourceStrings.great, Sound.class);
		manager.load(SoundSourceStrings.unbelievable, Sound.class);
		manager.load(SoundSourceStrings.normal, Sound.class);
		manager.load(SoundSourceStrings.s_animastion_com, Sound.class);
		manager.load(SoundSourceStrings.s_animastion_ex, Sound.class);
		manager.load(SoundSourceStrings.s_animastion_v, Sound.class);
		manager.load(SoundSourceStrings.s_break_egg, Sound.class);
		manager.load(SoundSourceStrings.s_button, Sound.class);
		manager.load(SoundSourceStrings.s_buy_life, Sound.class);
		manager.load(SoundSourceStrings.s_buyitem, Sound.class);
		manager.load(SoundSourceStrings.s_cleaner, Sound.class);
		manager.load(SoundSourceStrings.s_clickProp, Sound.class);
		manager.load(SoundSourceStrings.s_cost_life, Sound.class);
		manager.load(SoundSourceStrings.s_cost_pearl, Sound.class);
		manager.load(SoundSourceStrings.s_cost_shell, Sound.class);
		manager.load(SoundSourceStrings.s_create_color, Sound.class);
		manager.load(SoundSourceStrings.s_create_ex, Sound.class);
		manager.load(SoundSourceStrings.s_destroy_battle, Sound.class);
		manager.load(SoundSourceStrings.s_destroy_net, Sound.class);
		manager.load(SoundSourceStrings.s_destroy_poison, Sound.class);
		manager.load(SoundSourceStrings.s_destroy_Seaweed, Sound.class);
		manager.load(SoundSourceStrings.s_destroy_shark, Sound.class);
		manager.load(SoundSourceStrings.s_destroy_torpedo, Sound.class);
		manager.load(SoundSourceStrings.s_eat_fish_1, Sound.class);
		manager.load(SoundSourceStrings.s_eat_fish_2, Sound.class);
		manager.load(SoundSourceStrings.s_eliminate01, Sound.class);
		manager.load(SoundSourceStrings.s_eliminate02, Sound.class);
		manager.load(SoundSourceStrings.s_eliminate03, Sound.class);
		manager.load(SoundSourceStrings.s_eliminate04, Sound.class);
		manager.load(SoundSourceStrings.s_eliminate05, Sound.class);
		manager.load(SoundSourceStrings.s_eliminate06, Sound.class);
		manager.load(SoundSourceStrings.s_eliminate07, Sound.class);
		manager.load(SoundSourceStrings.s_eliminate08, Sound.class);
		manager.load(SoundSourceStrings.s_ex_orpedo, Sound.class);
		manager.load(SoundSourceStrings.s_explosion_1, Sound.class);
		manager.load(SoundSourceStrings.s_explosion_2, Sound.class);
		manager.load(SoundSourceStrings.s_fail, Sound.class);
		manager.load(SoundSourceStrings.s_fishingnets, Sound.class);
		manager.load(SoundSourceStrings.s_fishSmasher, Sound.class);
		manager.load(SoundSourceStrings.s_fispDrop, Sound.class);
		manager.load(SoundSourceStrings.s_fist, Sound.class);
		manager.load(SoundSourceStrings.s_home_fish, Sound.class);
		manager.load(SoundSourceStrings.s_infected_poison_1, Sound.class);
		manager.load(SoundSourceStrings.s_infected_poison_2, Sound.class);
		manager.load(SoundSourceStrings.s_inkjet_squid, Sound.class);
		manager.load(SoundSourceStrings.s_kiss_fish, Sound.class);
		manager.load(SoundSourceStrings.s_move_boat, Sound.class);
		manager.load(SoundSourceStrings.s_net_boat, Sound.class);
		manager.load(SoundSourceStrings.s_newlevel, Sound.class);
		manager.load(SoundSourceStrings.s_obtain_Pearl, Sound.class);
		manager.load(SoundSourceStrings.s_obtain_shell_1, Sound.class);
		manager.load(SoundSourceStrings.s_obtain_shell_2, Sound.class);
		manager.load(SoundSourceStrings.s_open_shell, Sound.class);
		manager.load(SoundSourceStrings.s_scissors, Sound.class);
		manager.load(SoundSourceStrings.s_shuffle, Sound.class);
		manager.load(SoundSourceStrings.s_star, Sound.class);
		manager.load(SoundSourceStrings.s_starlight_1, Sound.class);
		manager.load(SoundSourceStrings.s_starlight_2, Sound.class);
		manager.load(SoundSourceStrings.s_startMenu, Sound.class);
		manager.load(SoundSourceStrings.s_success, Sound.class);
		manager.load(SoundSourceStrings.s_swap_stop_1, Sound.class);
		manager.load(SoundSourceStrings.s_swap_stop_2, Sound.class);
		manager.load(SoundSourceStrings.s_swap_succ, Sound.class);
		manager.load(SoundSourceStrings.s_tips, Sound.class);
		manager.load(SoundSourceStrings.s_wall_1, Sound.class);
		manager.load(SoundSourceStrings.s_wall_2, Sound.class);
		manager.load(SoundSourceStrings.s_warn_shark, Sound.class);
		manager.load(SoundSourceStrings.s_warn_torpedo, Sound.class);
		manager.load(SoundSourceStrings.s_bonus, Sound.class);
		manager.load(SoundSourceStrings.s_ice, Sound.class);
		manager.load(SoundSourceStrings.s_newscore, Sound.class);
		manager.load(SoundSourceStrings.s_openBox, Sound.class);
		
		// The tracks are queued as Music, which libGDX streams from the file instead of holding in
		// memory as it does with Sound.
		manager.load(SoundSourceStrings.music_GameScene, Music.class);
		manager.load(SoundSourceStrings.music_GameSharp, Music.class);
		manager.load(SoundSourceStrings.music_SeaWorld, Music.class);
	}
	
	/**
	 * Both helpers read from the packaged internal file store. The object they return belongs to
	 * this class, and dispose() releases it.
	 */
	private Sound createSound(Audio audio, String name){
		return audio.newSound(Gdx.files.internal(name));
	}
	
	private Music createMusic(Audio audio, String name){
		return audio.newMusic(Gdx.files.internal(name));
	}
	
	/**
	 * Builds every asset itself, without an AssetManager. The null test on amazing makes a second
	 * call do nothing, provided the first call got past the first createSound.
	 */
	public void load(){
		if(amazing == null){
			Audio audio = Gdx.audio;
			// Each Sound goes into soundTimeMap with one of three values: 50 for normal and
			// s_button, 500 for a group of short effects such as the destroy and cost sounds, and
			// 1100 for the rest. load(AssetManager) repeats the same table, so a change must be
			// made in both places.
			int shortTime = 50;
			int middleTime = 500;
			int longTime = 1100;
			amazing = createSound(audio, SoundSourceStrings.amazing);
			soundTimeMap.put(amazing, longTime);
			bonusTime = createSound(audio, SoundSourceStrings.bonusTime);
			soundTimeMap.put(bonusTime, longTime);
			excelent = createSound(audio, SoundSourceStrings.excelent);
			soundTimeMap.put(excelent, longTime);
			good = createSound(audio, SoundSourceStrings.good);
			soundTimeMap.put(good, longTime);
			great = createSound(audio, SoundSourceStrings.great);
			soundTimeMap.put(great, longTime);
			normal = createSound(audio, SoundSourceStrings.normal);
			soundTimeMap.put(normal, shortTime);
			s_animastion_com = createSound(audio, SoundSourceStrings.s_animastion_com);
			soundTimeMap.put(s_animastion_com, longTime);
			s_animastion_ex = createSound(audio, SoundSourceStrings.s_animastion_ex);
			soundTimeMap.put(s_animastion_ex, longTime);
			s_animastion_v = createSound(audio, SoundSourceStrings.s_animastion_v);
			soundTimeMap.put(s_animastion_v, longTime);
			s_break_egg = createSound(audio, SoundSourceStrings.s_break_egg);
			soundTimeMap.put(s_break_egg, middleTime);
			s_button = createSound(audio, SoundSourceStrings.s_button);
			soundTimeMap.put(s_button, shortTime);
			s_buy_life = createSound(audio, SoundSourceStrings.s_buy_life);
			soundTimeMap.put(s_buy_life, longTime);
			s_buyitem = createSound(audio, SoundSourceStrings.s_buyitem);
			soundTimeMap.put(s_buyitem, middleTime);
			s_cleaner = createSound(audio, SoundSourceStrings.s_cleaner);
			soundTimeMap.put(s_cleaner, middleTime);
			s_clickProp = createSound(audio, SoundSourceStrings.s_clickProp);
			soundTimeMap.put(s_clickProp, middleTime);
			s_cost_life = createSound(audio, SoundSourceStrings.s_cost_life);
			soundTimeMap.put(s_cost_life, middleTime);
			s_cost_pearl = createSound(audio, SoundSourceStrings.s_cost_pearl);
			soundTimeMap.put(s_cost_pearl, middleTime);
			s_cost_shell = createSound(audio, SoundSourceStrings.s_cost_shell);
			soundTimeMap.put(s_cost_shell, longTime);
			s_create_color = createSound(audio, SoundSourceStrings.s_create_color);
			soundTimeMap.put(s_create_color, longTime);
			s_create_ex = createSound(audio, SoundSourceStrings.s_create_ex);
			soundTimeMap.put(s_create_ex, middleTime);
			s_destroy_battle = createSound(audio, SoundSourceStrings.s_destroy_battle);
			soundTimeMap.put(s_destroy_battle, longTime);
			s_destroy_net = createSound(audio, SoundSourceStrings.s_destroy_net);
			soundTimeMap.put(s_destroy_net, middleTime);
			s_destroy_poison = createSound(audio, SoundSourceStrings.s_destroy_poison);
			soundTimeMap.put(s_destroy_poison, middleTime);
			s_destroy_Seaweed = createSound(audio, SoundSourceStrings.s_destroy_Seaweed);
			soundTimeMap.put(s_destroy_Seaweed, middleTime);
			s_destroy_shark = createSound(audio, SoundSourceStrings.s_destroy_shark);
			soundTimeMap.put(s_destroy_shark, middleTime);
			s_destroy_torpedo = createSound(audio, SoundSourceStrings.s_destroy_torpedo);
			soundTimeMap.put(s_destroy_torpedo, middleTime);
			s_eat_fish_1 = createSound(audio, SoundSourceStrings.s_eat_fish_1);
			soundTimeMap.put(s_eat_fish_1, longTime);
			s_eat_fish_2 = createSound(audio, SoundSourceStrings.s_eat_fish_2);
			soundTimeMap.put(s_eat_fish_2, longTime);
			s_eliminate01 = createSound(audio, SoundSourceStrings.s_eliminate01);
			soundTimeMap.put(s_eliminate01, longTime);
			s_eliminate02 = createSound(audio, SoundSourceStrings.s_eliminate02);
			soundTimeMap.put(s_eliminate02, longTime);
			s_eliminate03 = createSound(audio, SoundSourceStrings.s_eliminate03);
			soundTimeMap.put(s_eliminate03, longTime);
			s_eliminate04 = createSound(audio, SoundSourceStrings.s_eliminate04);
			soundTimeMap.put(s_eliminate04, longTime);
			s_eliminate05 = createSound(audio, SoundSourceStrings.s_eliminate05);
			soundTimeMap.put(s_eliminate05, longTime);
			s_eliminate06 = createSound(audio, SoundSourceStrings.s_eliminate06);
			soundTimeMap.put(s_eliminate06, longTime);
			s_eliminate07 = createSound(audio, SoundSourceStrings.s_eliminate07);
			soundTimeMap.put(s_eliminate07, longTime);
			s_eliminate08 = createSound(audio, SoundSourceStrings.s_eliminate08);
			soundTimeMap.put(s_eliminate08, longTime);
			s_explosion_1 = createSound(audio, SoundSourceStrings.s_explosion_1);
			soundTimeMap.put(s_explosion_1, longTime);
			s_explosion_2 = createSound(audio, SoundSourceStrings.s_explosion_2);
			soundTimeMap.put(s_explosion_2, longTime);
			s_ex_orpedo = createSound(audio, SoundSourceStrings.s_ex_orpedo);
			soundTimeMap.put(s_ex_orpedo, longTime);
			s_fail = createSound(audio, SoundSourceStrings.s_fail);
			soundTimeMap.put(s_fail, longTime);
			s_fishingnets = createSound(audio, SoundSourceStrings.s_fishingnets);
			soundTimeMap.put(s_fishingnets, longTime);
			s_fishSmasher = createSound(audio, SoundSourceStrings.s_fishSmasher);
			soundTimeMap.put(s_fishSmasher, longTime);
			s_fispDrop = createSound(audio, SoundSourceStrings.s_fispDrop);
			soundTimeMap.put(s_fispDrop, longTime);
			s_fist = createSound(audio, SoundSourceStrings.s_fist);
			soundTimeMap.put(s_fist, longTime);
			s_home_fish = createSound(audio, SoundSourceStrings.s_home_fish);
			soundTimeMap.put(s_home_fish, longTime);
			s_infected_poison_1 = createSound(audio, SoundSourceStrings.s_infected_poison_1);
			soundTimeMap.put(s_infected_poison_1, longTime);
			s_infected_poison_2 = createSound(audio, SoundSourceStrings.s_infected_poison_2);
			soundTimeMap.put(s_infected_poison_2, longTime);
			s_inkjet_squid = createSound(audio, SoundSourceStrings.s_inkjet_squid);
			soundTimeMap.put(s_inkjet_squid, longTime);
			s_kiss_fish = createSound(audio, SoundSourceStrings.s_kiss_fish);
			soundTimeMap.put(s_kiss_fish, longTime);
			s_move_boat = createSound(audio, SoundSourceStrings.s_move_boat);
			soundTimeMap.put(s_move_boat, longTime);
			s_net_boat = createSound(audio, SoundSourceStrings.s_net_boat);
			soundTimeMap.put(s_net_boat, longTime);
			s_newlevel = createSound(audio, SoundSourceStrings.s_newlevel);
			soundTimeMap.put(s_newlevel, longTime);
			s_obtain_Pearl = createSound(audio, SoundSourceStrings.s_obtain_Pearl);
			soundTimeMap.put(s_obtain_Pearl, longTime);
			s_obtain_shell_1 = createSound(audio, SoundSourceStrings.s_obtain_shell_1);
			soundTimeMap.put(s_obtain_shell_1, longTime);
			s_obtain_shell_2 = createSound(audio, SoundSourceStrings.s_obtain_shell_2);
			soundTimeMap.put(s_obtain_shell_2, longTime);
			s_open_shell = createSound(audio, SoundSourceStrings.s_open_shell);
			soundTimeMap.put(s_open_shell, longTime);
			s_scissors = createSound(audio, SoundSourceStrings.s_scissors);
			soundTimeMap.put(s_scissors, longTime);
			s_shuffle = createSound(audio, SoundSourceStrings.s_shuffle);
			soundTimeMap.put(s_shuffle, longTime);
			s_star = createSound(audio, SoundSourceStrings.s_star);
			soundTimeMap.put(s_star, longTime);
			s_starlight_1 = createSound(audio, SoundSourceStrings.s_starlight_1);
			soundTimeMap.put(s_starlight_1, longTime);
			s_starlight_2 = createSound(audio, SoundSourceStrings.s_starlight_2);
			soundTimeMap.put(s_starlight_2, longTime);
			s_startMenu = createSound(audio, SoundSourceStrings.s_startMenu);
			soundTimeMap.put(s_startMenu, longTime);
			s_swap_stop_1 = createSound(audio, SoundSourceStrings.s_swap_stop_1);
			soundTimeMap.put(s_swap_stop_1, longTime);
			s_swap_stop_2 = createSound(audio, SoundSourceStrings.s_swap_stop_2);
			soundTimeMap.put(s_swap_stop_2, longTime);
			s_swap_succ = createSound(audio, SoundSourceStrings.s_swap_succ);
			soundTimeMap.put(s_swap_succ, longTime);
			s_tips = createSound(audio, SoundSourceStrings.s_tips);
			soundTimeMap.put(s_tips, longTime);
			s_wall_1 = createSound(audio, SoundSourceStrings.s_wall_1);
			soundTimeMap.put(s_wall_1, longTime);
			s_wall_2 = createSound(audio, SoundSourceStrings.s_wall_2);
			soundTimeMap.put(s_wall_2, longTime);
			s_warn_shark = createSound(audio, SoundSourceStrings.s_warn_shark);
			soundTimeMap.put(s_warn_shark, longTime);
			s_warn_torpedo = createSound(audio, SoundSourceStrings.s_warn_torpedo);
			soundTimeMap.put(s_warn_torpedo, longTime);
			unbelievable = createSound(audio, SoundSourceStrings.unbelievable);
			soundTimeMap.put(unbelievable, longTime);
			s_bonus = createSound(audio, SoundSourceStrings.s_bonus);
			soundTimeMap.put(s_bonus, longTime);
			s_ice = createSound(audio, SoundSourceStrings.s_ice);
			soundTimeMap.put(s_ice, longTime);
			s_newscore = createSound(audio, SoundSourceStrings.s_newscore);
			soundTimeMap.put(s_newscore, longTime);
			s_openBox = createSound(audio, SoundSourceStrings.s_openBox);
			soundTimeMap.put(s_openBox, longTime);
		
			// The music is created after the sounds and set to loop, so a track started by
			// playMusic repeats until stopMusic or stopAllMusic stops it.
			music_GameScene = createMusic(audio, SoundSourceStrings.music_GameScene);
			music_GameSharp = createMusic(audio, SoundSourceStrings.music_GameSharp);
			music_SeaWorld = createMusic(audio, SoundSourceStrings.music_SeaWorld);
			
			music_GameScene.setLooping(true);
			music_GameSharp.setLooping(true);
			music_SeaWorld.setLooping(true);
			
			// allMusic fixes the set that stopAllMusic and stopAllMusicExcept walk. A fourth track
			// would need a larger array and an entry here and in load(AssetManager).
			allMusic[0] = music_GameScene;
			allMusic[1] = music_GameSharp;
			allMusic[2] = music_SeaWorld;
		}
	}
	
	/**
	 * Takes the assets that prepare() queued. Unlike load() it has no guard, so each call
	 * reassigns every field and rewrites soundTimeMap.
	 */
	public void load(AssetManager manager){
		int shortTime = 50;
		int middleTime = 500;
		int longTime = 1100;
		amazing = manager.get(SoundSourceStrings.amazing);
		soundTimeMap.put(amazing, longTime);
		bonusTime = manager.get(SoundSourceStrings.bonusTime);
		soundTimeMap.put(bonusTime, longTime);
		excelent = manager.get(SoundSourceStrings.excelent);
		soundTimeMap.put(excelent, longTime);
		good = manager.get(SoundSourceStrings.good);
		soundTimeMap.put(good, longTime);
		great = manager.get(SoundSourceStrings.great);
		soundTimeMap.put(great, longTime);
		normal = manager.get(SoundSourceStrings.normal);
		soundTimeMap.put(normal, shortTime);
		s_animastion_com = manager.get(SoundSourceStrings.s_animastion_com);
		soundTimeMap.put(s_animastion_com, longTime);
		s_animastion_ex = manager.get(SoundSourceStrings.s_animastion_ex);
		soundTimeMap.put(s_animastion_ex, longTime);
		s_animastion_v = manager.get(SoundSourceStrings.s_animastion_v);
		soundTimeMap.put(s_animastion_v, longTime);
		s_break_egg = manager.get(SoundSourceStrings.s_break_egg);
		soundTimeMap.put(s_break_egg, middleTime);
		s_button = manager.get(SoundSourceStrings.s_button);
		soundTimeMap.put(s_button, shortTime);
		s_buy_life = manager.get(SoundSourceStrings.s_buy_life);
		soundTimeMap.put(s_buy_life, longTime);
		s_buyitem = manager.get(SoundSourceStrings.s_buyitem);
		soundTimeMap.put(s_buyitem, middleTime);
		s_cleaner = manager.get(SoundSourceStrings.s_cleaner);
		soundTimeMap.put(s_cleaner, middleTime);
		s_clickProp = manager.get(SoundSourceStrings.s_clickProp);
		soundTimeMap.put(s_clickProp, middleTime);
		s_cost_life = manager.get(SoundSourceStrings.s_cost_life);
		soundTimeMap.put(s_cost_life, middleTime);
		s_cost_pearl = manager.get(SoundSourceStrings.s_cost_pearl);
		soundTimeMap.put(s_cost_pearl, middleTime);
		s_cost_shell = manager.get(SoundSourceStrings.s_cost_shell);
		soundTimeMap.put(s_cost_shell, longTime);
		s_create_color = manager.get(SoundSourceStrings.s_create_color);
		soundTimeMap.put(s_create_color, longTime);
		s_create_ex = manager.get(SoundSourceStrings.s_create_ex);
		soundTimeMap.put(s_create_ex, middleTime);
		s_destroy_battle = manager.get(SoundSourceStrings.s_destroy_battle);
		soundTimeMap.put(s_destroy_battle, longTime);
		s_destroy_net = manager.get(SoundSourceStrings.s_destroy_net);
		soundTimeMap.put(s_destroy_net, middleTime);
		s_destroy_poison = manager.get(SoundSourceStrings.s_destroy_poison);
		soundTimeMap.put(s_destroy_poison, middleTime);
		s_destroy_Seaweed = manager.get(SoundSourceStrings.s_destroy_Seaweed);
		soundTimeMap.put(s_destroy_Seaweed, middleTime);
		s_destroy_shark = manager.get(SoundSourceStrings.s_destroy_shark);
		soundTimeMap.put(s_destroy_shark, middleTime);
		s_destroy_torpedo = manager.get(SoundSourceStrings.s_destroy_torpedo);
		soundTimeMap.put(s_destroy_torpedo, middleTime);
		s_eat_fish_1 = manager.get(SoundSourceStrings.s_eat_fish_1);
		soundTimeMap.put(s_eat_fish_1, longTime);
		s_eat_fish_2 = manager.get(SoundSourceStrings.s_eat_fish_2);
		soundTimeMap.put(s_eat_fish_2, longTime);
		s_eliminate01 = manager.get(SoundSourceStrings.s_eliminate01);
		soundTimeMap.put(s_eliminate01, longTime);
		s_eliminate02 = manager.get(SoundSourceStrings.s_eliminate02);
		soundTimeMap.put(s_eliminate02, longTime);
		s_eliminate03 = manager.get(SoundSourceStrings.s_eliminate03);
		soundTimeMap.put(s_eliminate03, longTime);
		s_eliminate04 = manager.get(SoundSourceStrings.s_eliminate04);
		soundTimeMap.put(s_eliminate04, longTime);
		s_eliminate05 = manager.get(SoundSourceStrings.s_eliminate05);
		soundTimeMap.put(s_eliminate05, longTime);
		s_eliminate06 = manager.get(SoundSourceStrings.s_eliminate06);
		soundTimeMap.put(s_eliminate06, longTime);
		s_eliminate07 = manager.get(SoundSourceStrings.s_eliminate07);
		soundTimeMap.put(s_eliminate07, longTime);
		s_eliminate08 = manager.get(SoundSourceStrings.s_eliminate08);
		soundTimeMap.put(s_eliminate08, longTime);
		s_explosion_1 = manager.get(SoundSourceStrings.s_explosion_1);
		soundTimeMap.put(s_explosion_1, longTime);
		s_explosion_2 = manager.get(SoundSourceStrings.s_explosion_2);
		soundTimeMap.put(s_explosion_2, longTime);
		s_ex_orpedo = manager.get(SoundSourceStrings.s_ex_orpedo);
		soundTimeMap.put(s_ex_orpedo, longTime);
		s_fail = manager.get(SoundSourceStrings.s_fail);
		soundTimeMap.put(s_fail, longTime);
		s_fishingnets = manager.get(SoundSourceStrings.s_fishingnets);
		soundTimeMap.put(s_fishingnets, longTime);
		s_fishSmasher = manager.get(SoundSourceStrings.s_fishSmasher);
		soundTimeMap.put(s_fishSmasher, longTime);
		s_fispDrop = manager.get(SoundSourceStrings.s_fispDrop);
		soundTimeMap.put(s_fispDrop, longTime);
		s_fist = manager.get(SoundSourceStrings.s_fist);
		soundTimeMap.put(s_fist, longTime);
		s_home_fish = manager.get(SoundSourceStrings.s_home_fish);
		soundTimeMap.put(s_home_fish, longTime);
		s_infected_poison_1 = manager.get(SoundSourceStrings.s_infected_poison_1);
		soundTimeMap.put(s_infected_poison_1, longTime);
		s_infected_poison_2 = manager.get(SoundSourceStrings.s_infected_poison_2);
		soundTimeMap.put(s_infected_poison_2, longTime);
		s_inkjet_squid = manager.get(SoundSourceStrings.s_inkjet_squid);
		soundTimeMap.put(s_inkjet_squid, longTime);
		s_kiss_fish = manager.get(SoundSourceStrings.s_kiss_fish);
		soundTimeMap.put(s_kiss_fish, longTime);
		s_move_boat = manager.get(SoundSourceStrings.s_move_boat);
		soundTimeMap.put(s_move_boat, longTime);
		s_net_boat = manager.get(SoundSourceStrings.s_net_boat);
		soundTimeMap.put(s_net_boat, longTime);
		s_newlevel = manager.get(SoundSourceStrings.s_newlevel);
		soundTimeMap.put(s_newlevel, longTime);
		s_obtain_Pearl = manager.get(SoundSourceStrings.s_obtain_Pearl);
		soundTimeMap.put(s_obtain_Pearl, longTime);
		s_obtain_shell_1 = manager.get(SoundSourceStrings.s_obtain_shell_1);
		soundTimeMap.put(s_obtain_shell_1, longTime);
		s_obtain_shell_2 = manager.get(SoundSourceStrings.s_obtain_shell_2);
		soundTimeMap.put(s_obtain_shell_2, longTime);
		s_open_shell = manager.get(SoundSourceStrings.s_open_shell);
		soundTimeMap.put(s_open_shell, longTime);
		s_scissors = manager.get(SoundSourceStrings.s_scissors);
		soundTimeMap.put(s_scissors, longTime);
		s_shuffle = manager.get(SoundSourceStrings.s_shuffle);
		soundTimeMap.put(s_shuffle, longTime);
		s_star = manager.get(SoundSourceStrings.s_star);
		soundTimeMap.put(s_star, longTime);
		s_starlight_1 = manager.get(SoundSourceStrings.s_starlight_1);
		soundTimeMap.put(s_starlight_1, longTime);
		s_starlight_2 = manager.get(SoundSourceStrings.s_starlight_2);
		soundTimeMap.put(s_starlight_2, longTime);
		s_startMenu = manager.get(SoundSourceStrings.s_startMenu);
		soundTimeMap.put(s_startMenu, longTime);
		s_swap_stop_1 = manager.get(SoundSourceStrings.s_swap_stop_1);
		soundTimeMap.put(s_swap_stop_1, longTime);
		s_swap_stop_2 = manager.get(SoundSourceStrings.s_swap_stop_2);
		soundTimeMap.put(s_swap_stop_2, longTime);
		s_swap_succ = manager.get(SoundSourceStrings.s_swap_succ);
		soundTimeMap.put(s_swap_succ, longTime);
		s_tips = manager.get(SoundSourceStrings.s_tips);
		soundTimeMap.put(s_tips, longTime);
		s_wall_1 = manager.get(SoundSourceStrings.s_wall_1);
		soundTimeMap.put(s_wall_1, longTime);
		s_wall_2 = manager.get(SoundSourceStrings.s_wall_2);
		soundTimeMap.put(s_wall_2, longTime);
		s_warn_shark = manager.get(SoundSourceStrings.s_warn_shark);
		soundTimeMap.put(s_warn_shark, longTime);
		s_warn_torpedo = manager.get(SoundSourceStrings.s_warn_torpedo);
		soundTimeMap.put(s_warn_torpedo, longTime);
		unbelievable = manager.get(SoundSourceStrings.unbelievable);
		soundTimeMap.put(unbelievable, longTime);
		s_bonus = manager.get(SoundSourceStrings.s_bonus);
		soundTimeMap.put(s_bonus, longTime);
		s_ice = manager.get(SoundSourceStrings.s_ice);
		soundTimeMap.put(s_ice, longTime);
		s_newscore = manager.get(SoundSourceStrings.s_newscore);
		soundTimeMap.put(s_newscore, longTime);
		s_openBox = manager.get(SoundSourceStrings.s_openBox);
		soundTimeMap.put(s_openBox, longTime);
		
		// The untyped get(String) is cast at the assignment, so a path queued with the wrong class
		// would fail here with a ClassCastException.
		music_GameScene = manager.get(SoundSourceStrings.music_GameScene);
		music_GameSharp = manager.get(SoundSourceStrings.music_GameSharp);
		music_SeaWorld = manager.get(SoundSourceStrings.music_SeaWorld);
		music_GameScene.setLooping(true);
		music_GameSharp.setLooping(true);
		music_SeaWorld.setLooping(true);
		
		allMusic[0] = music_GameScene;
		allMusic[1] = music_GameSharp;
		allMusic[2] = music_SeaWorld;
	}
	
	/**
	 * Each field is null until one of the load methods runs. playSound(Sound) compares them by
	 * reference, so the routing depends on these exact objects.
	 */
	private Sound amazing;
	private Sound bonusTime;
	private Sound excelent;
	private Sound good;
	private Sound great;
	private Sound normal;
	private Sound s_animastion_com;
	private Sound s_animastion_ex;
	private Sound s_animastion_v;
	private Sound s_break_egg;
	private Sound s_button;
	private Sound s_buy_life;
	private Sound s_buyitem;
	private Sound s_cleaner;
	private Sound s_clickProp;
	private Sound s_cost_life;
	private Sound s_cost_pearl;
	private Sound s_cost_shell;
	private Sound s_create_color;
	private Sound s_create_ex;
	private Sound s_destroy_battle;
	private Sound s_destroy_net;
	private Sound s_destroy_poison;
	private Sound s_destroy_Seaweed;
	private Sound s_destroy_shark;
	private Sound s_destroy_torpedo;
	private Sound s_eat_fish_1;
	private Sound s_eat_fish_2;
	private Sound s_eliminate01;
	private Sound s_eliminate02;
	private Sound s_eliminate03;
	private Sound s_eliminate04;
	private Sound s_eliminate05;
	private Sound s_eliminate06;
	private Sound s_eliminate07;
	private Sound s_eliminate08;
	private Sound s_explosion_1;
	private Sound s_explosion_2;
	private Sound s_ex_orpedo;
	private Sound s_fail;
	private Sound s_fishingnets;
	private Sound s_fishSmasher;
	private Sound s_fispDrop;
	private Sound s_fist;
	private Sound s_home_fish;
	private Sound s_infected_poison_1;
	private Sound s_infected_poison_2;
	private Sound s_inkjet_squid;
	private Sound s_kiss_fish;
	private Sound s_move_boat;
	private Sound s_net_boat;
	private Sound s_newlevel;
	private Sound s_obtain_Pearl;
	private Sound s_obtain_shell_1;
	private Sound s_obtain_shell_2;
	private Sound s_open_shell;
	private Sound s_scissors;
	private Sound s_shuffle;
	private Sound s_star;
	private Sound s_starlight_1;
	private Sound s_starlight_2;
	private Sound s_startMenu;
	private Sound s_swap_stop_1;
	private Sound s_swap_stop_2;
	private Sound s_swap_succ;
	private Sound s_tips;
	private Sound s_wall_1;
	private Sound s_wall_2;
	private Sound s_warn_shark;
	private Sound s_warn_torpedo;
	private Sound unbelievable;
	private Sound s_bonus;
	private Sound s_ice;
	private Sound s_newscore;
	private Sound s_openBox;

	/**
	 * Also reachable through allMusic; the per-track play and stop methods go through these
	 * fields.
	 */
	private Music music_GameScene;
	private Music music_GameSharp;
	private Music music_SeaWorld;
	
	/**
	 * Each play method only queues its sound through playSound(Sound); nothing is heard until the
	 * next update(). This one is a must-play sound.
	 */
	public void playAmazing(){
		playSound(amazing);
	}
	
	/**
	 * A must-play sound: it waits in mustPlayTask across frame steps instead of being dropped with
	 * the priority lists.
	 */
	public void playBonusTime(){
		playSound(bonusTime);
	}
	
	public void playExcelent(){
		playSound(excelent);
	}
	 
	public void playGood(){
		playSound(good);
	}
	
	public void playGreat(){
		playSound(great);
	}
	
	/**
	 * Not named in any routing group, so it lands on level 5, the last list that gets filled.
	 */
	public void playNormal(){
		playSound(normal);
	}
	
	public void playS_animastion_com(){
		playSound(s_animastion_com);
	}
	
	public void playS_animastion_ex(){
		playSound(s_animastion_ex);
	}
	
	public void playS_animastion_v(){
		playSound(s_animastion_v);
	}
	
	public void playS_break_egg(){
		playSound(s_break_egg);
	}
	
	public void playS_button(){
		playSound(s_button);
	}
	
	public void playS_buy_life(){
		playSound(s_buy_life);
	}
	
	public void playS_buyitem(){
		playSound(s_buyitem);
	}
	public void playS_cleaner(){
		playSound(s_cleaner);
	}
	
	public void playS_clickProp(){
		playSound(s_clickProp);
	}
	
	public void playS_cost_life(){
		playSound(s_cost_life);
	}
	
	public void playS_cost_pearl(){
		playSound(s_cost_pearl);
	}
	
	public void playS_cost_shell(){
		playSound(s_cost_shell);
	}
	
	public void playS_create_color(){
		// Routed to level 2 together with s_create_ex and s_animastion_v.
		playSound(s_create_color);
	}
	
	public void playS_create_ex(){
		playSound(s_create_ex);
	}
	
	public void playS_destroy_battle(){
		playSound(s_destroy_battle);
	}
	
	public void playS_destroy_net(){
		playSound(s_destroy_net);
	}
	
	public void playS_destroy_poison(){
		playSound(s_destroy_poison);
	}
	
	public void playS_destroy_Seaweed(){
		playSound(s_destroy_Seaweed);
	}
	
	public void playS_destroy_shark(){
		playSound(s_destroy_shark);
	}

	public void playS_destroy_torpedo(){
		playSound(s_destroy_torpedo);
	}
	
	public void playS_eat_fish_1(){
		playSound(s_eat_fish_1);
	}
	
	public void playS_eat_fish_2(){
		playSound(s_eat_fish_2);
	}
	
	public void playS_eliminate01(){
		// Throttled together with the other seven eliminate sounds through the shared timestamp in
		// addSingleSoundTask2.
		playSound(s_eliminate01);
	}
	
	public void playS_eliminate02(){
		playSound(s_eliminate02);
	}

	public void playS_eliminate03(){
		playSound(s_eliminate03);
	}

	public void playS_eliminate04(){
		playSound(s_eliminate04);
	}

	public void playS_eliminate05(){
		playSound(s_eliminate05);
	}
	
	public void playS_eliminate06(){
		playSound(s_eliminate06);
	}
	
	public void playS_eliminate07(){
		playSound(s_eliminate07);
	}
	
	public void playS_eliminate08(){
		playSound(s_eliminate08);
	}
	
	public void playS_explosion_1(){
		// Level 3. s_explosion_2 is not named in any group and goes to level 5 instead.
		playSound(s_explosion_1);
	}
	
	public void playS_explosion_2(){
		playSound(s_explosion_2);
	}
	
	public void playS_ex_orpedo(){
		playSound(s_ex_orpedo);
	}
	
	public void playS_fail(){
		playSound(s_fail);
	}
	
	public void playS_fishingnets(){
		playSound(s_fishingnets);
	}
	
	/**
	 * Plays three calls in a row and then skips one. From count 0 the calls play and raise count
	 * to 1, 2 and 3; the fourth call finds 3 > 2, resets count to 0 and plays nothing.
	 */
	public void playS_fispDrop(){
		if(count > 2) count = 0;
		else {
			playSound(s_fispDrop);
			count++;
		}
	}
	
	public void playS_fist(){
		playSound(s_fist);
	}
	
	public void playS_fishSmasher(){
		playSound(s_fishSmasher);
	}
	
	public void playS_home_fish(){
		playSound(s_home_fish);
	}
	
	public void playS_infected_poison_1(){
		playSound(s_infected_poison_1);
	}
	
	public void playS_infected_poison_2(){
		playSound(s_infected_poison_2);
	}
	
	public void playS_inkjet_squid(){
		playSound(s_inkjet_squid);
	}
	
	public void playS_kiss_fish(){
		playSound(s_kiss_fish);
	}
	
	public void playS_move_boat(){
		playSound(s_move_boat);
	}
	
	public void playS_net_boat(){
		playSound(s_net_boat);
	}
	
	public void playS_newlevel(){
		playSound(s_newlevel);
	}
	
	public void playS_obtain_Pearl(){
		playSound(s_obtain_Pearl);
	}
	
	public void playS_obtain_shell_1(){
		playSound(s_obtain_shell_1);
	}
	
	public void playS_obtain_shell_2(){
		playSound(s_obtain_shell_2);
	}
	
	public void playS_open_shell(){
		playSound(s_open_shell);
	}
	
	public void playS_scissors(){
		playSound(s_scissors);
	}
	
	public void playS_shuffle(){
		playSound(s_shuffle);
	}
	
	public void playS_star(){
		playSound(s_star);
	}
	
	public void playS_starlight_1(){
		playSound(s_starlight_1);
	}
	
	public void playS_starlight_2(){
		playSound(s_starlight_2);
	}
	
	public void playS_startMenu(){
		playSound(s_startMenu);
	}
	
	public void playS_swap_stop_1(){
		playSound(s_swap_stop_1);
	}
	
	public void playS_swap_stop_2(){
		playSound(s_swap_stop_2);
	}
	
	public void playS_swap_succ(){
		playSound(s_swap_succ);
	}
	
	public void playS_tips(){
		playSound(s_tips);
	}
	public void playS_wall_1(){
		playSound(s_wall_1);
	}
	
	public void playS_wall_2(){
		playSound(s_wall_2);
	}
	
	public void playS_warn_shark(){
		playSound(s_warn_shark);
	}
	
	public void playS_warn_torpedo(){
		playSound(s_warn_torpedo);
	}
	
	public void playS_bonus(){
		playSound(s_bonus);
	}
	
	public void playS_newscore(){
		playSound(s_newscore);
	}
	
	public void playS_openBox(){
		playSound(s_openBox);
	}
	public void playS_ice(){
		playSound(s_ice);
	}
	public void playUnbelievable(){
		playSound(unbelievable);
	}
		
	/**
	 * One entry per loaded Sound, written by both load methods; a second load(AssetManager) call
	 * overwrites entries with the same keys.
	 */
	private Map<Sound, Integer> soundTimeMap = new HashMap<Sound, Integer>();
	/**
	 * Shared time of the last accepted eliminate request. It starts at construction, so an
	 * eliminate sound requested within 35 of the instance being built is refused.
	 */
	private long matchSound = System.currentTimeMillis();
	/**
	 * Drops every request while enableSound is false; otherwise it picks the queue by reference.
	 * The chain is ordered, so a sound named in two groups would take the first match.
	 */
	private void playSound(Sound s){
		if(enableSound){
			// The eliminate sounds go to level 0, the first list played, but through the 35
			// throttle. The next group, bonusTime, amazing, excelent, good, great and
			// unbelievable, goes to the must-play queue instead.
			if(s == s_eliminate01
					|| s == s_eliminate02
					|| s == s_eliminate03
					|| s == s_eliminate04
					|| s == s_eliminate05
					|| s == s_eliminate06
					|| s == s_eliminate07
					|| s == s_eliminate08
					){
				//add single
				addSingleSoundTask2(s, 0, 35);
			}else if(s == bonusTime
					|| s == amazing
					|| s == excelent
					|| s == good
					|| s == great
					|| s == unbelievable){
				//add must play
				addMustSoundTask(s);
			}else if(s == s_create_color
					|| s == s_create_ex
					|| s == s_animastion_v){
				// Level 2, played after level 0 and any level-1 entries within the same step.
				addMultiSoundTask(s, 2);
			}else if(s == s_explosion_1
					|| s == s_animastion_com){
				// Level 3, for s_explosion_1 and s_animastion_com.
				addMultiSoundTask(s, 3);
			}else if(s == s_destroy_battle
					|| s == s_open_shell
					|| s == s_destroy_poison
					|| s == s_destroy_Seaweed
					|| s == s_destroy_net
					|| s == s_destroy_shark
					|| s == s_destroy_torpedo
					|| s == s_move_boat
					|| s == s_net_boat
					|| s == s_wall_1
					|| s == s_wall_2
					|| s == s_openBox
					|| s == s_ice
					){
				// Level 4, for the destroy, boat, wall, shell, box and ice sounds listed above.
				addMultiSoundTask(s, 4);
			}else{
				// Everything not named above lands on level 5. Under a cap of 1 it plays only if
				// the lower levels together played at most one sound in that step.
				addMultiSoundTask(s, 5);
			}
		}
	}
		/**
		 * Dedupes by reference, so asking for the same sound several times before the next frame
		 * step queues it once. A level outside 0 to 6 makes get throw.
		 */
		private void addMultiSoundTask(Sound sound, int level){
			Array<Sound> tasks = mPriorityTask.get(level);
			if(!tasks.contains(sound, true))
				tasks.add(sound);
		}
		
		/**
		 * Per-sound throttle: mDelay keeps each sound's next allowed time. Example with gap 35: a
		 * sound accepted at 1000 stores 1035; a request at 1020 is refused, and one at 1035 passes
		 * because the test is >=.
		 */
		@Deprecated
		private void addSingleSoundTask(Sound sound, int level, long gap){
			Array<Sound> tasks = mPriorityTask.get(level);
			if(!tasks.contains(sound, true)){
				Long time = mDelay.get(sound);
				long current = System.currentTimeMillis();

				if(time == null || current >= time){
					mDelay.put(sound, current + gap);
					tasks.add(sound);
				}
			}
		}
		
		
		
		/**
		 * Uses one timestamp for every caller, so any accepted sound resets matchSound and
		 * different eliminate sounds throttle each other. Example: eliminate01 at 1000 sets it to
		 * 1000; eliminate03 at 1020 fails 1020 >= 1035; at 1040 it passes.
		 */
		private void addSingleSoundTask2(Sound sound, int level, long gap){
			Array<Sound> tasks = mPriorityTask.get(level);
			// A sound already queued in this step is refused before the clock is read, so the
			// duplicate does not move matchSound.
			if(!tasks.contains(sound, true)){
				long current = System.currentTimeMillis();

				if(current >= matchSound + gap){
					matchSound = current;
					tasks.add(sound);
				}
			}
		}
		
		
		/**
		 * Dedupes by reference, so a must-play sound requested again while it still waits stays
		 * one entry and keeps its place in line.
		 */
		private void addMustSoundTask(Sound sound){
			Array<Sound> tasks = mustPlayTask;
			if(!tasks.contains(sound, true))
				tasks.add(sound);
		}
	
	/**
	 * Handles null and stops only a track that is playing. A later play starts from the beginning,
	 * since libGDX's Music.stop() resets the position.
	 */
	private void stopMusic(Music music){
		if(music != null && music.isPlaying())
			music.stop();
	}
	
	/**
	 * These three stop one track without touching currentMusic, so start() can still bring back
	 * the last track that was started.
	 */
	public void stopMusic_GameScene(){
		stopMusic(music_GameScene);
	}
	
	public void stopMusic_GameSharp(){
		stopMusic(music_GameSharp);
	}
	
	public void stopMusic_SeaWorld(){
		stopMusic(music_SeaWorld);
	}
	
	/**
	 * Does nothing while music is disabled or paused. currentMusic is written only when play() is
	 * called, so a track that is already playing keeps running and is not recorded again.
	 */
	private void playMusic(Music music){
		if(enableMusic && !pause){
			// Stopping the other tracks first leaves at most one of the three playing once this
			// call returns.
			stopAllMusicExcept(music);
			if(music != null && !music.isPlaying()){
				music.play();
				currentMusic = music;
			}
		}
	}
	
	public void playMusic_GameScene(){
		playMusic(music_GameScene);
	} 
	 
	public void playMusic_GameSharp(){
		playMusic(music_GameSharp);
	}

	public void playMusic_SeaWorld(){
		playMusic(music_SeaWorld);
	}
	
	/**
	 * Compares by reference, so a null argument stops all three. An Exception from a track is
	 * swallowed and ends the loop, leaving the later tracks as they were.
	 */
	private void stopAllMusicExcept(Music m){
		try{
			for(int i=0; i!=allMusic.length; ++i){
				if(allMusic[i] != m){
					stopMusic(allMusic[i]);
				}
			}
		}catch(Exception e){
		}
	}
	
	/**
	 * Stops every track but keeps currentMusic, which start() relies on.
	 */
	public void stopAllMusic(){
		try{
			for(int i=0; i!=allMusic.length; ++i){
				stopMusic(allMusic[i]);
			}
		}catch(Exception e){
		}
	}
	
	/**
	 * Sets the flag before stopping, so playMusic calls made during the pause are refused until
	 * start().
	 */
	public void pause(){
		pause = true;
		stopAllMusic();
	}
	
	/**
	 * Clears the flag and replays the last track that playMusic started. If music was disabled in
	 * the meantime, playMusic's own check keeps it silent.
	 */
	public void start(){
		pause = false;
		if(currentMusic != null)
			playMusic(currentMusic);
	}

	/**
	 * Selects the track that setEnableMusic asks to play.
	 */
	public enum MusicType{
		SeaWorld,
		GameScene,
		GameSharp
	}
	
	/**
	 * Fixed order: 0 GameScene, 1 GameSharp, 2 SeaWorld, as set in both load methods. The slots
	 * are null before loading, which stopMusic handles.
	 */
	private Music[] allMusic = new Music[3];
	private Music currentMusic;
	
	/**
	 * Requests are dropped in playSound(Sound) while enableSound is false, but queued entries are
	 * not removed. The frame step does not check this flag, so a waiting must-play sound can still
	 * play after sound is turned off.
	 */
	private boolean enableSound = true;
	private boolean enableMusic = true;

	/**
	 * Stores the flag and reports it to DoodleGame first. On disable all three tracks stop. Then,
	 * for a non-null type, the chosen track is asked to play, and playMusic refuses that when
	 * music is disabled or paused. Music receivers are told only in that branch, so a null type
	 * changes the flag without notice.
	 */
	public void setEnableMusic(boolean enable, MusicType musicType){
		enableMusic = enable;
		DoodleGame.getInstance().setMusicOpened(enableMusic);
		if(!enable){
			stopMusic_GameScene();
			stopMusic_GameSharp();
			stopMusic_SeaWorld();
		}
		if(musicType != null){
			switch (musicType) {
			case SeaWorld:
				playMusic_SeaWorld();
				break;
			case GameScene:
				playMusic_GameScene();
				break;
			case GameSharp:
				playMusic_GameSharp();
				break;
			default:
				break;
			}
			updateMusicStatusReceivers();
		}
	}
	
	/**
	 * The level map's toggle: its music is the sea world's.
	 */
	public void switchMusicSource(){
		// Always passes SeaWorld, so turning music on here starts that track whatever played
		// before.
		setEnableMusic(!enableMusic, MusicType.SeaWorld);
	}
	
	/**
	 * Goes through setEnableSound, which also tells DoodleGame and the sound receivers.
	 */
	public void switchSoundSource(){
		setEnableSound(!enableSound);
	}
	
	public boolean isEnableMusic(){
		return enableMusic;
	}
	
	public boolean isEnableSound(){
		return enableSound;
	}
	
	public void setEnableSound(boolean enable){
		enableSound = enable;
		DoodleGame.getInstance().setSoundOpened(enable);	
		updateSoundtatusReceivers();
	}
	
	/**
	 * The two callbacks are kept on separate lists: a receiver added with addSoundStatusReceiver
	 * gets only updateStatusSound, and one added with addMusicStatusReceiver only
	 * updateStatusMusic.
	 */
	public interface StatusReceiver
	{
		public void updateStatusSound(boolean status);
		public void updateStatusMusic(boolean status);
	}
	
	private boolean pause = false;

	/**
	 * Array keeps duplicates, so a receiver added twice is called twice for each notice.
	 */
	private Array<StatusReceiver> mMusicStatusReceiver = new Array<StatusReceiver>();
	private Array<StatusReceiver> mSoundStatusReceiver = new Array<StatusReceiver>();
	
	public void addSoundStatusReceiver(StatusReceiver receiver){
		mSoundStatusReceiver.add(receiver);
	}
	
	public void addMusicStatusReceiver(StatusReceiver receiver){
		mMusicStatusReceiver.add(receiver);
	}
	
	/**
	 * Sends the current flag rather than a change, so a receiver hears the same value again when
	 * the flag was set to what it already was.
	 */
	private void updateMusicStatusReceivers(){
		for(StatusReceiver r :mMusicStatusReceiver){
			r.updateStatusMusic(enableMusic);
		}
	}
	
	private void updateSoundtatusReceivers(){
		for(StatusReceiver r :mSoundStatusReceiver){
			r.updateStatusSound(enableSound);
		}
	}
	
	/**
	 * Disposes every asset field inside one try. The first call that throws, for example on a
	 * field that was never loaded, ends the run silently and leaves the rest undisposed. Queues,
	 * receivers and INSTANCE are kept, so getInstance() still returns this object afterwards.
	 */
	@Override
	public void dispose() {
		try{
			amazing.dispose();
			bonusTime.dispose();
			excelent.dispose();
			good.dispose();
			great.dispose();
			music_GameScene.dispose();
			music_GameSharp.dispose();
			music_SeaWorld.dispose();
			normal.dispose();
			s_animastion_com.dispose();
			s_animastion_ex.dispose();
			s_animastion_v.dispose();
			s_break_egg.dispose();
			s_button.dispose();
			s_buy_life.dispose();
			s_buyitem.dispose();
			s_cleaner.dispose();
			s_clickProp.dispose();
			s_cost_life.dispose();
			s_cost_pearl.dispose();
			s_cost_shell.dispose();
			s_create_color.dispose();
			s_create_ex.dispose();
			s_destroy_battle.dispose();
			s_destroy_net.dispose();
			s_destroy_poison.dispose();
			s_destroy_Seaweed.dispose();
			s_destroy_shark.dispose();
			s_destroy_torpedo.dispose();
			s_eat_fish_1.dispose();
			s_eat_fish_2.dispose();
			s_eliminate01.dispose();
			s_eliminate02.dispose();
			s_eliminate03.dispose();
			s_eliminate04.dispose();
			s_eliminate05.dispose();
			s_eliminate06.dispose();
			s_eliminate07.dispose();
			s_eliminate08.dispose();
			s_explosion_1.dispose();
			s_explosion_2.dispose();
			s_ex_orpedo.dispose();
			s_fail.dispose();
			s_fishingnets.dispose();
			s_fishSmasher.dispose();
			s_fispDrop.dispose();
			s_fist.dispose();
			s_home_fish.dispose();
			s_infected_poison_1.dispose();
			s_infected_poison_2.dispose();
			s_inkjet_squid.dispose();
			s_kiss_fish.dispose();
			s_move_boat.dispose();
			s_net_boat.dispose();
			s_newlevel.dispose();
			s_obtain_Pearl.dispose();
			s_obtain_shell_1.dispose();
			s_obtain_shell_2.dispose();
			s_open_shell.dispose();
			s_scissors.dispose();
			s_shuffle.dispose();
			s_star.dispose();
			s_starlight_1.dispose();
			s_starlight_2.dispose();
			s_startMenu.dispose();
			s_swap_stop_1.dispose();
			s_swap_stop_2.dispose();
			s_swap_succ.dispose();
			s_tips.dispose();
			s_wall_1.dispose();
			s_wall_2.dispose();
			s_warn_shark.dispose();
			s_warn_torpedo.dispose();
			unbelievable.dispose();
			s_bonus.dispose();
			s_ice.dispose();
			s_newscore.dispose();
			s_openBox.dispose();
		}catch(Throwable t){
			
		}
	
	}
}
