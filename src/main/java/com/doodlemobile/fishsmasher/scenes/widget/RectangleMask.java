/*
 * Mask that shades the 480x800 area except for rectangular holes, splitting the shaded rectangles
 * the same way the circle variant does. Until setVisibleRects is called the list is empty, so draw
 * shades nothing.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class RectangleMask extends Mask {
	private Array<Rectangle> maskRects = new Array<Rectangle>(false, 16);

	public RectangleMask() {
		super();
	}

	public RectangleMask(float opacity) {
		super(opacity);
	}

	public void setVisibleRects(Rectangle[] rects) {
		maskRects.clear();
		// Each call starts again from a new full-area rectangle, so holes from earlier calls don't
		// accumulate; rects must not be null.
		maskRects.add(new Rectangle(0, 0, 480.0f, 800.0f));

		Array<Rectangle> newMaskRects = new Array<Rectangle>();
		for (Rectangle rect : rects) {
			int n = maskRects.size;
			for (int i = 0; i < n; i++) {
				Rectangle maskRect = maskRects.get(i);
				float sx = maskRect.x;
				float sy = maskRect.y;
				float sw = maskRect.width;
				float sh = maskRect.height;

				float sx2 = sx + sw;
				float sy2 = sy + sh;

				float rx = rect.x;
				float ry = rect.y;
				float rw = rect.width;
				float rh = rect.height;

				float rx2 = rx + rw;
				float ry2 = ry + rh;

				// An overlapped rectangle is replaced by up to four leftovers around the clipped
				// cut; a hole covering the whole rectangle leaves none.
				if (sx < rx2 && rx < sx2 && sy < ry2 && ry < sy2) {
					maskRects.removeIndex(i);
					--i;
					--n;

					if (rx < sx) {
						rx = sx;
						rw = rx2 - rx;
					}
					if (rx2 > sx2) {
						rx2 = sx2;
						rw = rx2 - rx;
					}

					if (ry < sy) {
						ry = sy;
						rh = ry2 - ry;
					}
					if (ry2 > sy2) {
						ry2 = sy2;
						rh = ry2 - ry;
					}

					if (ry > sy) {
						newMaskRects.add(new Rectangle(sx, sy, sw, ry - sy));
					}
					if (ry2 < sy2) {
						newMaskRects.add(new Rectangle(sx, ry2, sw, sy2 - ry2));
					}
					if (rx > sx) {
						newMaskRects.add(new Rectangle(sx, ry, rx - sx, rh));
					}
					if (rx2 < sx2) {
						newMaskRects.add(new Rectangle(rx2, ry, sx2 - rx2, rh));
					}
				}
			}
			maskRects.addAll(newMaskRects);
			newMaskRects.clear();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		begin(batch, parentAlpha);
		for (Rectangle r : maskRects)
			mask(r.x, r.y, r.width, r.height);
		end(batch);
	}
}
