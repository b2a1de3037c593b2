/*
 * Declares a class holding a private libGDX Array of sounds named mMustPlay.
 */
package com.doodlemobile.fishsmasher.common;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

public class SoundManagement {

	private Array<Sound> mMustPlay;
}
