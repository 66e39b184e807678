/*
 * Labelled text field over an EditText inflated from R.layout.input_edit_text, whose value is the
 * current text and whose state the EditText saves itself.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LabeledInput;
import android.widget.EditText;

import eu.pelravex.android.finance.forms.R;

public class LabeledEditText extends LabeledInput<EditText, CharSequence> {

    public LabeledEditText(final Context ctx) {
        this(ctx, null);
    }

    public LabeledEditText(final Context ctx, final AttributeSet attrs) {
        // Defaults come from the theme's labeledEditTextStyle attribute.
        this(ctx, attrs, R.attr.labeledEditTextStyle);
    }

    public LabeledEditText(final Context ctx, final AttributeSet attrs, final int defStyle) {
        super(ctx, attrs, defStyle);


    }

    @Override
    protected int getDefaultInputResourceId() {
        return R.layout.input_edit_text;
    }


    @Override
    public CharSequence getValue() {
        CharSequence value = getInputView().getText();
        if (value == null) {
            value = "";
        }
        // Returns a String copy, so later edits don't change a value already read; a null text
        // gives an empty string.
        return value.toString();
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
