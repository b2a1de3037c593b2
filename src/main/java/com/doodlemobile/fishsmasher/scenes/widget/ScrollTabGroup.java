/*
 * Horizontal pager that shows one page of a widget group at a time and keeps a row of tab actors
 * and an indicator in step with it. The widget holds the pages side by side. Dragging pans its x
 * within a clamped range, releasing after a drag snaps to a neighbouring page, and clicking a tab
 * jumps to its page. The page stride is the first child's width, optionally widened by
 * setHorizontalSpacing, and tabs match pages by array index.
 */
package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.doodlemobile.fishsmasher.inputs.FishSmasherClickListener;

public class ScrollTabGroup extends ScissorGroup {
	
	private Group mWidget;
	
	private Actor[] mTabs;
	
	private Actor mTabDrawable;
	
	final Vector2 lastPoint = new Vector2();
	
	private float childWidth;
	
	private ActorGestureListener flickScrollListener;
	
	private boolean cancelTouchFocus = true;
	
	/**
	 * Each tab's click animates to the page at that tab's own index.
	 */
	private class TabListener extends FishSmasherClickListener {
		
		private int mTab;
		
		public TabListener(int tab) {
			this.mTab = tab;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			setTab(mTab, false);
			super.clicked(event, x, y);
		}
	}
	
	public ScrollTabGroup(Group widget, Actor[] tabs, Actor tabDrawable) {
		mWidget = widget;
		mTabs = tabs;
		setListeners(mTabs);
		mTabDrawable = tabDrawable;
		// With no pages, construction stops before the widget or the drag listener is added, so
		// swipes do nothing.
		if (widget.getChildren().size <= 0) {
			return;
		}
		childWidth = widget.getChildren().get(0).getWidth();
		addActor(widget);
		flickScrollListener = new ActorGestureListener() {
			private float oldX;
			private boolean left;
			private boolean moved = false;
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				moved = false;
			}
			@Override
			public void pan (InputEvent event, float x, float y, float deltaX, float deltaY) {
				// Cancelling other touch focus here keeps a drag from also clicking a child inside
				// the page.
				cancelTouchFocusedChild(event);
				moved = true;
				oldX = mWidget.getX();
				float newX = oldX + deltaX;
				// Pan is clamped to the range from -(widget width - stride) to 0, so the widget's
				// width must span all pages for the last page to be reachable.
				float minX = mWidget.getWidth() - childWidth;
				left = (deltaX < 0);
				if (Math.abs(deltaX)>5) {
					moved = true;
				}
				if (newX <= -minX) {
					newX = -minX;
				} else if (newX >= 0) {
					newX = 0;
				}
				mWidget.setX(newX);
			}
			@Override
			public void fling (InputEvent event, float vX, float vY, int button) {
				// A fast fling, above 150 on either axis, also cancels the children's touch focus.
				if (Math.abs(vX) > 150) cancelTouchFocusedChild(event);
				if (Math.abs(vY) > 150) cancelTouchFocusedChild(event);
			}
			@Override
			public boolean handle (Event e) {
				if (super.handle(e)) {
					InputEvent event = (InputEvent)e;
					if (event.getType() == InputEvent.Type.touchUp) {
						// A touch-up without a pan is left unhandled, so a tap still reaches the
						// tab or child beneath it.
						if (!moved)
							return false;
						// snap to the nearest tab in the swipe direction
						float logic = Math.abs(mWidget.getX()) / childWidth;
						// A left swipe rounds the page position up and a right swipe rounds it
						// down: with a stride of 480 and x at -600, the position 1.25 gives page 2
						// or page 1.
						int result = left ? MathUtils.ceil(logic) : MathUtils.floor(logic);
						result = Math.abs(result);
						// Any result at or above the page count ends as the last page index,
						// through the negation and abs that follow.
						if (result < 0) {
							result = 0;
						} else if (result > mWidget.getChildren().size) {
							result = mWidget.getChildren().size - 1;
						}
						if (Math.abs(result) >= mWidget.getChildren().size ) {
							result = -(mWidget.getChildren().size-1) ;
						}
						setTab(Math.abs(result), false);
						moved = false;
					}
					return true;
				}
				return false;
			}
		};
		addListener(flickScrollListener);
	}
	
	void cancelTouchFocusedChild (InputEvent event) {
		if (!cancelTouchFocus) return;
		Stage stage = getStage();
		// Focus is cancelled for every other listener, while the gesture listener keeps receiving
		// the touch.
		if (stage != null) stage.cancelTouchFocus(flickScrollListener, this);
	}
	
	public void setTab(int offset) {
		setTab(offset, true);
	}
	
	/**
	 * With noAnimation the widget and indicator jump at once; otherwise both move over 0.2
	 * seconds. The indicator moves only when a tab exists at that offset.
	 */
	public void setTab(int offset, boolean noAnimation) {
		if (noAnimation) {
			float newX = -offset*childWidth;
			mWidget.setX(newX);
			if (mTabDrawable != null) {
				if (mTabs != null && mTabs.length > offset) {
					mTabDrawable.setX(mTabs[offset].getX());
				}
			}
		} else {
			float newX = -offset*childWidth;
			float flash = 0.2f;
			mWidget.addAction(Actions.sequence(Actions.moveTo(newX, mWidget.getY(), flash)));
			if (mTabDrawable != null) {
				offset = Math.abs(offset);
				if (mTabs != null && mTabs.length > offset) {
					mTabDrawable.addAction(Actions.moveTo(mTabs[offset].getX(), mTabDrawable.getY(), flash));
				}
			}
		}
	}
	
	private void setListeners(Actor[] tabs) {
		if (tabs != null) {
			for (int i= 0; i != tabs.length; ++i) {
				tabs[i].addListener(new TabListener(i));
			}
		}
	}
	
	public void setHorizontalSpacing(float horizontalSpace) {
		if (mWidget.getChildren().size <= 0) {
			return;
		}
		// Recomputed from the first child on each call, so spacing doesn't accumulate: width 400
		// plus 80 gives a stride of 480.
		childWidth = mWidget.getChildren().get(0).getWidth();
		childWidth += horizontalSpace;
	}
	
}
