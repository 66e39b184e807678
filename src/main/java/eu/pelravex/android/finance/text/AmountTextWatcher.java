/*
 * Reformats an EditText's amount as the user types, adding grouping separators and capping
 * decimals, and reports the parsed value. beforeTextChanged stores the old text and its decimal
 * part. onTextChanged picks valueToChange: empty to clear, the old text to revert, or the
 * reformatted text. afterTextChanged writes that back into the Editable, which re-enters the
 * watcher. Once the text already matches, the watcher parses it to a BigDecimal and calls
 * onAmountChanged if the value differs. Changing the locale, sign or decimal mode rebuilds both
 * the AmountLocale and the key listener.
 */
package eu.pelravex.android.finance.text;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.EditText;

import eu.pelravex.android.finance.view.BigDecimalConverter;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class AmountTextWatcher implements NumberTextWatcher {
	
	private AmountLocale amountLocale;
	private EditText amount;
	private DigitsKeyListenerWithComma keyListener;
	private Locale locale;
	private BigDecimal lastValue;
	private boolean sign = false;
	private boolean decimal = true;

	/**
	 * Per-edit state set in beforeTextChanged and onTextChanged and read in afterTextChanged; a
	 * null valueToChange means keep the text as typed.
	 */
	private String originalValue;
	private String originalDecimalValues;
	private String valueToChange;
	/**
	 * Becomes 1 when formatting lengthens the text, so the cursor moves past the inserted grouping
	 * separator.
	 */
	private int selectionPrefix = 0;
	
	public AmountTextWatcher(EditText amount) {
		this(amount, amount.getContext().getResources().getConfiguration().locale);
	}
	
	public AmountTextWatcher(EditText amount, Locale locale) {
		this(amount, locale, false, true);
	}

	public AmountTextWatcher(EditText amount, boolean signed, boolean decimal) {
		this(amount, amount.getContext().getResources().getConfiguration().locale, signed, decimal);
	}
	
	public AmountTextWatcher(EditText amount, Locale locale, boolean signed, boolean decimal) {
		this.amount = amount;
		this.decimal = decimal;
		sign = signed;
        this.locale = locale;
		// Runs after locale, sign and decimal are assigned, because the rebuild reads all three.
		invalidateDigitListener();
	}
	
	public boolean isDecimal() {
		return decimal;
	}

	public void setDecimal(boolean decimal) {
		this.decimal = decimal;
		invalidateDigitListener();
	}

	private void invalidateDigitListener() {
		// A fresh AmountLocale drops any fraction digits or currency set earlier, so call
		// setFractionDigits and updateNumberLocale again after setLocale, setSigned or setDecimal.
		amountLocale = new AmountLocale(locale);
		amount.setKeyListener(null);
		keyListener = new DigitsKeyListenerWithComma(sign, decimal, locale);
		amount.setKeyListener(keyListener);
	}
	
	public Locale getLocale() {
		return amountLocale.getLocale();
	}

	public void setLocale(Locale locale) {
        this.locale = locale;
		invalidateDigitListener();
	}
	
	public boolean isSigned() {
		return sign;
	}

	public void setSigned(boolean sign) {
		this.sign = sign;
		invalidateDigitListener();
	}
	
	public int getFractionDigits() {
		return amountLocale.getFractionDigits();
	}

	public void setFractionDigits(int decimalPlaces) {
		amountLocale.setFractionDigits(decimalPlaces);
	}
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
		originalDecimalValues = null;
		valueToChange = null;
		selectionPrefix = 0;
		originalValue = charSequence.toString();
		// With ',' as separator, "1.234,5" splits into "1.234" and "5". Text with two separators,
		// or a trailing separator (split drops trailing empty strings), gives no decimal part.
		String[] splitted = charSequence.toString().split(
				AmountTextUtils.getRegExpDecSeparator(amountLocale
						.getDecimalSeparator()));
		if (splitted.length == 2) {
			originalDecimalValues = splitted[1];
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text leaves valueToChange null, so afterTextChanged just parses it.
		if (TextUtils.isEmpty(s)) {
			return;
		}
		String newValue = s.toString();
		boolean isRemoving = isRemoving(before, count);

		boolean isZero = newValue.equals("0");
		String[] splittedAmount = newValue.split(AmountTextUtils
				.getRegExpDecSeparator(amountLocale.getDecimalSeparator()));
		// Both parts keep only digits and signs. In a German locale, "-1.234,5" yields "-1234" and
		// "5".
		String integerPart = AmountTextUtils.getRawElementOrEmpty(splittedAmount, 0);
		String realPart = AmountTextUtils.getRawElementOrEmpty(splittedAmount, 1);

		int lastIndexOfDecSeparator = newValue.lastIndexOf(amountLocale.getDecimalSeparator());
		boolean hasDecimalPlaces = splittedAmount.length == 2;
		// A separator that was just typed is caught here, because "12," splits into one element.
		boolean isDecSeparatorLast = lastIndexOfDecSeparator == newValue.length() - 1;

		if (newValue.equals("-")) {
			valueToChange = "";
		}
		if (newValue.equals("+")) {
			valueToChange = "";

		} else if (isZero && originalValue.equals(amountLocale.getZeroWithSeparator())) {
			valueToChange = "";
		}

		// Text starting with the separator, or with more decimals than allowed, reverts to the
		// text before the edit. With 2 digits allowed, typing into "1,23" to get "1,234" restores
		// "1,23".
		if (newValue.startsWith(amountLocale.getDecimalSeparator() + "")) {
			valueToChange = originalValue;
		} else if (hasDecimalPlaces
				&& splittedAmount[1].length() > amountLocale.getFractionDigits()) {
			valueToChange = originalValue;
		}
		// Runs last, so an integer part with no digit, a lone sign included, clears the field even
		// where a revert was chosen above.
		if (TextUtils.isEmpty(integerPart.replaceFirst("^[-+]", "").trim())) {
			valueToChange = "";
		}

		// A clear or revert ends here; afterTextChanged applies it.
		if (valueToChange != null) {
			return;
		} else {
			// BigDecimal accepts the leading sign kept in integerPart. In a US locale "1234"
			// formats as "1,234".
			String amountValue = amountLocale.getNumberFormat().format(
					new BigDecimal(integerPart));
			if (hasDecimalPlaces) {
				String decimalValue = (realPart.length() > amountLocale
						.getFractionDigits()) ? originalDecimalValues
						: realPart;
				amountValue = String.format("%s%s%s", amountValue,
						amountLocale.getDecimalSeparator(),
						decimalValue);
			} else if (isDecSeparatorLast) {
				amountValue += amountLocale.getDecimalSeparator();
			}

			// Typing "4" after "123" gives "1234" but "1,234", one char longer, so the cursor
			// shifts by one. It shifts by only one even if more separators appear.
			if (newValue.length() < amountValue.length()) {
				selectionPrefix = 1;
			}
			valueToChange = amountValue;
		}
	}

	private boolean isRemoving(int beforeCount, int count) {
		return count - beforeCount < 0;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The replace fires this watcher again. Formatted text reformats to itself, so the nested
		// pass takes the else branch and reports the value.
		if (valueToChange != null && !s.toString().equals(valueToChange)) {
			replaceEditTextValue((SpannableStringBuilder) s, valueToChange,
					selectionPrefix);
		} else {
			BigDecimal decimalValue = BigDecimalConverter
					.convertToBigDecimal(s.toString(), amountLocale.getLocale());
			// Reports only real changes and remembers the value even when nothing is reported.
			if (different(decimalValue, lastValue)) {
				onAmountChanged(decimalValue);
			}
			lastValue = decimalValue;
		}
	}
	
	private boolean different(BigDecimal value, BigDecimal otherValue) {
		if (value == null || otherValue == null) {
			// Two nulls count as equal; exactly one null counts as a change.
			return value != otherValue;
		}
		// compareTo ignores scale, so 1.0 and 1.00 are not a change.
		return value.compareTo(otherValue) != 0;
	}
	
	/**
	 * Hook for subclasses; it does nothing by default.
	 */
	public void onAmountChanged(BigDecimal value) {
	}

	private void replaceEditTextValue(SpannableStringBuilder valueSpannable,
			String value, int selectionPrefix) {
		valueSpannable.replace(0, valueSpannable.length(), value);
		if (selectionPrefix != 0) {
			// Moves the selection start right by selectionPrefix, clamped to the new text length.
			int newSelection = Math.min(Selection.getSelectionStart(valueSpannable) + selectionPrefix, valueSpannable.length());
			Selection.setSelection(valueSpannable, newSelection);
		}
	}

	@Override
	public void updateNumberLocale(Currency currency) {
		// Also resets the fraction-digit limit to the new currency's default.
		amountLocale.setCurrency(currency);
	}

	@Override
	public String format(BigDecimal value) {
		// Uses the locale's plain number format, with its current maximum fraction digits.
		return amountLocale.getNumberFormat().format(value);
	}
	
}
