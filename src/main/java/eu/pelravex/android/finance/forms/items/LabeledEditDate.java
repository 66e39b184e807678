/*
 * Labelled date field over an EditDate inflated from R.layout.input_edit_date; the value is the
 * EditDate's date, and the view saves and restores its own state.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.view.EditDate;

import java.util.Date;

public class LabeledEditDate extends LabeledDateInput<EditDate> {

    public LabeledEditDate(final Context ctx) {
        this(ctx, null);
    }

    public LabeledEditDate(final Context ctx, final AttributeSet attrs) {
        // Defaults come from the theme's labeledEditDateStyle attribute unless a style is given.
        this(ctx, attrs, R.attr.labeledEditDateStyle);
    }

    public LabeledEditDate(final Context ctx, final AttributeSet attrs, final int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Override
    protected int getDefaultInputResourceId() {
        return R.layout.input_edit_date;
    }

    @Override
    public Date getValue() {
        return getInputView().getDate();
    }

    @Override
    protected Parcelable saveInputState() {
        return getInputView().onSaveInstanceState();
    }

    @Override
    protected void restoreInputState(Parcelable inputState) {
        getInputView().onRestoreInstanceState(inputState);
    }
}
