/*
 * Gets renderers from libGDX pools and calls updateAssets on each renderer it hands out, so a
 * reused one reloads its regions; free gives one back to its pool.
 */
package com.doodlemobile.fishsmasher.scenes.common;

import com.badlogic.gdx.utils.Pools;

public class RendererFactory {
	public static <T> T getCommRenderer(Class<T> tClass) {
		T t = Pools.obtain(tClass);
		if (t instanceof AbstractCommonRenderer) {
			((AbstractCommonRenderer) t).updateAssets();
		}
		return t;
	}
	
	public static void free(AbstractCommonRenderer renderer) {
		Pools.free(renderer);
	}
}
