package com.gt.wheelview.use;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evvania.rc.AppTestBase;
import com.gt.wheelview.LoopView;
import com.gt.wheelview.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The date-time wheel's answer, turned by a finger. */
public class TimeSelectorUtilsTest extends AppTestBase {

    @Test
    public void answersFullTimeAndDayFollowsMonth() {
        Calendar opening = Calendar.getInstance();
        opening.clear();
        opening.set(2027, Calendar.JANUARY, 31, 9, 5);
        final String[] answer = new String[1];
        View pop = new TimeSelectorUtils(app(), opening.getTime(), (window, date) -> answer[0] = date)
                .getYmdPop().getContentView();
        tap(pop.findViewById(R.id.tv_sure));
        assertEquals("2027-01-31 09:05:00", answer[0]);
        // A finger drags the month wheel up by one row, to February: before the wheel comes to
        // rest the day is kept within the month; once it rests the day wheel has 28 days.
        LoopView month = pop.findViewById(R.id.loop_month);
        month.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int row = month.getMeasuredHeight() / 7;
        touch(month, MotionEvent.ACTION_DOWN, 300);
        touch(month, MotionEvent.ACTION_MOVE, 300 - row);
        tap(pop.findViewById(R.id.tv_sure));
        assertEquals("2027-02-28 09:05:00", answer[0]);
        touch(month, MotionEvent.ACTION_UP, 300 - row);
        settle();
        // Back to January: the day stays the 28th.
        touch(month, MotionEvent.ACTION_DOWN, 300);
        touch(month, MotionEvent.ACTION_MOVE, 300 + row);
        touch(month, MotionEvent.ACTION_UP, 300 + row);
        settle();
        tap(pop.findViewById(R.id.tv_sure));
        assertEquals("2027-01-28 09:05:00", answer[0]);
    }

    /** A touch event at this height after a still half second, so that letting go is no fling. */
    private void touch(View view, int action, int y) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, y, 0));
    }
}
