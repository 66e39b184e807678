/*
 * Presents a RadioGroupControl as a labeled form input whose value is the element bound to the
 * checked radio button, exposed through the choice-input contract. The shorter constructors chain
 * to the three-argument one, so code-built instances use the radio-group style attribute. The
 * control is inflated from the radio-group layout and saves and restores its own state.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LabeledInput;
import android.widget.Adapter;
import android.widget.SpinnerAdapter;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.view.RadioGroupControl;

public class LabeledRadioGroup<V> extends LabeledInput<RadioGroupControl, Object> implements ChoiceValueInput<V>{

	public LabeledRadioGroup(Context context) {
		this(context, null);
	}

	public LabeledRadioGroup(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.labeledRadioGroupStyle);
	}

	public LabeledRadioGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultInputResourceId() {
		return R.layout.input_radio_group;
	}

	@SuppressWarnings("unchecked")
	@Override
	public V getValue() {
		int selectedRadioId = getInputView().getCheckedRadioButtonId();
		// A checked id of -1 yields null. Any other id is passed to getElement, so the value
		// follows the checked button itself.
		if(selectedRadioId==-1) {
			return null;
		} else {
			return (V)getInputView().getElement(selectedRadioId);
		}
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
	public RadioGroupControl getInputView() {
		return super.getInputView();
	}

	@Override
	public V getSelectedValue() {
		return getValue();
	}

	@Override
	public int getSelectedValueId() {
		return getInputView().getCheckedRadioButtonId();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The cast throws ClassCastException for an adapter that is not a SpinnerAdapter.
		getInputView().setAdapter((SpinnerAdapter) adapter);
	}

	@Override
	public void setPosition(int position) {
		getInputView().checkPosition(position);
	}
}
