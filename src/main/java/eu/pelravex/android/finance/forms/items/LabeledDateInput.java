/*
 * Base for labelled date controls whose input view is also a DateValueInput; subclasses choose the
 * layout and read the Date value.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LabeledInput;
import android.view.View;

import java.util.Date;

public abstract class LabeledDateInput<V extends View & DateValueInput> extends LabeledInput<V, Date>
{

	public LabeledDateInput(Context ctx)
	{
		super(ctx);
	}

	public LabeledDateInput(Context ctx, AttributeSet attrs)
	{
		super(ctx, attrs);
	}

	public LabeledDateInput(Context ctx, AttributeSet attrs, int defStyle)
	{
		super(ctx, attrs, defStyle);
	}

	/**
	 * Exposes the input only through its date-setting interface.
	 */
	public DateValueInput getDateInput()
	{
		return getInputView();
	}

}
