/*
 * Stacks the level map tiles into one tall group, 480 wide, that ignores touch, and overlays cover
 * images near the tile seams. Tiles are placed bottom-up from the last checkpoint name to the
 * first, and getBaseY returns a tile's y by its index in that stacking order.
 */
package com.doodlemobile.fishsmasher.level.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.fishsmasher.common.GameSource;
import com.doodlemobile.fishsmasher.constant.GameSourceStrings;
import com.doodlemobile.fishsmasher.scenes.widget.MyGroup;
import com.doodlemobile.fishsmasher.scenes.widget.SimpleActor;

public class Map extends MyGroup {
	Array<Actor> mMapActors;

	public Map() {
		mMapActors = new Array<Actor>();
		init();
		setWidth(480F);
		setTouchable(Touchable.disabled);
	}

	/**
	 * 地图在中次序为mapSerial的图块的基座y
	 */
	public float getBaseY(int mapSerial) {
		return mMapActors.get(mapSerial).getY();
	}

	private void init() {
		TextureAtlas textureAtlas = GameSource.getInstance().mapAtlas;
		String[] mapNames = GameSourceStrings.checkPoint;
		float mapY = 0;
		// The last checkPoint name lands at y 0 and index 0 of mMapActors; each later tile starts
		// where the previous one ended, and the group height grows by each tile's height.
		for (int i = mapNames.length - 1; i >= 0; i--) {
			TextureRegion mapTextureRegion = textureAtlas.findRegion(mapNames[i]);
			if (mapTextureRegion == null) {
				mapTextureRegion = GameSource.getInstance().levelUIBGAtlas.findRegion(mapNames[i]);
			}
			SimpleActor map = new SimpleActor(mapTextureRegion);
			map.setPosition(0, mapY);
			mapY += map.getHeight();
			addActor(map);
			mMapActors.add(map);
			setHeight(getHeight() + map.getHeight());
		}

		//# 添加地图布丁
		TextureAtlas mapCoverTextureAtlas = GameSource.getInstance().buttonAtlas;
		// peek is the topmost tile, so checkPoint must not be empty. With equal tile heights of
		// 800, the covers land at 775, 1575 and so on, 25 below each seam. mapPudding must be no
		// longer than checkPoint, since tile heights are read by its index.
		mapY = mMapActors.peek().getHeight() - 25;
		String[] mapPuddingNames = GameSourceStrings.mapPudding;
		for (int i = mapPuddingNames.length - 1; i >= 0; i--) {
			SimpleActor mapCover = new SimpleActor(mapCoverTextureAtlas.findRegion(mapPuddingNames[i]));
			addActor(mapCover);
			mapCover.setPosition(0, mapY);
			mapY += mMapActors.get(i).getHeight();
		}
	}
}
