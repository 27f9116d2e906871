/*
 * Radio button whose four compound drawables come from custom attributes and are bounded to
 * squares of iconSize pixels whatever their own size.
 */
package com.bralerix.stephealth.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import res.R;

@SuppressLint("AppCompatCustomView")
public class TabRadioButton extends RadioButton {
	public int iconSize = 40;

	public TabRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Intrinsic sizes are ignored: each non-null drawable is bounded to an iconSize square before
	 * being attached.
	 */
	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		if (left != null) {
			left.setBounds(0, 0, iconSize, iconSize);
		}
		if (right != null) {
			right.setBounds(0, 0, iconSize, iconSize);
		}
		if (top != null) {
			top.setBounds(0, 0, iconSize, iconSize);
		}
		if (bottom != null) {
			bottom.setBounds(0, 0, iconSize, iconSize);
		}
		setCompoundDrawables(left, top, right, bottom);
	}

	public TabRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabRadioButton);
		int count = typedArray.getIndexCount();
		Drawable top = null;
		Drawable left = null;
		Drawable right = null;
		Drawable bottom = null;
		// Only attributes present in the layout are visited, and the drawables are applied after
		// the loop, so iconSize takes effect whatever order the attributes appear in.
		for (int i = 0; i < count; i++) {
			int attr = typedArray.getIndex(i);
			if (attr == R.styleable.TabRadioButton_iconSize) {
				// This branch runs only when iconSize is set. Without the attribute iconSize keeps
				// its 40 px default.
				iconSize = typedArray.getDimensionPixelSize(R.styleable.TabRadioButton_iconSize, 40);
			} else if (attr == R.styleable.TabRadioButton_drawableTop) {
				top = typedArray.getDrawable(attr);
			} else if (attr == R.styleable.TabRadioButton_drawableRight) {
				right = typedArray.getDrawable(attr);
			} else if (attr == R.styleable.TabRadioButton_drawableBottom) {
				bottom = typedArray.getDrawable(attr);
			} else if (attr == R.styleable.TabRadioButton_drawableLeft) {
				left = typedArray.getDrawable(attr);
			}
		}
		typedArray.recycle();
		// If none of the four drawable attributes is set, all are null and this call removes any
		// compound drawables already on the button.
		setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		setClickable(true);

	}

}
