// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker: year/month(/day) wheels, picks as "2024","03","07".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Months are 1-based in and out. The listener gets the year as 4 digits and month/day zero-padded
 * to 2, so "year-month-day" reads as yyyy-MM-dd. The selection is kept inside the range.
 */
public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    private final int mode;
    protected int startYear = 1970, startMonth = 1, startDay = 1;
    protected int endYear = 2099, endMonth = 12, endDay = 31;
    protected int selectedYear, selectedMonth, selectedDay;
    private int minMonth = 1, minDay = 1;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnDatePickListener onDatePickListener;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.startMonth = 1;
        this.startDay = 1;
        this.endYear = endYear;
        this.endMonth = 12;
        this.endDay = 31;
    }

    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, 1);
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.onDatePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeWheelRow();
        yearWheel = addWheel(row, "年");
        monthWheel = addWheel(row, "月");
        if (mode == YEAR_MONTH_DAY) {
            dayWheel = addWheel(row, "日");
        }
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = startYear + newVal;
                refreshMonths();
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = minMonth + newVal;
                refreshDays();
            }
        });
        selectedYear = Math.max(startYear, Math.min(selectedYear, endYear));
        setWheelValues(yearWheel, numbers(startYear, endYear), selectedYear - startYear);
        refreshMonths();
        return row;
    }

    private void refreshMonths() {
        minMonth = selectedYear == startYear ? startMonth : 1;
        int maxMonth = selectedYear == endYear ? endMonth : 12;
        selectedMonth = Math.max(minMonth, Math.min(selectedMonth, maxMonth));
        setWheelValues(monthWheel, numbers(minMonth, maxMonth), selectedMonth - minMonth);
        refreshDays();
    }

    private void refreshDays() {
        if (dayWheel == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(selectedYear, selectedMonth - 1, 1);
        int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (selectedYear == endYear && selectedMonth == endMonth) {
            maxDay = Math.min(maxDay, endDay);
        }
        minDay = selectedYear == startYear && selectedMonth == startMonth ? startDay : 1;
        selectedDay = Math.max(minDay, Math.min(selectedDay, maxDay));
        setWheelValues(dayWheel, numbers(minDay, maxDay), selectedDay - minDay);
    }

    /** Reads the wheels back into the selected fields. */
    protected void readWheels() {
        selectedYear = startYear + yearWheel.getValue();
        selectedMonth = minMonth + monthWheel.getValue();
        if (dayWheel != null) {
            selectedDay = minDay + dayWheel.getValue();
        }
    }

    protected static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    @Override
    protected void onSubmit() {
        readWheels();
        String year = String.valueOf(selectedYear);
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, pad(selectedMonth), pad(selectedDay));
        } else if (onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(year, pad(selectedMonth));
        }
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }
}
