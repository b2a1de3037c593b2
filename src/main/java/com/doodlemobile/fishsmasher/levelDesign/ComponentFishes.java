/*
 * Level-design panel for choosing which fish roles a level may spawn. It holds nine ComponentFish
 * columns for roles 1–7, 21 and 22, plus six preset buttons A–F. Picking a preset makes it the
 * only selected button and replaces the "has fish" checks with that preset's roles, leaving the
 * large-probability flags as they were. getComponentFish packs the checked columns into ints, and
 * recover reads such ints back into the check boxes.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.utils.FishSmasherMathUtils;

import java.util.ArrayList;
import java.util.List;

public class ComponentFishes extends MyGroup {
	
	private Label mLabel;
	private Composes mComposes;
	private ComponentFish[] mComponentFishs;
	
	/**
	 * Only its length is read; it sets the number of preset buttons to six.
	 */
	private static final int[] ComposeType = new int[] {0, 1, 2, 3, 4, 5};
	/**
	 * Roles checked by preset A. Roles 21 and 22 appear in no preset, so every preset unchecks
	 * them.
	 */
	private static final int[] ComposeType0 = new int[]{1, 2, 6, 7}; // a
	private static final int[] ComposeType1 = new int[]{1, 2, 5, 6, 7}; // b
	private static final int[] ComposeType2 = new int[]{1, 2, 4, 5, 6, 7}; // c
	private static final int[] ComposeType3 = new int[]{1, 2, 3, 4, 5, 6, 7}; // d
	private static final int[] ComposeType4 = new int[]{1, 2, 5, 7}; // e
	private static final int[] ComposeType5 = new int[]{1, 2, 4, 5, 7}; // f

	public ComponentFishes(){
		final Image background = new Image(GameSource.getInstance().effectAtlas.findRegion(ConstantStrings.levelDesign_border));
		
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		BitmapFont bitmapFont = GameSource.getInstance().fontScore;
		labelStyle.font = bitmapFont;
		this.mLabel = new Label("Compose:", labelStyle);
		mLabel.setPosition(-27, 100);
		mLabel.setTouchable(Touchable.disabled);
		
		addActor(background);
		addActor(mLabel);
		
		Label largeOdds = new Label("large odds", labelStyle);
		Label selectC = new Label("Has fish", labelStyle);
		selectC.setPosition(-27, 70);
		largeOdds.setPosition(-27, 40);
		selectC.setTouchable(Touchable.disabled);
		largeOdds.setTouchable(Touchable.disabled);
		addActor(selectC);
		addActor(largeOdds);
		
		mComponentFishs = new ComponentFish[9];
		int size = 30;
		int[] roles = {1, 2, 3, 4, 5, 6, 7, 21, 22};
		int startX = 40;
		for(int i = 0; i != roles.length; i++){
			ComponentFish fish = new ComponentFish(roles[i]);
			this.mComponentFishs[i] = fish; 
			fish.setSize(size, 100);
			// Columns sit 30 apart starting at x 40, so the last one, role 22, is at x 280.
			fish.setPosition(i * size+ startX, 0);
			addActor(fish);
		}
		
		int h = 130;
		int w = 285;
		background.setSize(w, h);
		background.setImageWidth(w);
		background.setImageHeight(h);
		background.setPosition(-30, 0);
		
		this.mComposes = new Composes();
		this.addActor(this.mComposes);
		this.mComposes.setPosition(30, 80);
	}

	/**
	 * Packs the role and large-probability flag of each checked column, in column order. It
	 * returns null, not an empty array, when nothing is checked. For example, checking roles 1 and
	 * 3, with 3 on large odds, yields two ints: packComponentFish(false, 1), then
	 * packComponentFish(true, 3).
	 */
	public int[] getComponentFish() {		
 		List<Integer> list = new ArrayList<Integer>();
		for(ComponentFish cf : this.mComponentFishs){
			if(cf.isChecked()){
				int role = cf.getRole();
				boolean largeProbability = cf.isLargeProbability();
				int data = FishSmasherMathUtils.packComponentFish(largeProbability, role);
				list.add(data);
			}
		}
		int[] data;
		if(list.isEmpty()){
			data = null;
		} else {
			data = new int[list.size()];
			for(int i = 0; i != data.length; i++){
				data[i] = list.get(i);
			}
		}
		return data;
	}
	
	private class Composes extends MyGroup{
		private Compose[] mComposes;

		public Composes(){
			initUI();
		}

		private void initUI() {
			BitmapFont bitmapFont = GameSource.getInstance().fontScore;
			Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
			Label notes = new Label(" A          B        C        D        E       F", labelStyle);
			addActor(notes);
			notes.setTouchable(Touchable.disabled);
			notes.setPosition(5, 15);
			
			float startX = 20;
			mComposes = new Compose[ComposeType.length];
			for(int i = 0; i != ComposeType.length; i++){
				Compose compose = new Compose(i);
				addActor(compose);
				compose.setPosition(startX, 20);
				startX += 35;
				this.mComposes[i] = compose;
			}
		}

		/**
		 * Exclusive selection: clears every button, then selects the one at type, which must be
		 * 0–5.
		 */
		public void select(int type) {
			for(int i = 0; i != mComposes.length; i++){
				mComposes[i].setSelected(false);
			}
			mComposes[type].setSelected(true);
		}
	}

	private class Compose extends Actor{
		private TextureRegion selectedTextureRegion;
		private TextureRegion unselectedTextureRegion;
		private boolean selected = false;
		int type;
				
		public Compose(int type){
			this.type = type;
			selectedTextureRegion = GameSource.getInstance().effectAtlas.findRegion(ConstantStrings.levelDesign_selected);
			unselectedTextureRegion = GameSource.getInstance().effectAtlas.findRegion(ConstantStrings.levelDesign_unselected);
			setSize(100, 50);
			addListener(new FishSmasherClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// A click on an already selected button only deselects it and leaves the fish
					// checks alone.
					Compose.this.selected = !Compose.this.selected;
					if(Compose.this.selected){
						int index = Compose.this.type;
						ComponentFishes.this.mComposes.select(index);
						
						// Example: button C (index 2) first unchecks all nine columns, then checks
						// roles 1, 2, 4, 5, 6 and 7, leaving 3, 21 and 22 off.
						int[] composeType = null;
						switch(index){
						case 0: composeType = ComposeType0; break;
						case 1: composeType = ComposeType1; break;
						case 2: composeType = ComposeType2; break;
						case 3: composeType = ComposeType3; break;
						case 4: composeType = ComposeType4; break;
						case 5: composeType = ComposeType5; break;
						}
						// composeType stays null only for an index outside 0–5, which none of the
						// six buttons has.
						if(composeType != null){
							for(ComponentFish fish : mComponentFishs){
								fish.setChecked(false);
							}
							for(int i = 0; i != composeType.length; i++){
								for(ComponentFish fish : mComponentFishs){
									if(fish.getRole() == composeType[i]){
										fish.setChecked(true);
									}
								}
							}
						}
					}
					super.clicked(event, x, y);
				}

			});
		}


		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			TextureRegion textureRegion;
			if(selected){
				textureRegion = selectedTextureRegion;
			}else{
				textureRegion = unselectedTextureRegion;
			}
			batch.draw(textureRegion, getX(), getY());
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * Only sets checks: columns not named in componentData keep their current state, so a column
	 * that was already checked stays checked. Packed roles that are not among the nine are
	 * skipped, and componentData must not be null.
	 */
	public void recover(int[] componentData) {
		for(int i = 0; i != componentData.length; i++){
			for(ComponentFish fish : this.mComponentFishs){
				int data = componentData[i];
				int role = FishSmasherMathUtils.getComponentFishRole(data);
				if(fish.getRole() == role){
					fish.setChecked(true);
					boolean isLargeProbability = FishSmasherMathUtils.getComponentFishIsLargeProbability(data);
					fish.setLargeProbability(isLargeProbability);
				}
			}
		}		
	}
}
