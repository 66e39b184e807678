/*
 * Shows a TimePickerWithSeconds inside an alert dialog with OK and Cancel buttons, starting at the
 * given hour, minute and seconds. Each picker change goes through onTimeChanged to updateTitle,
 * which copies the values into the dialog's calendar. OK clears the picker's focus and passes the
 * picker's current values to the callback. Picker values are stored in the dialog bundle under
 * three keys and written back on restore.
 */
package eu.pelravex.android.finance.view.timepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import eu.pelravex.android.finance.forms.R;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Dialog with time picker, that allows selecting hours, minutes and seconds
 */
public class TimePickerWithSecondsDialog extends AlertDialog implements DialogInterface.OnClickListener,
		TimePickerWithSeconds.OnTimeChangedListener {

	private final TimePickerWithSeconds timePicker;
	private final OnTimeSetListener callback;
	private final DateFormat dateFormat;
	private final Calendar calendar;

	int initialHourOfDay;
	int initialMinute;
	int initialSeconds;

	public interface OnTimeSetListener {

		/**
		 * @param view
		 *            The view associated with this listener.
		 * @param hourOfDay
		 *            The hour that was set.
		 * @param minute
		 *            The minute that was set.
		 * @param seconds
		 *            The seconds that was set.
		 */
		void onTimeSet(TimePickerWithSeconds view, int hourOfDay, int minute, int seconds);
	}

	private static final String HOUR = "hour";
	private static final String MINUTE = "minute";
	private static final String SECONDS = "seconds";

	/**
	 * @param context
	 *            Parent.
	 * @param callBack
	 *            How parent is notified.
	 * @param seconds
	 *            The initially selected seconds.
	 */
	public TimePickerWithSecondsDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, int seconds) {
		super(context);
		// Requested in the constructor, before setView builds the content, since window features
		// can't be added after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.callback = callBack;
		this.initialHourOfDay = hourOfDay;
		this.initialMinute = minute;
		this.initialSeconds = seconds;

		dateFormat = android.text.format.DateFormat.getTimeFormat(context);
		calendar = Calendar.getInstance();
		updateTitle(initialHourOfDay, initialMinute, initialSeconds);

		setButton(BUTTON_POSITIVE, context.getResources().getString(R.string.OK), this);
		// With no listener, Cancel just dismisses the dialog and the callback is not called.
		setButton(BUTTON_NEGATIVE, context.getResources().getString(R.string.CANCEL), (OnClickListener) null);

		timePicker = new TimePickerWithSeconds(context);
		setView(timePicker);
		timePicker.setCurrentHour(initialHourOfDay);
		timePicker.setCurrentMinute(initialMinute);
		timePicker.setCurrentSecond(initialSeconds);
		// Registered after the initial setters, so those setters run with no listener attached.
		timePicker.setOnTimeChangedListener(this);
	}

	/**
	 * Only the positive button has this listener, so which is not checked; a null callback makes
	 * OK just close.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			timePicker.clearFocus();
			callback.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute(), timePicker.getCurrentSeconds());
		}
	}

	public void onTimeChanged(TimePickerWithSeconds view, int hourOfDay, int minute, int seconds) {
		updateTitle(hourOfDay, minute, seconds);
	}

	/**
	 * Moves the picker only; the initial fields keep the constructor values.
	 */
	public void updateTime(int hourOfDay, int minuteOfHour, int seconds) {
		timePicker.setCurrentHour(hourOfDay);
		timePicker.setCurrentMinute(minuteOfHour);
		timePicker.setCurrentSecond(seconds);
	}

	private void updateTitle(int hour, int minute, int seconds) {
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, seconds);
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		state.putInt(HOUR, timePicker.getCurrentHour());
		state.putInt(MINUTE, timePicker.getCurrentMinute());
		state.putInt(SECONDS, timePicker.getCurrentSeconds());
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A missing key reads as 0, so a bundle not written by onSaveInstanceState yields
		// midnight.
		int hour = savedInstanceState.getInt(HOUR);
		int minute = savedInstanceState.getInt(MINUTE);
		int seconds = savedInstanceState.getInt(SECONDS);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setCurrentSecond(seconds);
		// Set again so that later picker changes keep reaching updateTitle after the restore.
		timePicker.setOnTimeChangedListener(this);
		updateTitle(hour, minute, seconds);
	}
}
