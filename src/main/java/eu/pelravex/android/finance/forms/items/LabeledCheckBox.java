/*
 * Labelled check box: the input is a CompoundButton from R.layout.input_checkbox whose checked
 * state is the value and whose own text is the description beside it. As a SwitchValueInput it
 * maps the switch value and description calls onto that button.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LabeledInput;
import android.widget.CompoundButton;

import eu.pelravex.android.finance.forms.R;

public class LabeledCheckBox extends LabeledInput<CompoundButton, Boolean> implements SwitchValueInput
{

	public LabeledCheckBox(final Context ctx)
	{
		this(ctx, null);
	}

	public LabeledCheckBox(final Context ctx, final AttributeSet attrs)
	{
		this(ctx, attrs, R.attr.labeledCheckBoxStyle);
	}

	public LabeledCheckBox(final Context ctx, final AttributeSet attrs, final int defStyle)
	{
		super(ctx, attrs, defStyle);
	}

	@Override
	protected int getDefaultInputResourceId()
	{
		return R.layout.input_checkbox;
	}

	@Override
	public Boolean getValue()
	{
		return getInputView().isChecked();
	}

	@Override
	protected void init(final Context ctx, final AttributeSet attrs, final int defStyle)
	{
		// The button exists only once super.init has inflated it, so the description attribute is
		// read afterwards.
		super.init(ctx, attrs, defStyle);
		TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.CheckBoxControl, defStyle, 0);
		// A missing description attribute gives null, which leaves the button with empty text.
		String description = a.getString(R.styleable.CheckBoxControl_description);
		setDescription(description);
		a.recycle();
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

	@Override
	public boolean getSwitchValue()
	{
		// Unboxes getValue, which comes from isChecked and so is never null.
		return getValue();
	}

	@Override
	public void setSwitchValue(boolean value)
	{
		getInputView().setChecked(value);
	}

	@Override
	public void setDescription(String description)
	{
		getInputView().setText(description);
	}

	@Override
	public String getDescription()
	{
		return (String) getInputView().getText();
	}
}
