/*
 * A ViewPager that stops taking over touch gestures while a flag says a child view is being
 * dragged, so that child keeps the events; callers set and clear the flag with
 * setChildIsBeingDragged.
 */
package com.pelnora.zytchat.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AlbumViewPager extends ViewPager {
    public static final String TAG="AlbumViewPager";
    private boolean childIsBeingDragged=false;
    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChildIsBeingDragged() {
        return childIsBeingDragged;
    }

    public void setChildIsBeingDragged(boolean childIsBeingDragged) {
        this.childIsBeingDragged = childIsBeingDragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Returning false leaves the gesture with the child instead of letting the pager claim it.
        if (isChildIsBeingDragged()) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
