/*
 * Draws a horizontal four-segment weight bar with coloured segments, the three limits printed
 * above their boundaries, a label under each segment and a round dot marking the current weight.
 * The constructor builds the paints once and registers a layout listener that stores the view's
 * size in the layout fields, which onDraw reads to place everything. setCurrentWeight fixes the
 * limits and the weight and then asks for a redraw. Until it is called normalUpper is 0, so onDraw
 * pins the dot at the left end. onMeasure keeps the height at 50 dp or more so the labels drawn 45
 * dp down still fit.
 */
package com.bralerix.stephealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.text.DecimalFormat;

import res.R;

public class WeightBarView extends View {
	
	public Paint underweightFill;//偏轻
	public Paint normalFill;//正常
	public Paint overweightFill;//偏重
	public Paint obeseFill;//超重
	
	/**
	 * The dot: indicatorFill paints its inside and indicatorStroke its 2 dp outline, whose colour
	 * onDraw sets again on each draw from the weight's segment.
	 */
	public Paint indicatorStroke;
	public Paint indicatorFill;
	
	public Paint normalLabelPaint;
	public Paint normalValuePaint;
	
	public Paint underweightLabelPaint;
	public Paint underweightValuePaint;
	public Paint overweightLabelPaint;
	public Paint overweightValuePaint;
	public Paint obeseLabelPaint;
	
	public DecimalFormat formatter;
	
	// bar range (min, max)
	public float rangeMin = 0f;
	/**
	 * Dot scale only: a weight maps segment by segment from rangeMin at the left end to rangeMax at the
	 * right end. Both are overwritten by setCurrentWeight.
	 */
	public float rangeMax = 100f;

	//内容布局属性
	public int leftEdge;
	/**
	 * Written only by the global layout listener; they stay 0 until the first layout pass, so a
	 * draw before it puts every element at the left edge.
	 */
	public int rightEdge;
	public int contentWidth;
	public int segmentWidth;
	public int topOffset;
	public int bottomOffset;

	// bar limits (from min to max)
	public float normalUpper;
	/**
	 * Segment boundaries in weight units: normalLower ends segment one, normalUpper ends segment
	 * two and overweightUpper ends segment three.
	 */
	public float normalLower;
	public float overweightUpper;

	// current weight to be displayed
	public float currentWeight;

