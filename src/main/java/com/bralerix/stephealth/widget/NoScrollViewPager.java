/*
 * A ViewPager whose swipe paging can be switched off with setPagerEnabled.
 */
package com.bralerix.stephealth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

	public boolean pagingEnabled;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		pagingEnabled = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// When paging is disabled, both handlers return false, so swipes neither change pages nor
		// get consumed and pass to other views.
		if (this.pagingEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	public void setPagerEnabled(boolean enable) {
		pagingEnabled = enable;
	}
}
