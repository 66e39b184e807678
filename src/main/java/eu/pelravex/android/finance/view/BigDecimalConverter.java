/*
 * Turns user text into a BigDecimal. A plain decimal string is read directly, and anything else is
 * parsed with the NumberFormat of a given locale; the Context variant takes that locale from the
 * resources configuration. Null or empty text gives null.
 */
package eu.pelravex.android.finance.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

public class BigDecimalConverter {

    public static BigDecimal convertToBigDecimal(final String value, Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;

        return convertToBigDecimal(value, locale);

    }

    public static BigDecimal convertToBigDecimal(final String value, Locale locale) {
        BigDecimal number = null;
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        try {
            number = new BigDecimal(value);
        } catch (NumberFormatException exception) {
            try {
                // The whole text must be read, so "12,5,3" fails rather than giving 12.5.
                ParsePosition position = new ParsePosition(0);
                // On failure parse returns null and leaves the index at 0, which the check below
                // catches for any non-empty text. E.g. in a German locale, 1.234,5 fails as a
                // plain decimal and parses here to 1234.5.
                Number parsedNumber = NumberFormat.getInstance(locale).parse(value, position);
                if (position.getIndex() < value.length()) {
                    throw new ParseException(value, position.getIndex());
                }

                number = construct(parsedNumber);
            } catch (ParseException ex) {
                throw new IllegalStateException(
                        String.format("Cannot parse %s to BigDecimal in locale %s", value,
                                locale.getCountry()));
            }
        }

        return number;
    }

    /**
     * Long values convert exactly and Double values through their shortest string; any other
     * Number type yields null.
     */
    protected static BigDecimal construct(Number parsedNumber) {
        if (parsedNumber instanceof Long) {
            return new BigDecimal(parsedNumber.longValue());
        } else if (parsedNumber instanceof Double) {
            return BigDecimal.valueOf(parsedNumber.doubleValue());
        } else {
            return null;
        }
    }
}
