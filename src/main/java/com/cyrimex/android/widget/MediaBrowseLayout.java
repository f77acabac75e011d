package com.cyrimex.android.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Root of a media browse page. With over-scroll on, a vertical drag moves and fades the page;
 * released past a sixth of its height it leaves the page (Back), otherwise it springs back.
 * Horizontal drags are left to the pager.
 */
public class MediaBrowseLayout extends FrameLayout {
    private final int touchSlop;
    private boolean overScroll;
    private boolean dragging;
    private float downX, downY;

    public MediaBrowseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOverScroll(boolean overScroll) {
        this.overScroll = overScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging && !startsDrag(event)) {
            return super.onTouchEvent(event);
        }
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy);
                setAlpha(Math.max(0.3f, 1 - Math.abs(dy) / getHeight()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(dy) > getHeight() / 6f && getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                } else {
                    animate().translationY(0).alpha(1).start();
                }
                break;
        }
        return true;
    }

    /**
     * Tracks the gesture from its down event; true once it has moved vertically past the slop.
     */
    private boolean startsDrag(MotionEvent ev) {
        if (!overScroll) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getRawX() - downX), dy = Math.abs(ev.getRawY() - downY);
            if (dy > touchSlop && dy > dx) {
                dragging = true;
                // Ends the press the root may have started, so the drag is not also a click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        return dragging;
    }
}
