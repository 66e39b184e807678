/*
 * Presents a CompoundButton as a labeled boolean input. Its checked state is the value, and the
 * button's own text serves as the description read and written through SwitchValueInput.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LabeledInput;
import android.widget.CompoundButton;

import eu.pelravex.android.finance.forms.R;

public class LabeledSwitch extends LabeledInput<CompoundButton, Boolean> implements SwitchValueInput {

	public LabeledSwitch(Context context) {
		// Unlike the two-argument constructor, this one passes no switch style attribute to the
		// superclass.
		super(context);
	}

	public LabeledSwitch(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.labeledSwitchStyle);
	}

	public LabeledSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultInputResourceId() {
		return R.layout.input_switch;
	}

	@Override
	public Boolean getValue() {
		// isChecked is boxed here, so the value is never null and unboxing it in getSwitchValue
		// cannot throw.
		return getInputView().isChecked();
	}

	@Override
	protected Parcelable saveInputState() {
		return getInputView().onSaveInstanceState();
	}

	@Override
	protected void restoreInputState(Parcelable inputState) {
		getInputView().onRestoreInstanceState(inputState);
	}

	@Override
	public boolean getSwitchValue() {
		return getValue();
	}

	@Override
	public void setSwitchValue(boolean value) {
		getInputView().setChecked(value);
	}

	@Override
	public void setDescription(String description) {
		// Writes the button's own text, which is separate from the label the superclass manages.
		getInputView().setText(description);
	}

	@Override
	public String getDescription() {
		return (String) getInputView().getText();
	}

}
