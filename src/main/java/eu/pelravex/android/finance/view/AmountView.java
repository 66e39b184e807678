/*
 * Compound amount field that inflates a layout holding an amount input and a currency label. It
 * parses the input into a BigDecimal through BigDecimalConverter, and it writes amounts back as
 * text formatted by the watcher held in actualNumberTextWatcher. That watcher listens to the input
 * and also formats for setAmount, so swapping it through setNumberTextWatcher changes how amounts
 * are shown. setCurrency updates the label and the watcher, then reformats the current amount. The
 * view stores the amount and currency in its own Bundle state.
 */
package eu.pelravex.android.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.text.NumberTextWatcher;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class AmountView extends LinearLayout {

    private Currency currency;
    private EditText amountEditText;
    private TextView currencyTextView;

    /**
     * Default watcher that formats with a NumberFormat for the default locale. That format keeps
     * at most three fraction digits, so 1.23456 is shown as 1.235 in an English locale.
     */
    private NumberTextWatcher amountTextWatcher = new NumberTextWatcher() {

        public static final String LOG_TAG = "AMOUNT_TEXT_WATCHER";

        private NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        @Override
        public String format(BigDecimal value) {
            return numberFormat.format(value);
        }

        @Override
        public void updateNumberLocale(Currency currency) {
            numberFormat.setCurrency(currency);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String value = charSequence.toString();
            // an amount may not start with a decimal separator
            if (value.startsWith(".") || value.startsWith(",")) {
                // Clearing the text runs this method again with an empty string, which passes the
                // check, so the reset does not repeat.
                getAmountEditText().setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };
    private NumberTextWatcher actualNumberTextWatcher;

    public AmountView(final Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AmountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View rootView;

        TypedArray mainTypedArray = context.obtainStyledAttributes(attrs, R.styleable.AmountView);
        boolean isDataBindingEnabled =
                mainTypedArray.getBoolean(R.styleable.AmountView_isAmountDataBindingEnabled, false);
        mainTypedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        if (isDataBindingEnabled) {
            ViewDataBinding rootBinding =
                    DataBindingUtil.inflate(inflater, R.layout.amount_view, this, true);
            rootView = rootBinding.getRoot();
        } else {
            rootView = inflater.inflate(R.layout.amount_view, this, true);
        }

        amountEditText = rootView.findViewById(R.id.amount_input);
        // The children lose their ids, so several AmountViews on one screen share no child ids,
        // and the children save no state of their own; onSaveInstanceState stores the amount
        // instead.
        amountEditText.setId(NO_ID);
        currencyTextView = rootView.findViewById(R.id.currency);
        currencyTextView.setId(NO_ID);

        // This must run before setCurrency or setAmount, which both call into
        // actualNumberTextWatcher.
        setNumberTextWatcher(amountTextWatcher);
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * The field keeps a null currency, but the local falls back to the default locale's currency
     * so the watcher still gets one, while the label is cleared. The amount is then read and
     * written back to reformat it, e.g. text 1234.5 becomes 1,234.5 under an English default
     * locale.
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
        if (currency != null) {
            currencyTextView.setText(currency.getCurrencyCode());
        } else {
            currencyTextView.setText(null);
            currency = Currency.getInstance(Locale.getDefault());
        }
        actualNumberTextWatcher.updateNumberLocale(currency);
        setAmount(getAmount());
    }

    /**
     * Returns null for empty text. Otherwise it parses with the locale from the resources
     * configuration, first as a plain decimal and then with that locale's format, and it throws
     * IllegalStateException if neither reads the whole text.
     */
    public BigDecimal getAmount() {
        if (TextUtils.isEmpty(amountEditText.getText())) {
            return null;
        }
        String value = amountEditText.getText().toString();
        return BigDecimalConverter.convertToBigDecimal(value, getContext());
    }

    public void setAmount(BigDecimal amount) {
        if (amount == null) {
            amountEditText.setText(null);
        } else {
            amountEditText.setText(actualNumberTextWatcher.format(amount));
        }
    }

    /**
     * BigDecimal.valueOf goes through the double's shortest string, so 0.1 becomes 0.1 rather than
     * its long binary expansion.
     */
    public void setAmount(Double amount) {
        BigDecimal bigDecimal = null;
        if (amount != null) {
            bigDecimal = BigDecimal.valueOf(amount);
        }

        setAmount(bigDecimal);
    }

    public EditText getAmountEditText() {
        return amountEditText;
    }

    public TextView getCurrencyTextView() {
        return currencyTextView;
    }

    private static final String SUPER_STATE_TAG = "SUPER_STATE_TAG";
    private static final String SAVED_AMOUNT_TAG = "SAVED_AMOUNT_TAG";
    private static final String SAVED_CURRENCY_TAG = "SAVED_CURRENCY_TAG";

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        Parcelable superState = super.onSaveInstanceState();

        bundle.putParcelable(SUPER_STATE_TAG, superState);
        // The amount and the currency may both be null; BigDecimal and Currency are serializable,
        // so they go straight into the Bundle.
        bundle.putSerializable(SAVED_AMOUNT_TAG, getAmount());
        bundle.putSerializable(SAVED_CURRENCY_TAG, this.currency);

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state != null && state instanceof Bundle) {
            Bundle savedState = (Bundle) state;
            super.onRestoreInstanceState(savedState.getParcelable(SUPER_STATE_TAG));
            // A saved currency goes through setCurrency, so the label and the watcher follow it.
            this.currency = (Currency) savedState.getSerializable(SAVED_CURRENCY_TAG);
            if (currency != null) {
                setCurrency(currency);
            }
            // The amount is set after the currency so it is formatted by the freshly updated
            // watcher; a saved null clears the text.
            setAmount((BigDecimal) savedState.getSerializable(SAVED_AMOUNT_TAG));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        amountEditText.setEnabled(enabled);
        currencyTextView.setEnabled(enabled);
    }

    public void setNumberTextWatcher(NumberTextWatcher numberTextWatcher) {
        // The current watcher is removed before the new one is added, so only one reacts to edits,
        // and the new one also becomes the formatter for setAmount.
        amountEditText.removeTextChangedListener(actualNumberTextWatcher);
        amountEditText.addTextChangedListener(numberTextWatcher);
        actualNumberTextWatcher = numberTextWatcher;
    }
}
