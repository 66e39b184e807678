package eu.pelravex.android.finance.text;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Key listener of an amount field: digits, '-' and '+' when signed, and the locale's decimal
 * separator, comma or dot, when decimal.
 */
public class DigitsKeyListenerWithComma extends NumberKeyListener {

	private final char[] acceptedChars;
	private final int inputType;

	public DigitsKeyListenerWithComma(boolean sign, boolean decimal, Locale locale) {
		StringBuilder chars = new StringBuilder("0123456789");
		int type = InputType.TYPE_CLASS_NUMBER;
		if (sign) {
			chars.append("-+");
			type |= InputType.TYPE_NUMBER_FLAG_SIGNED;
		}
		if (decimal) {
			chars.append(new DecimalFormatSymbols(locale).getDecimalSeparator());
			type |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
		}
		acceptedChars = chars.toString().toCharArray();
		inputType = type;
	}

	@Override
	protected char[] getAcceptedChars() {
		return acceptedChars;
	}

	/**
	 * Only keys are limited. Text set into the field passes whole, so the group separators of the
	 * watcher's formatting stay.
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		return null;
	}

	@Override
	public int getInputType() {
		return inputType;
	}
}
