/*
 * Presents a SpinnerControl as a labeled form input whose value is the currently selected adapter
 * item, behind the same choice-input contract as the radio group. The shorter constructors chain
 * to the three-argument one with the spinner style attribute. The control comes from the spinner
 * layout and keeps its own instance state.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LabeledInput;
import android.widget.Adapter;
import android.widget.SpinnerAdapter;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.view.SpinnerControl;

public class LabeledSpinner<V> extends LabeledInput<SpinnerControl, Object> implements ChoiceValueInput<V> {

	private boolean showSpinnerHint = false;
	private boolean shouldSelectedElementBeVisibleInDropDown = true;

	public LabeledSpinner(Context context) {
		this(context, null);
	}

	public LabeledSpinner(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.labeledSpinnerStyle);
	}

	public LabeledSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("unchecked")
	@Override
	public V getValue() {
		// The cast to V is unchecked, so an item of another type only fails with
		// ClassCastException where the caller uses it as V.
		return (V) getInputView().getSelectedItem();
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
	protected int getDefaultInputResourceId() {
		return R.layout.input_spinner;
	}

	@Override
	public SpinnerControl getInputView() {
		return super.getInputView();
	}

	@Override
	public V getSelectedValue() {
		return getValue();
	}

	@Override
	public int getSelectedValueId() {
		// getSelectedItemId returns a long adapter id. The int cast keeps only its low 32 bits, so
		// ids outside the int range come back altered.
		return (int) getInputView().getSelectedItemId();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The cast throws ClassCastException for an adapter that is not a SpinnerAdapter.
		getInputView().setAdapter((SpinnerAdapter) adapter);
	}

	@Override
	public void setPosition(int position) {
		getInputView().setSelection(position);
	}
}
