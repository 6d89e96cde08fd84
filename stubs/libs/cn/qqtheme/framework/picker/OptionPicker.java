// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.OptionPicker: one wheel over a list of strings.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionPicker extends WheelPicker {
    private final List<String> options;
    private int selectedIndex = 0;
    private OnOptionPickListener onOptionPickListener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, List<String> options) {
        super(activity);
        this.options = options;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeWheelRow();
        wheel = addWheel(row, null);
        setWheelValues(wheel, options.toArray(new String[0]), selectedIndex);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && !options.isEmpty()) {
            int index = wheel.getValue();
            onOptionPickListener.onOptionPicked(index, options.get(index));
        }
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