	public WeightBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	/**
	 * Runs from the constructor before any draw, because onDraw uses these paints without checking
	 * for null.
	 */
	public final void initPaints() {
		// '##.##' prints at most two decimals and no trailing zeros, so 18.5 shows as 18.5 and
		// 24.0 as 24.
		formatter = new DecimalFormat("##.##");
		underweightFill = new Paint();
		underweightFill.setColor(getResources().getColor(R.color.underweight));
		underweightFill.setStyle(Paint.Style.FILL_AND_STROKE);
		underweightFill.setAntiAlias(true);

		normalFill = new Paint();
		normalFill.setColor(getResources().getColor(R.color.normal));
		normalFill.setStyle(Paint.Style.FILL_AND_STROKE);
		normalFill.setAntiAlias(true);

		overweightFill = new Paint();
		overweightFill.setColor(getResources().getColor(R.color.overweight));
		overweightFill.setStyle(Paint.Style.FILL_AND_STROKE);
		overweightFill.setAntiAlias(true);
		
		obeseFill = new Paint();
		obeseFill.setColor(getResources().getColor(R.color.obese));
		obeseFill.setStyle(Paint.Style.FILL_AND_STROKE);
		obeseFill.setAntiAlias(true);

		indicatorStroke = new Paint();
		indicatorStroke.setStrokeCap(Paint.Cap.ROUND);
		indicatorStroke.setStyle(Paint.Style.STROKE);
		indicatorStroke.setStrokeWidth(dipToPx(getContext(), 2));
		indicatorStroke.setAntiAlias(true);
		
		indicatorFill = new Paint();
		indicatorFill.setColor(getResources().getColor(R.color.indicator));
		indicatorFill.setStyle(Paint.Style.FILL);
		indicatorFill.setAntiAlias(true);

		normalLabelPaint = new Paint();
		normalLabelPaint.setTextSize(spToPx(getContext(), 14));
		normalLabelPaint.setColor(getResources().getColor(R.color.normal));
		normalLabelPaint.setAntiAlias(true);
		
		underweightLabelPaint = new Paint();
		underweightLabelPaint.setTextSize(spToPx(getContext(), 14));
		underweightLabelPaint.setColor(getResources().getColor(R.color.underweight));
		underweightLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		underweightLabelPaint.setAntiAlias(true);
		
		overweightLabelPaint = new Paint();
		overweightLabelPaint.setTextSize(spToPx(getContext(), 14));
		overweightLabelPaint.setColor(getResources().getColor(R.color.overweight));
		overweightLabelPaint.setAntiAlias(true);
		
		obeseLabelPaint = new Paint();
		obeseLabelPaint.setTextSize(spToPx(getContext(), 14));
		obeseLabelPaint.setColor(getResources().getColor(R.color.obese));
		obeseLabelPaint.setAntiAlias(true);

		
		normalValuePaint = new Paint();
		normalValuePaint.setTextSize(spToPx(getContext(), 10));
		normalValuePaint.setColor(getResources().getColor(R.color.normal));
		normalValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		normalValuePaint.setAntiAlias(true);
		
		underweightValuePaint = new Paint();
		underweightValuePaint.setTextSize(spToPx(getContext(), 10));
		underweightValuePaint.setColor(getResources().getColor(R.color.underweight));
		underweightValuePaint.setAntiAlias(true);
		
		overweightValuePaint = new Paint();
		overweightValuePaint.setTextSize(spToPx(getContext(), 10));
		overweightValuePaint.setColor(getResources().getColor(R.color.overweight));
		overweightValuePaint.setAntiAlias(true);
		
		// Runs after each layout pass, so the fields follow size changes; the bar takes the whole
		// view, with x from 0 to the width.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				topOffset = 0;
				bottomOffset = getHeight();
				rightEdge = getWidth();
				leftEdge = 0;
				contentWidth = rightEdge - leftEdge ;
				// Integer division: a width of 1001 px gives 250 px segments, so four segments end
				// at 1000 and the right-pinned dot ends 1 px short of the edge.
				segmentWidth = contentWidth / 4;
			}
		});
		
	}
	

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		
		/// Draw value texts
		Log.e("tester", "top = " + topOffset);
		// Each limit is printed near the segment boundary it marks, 20 px to its left, with its
		// baseline 10 dp below the top.
		canvas.drawText(formatter.format(normalLower), leftEdge + segmentWidth - 20 , topOffset + dipToPx(getContext(), 10), underweightValuePaint);
		canvas.drawText(formatter.format(normalUpper), leftEdge + segmentWidth * 2 - 20 , topOffset + dipToPx(getContext(), 10), normalValuePaint);
		canvas.drawText(formatter.format(overweightUpper), leftEdge + segmentWidth * 3 - 20, topOffset + dipToPx(getContext(), 10), overweightValuePaint);
		
		//Draw bars
		canvas.drawRoundRect(new RectF(leftEdge,topOffset +  dipToPx(getContext(), 20), leftEdge + segmentWidth, topOffset + dipToPx(getContext(), 26)), 10, 10, underweightFill);
		// Starting 5 px left of the first boundary, this rectangle covers the rounded right end of
		// the underweight bar so the join is square.
		canvas.drawRect(leftEdge + segmentWidth - 5, topOffset + dipToPx(getContext(), 20), leftEdge + segmentWidth * 2, topOffset + dipToPx(getContext(), 26), normalFill);
		// The obese bar's rounded left end is later covered by the overweight rectangle, which
		// reaches 5 px past the third boundary, so this must be drawn first.
		canvas.drawRoundRect(new RectF(leftEdge + segmentWidth * 3, topOffset + dipToPx(getContext(), 20), rightEdge - 5, topOffset + dipToPx(getContext(), 26)), 10, 10, obeseFill);
		canvas.drawRect(leftEdge + segmentWidth * 2, topOffset + dipToPx(getContext(), 20), leftEdge + segmentWidth *3 + 5, topOffset + dipToPx(getContext(), 26), overweightFill);
		
		//偏轻，标准，偏重，超重
		float f = underweightLabelPaint.measureText("偏轻");
		// All four labels are centred in their segments using f, the measured width of the first
		// label, with baselines 45 dp below the top.
		canvas.drawText("偏轻", leftEdge + segmentWidth / 2 - f/2, topOffset + dipToPx(getContext(), 45), underweightLabelPaint);
		canvas.drawText("标准", leftEdge + segmentWidth + segmentWidth / 2 - f/2, topOffset + dipToPx(getContext(), 45), normalLabelPaint);
		canvas.drawText("偏重", leftEdge + segmentWidth * 2 + segmentWidth / 2 - f/2, topOffset + dipToPx(getContext(), 45), overweightLabelPaint);
		canvas.drawText("超重", leftEdge + segmentWidth * 3 + segmentWidth / 2 - f/2, topOffset + dipToPx(getContext(), 45), obeseLabelPaint);
		
		//Draw position indicator
		if (0f == currentWeight || 0f == normalUpper) {
			// With no weight, or before setCurrentWeight has set the limits, the dot goes to the
			// left end with the underweight outline and the rest of onDraw is skipped.
			indicatorStroke.setColor(getResources().getColor(R.color.underweight));
			RectF indicatorOval = new RectF(leftEdge + dipToPx(getContext(), 1), topOffset + dipToPx(getContext(), 16),leftEdge +  dipToPx(getContext(), 15), topOffset + dipToPx(getContext(), 30));
			canvas.drawOval(indicatorOval, indicatorFill);
			canvas.drawOval(indicatorOval, indicatorStroke);
			return;
		}
		
		
		
		//修改小点颜色
		if (currentWeight < normalLower) {
			// The tests cover every ordered value: below normalLower, up to and including
			// normalUpper, up to and including overweightUpper, and above it.
			indicatorStroke.setColor(getResources().getColor(R.color.underweight));
		}else if(currentWeight >= normalLower && currentWeight <= normalUpper){
			indicatorStroke.setColor(getResources().getColor(R.color.normal));
		}else if(currentWeight > normalUpper && currentWeight <= overweightUpper){
			indicatorStroke.setColor(getResources().getColor(R.color.overweight));
		}else if(currentWeight > overweightUpper){
			indicatorStroke.setColor(getResources().getColor(R.color.obese));
		}
		
		// Below rangeMin (16.1) the dot is pinned at the left end, above rangeMax at the right end.
		// In between, each limit sits on the segment boundary that shows it.
		if (currentWeight < rangeMin) { // if value is smaller than bar range
			RectF indicatorOval = new RectF(leftEdge + dipToPx(getContext(), 1), topOffset + dipToPx(getContext(), 16),
											leftEdge + dipToPx(getContext(), 15), topOffset + dipToPx(getContext(), 30));
			canvas.drawOval(indicatorOval, indicatorFill);
			canvas.drawOval(indicatorOval, indicatorStroke);
		} else if (currentWeight > rangeMax) { // if value is larger than bar range
			// The right-pinned dot is 14 dp wide and ends four segment widths from leftEdge.
			float indicatorInitialX = (leftEdge + segmentWidth * 4) - dipToPx(getContext(), 14);
			RectF indicatorOval = new RectF(indicatorInitialX, topOffset + dipToPx(getContext(), 16),
											leftEdge + segmentWidth * 4, topOffset + dipToPx(getContext(), 30));
			canvas.drawOval(indicatorOval, indicatorFill);
			canvas.drawOval(indicatorOval, indicatorStroke);
		} else {
			// Example with leftEdge 0 and segmentWidth 250: weight 21 is 2.5 of the normal segment's
			// 5.5 past 18.5, so the centre is at 250 × (1 + 2.5 / 5.5) = 364 px. The dot spans ±7 dp around it.
			float indicatorCenterX = leftEdge + segmentWidth * (currentWeight < normalLower ? (currentWeight - rangeMin) / (normalLower - rangeMin)
					: currentWeight <= normalUpper ? 1 + (currentWeight - normalLower) / (normalUpper - normalLower)
					: currentWeight <= overweightUpper ? 2 + (currentWeight - normalUpper) / (overweightUpper - normalUpper)
					: 3 + (currentWeight - overweightUpper) / (rangeMax - overweightUpper));
			// A weight of exactly rangeMin puts the centre on leftEdge, so half the 14 dp dot lies
			// left of the bar, and rangeMax does the same at the right end. For 27.6, halfway from
			// 26.4 to 28.8, the position is 3.5 segments.
			float indicatorInitialX = indicatorCenterX - dipToPx(getContext(), 7);
			float indicatorEndX = indicatorCenterX + dipToPx(getContext(), 7);
			RectF indicatorOval = new RectF(indicatorInitialX, topOffset + dipToPx(getContext(), 16),
											indicatorEndX, topOffset + dipToPx(getContext(), 30));
			canvas.drawOval(indicatorOval, indicatorFill);
			canvas.drawOval(indicatorOval, indicatorStroke);
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// The parent's height is kept unless it is under 50 dp, in which case 50 dp is used in all
		// three measure modes, even EXACTLY.
		int modelHeight  = MeasureSpec.getMode(heightMeasureSpec);
		int heightValue = MeasureSpec.getSize(heightMeasureSpec);
		
		// never measure smaller than the default height
		int defaultHeight = dipToPx(getContext(), 50);
		if (modelHeight == MeasureSpec.EXACTLY && heightValue < defaultHeight) {
			heightValue = defaultHeight;
		}
		if (modelHeight == MeasureSpec.AT_MOST && heightValue < defaultHeight) {
			heightValue = defaultHeight;
		}
		
		if (modelHeight == MeasureSpec.UNSPECIFIED && heightValue < defaultHeight) {
			heightValue = defaultHeight;
		}
		
		
		// The width comes straight from the spec size, so a wrap_content width fills whatever
		// maximum the parent offers.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightValue);
	}



	/**
	 * Sets the current weight and the fixed limits of the bar
	 * 
	 * @param weight
	 */
	public void setCurrentWeight(float weight) {
		// Fixed limits: rangeMin 18.5 - 2.4 = 16.1, overweightUpper 24 + 2.4 = 26.4, rangeMax 24 +
		// 4.8 = 28.8. The argument only sets currentWeight.
		normalUpper = 24.0f;
		currentWeight = weight;
		normalLower = 18.5f;
		rangeMin = 18.5f - 24.0f * 0.1f;
		overweightUpper = 24.0f + 24.0f * 0.1f;
		rangeMax = 24.0f + 24.0f * 0.2f;
		invalidate();
	}


	
	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at density
	 * 2.75 is 27.5 + 0.5, giving 28 px.
	 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	


	public static int spToPx(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

}
