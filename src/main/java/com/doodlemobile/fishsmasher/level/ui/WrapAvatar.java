/*
 * Pooled avatar actor: instances come from and return to the libGDX Pools, the base region is
 * "avatarBG", and a default avatar is drawn over it whenever no avatar region has been set. An
 * optional expand listener can be attached, then later detached and freed back to its own pool.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class WrapAvatar extends SimpleActor implements Pool.Poolable {

	private TextureRegion mAvatar;

	private static final String DEBUG = "avatar";

	private TextureRegion sDefaultAvatarTextureRegion;
	
	private Avatars.ExpandListner mExpandListner;


	/**
	 * Returns the same kind of pooled instance as create_2, typed as SimpleActor.
	 */
	public static SimpleActor create() {
		return create_2();
	}

	public static WrapAvatar create_2() {
		return Pools.obtain(WrapAvatar.class);
	}
	/**
	 * Pools.free calls reset, which clears the avatar, so a reused instance starts with the
	 * default picture; the expand listener is not removed here.
	 */
	public static void free(WrapAvatar instance) {
		Pools.free(instance);
	}

	public WrapAvatar() {
		setTouchable(Touchable.disabled);

		sDefaultAvatarTextureRegion = GameSource.getInstance().levelUIAtlas
				.findRegion("defaultAvatar");
	}

	@Override
	public TextureRegion getBaseTextureRegion() {
		return GameSource.getInstance().levelUIAtlas.findRegion("avatarBG");
	}

	public TextureRegion getAvatarTextureRegion() {
		return mAvatar;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The default image is inset 7 units from the actor's lower-left corner.
		if (mAvatar == null) {
			float x = getX() + 7;
			float y = getY() + 7;

			batch.setColor(1f, 1f, 1f, 1f);
			batch.draw(sDefaultAvatarTextureRegion, x, y);
		}
	}

	public void addExpandListener(Avatars.ExpandListner expandListner){
		mExpandListner = expandListner;
		addListener(expandListner);
	}
	/**
	 * Removes the listener and frees it, then nulls the field so a second call does nothing.
	 */
	public void removeExpandListener(){
		if(mExpandListner != null){
			this.removeListener(mExpandListner);
			Avatars.ExpandListner.free(mExpandListner);
			mExpandListner = null;
		}
	}
	
	public void setAvatar(TextureRegion avatar) {
		this.mAvatar = avatar;
	}

	@Override
	public void reset() {
		mAvatar = null;
	}

}
