/*
 * Shows a time of day as text and edits it through a picker dialog opened by a click. Times are
 * reduced to time-only dates built as GregorianCalendar(0, 0, 0, h, m, s), so before/after checks
 * against minDate and maxDate compare only the time of day. The picker callbacks set the candidate
 * setDate and the acceptedTime flag. onDismiss then runs updateValue, which accepts, rejects or
 * clears. While the dialog is open, tempDate follows the picker, so onSaveInstanceState can store
 * it and onRestoreInstanceState can reopen the dialog at that time.
 */
package eu.pelravex.android.finance.view;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TimePicker;

import eu.pelravex.android.finance.forms.items.DateValueInput;
import eu.pelravex.android.finance.utils.EditDateRangeListener;
import eu.pelravex.android.finance.utils.OnChangeDateListener;
import eu.pelravex.android.finance.view.timepicker.TimePickerWithSeconds;
import eu.pelravex.android.finance.view.timepicker.TimePickerWithSecondsDialog;
import eu.pelravex.utils.eDateFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class EditTime extends TextView implements TimePickerDialog.OnTimeSetListener,
        TimePickerWithSecondsDialog.OnTimeSetListener, DialogInterface.OnDismissListener,
        DialogInterface.OnCancelListener, DateValueInput {

    private static final String BASE_SAVE_STATE = "BASE_SAVE_STATE";
    private static final String CTRL_VALUE = "CTRL_VALUE";
    private static final String TEMP_PICKER_VALUE = "TEMP_PICKER_VALUE";
    private static final String SET_VALUE = "SET_VALUE";

    /**
     * Value to which field is set
     */
    private Date value;

    /**
     * Pending candidate that updateValue checks. It is set by setTime, by the picker's onTimeSet
     * and by the bound setters, and onDismiss nulls it when no time was accepted.
     */
    private Date setDate;

    /**
     * Date which showed on Picker. Used to keep selected date in memory when
     * saving instance state
     */
    private Date tempDate;

    /**
     * Date which Picker uses on start
     */
    private Date pickerStartDate;
    private AlertDialog timePickerDialog;
    /**
     * Chooses both the dialog type and the text format. Changing it through setSecondsEnabled
     * re-runs updateValue, so the shown time is reformatted.
     */
    private boolean withSeconds = false;
    private Date minDate;
    private Date maxDate;
    /**
     * Set by onTimeSet and read by onDismiss when the dialog closes. It is reset after every
     * dismissal, so each new dialog starts unaccepted.
     */
    private boolean acceptedTime = false;
    private String name;
    private OnChangeDateListener onChangeDateListener;

    private EditDateRangeListener listener;

    public EditTime(Context context) {
        super(context);
        init();
    }

    public EditTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setMinMaxListener(EditDateRangeListener listener) {
        this.listener = listener;
    }

    public void setOnChangeDateListener(OnChangeDateListener onChangeDateListener) {
        this.onChangeDateListener = onChangeDateListener;
    }

    public OnChangeDateListener getOnChangeDateListener() {
        return onChangeDateListener;
    }

    public void setSecondsEnabled(boolean enabled) {
        this.withSeconds = enabled;
        updateValue();
    }

    public void setPickerStartDate(Date pickerStartDate) {
        this.pickerStartDate = pickerStartDate;
    }

    private void init() {
        // A click opens the picker at the accepted value. It then briefly makes the view
        // focusable, takes focus and turns focusability off again, so it draws focus away from
        // other views without staying focusable. Finally it hides the soft keyboard.
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showTimePicker(EditTime.this.value);
                setFocusable(true);
                setFocusableInTouchMode(true);
                requestFocus();
                setFocusable(false);
                setFocusableInTouchMode(false);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * Keeps only the time of day of a non-null date. A null date leaves the candidate as it is and
     * only re-runs updateValue.
     */
    public void setTime(Date date) {
        if (date != null) {
            setDate = extractTimeOnly(date);
        }
        updateValue();
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The bound is reduced to a time of day, so it must be non-null. The accepted value goes back
     * to the candidate and is re-checked. For example, value 08:45 with a new minimum of 09:00 is
     * rejected: the text is cleared and onMinDateHandle runs.
     */
    public void setMinTime(Date minDate) {
        this.minDate = extractTimeOnly(minDate);
        setDate = value;
        value = null;
        updateValue();
    }

    /**
     * Same re-check as setMinTime, against the upper bound.
     */
    public void setMaxTime(Date maxDate) {
        this.maxDate = extractTimeOnly(maxDate);
        setDate = value;
        value = null;
        updateValue();
    }

    public String getName() {
        return name != null ? name : "";
    }

    public Date getValue() {
        return value;
    }

    /**
     * Does nothing while a dialog is already open. The start time is the given date, else
     * pickerStartDate, else the current time. tempDate starts there, so a save right after opening
     * still has a time to store.
     */
    private void showTimePicker(Date date) {
        if (timePickerDialog == null) {

            if (date == null) {
                if (pickerStartDate == null) {
                    date = new Date();
                } else {
                    date = pickerStartDate;
                }
            }

            this.tempDate = date;
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(date);

            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);

            // The seconds dialog reports seconds. The standard dialog is 24-hour, and the dates
            // built from it carry zero seconds.
            if (withSeconds) {

                timePickerDialog = new TimePickerWithSecondsDialog(getContext(), this, hour, minute, second) {
                    @Override
                    public void onTimeChanged(TimePickerWithSeconds view,
                                              int hourOfDay, int minute, int seconds) {
                        super.onTimeChanged(view, hourOfDay, minute, seconds);
                        EditTime.this.tempDate = new GregorianCalendar(0, 0, 0, hourOfDay, minute,
                                seconds).getTime();
                    }
                };
            } else {
                timePickerDialog = new TimePickerDialog(getContext(), this, hour, minute, true) {
                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                        super.onTimeChanged(view, hourOfDay, minute);
                        EditTime.this.tempDate = new GregorianCalendar(0, 0, 0, hourOfDay, minute).getTime();
                    }
                };
            }

            // Listening to both cancel and dismiss lets this view tell an accepted time from a
            // dialog closed without one.
            timePickerDialog.setOnDismissListener(this);
            timePickerDialog.setOnCancelListener(this);
            timePickerDialog.show();
        }
    }

    /**
     * Cancelling clears the flag; the dismissal that follows then drops the candidate.
     */
    public void onCancel(DialogInterface dialog) {
        acceptedTime = false;
    }

    /**
     * Runs on every close. Without an accepted time the candidate is dropped, so updateValue shows
     * the previous value or clears the text. With an accepted time, the picked time goes through
     * the bound checks.
     */
    public void onDismiss(DialogInterface dialog) {
        timePickerDialog = null;

        if (!acceptedTime) {
            setDate = null;
        }

        updateValue();
        acceptedTime = false;
    }

    /**
     * Only records the pick; checking waits for onDismiss.
     */
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        acceptedTime = true;
        setDate = new GregorianCalendar(0, 0, 0, hourOfDay, minute).getTime();
    }

    @Override
    public void onTimeSet(TimePickerWithSeconds view, int hourOfDay, int minute, int seconds) {
        acceptedTime = true;
        setDate = new GregorianCalendar(0, 0, 0, hourOfDay, minute, seconds).getTime();
    }

    /**
     * The candidate is checked against minDate first, then maxDate. A rejection clears the text,
     * calls the range listener and leaves value unchanged. An accepted candidate becomes value, is
     * shown and goes to the change listener. With no candidate the old value is shown, and with
     * neither the text is emptied.
     */
    private void updateValue() {

        if (setDate != null) {
            if (minDate != null && setDate.before(minDate)) {
                setText("");
                if (listener != null) {
                    listener.onMinDateHandle(setDate, minDate, getName());
                }
                return;
            }

            if (maxDate != null && setDate.after(maxDate)) {
                setText("");
                if (listener != null) {
                    listener.onMaxDateHandle(setDate, maxDate, getName());
                }
                return;
            }

            value = setDate;
            updateDateValue(setDate);
            if (onChangeDateListener != null) {
                onChangeDateListener.onChangeDate(setDate);
            }
        } else if (value != null) {
            updateDateValue(value);
        } else {
            setText("");
        }

    }

    /**
     * Only formats and shows the time. Unlike updateValue it does not call the change listener, so
     * EditDateTime can push a value into this field without getting a callback.
     */
    void updateDateValue(Date date) {
        String formatedTime;
        if (withSeconds) {
            formatedTime = eDateFormat.toTimeWithSecondsString(date);
        } else {
            formatedTime = eDateFormat.toTimeString(date);
        }
        setText(formatedTime);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BASE_SAVE_STATE, super.onSaveInstanceState());
        bundle.putSerializable(CTRL_VALUE, value);
        bundle.putSerializable(SET_VALUE, setDate);
        // The key is present only while a dialog is open; that is how restore knows whether to
        // reopen it.
        if (timePickerDialog != null) {
            bundle.putSerializable(TEMP_PICKER_VALUE, tempDate);
            timePickerDialog.dismiss();
        }
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        Parcelable baseState = bundle.getParcelable(BASE_SAVE_STATE);
        super.onRestoreInstanceState(baseState);
        // Re-checks and shows the saved value first, then restores the saved candidate, which
        // setTime would otherwise overwrite.
        setTime((Date) bundle.getSerializable(CTRL_VALUE));
        setDate = (Date) bundle.getSerializable(SET_VALUE);
        tempDate = (Date) bundle.getSerializable(TEMP_PICKER_VALUE);
        // A saved picker time means the dialog was open, so it reopens at that time.
        if (tempDate != null) {
            showTimePicker(tempDate);
        }
    }

    @Override
    public void setDate(Date date) {
        // Routes the DateValueInput setter through setTime, so the date part is dropped.
        setTime(date);
    }

    /**
     * Copies hour, minute and second onto the same fixed base that the picker callbacks use, with
     * milliseconds at zero. For example, any date at 14:30:05 becomes base-day 14:30:05, so two
     * such dates compare by time of day alone.
     */
    private Date extractTimeOnly(Date date) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        int seconds = cal.get(Calendar.SECOND);
        return new GregorianCalendar(0, 0, 0, hours, minutes, seconds).getTime();
    }

}
