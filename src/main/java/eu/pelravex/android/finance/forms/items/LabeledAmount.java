/*
 * Labelled amount field: the input is an AmountView inflated from R.layout.input_amount, its value
 * is that view's BigDecimal amount, and the AmountView saves and restores its own state.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LabeledInput;
import android.view.View;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.view.AmountView;

import java.math.BigDecimal;

public class LabeledAmount extends LabeledInput<AmountView, BigDecimal> {

    public LabeledAmount(final Context ctx) {
        this(ctx, null);
    }

    public LabeledAmount(final Context ctx, final AttributeSet attrs) {
        // Without an explicit style, the theme's labeledAmountStyle attribute supplies the
        // defaults.
        this(ctx, attrs, R.attr.labeledAmountStyle);
    }

    public LabeledAmount(final Context ctx, final AttributeSet attrs, final int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Override
    protected int getDefaultInputResourceId() {
        return R.layout.input_amount;
    }

    @Override
    public BigDecimal getValue() {
        return getInputView().getAmount();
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
    public View getFocusableView() {
        // Focus goes to the edit text inside the AmountView rather than to the container.
        return super.getInputView().getAmountEditText();
    }
}
