/*
 * Extends the labelled container with an input: init inflates an input layout, with or without
 * data binding, inserts it right under the label and keeps its R.id.input view as the typed input.
 * Subclasses give the default layout and turn the input into a value through getValue.
 */
package android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;

import eu.pelravex.android.finance.forms.R;

public abstract class LabeledInput<INPUT_VIEW extends View, VALUE_TYPE> extends LabeledView<INPUT_VIEW> {

    public LabeledInput(final Context ctx) {
        this(ctx, null);
    }

    public LabeledInput(final Context ctx, final AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public LabeledInput(final Context ctx, final AttributeSet attrs, final int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Override
    protected void init(final Context ctx, final AttributeSet attrs, final int defStyle) {
        // The label must already be added, because the input container is inserted at index 1,
        // right after it.
        super.init(ctx, attrs, defStyle);
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.LabeledInput, defStyle, 0);
        int inputResource = a.getResourceId(R.styleable.LabeledInput_inputResource, getDefaultInputResourceId());
        boolean isDataBindingEnabled = a.getBoolean(R.styleable.LabeledInput_isInputDataBindingEnabled, false);
        a.recycle();
        // A layout attribute overrides the subclass default; -1 from both skips the input, and
        // getInputView then returns null.
        if (inputResource != -1) {
            View inputContainerView;
            if (isDataBindingEnabled) {
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), inputResource, this, false);
                inputContainerView = binding.getRoot();
            } else {
                inputContainerView = LayoutInflater.from(ctx).inflate(inputResource, this, false);
            }
            addViewWithParams(inputContainerView, this, 1);
            inputView = inputContainerView.findViewById(R.id.input);
            // Without an id the framework's per-id state saving skips this view, so its state
            // travels only through saveInputState, and several controls on one screen don't share
            // R.id.input.
            inputView.setId(View.NO_ID);
        }
    }

    protected abstract int getDefaultInputResourceId();

    public INPUT_VIEW getInputView() {
        return inputView;
    }

    public abstract VALUE_TYPE getValue();

    public View getFocusableView() {
        return getInputView();
    }
}
