package com.gt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.evvania.rc.R;

/**
 * A FrameLayout whose background is a shape with a solid colour, rounded corners and a stroke.
 * They are set in code ({@link #setSolidColor}, {@link #setCornersRadius},
 * {@link #setStrokeColor}) or in a layout through the attributes {@code bg_solidColor},
 * {@code bg_cornersRadius}, {@code bg_strokeColor} and {@code bg_strokeWidth}. A background that
 * is already a shape (for example an XML {@code <shape>} set as {@code android:background}) is
 * changed in place, so its other properties stay.
 */
public class BgFrameLayout extends FrameLayout {

    private GradientDrawable shape;
    /** Stroke width in pixels; 1dp unless a layout sets bg_strokeWidth. */
    private int strokeWidth;

    public BgFrameLayout(Context context) {
        this(context, null);
    }

    public BgFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BgFrameLayout,
                defStyleAttr, 0);
        try {
            strokeWidth = a.getDimensionPixelSize(R.styleable.BgFrameLayout_bg_strokeWidth,
                    strokeWidth);
            if (a.hasValue(R.styleable.BgFrameLayout_bg_solidColor)) {
                setSolidColor(a.getColor(R.styleable.BgFrameLayout_bg_solidColor,
                        Color.TRANSPARENT));
            }
            if (a.hasValue(R.styleable.BgFrameLayout_bg_cornersRadius)) {
                setCornersRadius(a.getDimension(R.styleable.BgFrameLayout_bg_cornersRadius, 0));
            }
            if (a.hasValue(R.styleable.BgFrameLayout_bg_strokeColor)) {
                setStrokeColor(a.getColor(R.styleable.BgFrameLayout_bg_strokeColor,
                        Color.TRANSPARENT));
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Fill colour of the background shape (ARGB).
     */
    public void setSolidColor(int color) {
        shape().setColor(color);
    }

    /**
     * Radius of all four corners, in pixels.
     */
    public void setCornersRadius(float radius) {
        shape().setCornerRadius(radius);
    }

    /**
     * Colour of the border line (ARGB), drawn at the stroke width.
     */
    public void setStrokeColor(int color) {
        shape().setStroke(strokeWidth, color);
    }

    /**
     * The background shape, made and set on first use; a background that is already a shape is
     * taken over.
     */
    private GradientDrawable shape() {
        if (shape == null) {
            Drawable background = getBackground();
            if (background instanceof GradientDrawable) {
                shape = (GradientDrawable) background.mutate();
            } else {
                shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
            }
            setBackground(shape);
        }
        return shape;
    }
}
