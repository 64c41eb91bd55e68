/*
 * Image view drawn through its own Matrix, so the picture can be fitted, zoomed and panned. Touch
 * events go to a scale detector for pinches and to a gesture detector for taps, double taps and
 * drags. All of these edit the shared matrix and zoom, and fixTranslation then keeps the image
 * centred or against the edges. zoom is relative to the fit-to-view scale set by resetMatrix,
 * which runs whenever the drawable or the size changes.
 */
package com.pelnora.zytchat.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片：双击放大/还原，双指缩放，放大后拖动。
 * 放大时按下即通知 startDrag，抬起通知 stopDrag，让外层 ViewPager 暂停翻页。
 */
public class MatrixImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted image: 1 means fully fitted, and the value is kept between 1 and
     * MAX_ZOOM.
     */
    private float zoom = 1f;
    /**
     * Holds the last state reported to moveListener, so start and stop are each sent once per
     * touch.
     */
    private boolean dragging = false;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private OnMovingListener moveListener;
    private OnSingleTapListener singleTapListener;

    public interface OnMovingListener {
        void startDrag();

        void stopDrag();
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector deliver the later scroll, tap and
                // double-tap callbacks.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A zoomed image goes back to fit; a fitted image zooms to 2x around the tap
                // point.
                if (zoom > 1f) {
                    resetMatrix();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > 1f) {
                    // Scroll distances are the previous position minus the current one, so they
                    // are negated to move the image with the finger. Unzoomed images do not pan.
                    matrix.postTranslate(-distanceX, -distanceY);
                    fixTranslation();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each callback passes the change since the last callback, so zoomBy multiplies it
                // into the running zoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnMovingListener(OnMovingListener listener) {
        moveListener = listener;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        singleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView 的构造函数也会调用这里，那时 matrix 还没创建
        if (matrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit scale depends on the view size, so any size change resets the image to fitted
        // and unzoomed.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // This is reported before the detectors run, so the listener knows about the drag before
        // any pan happens.
        if (action == MotionEvent.ACTION_DOWN && zoom > 1f) {
            setDragging(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setDragging(false);
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void setDragging(boolean drag) {
        if (dragging == drag) {
            return;
        }
        dragging = drag;
        if (moveListener != null) {
            if (drag) {
                moveListener.startDrag();
            } else {
                moveListener.stopDrag();
            }
        }
    }

    /**
     * 图片居中完整显示
     */
    private void resetMatrix() {
        zoom = 1f;
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        matrix.reset();
        // Without a drawable, a laid-out size and an intrinsic size, the matrix stays the
        // identity.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            // Fit-centre example: a 2000x1000 image in a 1080x1920 view gives s = min(0.54, 1.92)
            // = 0.54. It is drawn at 1080x540 and shifted down by (1920 - 540) / 2 = 690.
            float s = Math.min(w / dw, h / dh);
            matrix.setScale(s, s);
            matrix.postTranslate((w - dw * s) / 2f, (h - dh * s) / 2f);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float px, float py) {
        // The target is clamped to 1..MAX_ZOOM and the step is recomputed from it. At zoom 3, a
        // factor of 2 targets 4, so only 4/3 is applied.
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        // Pinching back to 1 or below returns to the exact fitted matrix, not to a scaled
        // approximation.
        if (target <= 1f) {
            resetMatrix();
            return;
        }
        factor = target / zoom;
        zoom = target;
        matrix.postScale(factor, factor, px, py);
        fixTranslation();
    }

    /**
     * 不留空边：比视图小的方向居中，比视图大的方向贴边
     */
    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        int w = getWidth();
        int h = getHeight();
        // Example on x: in a view 1000 wide, an image 800 wide at left 50 gives dx = 100 - 50 =
        // 50, which centres it. An image 2000 wide at left 30 gives dx = -30, which pulls it to
        // the edge.
        if (rect.width() <= w) {
            dx = (w - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < w) {
            dx = w - rect.right;
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < h) {
            dy = h - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
