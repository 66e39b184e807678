/*
 * A TextWatcher that can also switch its currency and format BigDecimal values as text.
 */
package eu.pelravex.android.finance.text;

import android.text.TextWatcher;

import java.math.BigDecimal;
import java.util.Currency;

public interface NumberTextWatcher extends TextWatcher {

    void updateNumberLocale(Currency currency);
    
    String format(BigDecimal value);

}
