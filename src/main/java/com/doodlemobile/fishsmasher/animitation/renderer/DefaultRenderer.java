/*
 * Draws the texture for the fish's role centred in its bounds and, when the fish asks for it, a
 * bonus badge against its right edge. updateAssets passes the role's region to setRegion, which
 * caches its size and centring offsets; draw paints that region and then calls drawBonus.
 * Subclasses supply other regions through setRegion. reset clears the region, so only the badge
 * can appear until assets are updated again.
 */
package com.doodlemobile.fishsmasher.animitation.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

/**
 * Subclasses can choose the drawn region themselves.
 * 
 * @see {@link #setRegion(TextureRegion)}
 * 
 */
public class DefaultRenderer extends AbstractRenderer {

	private TextureRegion mRegion;
	private float regionWidth;
	private float regionHeight;
	private float regionX;
	private float regionY;

	private TextureRegion mBonusBackgroundTextureRegion;
	private TextureRegion mAddBonus;
	private float bonusRegionX;
	private TextureRegion mBonusNumber;
	
	
	/**
	 * The badge background and plus sign are fetched once per instance; only the number region is
	 * looked up on each draw, from the fish's extra value.
	 */
	public DefaultRenderer() {
		mBonusBackgroundTextureRegion = GameSource.getInstance().fishAtlas.findRegion("bonusBG");
		mAddBonus = GameSource.BonusAssets.getAddBonus();
	}
	
	@Override
	public void reset() {
		super.reset();
		mRegion = null;
	}

	/**
	 * A null region keeps whatever region was set before, but the badge position is still
	 * recomputed from the fish's current width.
	 */
	protected final void setRegion(TextureRegion region) {
		
		if (region != null) {
			mRegion = region;
			regionWidth = region.getRegionWidth();
			regionHeight = region.getRegionHeight();
			
			regionX = (mFish.getWidth() - regionWidth ) / 2f;
			regionY = (mFish.getHeight() - regionHeight ) / 2f;
		}
		
		bonusRegionX = mFish.getWidth() - mBonusBackgroundTextureRegion.getRegionWidth();
	}
	
	@Override
	public void updateAssets() {
		setRegion(GameSource.getInstance().getFishTextureRegion(mFish.getRole()));
	}

	public void drawBonus(SpriteBatch batch) {
		if (mFish.isDrawBonus()) {
			draw(batch, mBonusBackgroundTextureRegion, bonusRegionX, 0f, mBonusBackgroundTextureRegion.getRegionWidth(), mBonusBackgroundTextureRegion.getRegionHeight());
			draw(batch, mAddBonus, 39f, 6f, mAddBonus.getRegionWidth(),mAddBonus.getRegionHeight());
			mBonusNumber = GameSource.BonusAssets.getBonusNumber(mFish.getExtra());
			draw(batch, mBonusNumber, 46f, 5f, mBonusNumber.getRegionWidth(), mBonusNumber.getRegionHeight());
		}
	}
	
	@Override
	public void draw(SpriteBatch batch) {
		if (mRegion != null) {
			draw(batch, mRegion, regionX, regionY, regionWidth, regionHeight);
		}
		
		drawBonus(batch);
	}
}
