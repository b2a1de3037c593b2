/*
 * Maps the integer background constants to atlas regions from the shared game resources. The two
 * game backgrounds are regions 1 and 2 of one indexed name, and the main and loading screens share
 * one menu region.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.fishsmasher.common.GameSource;

public class Backgrounds {
    public static final int GameBackground1 = 1;
    public static final int GameBackground2 = 2;
    public static final int ShopBackground1 = 3;
    public static final int NurseFishBackground1 = 4;
    public static final int LoadingBackGround = 5;
    public static final int MainBackGround = 6;
    public static TextureRegion getBackground(int backgroundType) {
        TextureRegion textureRegion = null;
        switch (backgroundType) {
        case GameBackground1:
            textureRegion = GameSource.getInstance().gameBGAtlas.findRegion("gameBG", 1);
            break;
        case GameBackground2:
            textureRegion = GameSource.getInstance().gameBGAtlas.findRegion("gameBG", 2);
            break;
        case MainBackGround:
        case LoadingBackGround:
            textureRegion =GameSource.getInstance().memuAtlas.findRegion("mainScreen_background");
            break;
        // Shop, nurse-fish and any unlisted value leave the region null, so the method returns
        // null for them.
        case ShopBackground1:
            break;
        case NurseFishBackground1:
            break;
        }
        return textureRegion;
    }
}
