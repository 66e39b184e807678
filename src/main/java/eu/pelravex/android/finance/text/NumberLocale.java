/*
 * Locale-dependent number settings: separators, symbols, a locale NumberFormat, a currency and a
 * changeable fraction-digit count used to limit typed decimals.
 */
package eu.pelravex.android.finance.text;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public interface NumberLocale {

    String getZeroWithSeparator();

    int getFractionDigits();

    void setFractionDigits(int fractionDigits);

    Locale getLocale();

    DecimalFormatSymbols getDecimalFormatSymbols();

    char getDecimalSeparator();

    char getGroupSeparator();

    NumberFormat getNumberFormat();

    void setCurrency(Currency currency);

    Currency getCurrency();

}
