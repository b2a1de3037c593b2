/*
 * Screen mask that shades a 480x800 area except for holes. Circles are kept clear through the
 * depth buffer, and rectangles are carved out by splitting the shaded area into smaller
 * rectangles. setVisibleRects rebuilds the rectangle list from the base on every call and
 * setVisibleCircle replaces the circle list. draw hands both lists to the Mask helpers in the
 * order begin, circles, rectangles, end.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class CircleMask extends Mask {
    private Array<Circle> maskCircles = new Array<Circle>(false, 16);
    private Array<Rectangle> maskRects = new Array<Rectangle>(false, 16);
    /**
     * Shared base rectangle; the splitting only ever creates new rectangles, so this one is never
     * changed and can be re-added on every reset.
     */
    private Rectangle mBase = new Rectangle(0, 0, 480.0f, 800.0f);

    public CircleMask() {
        maskRects.add(mBase);
    }

    public CircleMask(float opacity) {
        super(opacity);
        maskRects.add(mBase);
    }

    @Override
    public void clear() {
        maskCircles.clear();
        maskRects.clear();
        maskRects.add(mBase);
    }

    /**
     * Keeps the given circle object itself, whereas the array overload stores copies.
     */
    public void setVisibleCircle(Circle circle) {
        maskCircles.clear();
        maskCircles.add(circle);
    }

    public void setVisibleCircle(Circle[] circles) {

        maskCircles.clear();
        for (Circle circle : circles) {
            Circle clone = new Circle(circle);
            maskCircles.add(clone);
        }
    }

    public void setVisibleRects(Rectangle[] rects) {
        maskRects.clear();
        maskRects.add(mBase);

        // A null array leaves just the base, so the whole area is shaded.
        if (rects != null) {
            Array<Rectangle> newMaskRects = new Array<Rectangle>();
            for (Rectangle rect : rects) {
                // Only the rectangles present before this cut are scanned; the pieces made for
                // this cut wait in newMaskRects until the scan ends.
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

                    // Strict comparisons mean that a cut which only touches an edge leaves the
                    // rectangle whole.
                    if (sx < rx2 && rx < sx2 && sy < ry2 && ry < sy2) {
                        // The array is unordered, so removal moves its last element into slot i;
                        // stepping i and n back makes that moved element get tested.
                        maskRects.removeIndex(i);
                        --i;
                        --n;

                        // Clip the cut to this rectangle before computing the leftover pieces.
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

                        // Up to four leftovers: full-width strips below and above the cut, then
                        // left and right strips within its height. Cutting (100,200,50,60) from
                        // the base gives (0,0,480,200), (0,260,480,540), (0,200,100,60) and
                        // (150,200,330,60).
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
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        begin(batch, parentAlpha);
        // Circles draw before the rectangles, so the rectangles leave them clear.
        for (Circle c : maskCircles)
            circle(c.x, c.y, c.radius);
        for (Rectangle r : maskRects)
            mask(r.x, r.y, r.width, r.height);
        end(batch);
    }
}
