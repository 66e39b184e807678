/*
 * Types text into the amount field of a LabeledAmount watched by an AmountTextWatcher and checks
 * the shown text and the amounts reported through onAmountChanged. Tests switch between locales,
 * so grouping and decimal characters differ, and between signed and unsigned watchers to show when
 * a minus sign is kept. The last test calls BigDecimalConverter directly on plain and
 * locale-formatted text.
 */
package eu.pelravex.android.finance.text;

import static eu.pelravex.android.finance.FormTestSupport.activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.KeyEvent;
import android.widget.EditText;

import eu.pelravex.android.finance.forms.items.LabeledAmount;
import eu.pelravex.android.finance.view.BigDecimalConverter;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmountTypingTest {

    private static final Locale POLISH = new Locale("pl", "PL");
    /**
     * The Polish grouping character is read from the JDK's symbols rather than written into the
     * test, so expectations follow whatever character the runtime uses.
     */
    private static final char PL_GROUP = new DecimalFormatSymbols(POLISH).getGroupingSeparator();

    private final LabeledAmount amount = new LabeledAmount(activity());
    private final EditText field = amount.getInputView().getAmountEditText();
    private final List<BigDecimal> reported = new ArrayList<BigDecimal>();

    /**
     * Installing a watcher replaces the one before it, and the text already in the field stays. A
     * test can therefore switch from unsigned to signed in the middle.
     */
    private void watch(Locale locale, boolean signed) {
        amount.getInputView().setNumberTextWatcher(new AmountTextWatcher(field, locale, signed, true) {
            @Override
            public void onAmountChanged(BigDecimal value) {
                reported.add(value);
            }
        });
    }

    /**
     * Appending a string puts all its characters in at once. "12345" therefore gives a single
     * reformat and a single reported amount.
     */
    private String type(String text) {
        field.getText().append(text);
        return field.getText().toString();
    }

    @Test
    public void commaLocaleGroupsTakesCommaAndRefusesThirdFractionDigit() {
        watch(POLISH, false);
        // Groups of three are separated as digits arrive, and "," is taken as the decimal
        // separator. A third fraction digit is refused, so typing "7" leaves the text unchanged.
        assertEquals("12" + PL_GROUP + "345", type("12345"));
        assertEquals("12" + PL_GROUP + "345,", type(","));
        assertEquals("12" + PL_GROUP + "345,5", type("5"));
        assertEquals("12" + PL_GROUP + "345,56", type("6"));
        assertEquals("12" + PL_GROUP + "345,56", type("7"));
        // Reports come only when the amount changes: the trailing comma and the refused "7" add
        // nothing, leaving three values.
        assertEquals(List.of(new BigDecimal("12345"), new BigDecimal("12345.5"), new BigDecimal("12345.56")), reported);
    }

    @Test
    public void dotLocaleGroupsWithCommaAndTakesDot() {
        watch(Locale.US, false);
        assertEquals("1,234", type("1234"));
        assertEquals("1,234.5", type(".5"));
        // compareTo is used because the reported BigDecimal may carry a different scale from
        // 1234.5.
        assertEquals(0, new BigDecimal("1234.5").compareTo(reported.get(reported.size() - 1)));
        assertEquals(0, new BigDecimal("1234.5").compareTo(amount.getValue()));
    }

    @Test
    public void separatorFirstOrZeroLeftAfterSeparatorClearsOrReverts() {
        watch(POLISH, false);
        // A separator typed into an empty field is dropped. In "0," deleting the comma leaves a
        // lone 0, and the field is cleared.
        assertEquals("", type(","));
        type("0,");
        field.getText().delete(1, 2);
        assertEquals("", field.getText().toString());

        watch(POLISH, true);
        type("-12,5");
        // Deleting "12" from "-12,5" leaves "-,5", which has no whole part, and the field is
        // cleared.
        field.getText().delete(1, 3);
        assertEquals("", field.getText().toString());
    }

    @Test
    public void signKeyIsTakenOnlyWhenSigned() {
        watch(POLISH, false);
        type("1500");
        // The minus key at the cursor start is ignored by an unsigned watcher. A signed watcher
        // puts the sign in front and reports -1500.
        pressMinusAtStart();
        assertEquals("1" + PL_GROUP + "500", field.getText().toString());

        watch(POLISH, true);
        pressMinusAtStart();
        assertEquals("-1" + PL_GROUP + "500", field.getText().toString());
        assertEquals(new BigDecimal("-1500"), reported.get(reported.size() - 1));
    }

    @Test
    public void typedSignStaysOnlyInFrontOfASignedNumber() {
        watch(Locale.GERMANY, false);
        assertEquals("1.234.567,89", type("1234567,89"));
        // In German the group character is "." and the decimal one is ",". An inserted "-" is
        // removed wherever it lands when unsigned, and a second "-" is removed when signed.
        assertEquals("1.234.567,89", insert(0, "-"));
        assertEquals("1.234.567,89", insert(3, "-"));
        assertEquals(0, new BigDecimal("1234567.89").compareTo(reported.get(reported.size() - 1)));

        watch(Locale.GERMANY, true);
        field.setText("");
        assertEquals("-42", type("-42"));
        assertEquals("-42", insert(2, "-"));
        assertEquals("-42", insert(0, "-"));
        assertEquals(new BigDecimal("-42"), reported.get(reported.size() - 1));
    }

    private String insert(int where, String text) {
        field.getText().insert(where, text);
        return field.getText().toString();
    }

    private void pressMinusAtStart() {
        field.setSelection(0);
        field.onKeyDown(KeyEvent.KEYCODE_MINUS, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MINUS));
    }

    @Test
    public void converterReadsPlainAndLocaleText() {
        // Plain text with a dot is parsed as-is, keeping scale 1, so assertEquals works. Locale
        // text is compared with compareTo, "" gives null, and malformed text such as two commas
        // throws IllegalStateException.
        assertEquals(new BigDecimal("1234.5"), BigDecimalConverter.convertToBigDecimal("1234.5", POLISH));
        assertEquals(0, new BigDecimal("1234.5").compareTo(
                BigDecimalConverter.convertToBigDecimal("1" + PL_GROUP + "234,5", POLISH)));
        assertNull(BigDecimalConverter.convertToBigDecimal("", POLISH));
        assertThrows(IllegalStateException.class, () -> BigDecimalConverter.convertToBigDecimal("abc", POLISH));
        assertThrows(IllegalStateException.class, () -> BigDecimalConverter.convertToBigDecimal("12,5,3", POLISH));
    }
}
