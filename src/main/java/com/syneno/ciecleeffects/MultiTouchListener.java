package com.syneno.ciecleeffects;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two (pinch).
 */
public class MultiTouchListener implements View.OnTouchListener {
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    // where the dragging finger touched the view, in the view's own coordinates
    private float downX, downY;
    private float previousSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                previousSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (previousSpan > 0 && span > 0) {
                        float scale = view.getScaleX() * span / previousSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    previousSpan = span;
                } else {
                    int index = event.findPointerIndex(activePointerId);
                    if (index >= 0) {
                        // local coordinates are unscaled: the move in the parent is scale times larger
                        view.setTranslationX(view.getTranslationX() + (event.getX(index) - downX) * view.getScaleX());
                        view.setTranslationY(view.getTranslationY() + (event.getY(index) - downY) * view.getScaleY());
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the dragging finger goes on with the one that stays down
                int up = event.getActionIndex();
                startDrag(event, up == 0 ? 1 : 0);
                previousSpan = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent event, int index) {
        activePointerId = event.getPointerId(index);
        downX = event.getX(index);
        downY = event.getY(index);
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
