/*
 * Combines a date field and a time field into one date-time input. The inflated layout holds an
 * EditDate and an EditTime under fixed ids. Each child reports edits through its own listener,
 * which stores its part and calls mergeTimeAndDate. The merged result becomes the pending
 * candidate setDate. updateValue then either rejects it against minDate or maxDate, clearing the
 * last edited field and calling the range listener, or accepts it into value, writes it back to
 * both fields and notifies the change listener. Saved instance state holds both the accepted and
 * the pending date.
 */
package eu.pelravex.android.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.forms.items.DateValueInput;
import eu.pelravex.android.finance.utils.EditDateRangeListener;
import eu.pelravex.android.finance.utils.OnChangeDateListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class EditDateTime extends FrameLayout implements DateValueInput {
    private static final String BASE_SAVE_STATE = "BASE_SAVE_STATE";
    private static final String CTRL_VALUE = "CTRL_VALUE";
    private static final String SET_VALUE = "SET_VALUE";

    private EditDate editDate;
    private EditTime editTime;
    /**
     * Last date part and time part reported by the child fields. Only the child listeners set
     * them, and a merge needs both to be non-null.
     */
    private Date dateValue;
    private Date timeValue;
    /**
     * Accepted value. It changes only when updateValue passes a candidate through both range
     * checks, or when setMinDate or setMaxDate nulls it before a re-check.
     */
    private Date value;
    /**
     * Pending candidate checked by updateValue. A rejected candidate stays here, so any later
     * updateValue call checks it again.
     */
    private Date setDate;
    private OnChangeDateListener onChangeDateListener;
    private String name;
    private EditDateRangeListener listener;
    private Date minDate;
    private Date maxDate;

    /**
     * Starts false, so a rejection before any user edit empties the time field.
     */
    private boolean dateLastEdited;

    public EditDateTime(Context context) {
        this(context, null);
    }

    public EditDateTime(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editDateTimeStyle);
    }

    public EditDateTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void setOnChangeDateListener(OnChangeDateListener onChangeDateListener) {
        this.onChangeDateListener = onChangeDateListener;
    }

    public OnChangeDateListener getOnChangeDateListener() {
        return onChangeDateListener;
    }

    public Date getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name != null ? name : "";
    }

    /**
     * Moves the accepted value back into the candidate slot and clears it, so updateValue
     * re-checks the current value against the new bound. For example, with value at 10:00 and a
     * new minimum of 11:00 on the same day, value stays null, the last edited field is cleared and
     * onMinDateHandle runs. With no value, both fields are cleared.
     */
    public void setMinDate(Date date) {
        minDate = date;
        setDate = value;
        value = null;
        updateValue();
    }

    /**
     * Same re-check as setMinDate, against the new upper bound.
     */
    public void setMaxDate(Date date) {
        maxDate = date;
        setDate = value;
        value = null;
        updateValue();
    }

    public void setMinMaxListener(EditDateRangeListener listener) {
        this.listener = listener;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Reads the layout resource and the data-binding flag from XML or from the
        // editDateTimeStyle theme default; the layout falls back to date_time_view and binding to
        // off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditDateTime, defStyle, 0);

        final int layoutResourceId = typedArray
                .getResourceId(R.styleable.EditDateTime_editDateTimeResource, R.layout.date_time_view);

        final boolean isDataBindingEnabled = typedArray
                .getBoolean(R.styleable.EditDateTime_isEditDateTimeDataBindingEnabled, false);

        typedArray.recycle();

        View view;
        // Both branches attach the inflated layout to this view, and either way its root is
        // searched for the two child fields.
        if (isDataBindingEnabled) {
            ViewDataBinding viewDataBinding = DataBindingUtil
                    .inflate(LayoutInflater.from(context), layoutResourceId, this, true);
            view = viewDataBinding.getRoot();
        } else {
            view = LayoutInflater.from(context).inflate(layoutResourceId, this, true);
        }

        // Both children must be in the layout, since the calls below use them directly; these
        // listeners are the only way dateValue and timeValue get set.
        editDate = view.findViewById(R.id.date_time_item_date);
        editDate.setOnChangeDateListener(editDateChangeListener);
        editTime = view.findViewById(R.id.date_time_item_time);
        editTime.setOnChangeDateListener(editTimeChangeListener);

    }

    private OnChangeDateListener editDateChangeListener = new OnChangeDateListener() {

        @Override
        public void onChangeDate(Date date) {
            dateValue = date;
            dateLastEdited = true;
            mergeTimeAndDate();
        }
    };
    private OnChangeDateListener editTimeChangeListener = new OnChangeDateListener() {

        @Override
        public void onChangeDate(Date date) {
            timeValue = date;
            dateLastEdited = false;
            mergeTimeAndDate();
        }
    };

    /**
     * Builds the candidate from the year, month and day of dateValue and the hour, minute and
     * second of timeValue. For example, a date field on day D and a time field at 14:30:05 give
     * day D at 14:30:05. Until both parts have been reported it returns without effect.
     */
    private void mergeTimeAndDate() {
        if ((dateValue == null) || (timeValue == null)) {
            return;
        }

        Calendar currentValue = new GregorianCalendar();
        Calendar tempDateValue = new GregorianCalendar();

        tempDateValue.setTime(dateValue);
        currentValue.set(Calendar.YEAR, tempDateValue.get(Calendar.YEAR));
        currentValue.set(Calendar.MONTH, tempDateValue.get(Calendar.MONTH));
        currentValue.set(Calendar.DAY_OF_MONTH, tempDateValue.get(Calendar.DAY_OF_MONTH));

        tempDateValue.setTime(timeValue);
        currentValue.set(Calendar.HOUR_OF_DAY, tempDateValue.get(Calendar.HOUR_OF_DAY));
        currentValue.set(Calendar.MINUTE, tempDateValue.get(Calendar.MINUTE));
        currentValue.set(Calendar.SECOND, tempDateValue.get(Calendar.SECOND));
        setDate = currentValue.getTime();
        updateValue();
    }

    /**
     * A candidate is checked against minDate first, then maxDate. A rejection leaves value
     * unchanged. With no candidate the accepted value is shown again, and with neither both fields
     * are emptied.
     */
    private void updateValue() {
        if (setDate != null) {
            if (minDate != null && setDate.before(minDate)) {
                clearLastEditedField();
                if (listener != null) {
                    listener.onMinDateHandle(setDate, minDate, getName());
                }
                return;
            }

            if (maxDate != null && setDate.after(maxDate)) {
                clearLastEditedField();
                if (listener != null) {
                    listener.onMaxDateHandle(setDate, maxDate, getName());
                }
                return;
            }

            // The accepted value is written back to both fields, then handed to the change
            // listener.
            value = setDate;
            updateDateValue(setDate);
            if (onChangeDateListener != null) {
                onChangeDateListener.onChangeDate(value);
            }
        } else if (value != null) {
            updateDateValue(value);
        } else {
            clearBothFields();
        }
    }

    /**
     * Rewrites both child fields from one date-time.
     */
    private void updateDateValue(Date value) {
        editDate.updateDateValue(value);
        editTime.updateDateValue(value);
    }

    /**
     * dateLastEdited is set on a date edit and reset on a time edit, so a rejection empties the
     * field that was edited last.
     */
    private void clearLastEditedField() {
        if (dateLastEdited) {
            editDate.setText("");
        } else {
            editTime.setText("");
        }
    }

    private void clearBothFields() {
        editDate.setText("");
        editTime.setText("");
    }

    /**
     * A null date keeps the current candidate and only re-runs updateValue, which re-checks it,
     * shows the old value or clears the fields.
     */
    @Override
    public void setDate(Date date) {
        if (date != null) {
            setDate = date;
        }
        updateValue();
    }

    /**
     * Empty unless both fields have text; otherwise the date text and the time text joined by one
     * space.
     */
    public String getText() {
        if (TextUtils.isEmpty(editDate.getText()) || TextUtils.isEmpty(editTime.getText())) {
            return "";
        }
        return editDate.getText() + " " + editTime.getText();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BASE_SAVE_STATE, super.onSaveInstanceState());
        bundle.putSerializable(CTRL_VALUE, value);
        bundle.putSerializable(SET_VALUE, setDate);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the Bundle built by onSaveInstanceState, or the cast fails.
        Bundle bundle = (Bundle) state;
        Parcelable baseState = bundle.getParcelable(BASE_SAVE_STATE);
        super.onRestoreInstanceState(baseState);
        // Re-checks and shows the saved value first. The saved candidate is restored only after
        // that, because setDate would otherwise overwrite it.
        setDate((Date) bundle.getSerializable(CTRL_VALUE));
        setDate = (Date) bundle.getSerializable(SET_VALUE);
    }
}
