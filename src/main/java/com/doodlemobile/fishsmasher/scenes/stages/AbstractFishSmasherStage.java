/*
 * Base stage for the game's scenes: it sets up a 480 by 800 viewport on the shared sprite batch
 * and keeps a background actor behind all other actors. The background is created on first use and
 * inserted at the bottom of the root group. An optional debug label can be added and removed; it
 * shows the batch's render call count. Subclasses must supply hide(AbstractContent); show and
 * hide(InterDialog) do nothing here unless overridden.
 */
package com.doodlemobile.fishsmasher.scenes.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.CommonData;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.level.ui.AbstractContent;
import com.doodlemobile.fishsmasher.level.ui.InterDialog;
import com.doodlemobile.fishsmasher.scenes.widget.Background;
import com.doodlemobile.fishsmasher.scenes.widget.Backgrounds;

public abstract class AbstractFishSmasherStage extends Stage {

	private Background bg;

	public AbstractFishSmasherStage() {
		// The false flag makes the stage stretch to the screen rather than keep the 480:800 aspect
		// ratio.
		super(480.0F, 800.0F, false,
				CommonData.getInstance().getSpriteBatch());
	}


	/**
	 * Reusable text buffer for the debug label, cleared on every draw so no new string is built
	 * each frame.
	 */
	StringBuilder string = new StringBuilder();

	public void setBackgroundImage(int image) {
		// The first call also creates the background through getBackground.
		getBackground().setTextureRegion(Backgrounds.getBackground(image));
	}


	public void show(AbstractContent dialog) {
		
	}

	public void hide(InterDialog dialog) {

	}

	private Background getBackground() {
		if (bg == null) {
			bg = new Background();
			// Index 0 makes the background the root's first child, so it is drawn before, and
			// therefore beneath, every other actor.
			getRoot().addActorAt(0, bg);
		}
		return bg;
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
	}
	
	public abstract void hide(AbstractContent widget) ;

	private RendererCallDisplay mRendererCallDisplay ;
	
	public void createRendererCallDisplay() {
		BitmapFont tFont = GameSource.getInstance().fontScore ;
    	// If the score font is not loaded, no label is made, and removeRendererCallDisplay then
    	// has nothing to remove.
    	if (tFont != null) {
	        Label.LabelStyle tStyle = new Label.LabelStyle(tFont, Color.RED) ;
	        mRendererCallDisplay = new RendererCallDisplay("None",tStyle) ;
	        mRendererCallDisplay.setPosition(10,700) ;
	        mRendererCallDisplay.setSize(200,100) ;
	        mRendererCallDisplay.setTouchable(Touchable.disabled) ;
	        super.addActor(mRendererCallDisplay) ;
    	}
    }
	
	public void removeRendererCallDisplay() {
		if (mRendererCallDisplay != null) {
			// The field still refers to the removed label, so a later create call makes and adds a
			// new one.
			mRendererCallDisplay.remove() ;
		}
	}
	
	// Debug label showing the batch's render call count
	private class RendererCallDisplay extends Label {
		
		public RendererCallDisplay(CharSequence pText, Label.LabelStyle pStyle) {
			super(pText,pStyle) ;
			this.setTouchable(Touchable.disabled) ;
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			
			// batch.renderCalls is read during the draw pass, so it counts only the flushes made
			// so far in the current batch.
			string.setLength(0) ;
			string.append(batch.renderCalls).append("\n") ;
			this.setText(string) ;
			super.draw(batch, parentAlpha);
		}
	}

}
