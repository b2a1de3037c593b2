package com.doodlemobile.platform;

import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.app.DoodleGame;

/**
 * Process-wide switch for alarm notifications. Receivers added here hear every change made through
 * setEnable.
 */
public class AlarmManagement {
	private static AlarmManagement INSTANCE;
	
	private boolean enable = true;
	
	private boolean enableButtonClick;
	
	private Array<AlarmStatusReceiver> mAlarmStatusReceiver = new Array<AlarmStatusReceiver>();
	
	public static AlarmManagement getInstance(){
		if(INSTANCE == null){
			INSTANCE = new AlarmManagement();
		}
		
		return INSTANCE;
	}
	
	/**
	 * Starts from the game's stored alarm setting, so the DoodleGame instance must exist before
	 * the first getInstance call.
	 */
	private AlarmManagement(){
		enable = DoodleGame.getInstance().isAlarmOpened();
	}
	
	/**
	 * Receivers are notified even when the value has not changed.
	 */
	public void setEnable(boolean enable){
		this.enable = enable;
		updateAlarmtatusReceivers();
	}
	
	public boolean isEnable(){
		return enable;
	}

	/**
	 * Marks whether the next change comes from a click on a reminder button.
	 */
	public void setEnableButtonClick(boolean enableButtonClick){
		this.enableButtonClick = enableButtonClick;
	}

	/**
	 * Turns the reminders over through the game, so the choice is saved and every receiver hears
	 * it.
	 */
	public void switchEnable(){
		DoodleGame.getInstance().setAlarmOpened(!enable);
	}

	private void updateAlarmtatusReceivers() {
		for(AlarmStatusReceiver receiver : mAlarmStatusReceiver){
			receiver.updateStatus(enable);
		}
	}
	
	/**
	 * Duplicates are kept, so a receiver added twice hears each change twice.
	 */
	public void addAlarmStatusReceiver(AlarmStatusReceiver statusReceiver){
		mAlarmStatusReceiver.add(statusReceiver);
	}
	
	public interface AlarmStatusReceiver{
		public void updateStatus(boolean enable);
	}
}
