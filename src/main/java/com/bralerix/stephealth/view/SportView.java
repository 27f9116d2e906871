/*
 * Draws the step count as a number centred inside a green ring sized to the view; setStepCount
 * stores the value and requests a redraw.
 */
package com.bralerix.stephealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Today's step count in a ring.
 */
public class SportView extends View {
    public int stepCount;
    public Paint ringPaint;
    public Paint textPaint;

    public SportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(WeightBarView.dipToPx(context, 8));
        ringPaint.setColor(Color.parseColor("#2DB84C"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(WeightBarView.spToPx(context, 32));
        textPaint.setColor(Color.parseColor("#212121"));
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the radius, so taking a full stroke width off the radius keeps
        // the whole ring inside the view.
        canvas.drawCircle(cx, cy, Math.min(cx, cy) - ringPaint.getStrokeWidth(), ringPaint);
        // drawText places the baseline; ascent is negative and descent positive, so subtracting
        // half their sum moves the baseline down until the glyphs are centred on cy.
        canvas.drawText(String.valueOf(stepCount), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
