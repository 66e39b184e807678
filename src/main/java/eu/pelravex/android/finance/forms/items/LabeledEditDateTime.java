/*
 * Labelled date-and-time field over an EditDateTime inflated from R.layout.input_edit_datetime;
 * getValue returns that view's Date, and the view saves and restores its own state.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.view.EditDateTime;

import java.util.Date;

public class LabeledEditDateTime extends LabeledDateInput<EditDateTime>
{

	public LabeledEditDateTime(Context ctx)
	{
		this(ctx, null);
	}

	public LabeledEditDateTime(Context ctx, AttributeSet attrs)
	{
		this(ctx, attrs, R.attr.labeledEditTimeStyle);
	}

	public LabeledEditDateTime(Context ctx, AttributeSet attrs, int defStyle)
	{
		super(ctx, attrs, defStyle);
	}

	@Override
	protected Parcelable saveInputState()
	{
		// This saved state is what LabeledView queues behind its framework state.
		return getInputView().onSaveInstanceState();
	}

	@Override
	protected void restoreInputState(Parcelable inputState)
	{
		getInputView().onRestoreInstanceState(inputState);
	}

	@Override
	protected int getDefaultInputResourceId()
	{
		return R.layout.input_edit_datetime;
	}

    @Override
    public Date getValue()
    {
        return getInputView().getValue();
    }
}
