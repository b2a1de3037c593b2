/*
 * Pop-up panel for a LevelStage with a title slot at y 650 that shows either a numbered level
 * title or a centred bonus-level image. Each show method removes the other title, so at most one
 * is on screen after a call.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.stages.LevelStage;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;
import com.doodlemobile.fishsmasher.utils.UIUtils;

public class AbstractContentWithLevel extends AbstractContent {

	private LevelTitle mLevelTitle;
	private Actor mHiddenLevelTitle;

	public AbstractContentWithLevel(LevelStage content) {
		super(content);
		initUI();
	}

	private void initUI() {
		// Built here but added only when showNormalLevel runs, so a fresh panel shows no title.
		mLevelTitle = new LevelTitle();
		mLevelTitle.setPosition(0, 650);
	}

	public void showNormalLevel(int l) {
		addActor(mLevelTitle);
		mLevelTitle.update(l);
		if (mHiddenLevelTitle != null) {
			mHiddenLevelTitle.remove();
		}
	}

	public void showHiddenLevel() {
		// The bonus image is built once on first use and reused afterwards.
		if (mHiddenLevelTitle == null) {
			mHiddenLevelTitle = new SimpleActor(
					GameSource.getInstance().levelUIAtlas.findRegion("bonusLevel"));
			mHiddenLevelTitle.setY(650);
			UIUtils.setXInMiddle(mHiddenLevelTitle, this);
		}
		mLevelTitle.remove();
		addActor(mHiddenLevelTitle);
	}

    @Override
    public String getDialogName() {
        return "AbstractContentWithLevel";
    }
}
