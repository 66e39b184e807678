/*
 * Static helpers for amount text: they escape the decimal separator for String.split and strip a
 * text fragment down to digits and sign characters.
 */
package eu.pelravex.android.finance.text;

public class AmountTextUtils {

    public static boolean isSignChar(char c) {
        return c == '-' || c == '+';
    }

    public static String getRegExpDecSeparator(char decSeparator) {
        // Only '.' is escaped, since it is the one separator that is a regex metacharacter here; a
        // ',' works literally.
        if (decSeparator == '.') {
            return "\\.";
        } else {
            return "" + decSeparator;
        }
    }

    /**
     * Drops grouping separators and anything else, so "1 234" or "1.234" becomes "1234".
     */
    public static String removeLocaleChars(String amount) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < amount.length(); i++) {
            char c = amount.charAt(i);
            if (Character.isDigit(c) || AmountTextUtils.isSignChar(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String getRawElementOrEmpty(String[] splitedAmount, int index) {
        // An out-of-range index gives "" instead of an ArrayIndexOutOfBoundsException.
        if (splitedAmount.length > index) return removeLocaleChars(splitedAmount[index]);
        return "";
    }

}
