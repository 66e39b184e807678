/*
 * Caches the number settings derived from one Locale: decimal and grouping separators, a
 * zero-plus-separator string, the locale's currency with its default fraction digits, and a
 * NumberFormat for that locale. The constructor fills every field once. After that, only the
 * fraction digits and the currency can change. The fraction digits feed the input limit that
 * AmountTextWatcher applies to typed decimals.
 */
package eu.pelravex.android.finance.text;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class AmountLocale implements NumberLocale {

    private Locale locale;
    private DecimalFormatSymbols sym;
    private char decSeparator;
    private char groupSeparator;
    private String zeroWithSeparator;
    private NumberFormat numberFormat;
    private Currency currency;
    private int fractionDigits;

    public AmountLocale(Locale locale) {
        this.locale = locale;
        sym = new DecimalFormatSymbols(locale);
        decSeparator = sym.getDecimalSeparator();
        groupSeparator = sym.getGroupingSeparator();
        // Gives for example "0," for a German locale or "0." for a US locale, and is compared
        // against the text before an edit.
        zeroWithSeparator = String.format("0%s", decSeparator);
        // Currency.getInstance throws IllegalArgumentException when the locale has no supported
        // country, so a language-only Locale such as new Locale("en") fails here.
        currency = Currency.getInstance(locale);
        // Starts at 2 for EUR, 0 for JPY and -1 for pseudo-currencies. setFractionDigits or
        // setCurrency can replace it later.
        fractionDigits = currency.getDefaultFractionDigits();
        // A plain number format, not a currency format. Its fraction limits are not aligned with
        // fractionDigits until setFractionDigits is called.
        numberFormat = NumberFormat.getInstance(locale);
    }

    /* (non-Javadoc)
     * @see eu.pelravex.android.finance.text.NumberLocale#getZeroWithSeparator()
     */
    @Override
    public String getZeroWithSeparator() {
        return zeroWithSeparator;
    }

    /* (non-Javadoc)
     * @see eu.pelravex.android.finance.text.NumberLocale#getFractionDigits()
     */
    @Override
    public int getFractionDigits() {
        return fractionDigits;
    }

    /* (non-Javadoc)
     * @see eu.pelravex.android.finance.text.NumberLocale#setFractionDigits(int)
     */
    @Override
    public void setFractionDigits(int fractionDigits) {
        this.fractionDigits = fractionDigits;
        // Keeps the format's maximum fraction digits in step with the typed-input limit.
        numberFormat.setMaximumFractionDigits(fractionDigits);
    }

    /* (non-Javadoc)
     * @see eu.pelravex.android.finance.text.NumberLocale#getLocale()
     */
    @Override
    public Locale getLocale() {
        return locale;
    }

    /* (non-Javadoc)
     * @see eu.pelravex.android.finance.text.NumberLocale#getDecimalFormatSymbols()
     */
    @Override
    public DecimalFormatSymbols getDecimalFormatSymbols() {
        return sym;
    }

    /* (non-Javadoc)
     * @see eu.pelravex.android.finance.text.NumberLocale#getDecimalSeparator()
     */
    @Override
    public char getDecimalSeparator() {
        return decSeparator;
    }

    /* (non-Javadoc)
     * @see eu.pelravex.android.finance.text.NumberLocale#getGroupSeparator()
     */
    @Override
    public char getGroupSeparator() {
        return groupSeparator;
    }

    /* (non-Javadoc)
     * @see eu.pelravex.android.finance.text.NumberLocale#getNumberFormat()
     */
    @Override
    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    /* (non-Javadoc)
     * @see eu.pelravex.android.finance.text.NumberLocale#getCurrency()
     */
    @Override
    public Currency getCurrency() {
        return currency;
    }

    /* (non-Javadoc)
     * @see eu.pelravex.android.finance.text.NumberLocale#setCurrency(java.util.Currency)
     */
    @Override
    public void setCurrency(Currency currency) {
        this.currency = currency;
        // A null currency falls back to the locale's currency for formatting and digits, but the
        // field stays null, so getCurrency returns null.
        if (currency == null) {
            Currency defaultCurrency = Currency.getInstance(locale);
            numberFormat.setCurrency(defaultCurrency);
            fractionDigits = defaultCurrency.getDefaultFractionDigits();
        } else {
            numberFormat.setCurrency(currency);
            fractionDigits = currency.getDefaultFractionDigits();
        }
    }
}
