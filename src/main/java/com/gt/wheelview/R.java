package com.gt.wheelview;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int pop_in = 2130771985;
        public static final int pop_out = 2130771986;
        private anim() {
        }
    }
    public static final class attr {
        public static final int awv_centerTextColor = 2130903089;
        public static final int awv_centerTextSize = 2130903090;
        public static final int awv_dividerTextColor = 2130903091;
        public static final int awv_isLoop = 2130903092;
        public static final int awv_itemsVisibleCount = 2130903093;
        public static final int awv_outerTextColor = 2130903094;
        public static final int awv_outerTextSize = 2130903095;
        private attr() {
        }
    }
    public static final class id {
        public static final int tv_cancle = 2131231145;
        public static final int tv_sure = 2131231195;
        public static final int view_cancle = 2131231240;
        public static final int loop_year = 2131230984;
        public static final int loop_month = 2131230983;
        public static final int loop_day = 2131230980;
        public static final int loop_hour = 2131230981;
        public static final int loop_minute = 2131230982;
        private id() {
        }
    }
    public static final class layout {
        public static final int pop_ymdpicker = 2131427456;
        private layout() {
        }
    }
    public static final class string {
        public static final int app_name = 2131623976;
        private string() {
        }
    }
    public static final class style {
        public static final int PopWDInAndOutStyle = 2131689691;
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] WheelView = new int[]{R.attr.awv_centerTextColor, R
                .attr.awv_centerTextSize, R.attr.awv_dividerTextColor, R.attr.awv_isLoop, R
                .attr.awv_itemsVisibleCount, R.attr.awv_outerTextColor, R.attr
                .awv_outerTextSize};
        public static final int WheelView_awv_centerTextColor = 0;
        public static final int WheelView_awv_centerTextSize = 1;
        public static final int WheelView_awv_dividerTextColor = 2;
        public static final int WheelView_awv_isLoop = 3;
        public static final int WheelView_awv_itemsVisibleCount = 4;
        public static final int WheelView_awv_outerTextColor = 5;
        public static final int WheelView_awv_outerTextSize = 6;

        private styleable() {
        }
    }
}
