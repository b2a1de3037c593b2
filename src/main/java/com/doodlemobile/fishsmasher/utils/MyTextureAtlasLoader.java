package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;

/**
 * The TextureAtlas loader that LoadingScreen registers with its AssetManager.
 */
public class MyTextureAtlasLoader extends TextureAtlasLoader {

	public MyTextureAtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}
}
