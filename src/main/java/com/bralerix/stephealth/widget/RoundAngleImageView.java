/*
 * Image view drawn with rounded corners. draw renders the normal image into an offscreen bitmap,
 * cuts a quarter-ellipse area out of each of the four corners with an erasing paint, and then
 * copies the bitmap onto the real canvas. The corner radii come from layout attributes or a
 * density-scaled default, and initAttributes builds both paints before the first draw.
 */
package com.bralerix.stephealth.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import res.R;

/**
 * The Class RoundAngleImageView.
 */
@SuppressLint("AppCompatCustomView")
public class RoundAngleImageView extends ImageView {

	/** The paint. */
	public Paint bitmapPaint;

	/** The round width. */
	public int cornerRadiusX = 20; // Default radius of rounded corners = 20

	/** The round height. */
	public int cornerRadiusY = 20;
	/** The paint that clears the corners. */
	public Paint cornerPaint;

	/**
	 * Constructor 1
	 *
	 * @param context the context
	 * @param attrs   the attrs
	 */
	public RoundAngleImageView(Context context, AttributeSet attrs) {

		super(context, attrs);

		initAttributes(context, attrs);

	}

	/**
	 * Draw bottom left corner.
	 *
	 * @param canvas the canvas
	 */
	public final void drawBottomLeftCorner(Canvas canvas) {
		// Each corner path encloses the area between the view's corner and a quarter of the
		// ellipse with radii cornerRadiusX and cornerRadiusY; here the arc runs from
		// (cornerRadiusX, height) to (0, height - cornerRadiusY).
		Path path = new Path();

		path.moveTo(0, getHeight() - cornerRadiusY);
		path.lineTo(0, getHeight());
		path.lineTo(cornerRadiusX, getHeight());
		path.arcTo(new RectF(0, getHeight() - cornerRadiusY * 2, 0 + cornerRadiusX * 2, getHeight()), 90, 90);
		path.close();

		canvas.drawPath(path, cornerPaint);
	}

	/**
	 * Draw top left corner.
	 *
	 * @param canvas the canvas
	 */
	public final void drawTopLeftCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(0, cornerRadiusY);
		path.lineTo(0, 0);
		path.lineTo(cornerRadiusX, 0);
		path.arcTo(new RectF(0, 0, 0 + cornerRadiusX * 2, 0 + cornerRadiusY * 2), -90, -90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	/**
	 * Draw bottom right corner.
	 *
	 * @param canvas the canvas
	 */
	public final void drawBottomRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth() - cornerRadiusX, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.lineTo(getWidth(), getHeight() - cornerRadiusY);
		path.arcTo(
				new RectF(getWidth() - cornerRadiusX * 2, getHeight() - cornerRadiusY * 2, getWidth(), getHeight()), 0,
				90);
		path.close();
		canvas.drawPath(path, cornerPaint);

	}

	/**
	 * Draw top right corner.
	 *
	 * @param canvas the canvas
	 */
	public final void drawTopRightCorner(Canvas canvas) {
		Path path = new Path();
		path.moveTo(getWidth(), cornerRadiusY);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth() - cornerRadiusX, 0);
		path.arcTo(new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(), 0 + cornerRadiusY * 2), -90, 90);
		path.close();
		canvas.drawPath(path, cornerPaint);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.ImageView#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		// A new bitmap is allocated for every draw and recycled once copied, so nothing is kept
		// between frames.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		super.draw(c);

		// The corners are cut after super.draw because DST_OUT erases only what is already in the
		// bitmap.
		drawTopLeftCorner(c);
		drawBottomLeftCorner(c);
		drawTopRightCorner(c);
		drawBottomRightCorner(c);
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		bitmap.recycle();
	}

	/**
	 * Init attributes.
	 *
	 * @param context the context
	 * @param attrs   the attrs
	 */
	public final void initAttributes(Context context, AttributeSet attrs) {
		if (attrs == null) {
			float density = context.getResources().getDisplayMetrics().density;
			// Without attributes, the default of 20 is scaled by density and truncated to int: at
			// density 2.75 both radii become 55 px.
			cornerRadiusX *= density;
			cornerRadiusY *= density;
		} else {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
			// When attrs are given but lack a radius, the fallback is the unscaled 20 px.
			cornerRadiusX = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_cornerRadiusX,
					cornerRadiusX);
			cornerRadiusY = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_cornerRadiusY,
					cornerRadiusY);
			typedArray.recycle();
		}

		cornerPaint = new Paint();
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setAntiAlias(true);
		// DST_OUT keeps the destination scaled by one minus the source alpha, so only the paint's
		// full alpha matters, not the white colour, and the corner areas become transparent.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}

}
