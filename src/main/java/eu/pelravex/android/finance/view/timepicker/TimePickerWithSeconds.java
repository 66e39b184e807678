/*
 * Lays out three NumberPickers side by side for hour, minute and second. The picker listens to all
 * three itself and, on any change, reports the full current time to one optional listener. Changes
 * made through the setters are reported the same way as changes made by the user.
 */
package eu.pelravex.android.finance.view.timepicker;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Time picker with hour (0-23), minute and second wheels.
 */
public class TimePickerWithSeconds extends LinearLayout implements NumberPicker.OnValueChangeListener {

	/**
	 * Called on each change of the hour, minute or second.
	 */
	public interface OnTimeChangedListener {
		void onTimeChanged(TimePickerWithSeconds view, int hourOfDay, int minute, int seconds);
	}

	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;
	private final NumberPicker secondPicker;
	/**
	 * Null until setOnTimeChangedListener is called; until then, changes are not reported.
	 */
	private OnTimeChangedListener onTimeChangedListener;

	public TimePickerWithSeconds(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		hourPicker = addPicker(context, 23);
		minutePicker = addPicker(context, 59);
		secondPicker = addPicker(context, 59);
	}

	/**
	 * The range runs from 0 to max: 23 for hours, 59 for minutes and seconds. Values show two
	 * digits, so 7 appears as 07. Pickers are added in call order, left to right.
	 */
	private NumberPicker addPicker(Context context, int max) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(max);
		picker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return String.format("%02d", value);
			}
		});
		picker.setOnValueChangedListener(this);
		addView(picker);
		return picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (onTimeChangedListener != null) {
			onTimeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute(), getCurrentSeconds());
		}
	}

	/**
	 * NumberPicker.setValue does not call the value change listener, so this method reports the
	 * change itself, and only when the value differs. With the minute at 7, setCurrentMinute(5)
	 * reports once, and a second identical call reports nothing.
	 */
	private void setValue(NumberPicker picker, int value) {
		int oldValue = picker.getValue();
		picker.setValue(value);
		if (oldValue != value) {
			onValueChange(picker, oldValue, value);
		}
	}

	public void setCurrentHour(int hour) {
		setValue(hourPicker, hour);
	}

	public void setCurrentMinute(int minute) {
		setValue(minutePicker, minute);
	}

	public void setCurrentSecond(int second) {
		setValue(secondPicker, second);
	}

	public int getCurrentHour() {
		return hourPicker.getValue();
	}

	public int getCurrentMinute() {
		return minutePicker.getValue();
	}

	public int getCurrentSeconds() {
		return secondPicker.getValue();
	}

	public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
		this.onTimeChangedListener = onTimeChangedListener;
	}
}
