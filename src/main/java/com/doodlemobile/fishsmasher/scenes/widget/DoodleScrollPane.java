/*
 * Scroll pane that, after normal drawing, shows optional arrows above and below itself when more
 * content lies in that direction. An up arrow appears once scrolled away from the top and a down
 * arrow until the bottom is reached. Each arrow is centred horizontally and placed 10 units
 * outside the pane's edge.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class DoodleScrollPane extends ScrollPane {
    private Style mStyle;

    public DoodleScrollPane(Actor widget, Style style) {
        super(widget);

        mStyle = style;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (mStyle == null)
            return;
        // draw up and down arrow

        TextureRegion upTexture = mStyle.upScroll;
        float upPadding = 0.0f;
        float downPadding = 0.0f;

        float scrollPos = getScrollY();
        // Scrollable range; at zero or below the content fits the pane, so no arrow is drawn.
        float scrollH = getWidget().getHeight() - getHeight();

        if (scrollH <= 0) {
            return;
        }

        float x = getX();
        float y = getY();
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        if (upTexture != null) {
            if (scrollPos > 0) {
                batch.draw(upTexture, (getWidth() - upTexture.getRegionWidth()) / 2.0f + x, getHeight()
                        + y + 10.0f - upPadding);
            }
        }
        TextureRegion downTexture = mStyle.downScroll;
        if (downTexture != null) {
            if (scrollPos < scrollH) {
                batch.draw(downTexture, (getWidth() - downTexture.getRegionWidth()) / 2.0f + x, y - downTexture.getRegionHeight()
                        - 10.0f - downPadding);
            }
        }
    }

    static public class Style {
        /** Optional. */
        public TextureRegion upScroll, downScroll;
    };
    
}
