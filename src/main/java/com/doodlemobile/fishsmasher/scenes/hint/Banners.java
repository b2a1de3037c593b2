/*
 * Gathers the in-game banners and triggers them together with their sounds. It covers the five
 * compliment levels, the no-match shuffle notice, level goals, bonus level, bonus time and level
 * complete. Each public method forwards to one banner's onPerform; the compliment, bonus-time and
 * shuffle methods also pass along a sound or an input token.
 */
package com.doodlemobile.fishsmasher.scenes.hint;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.common.SoundSource;

public class Banners {
	public enum ComplimentType {
		GOOD, GREAT, EXCELENT, AMAZING, UNBELIEVABLE,
	}

	private CommonBanner mGood;
	private CommonBanner mGreat;
	private CommonBanner mExcelent;
	private CommonBanner mAmazing;
	private CommonBanner mUnbelievable;
	private CommonBanner mShuffle;
	private Goals mGoals;
	/**
	 * Unlike the other banners, this one is made in a field initialiser, so it exists before the
	 * constructor body runs.
	 */
	private final BonusTime mBonusTime = new BonusTime();
	private Bonus mBonus;
	private CompleteBanner mCompleteBanner;

	public Banners() {
		// Every banner fetches its regions from the UI atlas, so GameSource must already be loaded
		// before a Banners is created.
		TextureAtlas textureAtlas = GameSource.getInstance().gameUIAtlas;

		mGood = new CommonBanner(textureAtlas.findRegion("good"));

		mGreat = new CommonBanner(textureAtlas.findRegion("great"));

		mExcelent = new CommonBanner(textureAtlas.findRegion("excellent"));

		mAmazing = new CommonBanner(textureAtlas.findRegion("amazing"));

		mUnbelievable = new CommonBanner(textureAtlas.findRegion("unbelievable"));

		// Uses the ShuffleBanner subtype, with the region named noMatch.
		mShuffle = new ShuffleBanner(textureAtlas.findRegion("noMatch"));

		mGoals = new Goals();

		mBonus = new Bonus();
		
		mCompleteBanner= new CompleteBanner();
	}

	public void bonusTime(int inputToken) {
		// The input token is passed straight through to the banner.
		mBonusTime.onPerform(inputToken);
		SoundSource.getInstance().playBonusTime();
	}

	public void shuffle(int inputToken) {
		// Unlike bonusTime, the shuffle notice passes its token on but plays no sound.
		mShuffle.onPerform(inputToken);
	}
	
	public void onComplete(){
		mCompleteBanner.onPerform();
	}

	public void onBeginNormalLevel() {
		mGoals.onPerform();
	}

	public void onBeginBonusLevel() {
		mBonus.onPerform();
	}

	/**
	 * Each of the five compliment values maps to its own banner and matching sound; a null type
	 * throws a NullPointerException when the switch runs.
	 */
	public void showComppliment(final ComplimentType type) {
		switch (type) {
		case GOOD:
			good();
			break;
		case AMAZING:
			amazing();
			break;
		case GREAT:
			great();
			break;
		case EXCELENT:
			excelent();
			break;
		case UNBELIEVABLE:
			unbelievable();
			break;
		}
	}

	private void good() {
		mGood.onPerform();
		SoundSource.getInstance().playGood();
	}

	private void great() {
		mGreat.onPerform();
		SoundSource.getInstance().playGreat();
	}

	private void excelent() {
		mExcelent.onPerform();
		SoundSource.getInstance().playExcelent();
	}

	private void amazing() {
		mAmazing.onPerform();
		SoundSource.getInstance().playAmazing();
	}

	private void unbelievable() {
		mUnbelievable.onPerform();
		SoundSource.getInstance().playUnbelievable();
	}
}
