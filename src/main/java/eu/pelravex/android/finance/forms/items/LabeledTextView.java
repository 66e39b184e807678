/*
 * Presents a TextView as a labeled input whose value is its current text, with state saving
 * delegated to the view.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LabeledInput;
import android.widget.TextView;

import eu.pelravex.android.finance.forms.R;

public class LabeledTextView extends LabeledInput<TextView, CharSequence> {

	public LabeledTextView(Context context) {
		this(context, null);
	}

	public LabeledTextView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.labeledTextViewStyle);
	}

	public LabeledTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getDefaultInputResourceId() {
		return R.layout.input_text_view;
	}

	@Override
	public CharSequence getValue() {
		final CharSequence value =  getInputView().getText();
		
		// A null text becomes the empty string, and any other text is turned into a String, so
		// callers never receive null or the view's own text object.
		return value == null ?  "" : value.toString();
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
