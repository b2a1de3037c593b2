/*
 * Wraps a libGDX Sound and forwards each Sound interface call unchanged to it, so callers can hold
 * this proxy wherever a Sound is expected. It also stores its own integer priority, kept
 * separately from any per-playback priority the wrapped sound holds.
 */
package com.doodlemobile.fishsmasher.common;

import com.badlogic.gdx.audio.Sound;

public class ProxySound implements Sound {
	
	private Sound mSound;
	
	/**
	 * Only read and written through setPriority(int) and getPriority(); no playback call reads it.
	 */
	private int mPriority;

	/**
	 * Leaves mSound null, and nothing in this class assigns it later, so any forwarding call needs
	 * the other constructor.
	 */
	public ProxySound() {
	}

	public ProxySound(Sound sound) {
		mSound = sound;
	}

	@Override
	public long play() {
		return mSound.play();
	}

	@Override
	public long play(float volume) {
		return mSound.play(volume);
	}

	@Override
	public long play(float volume, float pitch, float pan) {
		return mSound.play(volume, pitch, pan);
	}

	@Override
	public long loop() {
		return mSound.loop();
	}

	@Override
	public long loop(float volume) {
		return mSound.loop(volume);
	}

	@Override
	public long loop(float volume, float pitch, float pan) {
		return mSound.loop(volume, pitch, pan);
	}

	@Override
	public void stop() {
		mSound.stop();
	}

	@Override
	public void pause() {
		mSound.pause();
	}

	@Override
	public void resume() {
		mSound.resume();
	}

	@Override
	public void dispose() {
		mSound.dispose();
	}

	@Override
	public void stop(long soundId) {
		mSound.stop(soundId);
	}

	@Override
	public void pause(long soundId) {
		mSound.pause(soundId);
	}

	@Override
	public void resume(long soundId) {
		mSound.resume(soundId);
	}

	@Override
	public void setLooping(long soundId, boolean looping) {
		mSound.setLooping(soundId, looping);
	}

	@Override
	public void setPitch(long soundId, float pitch) {
		mSound.setPitch(soundId, pitch);
	}

	@Override
	public void setVolume(long soundId, float volume) {
		mSound.setVolume(soundId, volume);
	}

	@Override
	public void setPan(long soundId, float pan, float volume) {
		mSound.setPan(soundId, pan, volume);
	}

	/**
	 * Forwards the per-playback priority for one sound id and leaves mPriority untouched.
	 */
	@Override
	public void setPriority(long soundId, int priority) {
		mSound.setPriority(soundId, priority);
	}
	
	/**
	 * Sets only the proxy's own priority and does not pass it to the wrapped sound.
	 */
	public void setPriority(int priority) {
		mPriority = priority;
	}
	
	public int getPriority() {
		return mPriority;
	}
}
