/*
 * Read-only date field that opens a DatePickerDialog when tapped and shows the chosen date as
 * text, optionally behind a label. A date to apply is first stored in setDate and checked in
 * updateValue against minDate and maxDate. A date in range becomes value, is shown, and goes to
 * the change listener; a date out of range clears the text and goes to the range listener. The
 * dialog reports through onDateSet, onCancel and onDismiss, and the pick is applied or dropped on
 * dismiss. An open dialog's date is saved with the view state and reopened on restore.
 */
package eu.pelravex.android.finance.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.forms.items.DateValueInput;
import eu.pelravex.android.finance.utils.EditDateRangeListener;
import eu.pelravex.android.finance.utils.OnChangeDateListener;
import eu.pelravex.utils.eDateFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class EditDate extends TextView implements DatePickerDialog.OnDateSetListener, DialogInterface.OnDismissListener
        , DialogInterface.OnCancelListener, DateValueInput {

    private static final String BASE_SAVE_STATE = "BASE_SAVE_STATE";
    private static final String CTRL_VALUE = "CTRL_VALUE";
    private static final String SET_VALUE = "SET_VALUE";
    private static final String TEMP_PICKER_VALUE = "TEMP_PICKER_VALUE";
    
    /**
     * value is the accepted date returned by getDate; setDate is a candidate waiting for the range
     * check.
     */
    private Date value;
    private Date setDate;
    protected Date pickerStartDate;
    /**
     * Set by onDateSet and read in onDismiss to tell a confirmed pick from a dismissal without
     * one.
     */
    private boolean acceptedDate = false;
    private String dateFormat;
    protected Date minDate;
    protected Date maxDate;
    protected DatePickerDialog datePickerDialog;
    private String name;
    private String label;
    private EditDateRangeListener listener;
    private OnChangeDateListener onChangeDateListener;

    public void setMinMaxListener(EditDateRangeListener listener) {
        this.listener = listener;
    }

    public void setOnChangeDateListener(OnChangeDateListener onChangeDateListener) {
        this.onChangeDateListener = onChangeDateListener;
    }

    public OnChangeDateListener getOnChangeDateListener() {
        return onChangeDateListener;
    }

    private interface Formatter<TYPE> {

        String format(TYPE value);
    }

    /**
     * Null dates give empty text; without a dateFormat the default eDateFormat conversion is used.
     */
    Formatter formatter = new Formatter<Date>() {

        @Override
        public String format(Date value) {
            if (value == null) {
                return "";
            }
            if (TextUtils.isEmpty(dateFormat)) {
                return eDateFormat.convertToString(value);
            }

            return eDateFormat.convertToString(value, dateFormat);
        }
    };

    public void setFormatter(Formatter<Date> formatter) {
        if (formatter == null) {
            throw new IllegalStateException("formatter cannot be null");
        }

        this.formatter = formatter;
    }

    public EditDate(Context context) {
        this(context, null);
    }

    public EditDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public EditDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray attributes = getContext()
                .obtainStyledAttributes(attrs, R.styleable.EditDate, defStyle, 0);
        dateFormat = attributes.getString(R.styleable.EditDate_format);
        attributes.recycle();

        // In the layout editor only the format is read and no click handling is installed.
        if (isInEditMode()) {
            return;
        }

        setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                showDatePicker(value);
                // Focus is taken briefly so another focused field loses it, then dropped so this
                // view does not stay focusable or take typing; the keyboard is hidden for the same
                // reason.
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

    @Override
    public void setDate(Date date) {
        setDate = date;
        updateValue();
    }

    public void setPickerStartDate(Date pickerStartDate) {
        this.pickerStartDate = pickerStartDate;
    }

    /**
     * An empty label falls back to setDate and keeps any earlier label. Otherwise the date is set
     * directly, bypassing the range check and the change listener, and the text is the label, a
     * space and the formatted date.
     */
    public void setDateWithLabel(Date date, String label) {
        if(TextUtils.isEmpty(label)){
            setDate(date);
            return;
        }

        value = date;
        this.label = label;
        setText(label + " " + formatter.format(value));
    }

    public void setDate(Date date, String dateFormat) {
        this.dateFormat = dateFormat;
        setDate(date);
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
        updateValue();
    }

    public Date getDate() {
        return value;
    }

    /**
     * The current date is checked again against the new bound: e.g. a value of the 10th with a
     * minimum of the 15th clears the text, calls onMinDateHandle, and leaves getDate returning
     * null.
     */
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        setDate = value;
        value = null;
        updateValue();
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        setDate = value;
        value = null;
        updateValue();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name != null ? name : "";
    }

    /**
     * Only records the pick; it is applied when the dialog is dismissed.
     */
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        acceptedDate = true;
        setDate = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime();
    }

    public void onCancel(DialogInterface dialog) {
        acceptedDate = false;
    }

    /**
     * Without a confirmed pick the candidate is dropped, so updateValue shows the current value
     * again.
     */
    public void onDismiss(DialogInterface dialog) {
        datePickerDialog = null;
        if (!acceptedDate) {
            setDate = null;
        }
        updateValue();

        acceptedDate = false;
    }

    private void updateValue() {
        if (setDate != null) {
            // On rejection value stays unchanged, but the text is cleared.
            if (minDate != null && setDate.before(minDate)) {
                setText("");
                if (listener != null) {
                    listener.onMinDateHandle(setDate, minDate, getName());
                }
                return;
            } else if (maxDate != null && setDate.after(maxDate)) {
                setText("");
                if (listener != null) {
                    listener.onMaxDateHandle(setDate, maxDate, getName());
                }
                return;
            }
            value = setDate;
            updateDateValue(setDate);
            if(onChangeDateListener != null){
                onChangeDateListener.onChangeDate(setDate);
            }
        } else {
            if (value != null) {
                updateDateValue(value);
            } else {
                setText("");
            }
        }
    }

    void updateDateValue(Date date) {
        if (TextUtils.isEmpty(label)) {
            setText(formatter.format(date));
        } else {
            setText(label + " " + formatter.format(date));
        }
    }

    public void showDatePicker() {
        // Opens at the pending candidate rather than at the accepted value.
        showDatePicker(setDate);
    }

    public void showDatePicker(Date date) {
        // Only one dialog is open at a time, and the reference is cleared in onDismiss. Without a
        // date the dialog opens at pickerStartDate, or at today if that is unset.
        if (datePickerDialog == null) {
            if (date == null) {
                if (pickerStartDate == null) {
                    date = new Date();
                } else {
                    date = pickerStartDate;
                }
            }

            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(date);

            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            datePickerDialog = new DatePickerDialog(getContext(), this, year, month, day);
            datePickerDialog.setOnDismissListener(this);
            datePickerDialog.setOnCancelListener(this);
            datePickerDialog.show();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        Parcelable parcelable = super.onSaveInstanceState();
        bundle.putParcelable(BASE_SAVE_STATE, parcelable);
        bundle.putSerializable(CTRL_VALUE, value);
        bundle.putSerializable(SET_VALUE, setDate);

        if (datePickerDialog != null) {
            // The date the open picker shows is kept, and the dialog is dismissed before the
            // view's state is handed back.
            Date tempDate = new GregorianCalendar(datePickerDialog.getDatePicker().getYear(),
                    datePickerDialog.getDatePicker().getMonth(), datePickerDialog.getDatePicker().getDayOfMonth()).getTime();
            bundle.putSerializable(TEMP_PICKER_VALUE, tempDate);
            datePickerDialog.dismiss();
        }

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state is cast to Bundle, so it must come from onSaveInstanceState above.
        Bundle bundle = (Bundle) state;
        Parcelable baseState = bundle.getParcelable(BASE_SAVE_STATE);
        super.onRestoreInstanceState(baseState);
        // setDate runs the saved value through the range check and shows it; the saved candidate
        // then overwrites setDate.
        setDate((Date) bundle.getSerializable(CTRL_VALUE));
        setDate = (Date) bundle.getSerializable(SET_VALUE);

        Date tempPickerValue = (Date) bundle.getSerializable(TEMP_PICKER_VALUE);
        if (tempPickerValue != null) {
            // Reopens the picker at the date it showed when the state was saved.
            showDatePicker(tempPickerValue);
        }
    }
}
