/*
 * Draws a twelve-slot prize wheel under a fixed pointer and spins it, slowing down, to a chosen
 * slot. The rotation field links the parts: the animator writes it on each frame, onDraw turns the
 * canvas by it, and slotUnderPointer reads it back at the end to report the top slot and its entry
 * from mLuckStr. Callers set titles, bitmaps, mLuckStr and mLuckNum before calling startRotate.
 */
package com.bralerix.stephealth.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The prize wheel: twelve slots, slot 0 under the pointer at the top when the wheel stands at 0 degrees, the others
 * clockwise. startRotate turns it several times and stops with slot mLuckNum under the pointer.
 */
public class SlyderView extends View {
    public static final int SLOTS = 12;
    public static final float SLOT_ANGLE = 360f / SLOTS;

    public interface OnLuckPanAnimEndListener {
        void onLuckPanAnimEnd(int luckNumber, String luckResult);
    }

    public List<Bitmap> bitmaps = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public String[] mLuckStr;
    public int mLuckNum;
    /** Degrees the wheel is turned clockwise. */
    public float rotation;
    public OnLuckPanAnimEndListener onLuckPanAnimEndListener;
    public Paint slotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlyderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(WeightBarView.spToPx(context, 12));
        textPaint.setColor(Color.parseColor("#212121"));
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
        invalidate();
    }

    public void setmLuckStr(String[] mLuckStr) {
        this.mLuckStr = mLuckStr;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        invalidate();
    }

    public void setmLuckNum(int mLuckNum) {
        this.mLuckNum = mLuckNum;
    }

    public void setOnLuckPanAnimEndListener(OnLuckPanAnimEndListener listener) {
        onLuckPanAnimEndListener = listener;
    }

    /** Spins five whole turns plus what brings slot mLuckNum under the pointer. */
    public void startRotate() {
        // Taking the previous angle modulo 360 keeps the wheel where it is visually, with no jump,
        // and stops the angle from growing from spin to spin: a spin that ended at 2070 makes the
        // next one start at 270.
        float start = rotation % 360f;
        // end modulo 360 is 360 − 30·mLuckNum, the angle that brings that slot to the top;
        // mLuckNum 3 gives 2160 − 90 = 2070.
        float end = 360f * 6 - mLuckNum * SLOT_ANGLE;
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The slot is read back from the final angle rather than taken from mLuckNum, so
                // mLuckNum 12 reports slot 0. mLuckStr must have an entry at that index.
                int slot = slotUnderPointer();
                if (onLuckPanAnimEndListener != null) {
                    onLuckPanAnimEndListener.onLuckPanAnimEnd(slot, mLuckStr[slot]);
                }
            }
        });
        animator.start();
    }

    public int slotUnderPointer() {
        // Slot i is at the top when the wheel has turned 360 − 30·i degrees, and adding half a
        // slot rounds to the nearest one. For rotation 2070: 2070 mod 360 = 270, 360 − 270 = 90,
        // and (90 + 15) / 30 = 3.5, which gives slot 3.
        float turned = ((360f - rotation % 360f) % 360f + SLOT_ANGLE / 2) / SLOT_ANGLE;
        return (int) turned % SLOTS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < SLOTS; i++) {
            slotPaint.setColor(Color.parseColor(i % 2 == 0 ? "#FFE7A8" : "#FFC65C"));
            // Arc angles run clockwise from three o'clock, so slot i spans 30 degrees centred on
            // −90 + 30·i, and slot 0 is centred at the top.
            canvas.drawArc(oval, -90 - SLOT_ANGLE / 2 + i * SLOT_ANGLE, SLOT_ANGLE, true, slotPaint);
            canvas.save();
            // Turning by the slot's own angle lets its title and icon be drawn as if the slot were
            // at the top.
            canvas.rotate(i * SLOT_ANGLE, cx, cy);
            // titles and bitmaps may hold fewer than twelve items; any slot past the end is drawn
            // without them.
            if (i < titles.size()) {
                canvas.drawText(titles.get(i), cx, cy - radius * 0.8f, textPaint);
            }
            if (i < bitmaps.size() && bitmaps.get(i) != null) {
                float size = radius * 0.2f;
                canvas.drawBitmap(bitmaps.get(i), null,
                        new RectF(cx - size / 2, cy - radius * 0.7f, cx + size / 2, cy - radius * 0.7f + size), null);
            }
            canvas.restore();
        }
        canvas.restore();
        // Drawn after the last restore, so the pointer stays fixed at the top while the wheel
        // turns; it is a triangle pointing inward from the rim.
        Path pointer = new Path();
        pointer.moveTo(cx - radius * 0.08f, cy - radius);
        pointer.lineTo(cx + radius * 0.08f, cy - radius);
        pointer.lineTo(cx, cy - radius * 0.85f);
        pointer.close();
        slotPaint.setColor(Color.parseColor("#E5453B"));
        canvas.drawPath(pointer, slotPaint);
    }
}
