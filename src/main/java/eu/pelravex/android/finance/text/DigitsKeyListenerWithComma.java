/*
 * Restricts an amount field to the characters its locale needs and keeps a sign, if any, at the
 * front. The constructor fixes the accepted characters and the input type flags once. filter first
 * applies NumberKeyListener's character filter, then the sign rules.
 */
package eu.pelravex.android.finance.text;

import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Key listener of an amount field: digits, '-' and '+' when signed, and the locale's decimal
 * separator, comma or dot, when decimal. The locale's group separator is accepted too, so the
 * watcher's formatted text passes the field's filter.
 */
public class DigitsKeyListenerWithComma extends NumberKeyListener {

	private final char[] acceptedChars;
	private final int inputType;

	public DigitsKeyListenerWithComma(boolean sign, boolean decimal, Locale locale) {
		// The separators come from the locale: Locale.US gives decimal '.' and group ',', and
		// Locale.GERMANY the reverse. So signed decimal US input accepts "0123456789-+.,".
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
		StringBuilder chars = new StringBuilder("0123456789");
		int type = InputType.TYPE_CLASS_NUMBER;
		if (sign) {
			chars.append("-+");
			type |= InputType.TYPE_NUMBER_FLAG_SIGNED;
		}
		if (decimal) {
			chars.append(symbols.getDecimalSeparator());
			type |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
		}
		// Added even when decimal is false.
		chars.append(symbols.getGroupingSeparator());
		acceptedChars = chars.toString().toCharArray();
		inputType = type;
	}

	@Override
	protected char[] getAcceptedChars() {
		return acceptedChars;
	}

	/**
	 * Typed text keeps the accepted characters only. A sign stays only at the very start of a
	 * number that has no sign yet, and nothing is typed in front of a sign.
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
		// super.filter returns null when it kept the text unchanged, and otherwise the narrowed
		// text, which the rest of the method works on.
		if (filtered != null) {
			source = filtered;
			start = 0;
			end = filtered.length();
		}
		// A sign after the replaced range refuses the whole insertion, so nothing lands in front
		// of it. For a deletion the empty result changes nothing.
		for (int i = dend; i < dest.length(); i++) {
			if (AmountTextUtils.isSignChar(dest.charAt(i))) {
				return "";
			}
		}
		SpannableStringBuilder stripped = null;
		// Walks backwards so that deleting a character does not shift the indexes still to visit.
		// A sign survives only as the first inserted character at offset 0: typing "-5" into an
		// empty field keeps it, while "5-" becomes "5".
		for (int i = end - 1; i >= start; i--) {
			if (AmountTextUtils.isSignChar(source.charAt(i)) && (i != start || dstart != 0)) {
				if (stripped == null) {
					stripped = new SpannableStringBuilder(source, start, end);
				}
				stripped.delete(i - start, i + 1 - start);
			}
		}
		// Returning filtered keeps super's null when nothing changed at all.
		return stripped != null ? stripped : filtered;
	}

	@Override
	public int getInputType() {
		return inputType;
	}
}
