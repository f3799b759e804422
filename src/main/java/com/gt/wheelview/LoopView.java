package com.gt.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: draws a vertical list of item strings with the selected one centred between
 * two divider lines. Dragging scrolls it, a fling runs on with slowing speed, and it always comes
 * to rest with an item in the centre, then tells its {@link LoopItemSelectedListener}. By default
 * it loops (the last item is followed by the first); {@link #setNotLoop()} stops it at both ends.
 * Text sizes, colours, the number of visible rows and looping are read from the
 * {@code awv_*} attributes of {@link R.styleable#WheelView}, with defaults when not set.
 * <p>
 * Scrolling runs on the main thread: one repeating task at a time ({@link LoopScroll} to settle,
 * a fling task after a fling) steps {@link #totalScrollY} every {@value #TICK_MS} ms and posts
 * message {@value #MSG_INVALIDATE} to redraw; {@value #MSG_SCROLL_FINISHED} means a scroll ended.
 */
public class LoopView extends View {

    /** Redraw. */
    static final int MSG_INVALIDATE = 1000;
    /** A scroll ended: settle on the nearest item, or report the selection when settled. */
    static final int MSG_SCROLL_FINISHED = 3000;
    /** Period of the scrolling task, in milliseconds. */
    static final long TICK_MS = 10;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SCROLL_FINISHED:
                    if (offsetFromItem() != 0) {
                        smoothScroll();
                    } else {
                        itemSelected();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** Pixels scrolled from the initial position; positive moves towards later items. */
    int totalScrollY;
    LoopItemSelectedListener onItemSelectedListener;

    private List<String> items = new ArrayList<>();
    /** Item centred when totalScrollY is 0. */
    private int initPosition;
    private boolean isLoop;
    private final int itemsVisibleCount;
    private final int itemHeight;

    private final Paint outerPaint;
    private final Paint centerPaint;
    private final Paint dividerPaint;

    private final GestureDetector gestureDetector;
    private float lastTouchY;
    /** The repeating scroll task now running, or null. */
    private Runnable future;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float outerTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());
        float centerTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                getResources().getDisplayMetrics());
        int outerTextColor = 0xFFAFAFAF;
        int centerTextColor = 0xFF313131;
        int dividerColor = 0xFFC5C5C5;
        int visibleCount = 7;
        boolean loop = true;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        try {
            outerTextSize = a.getDimension(R.styleable.WheelView_awv_outerTextSize, outerTextSize);
            centerTextSize = a.getDimension(R.styleable.WheelView_awv_centerTextSize, centerTextSize);
            outerTextColor = a.getColor(R.styleable.WheelView_awv_outerTextColor, outerTextColor);
            centerTextColor = a.getColor(R.styleable.WheelView_awv_centerTextColor, centerTextColor);
            dividerColor = a.getColor(R.styleable.WheelView_awv_dividerTextColor, dividerColor);
            visibleCount = a.getInt(R.styleable.WheelView_awv_itemsVisibleCount, visibleCount);
            loop = a.getBoolean(R.styleable.WheelView_awv_isLoop, loop);
        } finally {
            a.recycle();
        }
        // An odd count keeps the selected row in the middle.
        itemsVisibleCount = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        isLoop = loop;

        outerPaint = textPaint(outerTextSize, outerTextColor);
        centerPaint = textPaint(centerTextSize, centerTextColor);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(Math.max(1, density));

        // A row is twice the text height; the text size is the least height counted, for fonts
        // that report no metrics.
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        itemHeight = Math.max(1, Math.round(Math.max(metrics.descent - metrics.ascent,
                centerPaint.getTextSize()) * 2.0f));

        gestureDetector = new GestureDetector(context, new LoopGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    private static Paint textPaint(float size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /**
     * Replaces the items. The selected index is kept, moved to the last item if the new list is
     * shorter.
     */
    public void setItems(List<String> items) {
        int selected = this.items.isEmpty() ? initPosition : getSelectedItem();
        this.items = new ArrayList<>(items);
        cancelFuture();
        initPosition = Math.max(0, Math.min(selected, this.items.size() - 1));
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Centres the item at this index, without telling the listener.
     */
    public void setInitPosition(int initPosition) {
        cancelFuture();
        this.initPosition = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    /**
     * Stops the wheel at its first and last items instead of looping.
     */
    public void setNotLoop() {
        isLoop = false;
        invalidate();
    }

    /**
     * Told the selected index each time the wheel comes to rest after a scroll.
     */
    public void setListener(LoopItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Index of the item nearest the centre.
     */
    public int getSelectedItem() {
        if (items.isEmpty()) {
            return 0;
        }
        int index = initPosition + itemsScrolled();
        if (isLoop) {
            return floorMod(index, items.size());
        }
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    /**
     * Fling: scrolls on at the given speed (pixels per second, positive when the finger moves
     * down), slowing down, then settles on an item.
     */
    void scrollBy(float velocityY) {
        schedule(new FlingRunnable(velocityY));
    }

    /**
     * Scrolls to the nearest item, then reports the selection.
     */
    void smoothScroll() {
        schedule(new LoopScroll(this, -offsetFromItem()));
    }

    /**
     * Stops the running scroll task, if any.
     */
    void cancelFuture() {
        if (future != null) {
            handler.removeCallbacks(future);
            future = null;
        }
    }

    /**
     * Runs task every TICK_MS on the main thread, in place of any running one, until
     * cancelFuture().
     */
    private void schedule(final Runnable task) {
        cancelFuture();
        future = new Runnable() {
            @Override
            public void run() {
                task.run();
                if (future == this) {
                    handler.postDelayed(this, TICK_MS);
                }
            }
        };
        handler.post(future);
    }

    private void itemSelected() {
        if (onItemSelectedListener != null && !items.isEmpty()) {
            handler.post(new LoopSelectedRunnable(this));
        }
    }

    /** Whole items scrolled, rounded to the nearest. */
    private int itemsScrolled() {
        return Math.round((float) totalScrollY / itemHeight);
    }

    /** How far the scroll is from the nearest item, between -itemHeight/2 and itemHeight/2. */
    private int offsetFromItem() {
        return totalScrollY - itemsScrolled() * itemHeight;
    }

    /** Keeps a non-looping wheel between its first and last items. */
    private void clampScroll() {
        if (!isLoop && !items.isEmpty()) {
            int min = -initPosition * itemHeight;
            int max = (items.size() - 1 - initPosition) * itemHeight;
            totalScrollY = Math.max(min, Math.min(totalScrollY, max));
        }
    }

    private static int floorMod(int x, int y) {
        return ((x % y) + y) % y;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, centerPaint.measureText(item));
        }
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * itemsVisibleCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float dividerTop = centerY - itemHeight / 2f;
        float dividerBottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, dividerTop, getWidth(), dividerTop, dividerPaint);
        canvas.drawLine(0, dividerBottom, getWidth(), dividerBottom, dividerPaint);
        if (items.isEmpty()) {
            return;
        }
        int scrolled = itemsScrolled();
        int offset = totalScrollY - scrolled * itemHeight;
        int half = itemsVisibleCount / 2;
        // One extra row at each end fills the edges while scrolling.
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = initPosition + scrolled + i;
            if (isLoop) {
                index = floorMod(index, items.size());
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            Paint paint = i == 0 ? centerPaint : outerPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float rowCenter = centerY + i * itemHeight - offset;
            canvas.drawText(items.get(index), centerX,
                    rowCenter - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastTouchY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastTouchY - event.getRawY());
                // Only whole pixels are used; the rest counts in the next move.
                lastTouchY -= dy;
                totalScrollY += dy;
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    smoothScroll();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }

    /**
     * Moves the wheel at a speed that drops a little every tick; when it is slow, the scroll is
     * finished and the wheel settles on an item.
     */
    private final class FlingRunnable implements Runnable {

        /** Pixels per second, positive when the finger moved down. */
        private float velocity;

        FlingRunnable(float velocityY) {
            float max = itemHeight * 60f;
            velocity = Math.max(-max, Math.min(velocityY, max));
        }

        @Override
        public void run() {
            if (Math.abs(velocity) < itemHeight) {
                cancelFuture();
                handler.sendEmptyMessage(MSG_SCROLL_FINISHED);
                return;
            }
            int before = totalScrollY;
            totalScrollY -= (int) (velocity * TICK_MS / 1000f);
            clampScroll();
            if (totalScrollY == before) {
                // At an end of a non-looping wheel, or too slow to move a pixel.
                velocity = 0;
            }
            velocity *= 0.93f;
            handler.sendEmptyMessage(MSG_INVALIDATE);
        }
    }
}
