/*
 * Draws an HH:MM:SS countdown to an absolute end time, using digit images from the level UI atlas.
 * The constructor lays out eight sprites nine units apart, with slots 2 and 5 fixed as colons.
 * setFutureTime sets the end time in epoch milliseconds. Each act call recomputes the remaining
 * hours, minutes and seconds and swaps the digit textures. When no time is left, the values read
 * zero and the group removes itself from its parent. The getters return whatever the latest act
 * computed.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class CommonCountDown extends Group {
	private TextureRegion nums[];
	private TextureRegion colon;
	
	public CommonCountDown(){
		TextureAtlas atlas = GameSource.getInstance().levelUIAtlas;
		String names[] = GameSourceStrings.levelExtras_countDownNums;
		// The digit regions are read through transferTextureRegionPosition, which expects digits 1
		// to 9 at indices 0 to 8 and digit 0 at index 9.
		nums=GameSource.fetchTextureRegions(atlas, names);
		colon =  atlas.findRegion("countDownColon");
		this.setOrigin(getWidth() / 2, getHeight() / 2);
		
		float currentX = 10f;
		float currentY = 10f;
		
		// The slots get x positions 10, 19, 28, ... 73 at y 10: hours in 0 and 1, minutes in 3 and
		// 4, seconds in 6 and 7.
		for(int i = 0; i != mSimpleActors.length; ++i) {
			SimpleActor simpleActor = new SimpleActor();
			mSimpleActors[i] = simpleActor;
			simpleActor.setPosition(currentX, currentY);
			currentX += 9f;
			this.addActor(simpleActor);
		}
		
		// initialize the two colons.
		mSimpleActors[2].setTextureRegion(colon);
		// Colons are raised 2 units and nudged 2 to the right. Slot 2 goes from x 28 to 30, and
		// slot 5 from 55 to 57.
		mSimpleActors[2].setY(2f + currentY);
		mSimpleActors[2].translate(2f, 0f);
		mSimpleActors[5].setTextureRegion(colon);
		mSimpleActors[5].setY(2f + currentY);
		mSimpleActors[5].translate(2f, 0f);
	}
	
	/**
	 * The value is compared with System.currentTimeMillis, so it must be an absolute time in
	 * milliseconds, not a duration.
	 */
	public void setFutureTime(long time) {
		this.endTime = time;
	}
	
	private void renderCountDownTime() {
		// Integer division drops partial seconds, so 1999 ms left shows as 1 second.
		int totalSeconds = (int) ((endTime - System.currentTimeMillis()) / 1000);
		// An end time that is unset (0) or already past gives zero or less. The display then shows
		// 00:00:00 and the group leaves its parent on this act.
		if(totalSeconds <= 0){
			hours = 0;
			minutes = 0;
			seconds = 0;
			remove();
		} else {
			// Example: 3725 s gives 1 hour, (3725 - 3600) / 60 = 2 minutes and 125 - 120 = 5
			// seconds.
			this.hours = totalSeconds / 3600;
			this.minutes = (totalSeconds - hours * 3600) / 60;
			this.seconds = (totalSeconds - hours * 3600) - minutes * 60;
		}
		
		mHoursTextureRegions[0]=nums[transferTextureRegionPosition(hours / 10)];
		mHoursTextureRegions[1]=nums[transferTextureRegionPosition(hours % 10)];
		mMinutesTextureRegions[0]=nums[transferTextureRegionPosition(minutes / 10)];
		mMinutesTextureRegions[1]=nums[transferTextureRegionPosition(minutes % 10)];
		mSecondsTextureRegions[0]=nums[transferTextureRegionPosition(seconds / 10)];
		mSecondsTextureRegions[1]=nums[transferTextureRegionPosition(seconds % 10)];
		
		
		// Tens and units digits go into the digit slots; slots 2 and 5 keep their colon.
		mSimpleActors[0].setTextureRegion(nums[transferTextureRegionPosition(hours / 10)]);
		mSimpleActors[1].setTextureRegion(nums[transferTextureRegionPosition(hours % 10)]);
		mSimpleActors[3].setTextureRegion(nums[transferTextureRegionPosition(minutes / 10)]);
		mSimpleActors[4].setTextureRegion(nums[transferTextureRegionPosition(minutes % 10)]);
		mSimpleActors[6].setTextureRegion(nums[transferTextureRegionPosition(seconds / 10)]);
		mSimpleActors[7].setTextureRegion(nums[transferTextureRegionPosition(seconds % 10)]);
	}
	
	public int getHours() {
		return hours;
	}
	
	public int getMinutes() {
		return minutes;
	}
	
	public int getSeconds() {
		return seconds;
	}
	
	/**
	 * Maps a digit to its region index. 0 becomes 10, then the decrement gives 9; 7 gives 6.
	 * Results below 0 or above 9 are clamped into 0 to 9.
	 */
	private int transferTextureRegionPosition(int position) {
		if(position == 0) {
			position = 10;
		} 
		if((--position) < 0) {
			position = 0;
		} else if(position > 9) {
            position = 9;
        }
		return position;
	}
	
	@Override
	public void act (float delta) {
		super.act(delta);
		// The display is refreshed every frame, after the child actions have run.
		renderCountDownTime();
	}
	
	private TextureRegion[] mHoursTextureRegions = new TextureRegion[2];
	private TextureRegion[] mMinutesTextureRegions = new TextureRegion[2];
	private TextureRegion[] mSecondsTextureRegions = new TextureRegion[2];

	private SimpleActor[] mSimpleActors = new SimpleActor[8];
	
	private int hours;
	private int minutes;
	private int seconds;
	/**
	 * Epoch milliseconds at which the countdown reaches zero. It stays 0 until setFutureTime is
	 * called.
	 */
	private long endTime;
}
