/*
 * Draws a press-and-hold control: a filled dome across the top of the view, with an outline arc
 * that grows left to right while the finger stays down. A touch-down starts a background thread
 * that raises progress and requests redraws, and onDraw turns progress into the arc's sweep.
 * Lifting resets progress to zero; full progress posts the completion listener to the UI thread.
 */
package com.cyrobex.currencywallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AnimatedButton extends View {
    private Paint linePaint, solidPaint;
    private float progress = 0f;
    private float radius = 400;
    private Path path;
    private boolean isPressed = false;
    private volatile Thread animator; // the one animation that may still run

    public AnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private OnCompleteListener onCompleteListener;

    public interface OnCompleteListener {
        void onComplete();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setColor(this.getResources().getColor(R.color.statusBarColor));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(14f);

        solidPaint = new Paint();
        solidPaint.setColor(this.getResources().getColor(R.color.statusBarColor));
        solidPaint.setStyle(Paint.Style.FILL);

        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        // Radius never drops below half the width plus 200, which keeps the asin argument below 1,
        // and once past 600 it becomes at least 1000. For width 1080, 400 rises to 740, then to
        // max(1000, 740) = 1000.
        if (radius < width * 0.5d + 200)
            radius = (float) (width * 0.5) + 200;
        if (radius > 600)
            radius = Math.max(1000, (float) (width * 0.5) + 200);
        float height = 8f + radius; // Vertical centre of the arc, so its top sits 8px inside the view
        // Calculate parameters for the half-moon shape
        double angle = Math.asin((width * 0.5) / radius) * 2; // Angle to cover
        double startAngle = 1.5 * Math.PI - angle / 2; // Rotate the starting angle
        // For width 1080 and radius 1000, angle is about 65.4 degrees, centred on 270 (the top),
        // so full progress sweeps from about 237.3 to 302.7 degrees.
        double currentAngle = angle * progress;

        // Draw line using arc
        canvas.drawArc(
                (float) ((width * 0.5) - radius),
                height - radius,
                (float) ((width * 0.5) + radius),
                height + radius,
                (float) Math.toDegrees(startAngle),
                (float) Math.toDegrees(currentAngle),
                false,
                linePaint
        );

        // Create solid half-moon using path
        path.reset();
        // This oval is 20 px shorter at top and bottom, so the fill's edge sits 20 px below the
        // stroked arc; forceMoveTo starts a new contour.
        path.arcTo(
                (float) ((width * 0.5) - radius),
                height - radius + 20,
                (float) ((width * 0.5) + radius),
                height + radius - 20,
                (float) Math.toDegrees(startAngle),
                (float) Math.toDegrees(angle),
                true
        );
        // Joining to the bottom corners and closing fills everything below the arc.
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, solidPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressed = true;
                startProgressAnimation();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isPressed = false;
                resetProgress();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startProgressAnimation() {
        animator = new Thread(() -> {
            try {
                // Stops when full, on release, or when a newer thread has replaced this one in
                // animator; at 0.01 per 16 ms a full press takes about 1.6 s.
                while (progress < 1f && isPressed && animator == Thread.currentThread()) {
                    progress += 0.01f; // Adjust the speed of the animation
                    postInvalidate(); // Request redraw
                    Thread.sleep(16); // Sleep for a while to control animation speed
                }
                // The listener runs on the UI thread via post, and only from the thread still held
                // in animator.
                if (progress >= 1f && onCompleteListener != null && animator == Thread.currentThread()) {
                    post(() -> onCompleteListener.onComplete());
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
        animator.start();
    }

    private void resetProgress() {
        // The thread stops at its next isPressed check; zeroing here clears the arc at once.
        progress = 0f;
        postInvalidate();
    }
}
