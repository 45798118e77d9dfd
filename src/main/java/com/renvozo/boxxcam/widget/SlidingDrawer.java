/*
 * A FrameLayout that slides its content vertically between open, at scroll 0, and closed, at minus
 * the height of a header view inside its first child. Setup reads that header's height and the
 * optional toggle button's arrow and label, sets the start state without animation from the
 * hosting activity's callback, and reports it. Every later open or close goes through
 * animateDrawer, which records the state, starts a Scroller that computeScroll advances each
 * frame, rotates the arrow, updates the label and notifies the callback. While forceHide is set,
 * setCollapsed cannot reopen the drawer.
 */
package com.renvozo.boxxcam.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.renvozo.boxxcam.R;

import unnamed.ActivityCallback;
import unnamed.AppConfig;
import unnamed.GlobalLayoutListener;
import unnamed.Logger;
import unnamed.ToggleClickListener;

public class SlidingDrawer extends FrameLayout {
	private static final boolean DEBUG = AppConfig.debug;
	
	private ActivityCallback callback;
	private View content;
	private View handle;
	private View toggleBtn;
	private TextView label;
	private View arrow;
	private Scroller scroller;
	private boolean isOpen = true;
	private int drawerHeight;
	private boolean forceHide = false;
	
	public SlidingDrawer(Context context) {
		this(context, null);
		ensureScroller();
	}
	
	public SlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		ensureScroller();
	}
	
	public SlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ensureScroller();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
	}
	
	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the scroll ends, which stops this
		// scroll-and-invalidate loop.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			invalidate();
		}
	}
	
	/**
	 * The constructors chain into each other, so this runs up to three times; the null check keeps
	 * the first Scroller.
	 */
	private void ensureScroller() {
		if (scroller == null) {
			scroller = new Scroller(getContext(), new DecelerateInterpolator());
		}
	}
	
	public void setToggleBtn(View toggleBtn) {
		this.toggleBtn = toggleBtn;
		this.toggleBtn.setOnClickListener(new ToggleClickListener(this));
	}
	
	private boolean initChildViews() {
		if (getContext() == null)
			return false;
		
		callback = (ActivityCallback) getContext();
		
		final int childCount = getChildCount();
		if (childCount == 0)
			return false;
		
		content = getChildAt(0);
		handle = content.findViewById(R.id.ly_preview_top);
		// A zero height means layout has not run yet; returning false tells setupDrawer's caller
		// that setup did not happen.
		if (handle == null || handle.getHeight() == 0) //handle未准备好
			return false;
		
		if (toggleBtn != null) {
			arrow = toggleBtn.findViewById(R.id.drawer_toggle_arrow);
			label = (TextView) toggleBtn.findViewById(R.id.drawer_toggle_label);
		}
		
		drawerHeight = handle.getHeight();
		
		//初始化抽屉状态
		animateDrawer(false, callback.shouldOpenDrawer());
		
		//通知抽屉状态变化
		callback.onDrawerToggled(isOpen, 0);
		
		return true;
	}
	
	public void showToggle() {
		if (toggleBtn != null)
			toggleBtn.setVisibility(View.VISIBLE);
	}
	
	public boolean isOpen() {
		return isOpen;
	}
	
	public void setForceHide(boolean forceHide) {
		this.forceHide = forceHide;
		if (forceHide)
			close();
	}
	
	public synchronized void toggle() {
		if (DEBUG)
			Logger.debug("SlidingDrawer", "isOpen=" + isOpen);
		
		if (isOpen)
			close();
		else
			setCollapsed(false);
	}
	
	public synchronized void setCollapsed(boolean collapsed) {
		if (forceHide)
			return;
		
		if (toggleBtn != null)
			toggleBtn.setVisibility(collapsed ? View.GONE : View.VISIBLE);
		
		// Only a closed drawer is opened here; passing true hides the button but leaves an open
		// drawer open.
		if (!isOpen)
			animateDrawer(true, true);
	}
	
	public synchronized void close() {
		// Since && binds tighter than ||, with no toggle button this animates shut even when
		// already closed.
		if (toggleBtn == null || toggleBtn.getVisibility() == View.VISIBLE && isOpen) {
			animateDrawer(true, false);
		}
	}
	
	private synchronized void animateDrawer(boolean animated, boolean isOpen) {
		this.isOpen = isOpen;
		
		if (!animated) {
			//不需要动画，直接处理
			scrollTo(0, isOpen ? 0 : -drawerHeight);
			if (arrow != null)
				arrow.setRotation(this.isOpen ? 0 : 180);
		} else {
			scroller.abortAnimation();
			if (this.isOpen) {
				scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 300);
			} else {
				// The delta lands on -drawerHeight from any start, e.g. scrollY -40 and height 120
				// give a delta of -80.
				scroller.startScroll(0, getScrollY(), 0, -getScrollY() - drawerHeight, 300);
			}
			invalidate();
			
			try {
				// The arrow turns 180 to 0 when opening and 0 to 180 when closing, matching the
				// angles set without animation.
				if (!forceHide && arrow != null)
					ObjectAnimator.ofFloat(arrow, "rotation", this.isOpen ? 180 : 0, this.isOpen ? 0 : 180)
						.setDuration(300).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//通知抽屉状态变化
			if (callback == null)
				callback = (ActivityCallback) getContext();
			callback.onDrawerToggled(this.isOpen, 300);
		}
		
		if (label != null)
			label.setText(this.isOpen ? R.string.action_hide_functions : R.string.action_show_functions);
	}
	
	public static boolean setupDrawer(SlidingDrawer self) {
		return self.initChildViews();
	}
	
	public boolean isForceHidden() {
		return forceHide;
	}
}
