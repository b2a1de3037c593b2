/*
 * Shows a pooled alert made of four bars cut from one atlas region, each blinking four times and
 * then removing itself. act polls for the moment no bars remain, then frees the group and detaches
 * it. Freeing through Pools calls reset, which re-adds the bars and restarts their actions, so
 * every obtained instance replays the full alert.
 */
package com.doodlemobile.fishsmasher.scenes.specialmodeWidget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.MyImage;

/**
 * 鲨鱼警报：四条边框闪烁后移除
 */
public class SharkAlarm extends MyGroup implements Pool.Poolable {

	private Actor mTop;
	private Actor mBottom;
	private Actor mLeft;
	private Actor mRight;

	public static SharkAlarm create() {
		SharkAlarm v = Pools.obtain(SharkAlarm.class);
		return v;
	}

	public static void free(SharkAlarm v) {
		Pools.free(v);
	}
	
	public SharkAlarm(){
		initUI();
	}

	private void initUI() {
		GameSource writhSource = GameSource.getInstance();
		/* 全部使用的是一张图片 */
		TextureRegion region = writhSource.effectAtlas
				.findRegion("sharkAlarmBG");
		mTop = new MyImage(region);
		mLeft = new MyImage(region);
		mBottom = new MyImage(region);
		mRight = new MyImage(region);
		// The bars are stretched to 1500 wide and 2500 tall, far past the group's origin, with the
		// horizontal bars starting at x=-600.
		int recW = 1500;
		int recH = 2500;
		mTop.setPosition(-600, 570);
		mTop.setWidth(recW);

		mBottom.setPosition(-600, -200);
		mBottom.setWidth(recW);

		// The left bar is centred on x=0, and the right bar is centred on x=440 (480 minus 40).
		mLeft.setPosition(-mLeft.getWidth() / 2, -1000);
		mLeft.setHeight(recH);

		mRight.setPosition(480 - mRight.getWidth() / 2 -40, -1000);
		mRight.setHeight(recH);
		
		initState();
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Children disappear only through the removeActor step at the end of each bar's action, so
		// this fires after all four bars have finished blinking.
		if(!hasChildren()){
			free(this);
			remove();
		}
	}

	/*为四条矩形设置动画效果*/
	private Action createShapeRenderAction() {
		// Each blink takes 0.1 seconds up to full alpha and 0.1 seconds back to zero, so four
		// repeats last 0.8 seconds before the bar removes itself.
		return Actions.sequence(Actions.repeat(4, Actions.sequence(Actions.alpha(1, 0.1f),
				Actions.alpha(0, 0.1f))), Actions.removeActor());
	}
	
	private void initState(){
		addActor(mTop);
		addActor(mBottom);
		addActor(mLeft);
		addActor(mRight);

		mTop.addAction(createShapeRenderAction());
		mBottom.addAction(createShapeRenderAction());
		mLeft.addAction(createShapeRenderAction());
		mRight.addAction(createShapeRenderAction());
	}

	@Override
	public void reset() {
		initState();
	}
}
