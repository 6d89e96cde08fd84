// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DateTimePicker: date wheels plus 24-hour hour and minute wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * The listener gets year, then month, day, hour and minute zero-padded to 2 digits.
 */
public class DateTimePicker extends DatePicker {
    private int selectedHour, selectedMinute;
    private NumberPicker hourWheel, minuteWheel;
    private OnYearMonthDayTimePickListener onDateTimePickListener;

    /** hourMode: the callers pass 3, the 24-hour clock, which is the only one offered here. */
    public DateTimePicker(Activity activity, int hourMode) {
        super(activity, YEAR_MONTH_DAY);
    }

    public void setDateRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setDateRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        setSelectedItem(year, month, day);
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        this.onDateTimePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = (LinearLayout) super.makeCenterView();
        hourWheel = addWheel(row, "时");
        setWheelValues(hourWheel, numbers(0, 23), selectedHour);
        minuteWheel = addWheel(row, "分");
        setWheelValues(minuteWheel, numbers(0, 59), selectedMinute);
        return row;
    }

    @Override
    protected void onSubmit() {
        readWheels();
        selectedHour = hourWheel.getValue();
        selectedMinute = minuteWheel.getValue();
        if (onDateTimePickListener != null) {
            onDateTimePickListener.onDateTimePicked(String.valueOf(selectedYear), pad(selectedMonth),
                    pad(selectedDay), pad(selectedHour), pad(selectedMinute));
        }
    }

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
