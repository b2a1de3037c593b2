package com.doodlemobile.fishsmasher.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.FloatArray;

public class GraphicsUtils
{
	/**
	 * Shared by every batch and caller, so each popColor must follow a matching pushColor on the
	 * same thread.
	 */
	private static final FloatArray colorStack = new FloatArray();
	
	/** Saves a copy of the batch's color on a stack. **/
	public static void pushColor(SpriteBatch spriteBatch)
	{
		// Stored as packed float bits, so later changes to the batch color do not alter the saved
		// value.
		colorStack.add(spriteBatch.getColor().toFloatBits());
	}
	
	/** Sets the color of the passed in sprite batch to the color taken off a stack filled by calling
	 * pushColor(spriteBatch). */
	public static void popColor(SpriteBatch spriteBatch)
	{
		spriteBatch.setColor(colorStack.pop());
	}
	
	public static void drawCentered(SpriteBatch spriteBatch, TextureRegion textureRegion, float centerX, float centerY)
	{
		drawCentered(spriteBatch, textureRegion, centerX, centerY, 0.0f);
	}
	
	public static void drawCentered(SpriteBatch spriteBatch, TextureRegion textureRegion, float centerX, float centerY, float rotation)
	{
		// abs keeps the draw size non-negative even if the region reports a negative size.
		int width = Math.abs(textureRegion.getRegionWidth());
		int height = Math.abs(textureRegion.getRegionHeight());
		drawCentered(spriteBatch, textureRegion, centerX, centerY, width, height, rotation);
	}
	
	public static void drawCentered(SpriteBatch spriteBatch, TextureRegion textureRegion, float centerX, float centerY, float scaleX, float scaleY)
	{
		int width = Math.abs(textureRegion.getRegionWidth());
		int height = Math.abs(textureRegion.getRegionHeight());
		drawCentered(spriteBatch, textureRegion, centerX, centerY, width, height, scaleX, scaleY, 0.0f);
	}
	
	public static void drawCentered(SpriteBatch spriteBatch, TextureRegion textureRegion, float centerX, float centerY, float width, float height, float rotation)
	{
		// Unrotated draws take the simpler overload; otherwise the origin is half the size so the
		// region spins around its center. For example, 64x32 centered at (100,50) starts at
		// (68,34) with origin (32,16).
		if(rotation == 0.0f)
		{
			spriteBatch.draw(textureRegion, centerX - width / 2.0f, centerY - height / 2.0f, width, height);
		}
		else 
		{
			spriteBatch.draw(textureRegion, centerX  - width / 2.0f, centerY - height / 2.0f, width/2.0f, height/2.0f, width, height, 1.0f, 1.0f, rotation);
		}
	}
	
	public static void drawCentered(SpriteBatch spriteBatch, TextureRegion textureRegion, float centerX, float centerY, float width, float height, float scaleX, float scaleY, float rotation)
	{
		// Scales around the center like the other centered overloads, leaving texture coordinates
		// unrotated.
		spriteBatch.draw(textureRegion, centerX - width / 2.0f, centerY - height / 2.0f, width/2.0f, height/2.0f, width, height, scaleX, scaleY, rotation);
	}
	
	/** Draws a texture region using data from an actor. **/
	public static void draw(SpriteBatch spriteBatch, Actor actor, TextureRegion textureRegion)
	{
		draw(spriteBatch, actor, textureRegion, 0.0f, 0.0f);
	}
	
	/** Draws a texture region using data from an actor. **/
	public static void draw(SpriteBatch spriteBatch, Actor actor, TextureRegion textureRegion, float offsetX, float offsetY)
	{
		int width = Math.abs(textureRegion.getRegionWidth());
		int height = Math.abs(textureRegion.getRegionHeight());
		draw(spriteBatch, actor, textureRegion, offsetX, offsetY, width, height);
	}
	
	/** Draws a texture region using data from an actor. **/
	public static void draw(SpriteBatch spriteBatch, Actor actor, TextureRegion textureRegion, float offsetX, float offsetY, float width, float height)
	{
		float scaleX = actor.getScaleX();
		float scaleY = actor.getScaleY();
		float rotation = actor.getRotation();
		// Fast path only when the actor is neither scaled nor rotated.
		if(scaleX == 1.0f && scaleY == 1.0f && rotation == 0.0f)
		{
			spriteBatch.draw(textureRegion, actor.getX() + offsetX, actor.getY() + offsetY, width, height);
		}
		else
		{
			// Origin is relative to the drawn corner, so subtracting the offset keeps the pivot on
			// the actor's own origin. For example, origin (10,10) with offset (4,0) gives (6,10).
			spriteBatch.draw(textureRegion, actor.getX() + offsetX, actor.getY() + offsetY, actor.getOriginX() - offsetX, actor.getOriginY() - offsetY, width, height, scaleX, scaleY, rotation);
		}
	}
	
	/** Draws a texture region using data from an actor. The rotation is a sum of the actor's rotation and the provided rotation. **/
	public static void draw(SpriteBatch spriteBatch, Actor actor, TextureRegion textureRegion, float offsetX, float offsetY, float width, float height, float rotation)
	{
		// Always takes the transformed draw, even when the actor has no scale or rotation.
		spriteBatch.draw(textureRegion, actor.getX() + offsetX, actor.getY() + offsetY, actor.getOriginX() - offsetX, actor.getOriginY() - offsetY, width, height, actor.getScaleX(), actor.getScaleY(), actor.getRotation() + rotation);
	}
	
	/** Draws a texture region using data from an actor. The scale used is a product of the actor's scale and the provided scales. 
	 * The rotation is a sum of the actor's rotation and the provided rotation. **/
	public static void draw(SpriteBatch spriteBatch, Actor actor, TextureRegion textureRegion, float offsetX, float offsetY, float width, float height, float scale, float rotation)
	{
		draw(spriteBatch, actor, textureRegion, offsetX, offsetY, width, height, scale, scale, rotation);
	}
	
	/** Draws a texture region using data from an actor. The scale used is a product of the actor's scale and the provided scales. 
	 * The rotation is a sum of the actor's rotation and the provided rotation. **/
	public static void draw(SpriteBatch spriteBatch, Actor actor, TextureRegion textureRegion, float offsetX, float offsetY, float width, float height, float scaleX, float scaleY, float rotation)
	{
		// Scales multiply and rotations add, so the actor's transform still applies on top of the
		// extra values.
		spriteBatch.draw(textureRegion, actor.getX() + offsetX, actor.getY() + offsetY, actor.getOriginX() - offsetX, actor.getOriginY() - offsetY, width, height, actor.getScaleX() * scaleX, actor.getScaleY() * scaleY, actor.getRotation() + rotation);
	}
}
