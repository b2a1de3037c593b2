/*
 * Builds the dialog content shown once every level is complete: a centred title, a decorative fish
 * that bobs up and down forever, a centred back-to-map button and a fixed-position message label,
 * all added to this content group. The constructor must build the UI before attaching listeners,
 * because the only listener hangs on the button that initUI creates. Clicking that button closes
 * the dialog.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;
import com.doodlemobile.fishsmasher.scenes.stages.AbstractFishSmasherStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleButton;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class CompleteAllLevel extends AbstractContent {
	private Actor mBackToMapButton;

	public CompleteAllLevel(AbstractFishSmasherStage content) {
		// Defaults to background type 1 and no close button, so the back-to-map button is the only
		// way out.
		this(content, 1, false);
	}
	
	public CompleteAllLevel(AbstractFishSmasherStage content, int backgroundType, boolean hasCloseButton) {
		super(content, backgroundType, hasCloseButton);
		// Order matters: initListeners dereferences mBackToMapButton, which stays null until
		// initUI has run.
		initUI();
		initListeners();
	}
	
	@Override
	public String getDialogName() {
		return "CompleteAllLevel";
	}
	
	private void initUI() {
		final GameSource gameSource = GameSource.getInstance();
		final TextureAtlas textureAtlas = gameSource.levelUIAtlas;
		
		SimpleActor title = new SimpleActor(textureAtlas.findRegion("complete_congratulation"));
		title.setY(640);
		UIUtils.setXInMiddle(title, this);
		addActor(title);
		
		//装饰鱼
		SimpleActor descorateFish = new SimpleActor(gameSource.gameUIAtlas.findRegion("guideFish"));
		descorateFish.setPosition(271.8f, 500f);
		addActor(descorateFish);
		// The targets use the position read when the action is built (271.8, 500), so the fish
		// moves down to y 490 in 0.4s, returns to 500 in 0.4s and repeats without drift.
		descorateFish.addAction(Actions.forever(
				Actions.sequence(
						Actions.moveTo(descorateFish.getX(), descorateFish.getY() - 10, 0.4f),
						Actions.moveTo(descorateFish.getX(), descorateFish.getY(), 0.4f))));
		
		final TextureAtlas buttonTextureAtlas = gameSource.buttonAtlas;
		SimpleButton backToMapBtn = new SimpleButton(buttonTextureAtlas,
				"backToMapDown", "backToMapUp");
		backToMapBtn.setY(280);
		mBackToMapButton = backToMapBtn;
		addActor(mBackToMapButton);
		// Centering reads the widths of both the button and this content, so it needs the button's
		// final size, not its place in the child list.
		UIUtils.setXInMiddle(backToMapBtn, this);
		
		BitmapFont bitmapFont = GameSource.getInstance().fontScore;
		Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);

		Label description = new Label(
				"    太棒啦，你已经通过了所有的\n关卡，请等待我们继续更新。",
				labelStyle);
		description.setFontScale(0.75f);
		addActor(description);
		// Unlike the title and button, the message is placed at fixed coordinates rather than
		// centred; its 0.75 scale shrinks the score font.
		description.setPosition(65, 385);
	}
	
	private void initListeners() {
		mBackToMapButton.addListener(new FishSmasherClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The dialog closes before the base listener's own click handling runs.
				CompleteAllLevel.this.close();
				super.clicked(event, x, y);
			}
		});
	}
}
