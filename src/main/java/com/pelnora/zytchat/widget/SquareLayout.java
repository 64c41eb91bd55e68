/*
 * RelativeLayout whose height is always an exact multiple of the width it is offered. The ratio is
 * set once from attributes.
 */
package com.pelnora.zytchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelnora.zytchat.R;

/**
 * 按宽度定高度的布局：默认正方形；scale_enable 时高 = 宽 x scale；scale_16_9_enable 时 16:9
 */
public class SquareLayout extends RelativeLayout {
    private float scale = 1f;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.zyt_square_layout);
        // The 16:9 flag takes precedence over scale_enable; with neither flag, the ratio stays 1.
        if (a.getBoolean(R.styleable.zyt_square_layout_scale_16_9_enable, false)) {
            scale = 9f / 16f;
        } else if (a.getBoolean(R.styleable.zyt_square_layout_scale_enable, false)) {
            scale = a.getFloat(R.styleable.zyt_square_layout_scale, 1f);
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored: width 1080 at 16:9 gives (int) 607.5 = 607.
        int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * scale);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
