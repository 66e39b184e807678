/*
 * Labelled time field over an EditTime inflated from R.layout.input_edit_time; the value is the
 * EditTime's Date, and its state round-trips through the view itself.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.view.EditTime;

import java.util.Date;

public class LabeledEditTime extends LabeledDateInput<EditTime>
{

	public LabeledEditTime(Context ctx)
	{
		this(ctx, null);
	}

	public LabeledEditTime(Context ctx, AttributeSet attrs)
	{
		// Defaults come from the theme's labeledEditTimeStyle attribute.
		this(ctx, attrs, R.attr.labeledEditTimeStyle);
	}

	public LabeledEditTime(Context ctx, AttributeSet attrs, int defStyle)
	{
		super(ctx, attrs, defStyle);
	}


	@Override
	protected int getDefaultInputResourceId()
	{
		return R.layout.input_edit_time;
	}

	@Override
	public Date getValue()
	{
		return getInputView().getValue();
	}

	@Override
	protected Parcelable saveInputState()
	{
		return getInputView().onSaveInstanceState();
	}

	@Override
	protected void restoreInputState(Parcelable inputState)
	{
		getInputView().onRestoreInstanceState(inputState);
	}
}
