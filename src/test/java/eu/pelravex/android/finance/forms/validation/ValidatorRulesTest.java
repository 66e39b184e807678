/*
 * Feeds values straight to each validator's validate() and checks isSuccess(), without any
 * FormValidator, so the rules are shown apart from the form machinery. The cases pin inclusive
 * bounds, how null and empty values are judged by each rule, and that a disabled validator always
 * passes. The validators only need a LabeledInput to be built; the value under test is passed in
 * directly.
 */
package eu.pelravex.android.finance.forms.validation;

import static eu.pelravex.android.finance.FormTestSupport.activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.items.LabeledEditText;
import eu.pelravex.android.finance.forms.items.LabeledPassword;
import eu.pelravex.android.finance.forms.validation.validators.AccountNumberValidator;
import eu.pelravex.android.finance.forms.validation.validators.ConfirmValidator;
import eu.pelravex.android.finance.forms.validation.validators.LengthValidator;
import eu.pelravex.android.finance.forms.validation.validators.MaxLengthValidator;
import eu.pelravex.android.finance.forms.validation.validators.MaxValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.MinLengthValidator;
import eu.pelravex.android.finance.forms.validation.validators.MinValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.NonCheckedValidator;
import eu.pelravex.android.finance.forms.validation.validators.NotEmptyValidator;
import eu.pelravex.android.finance.forms.validation.validators.NumberValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.PositiveNumberValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.RegexValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorRulesTest {

    private final LabeledInput input = new LabeledEditText(activity());

    /**
     * Raw types let any Object go to a validator of any value type. A wrong type would only fail
     * at run time inside the validator.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean ok(Validator validator, Object value) {
        return validator.validate(value).isSuccess();
    }

    private static BigDecimal n(String value) {
        return new BigDecimal(value);
    }

    @Test
    public void accountNumberChecksNrbDigits() {
        AccountNumberValidator validator = new AccountNumberValidator(input);
        // Spaces between digit groups are accepted. Changing only the last digit from 4 to 5 makes
        // the number fail, so the check covers all the digits and not just their shape; a letter
        // or a missing digit fails too, and null passes.
        assertTrue(ok(validator, "61 1090 1014 0000 0712 1981 2874"));
        assertTrue(ok(validator, null));
        assertFalse(ok(validator, "61 1090 1014 0000 0712 1981 2875"));
        assertFalse(ok(validator, "61 1090 1014 0000 0712 1981 287A"));
        assertFalse(ok(validator, "6 1090 1014 0000 0712 1981 2874"));
        // This validator was never added to a FormValidator, so no message factory is attached and
        // the message names the validator class instead.
        assertEquals("There is no MessageFactory for Validator " + AccountNumberValidator.class.getCanonicalName(),
                validator.validate("1").getMessage());
    }

    @Test
    public void lengthRulesAreInclusiveAndLetNullPass() {
        // Both bounds are inclusive. With min 3, "abc" passes and "ab" fails; with range 2..3,
        // only lengths 2 and 3 pass. Null passes the minimum rule, and a minimum of -1 lets ""
        // pass.
        assertTrue(ok(new MinLengthValidator(input, 3), "abc"));
        assertFalse(ok(new MinLengthValidator(input, 3), "ab"));
        assertTrue(ok(new MinLengthValidator(input, 3), null));
        assertTrue(ok(new MaxLengthValidator(input, 3), "abc"));
        assertFalse(ok(new MaxLengthValidator(input, 3), "abcd"));
        assertTrue(ok(new LengthValidator(input, 2, 3), "ab"));
        assertTrue(ok(new LengthValidator(input, 2, 3), "abc"));
        assertFalse(ok(new LengthValidator(input, 2, 3), "a"));
        assertFalse(ok(new LengthValidator(input, 2, 3), "abcd"));
        assertTrue(ok(new LengthValidator(input, -1, 3), ""));
    }

    @Test
    public void valueRulesAreInclusiveAndTreatNullApart() {
        // The comparison is numeric, not textual: 10.00 meets a minimum of "10", and 9.99 does
        // not. Null passes the minimum rule, and with an empty limit string -5 still passes.
        assertTrue(ok(new MinValueValidator(input, "10"), n("10.00")));
        assertFalse(ok(new MinValueValidator(input, "10"), n("9.99")));
        assertTrue(ok(new MinValueValidator(input, "10"), null));
        assertTrue(ok(new MinValueValidator(input, ""), n("-5")));
        assertTrue(ok(new MaxValueValidator(input, "500"), n("500")));
        assertFalse(ok(new MaxValueValidator(input, "500"), n("500.01")));
        // Text input is parsed before comparing, so "600" fails a maximum of 500. Text that is not
        // a number makes validate throw IllegalStateException instead of failing.
        assertFalse(new MaxValueValidator(input, "500").validate((CharSequence) "600").isSuccess());
        assertThrows(IllegalStateException.class, () -> new MaxValueValidator(input, "500").validate((CharSequence) "six"));

        // Null passes a range that starts at 0 but fails one that starts at 1. Both range ends are
        // inclusive: 9 passes and 10 fails.
        assertTrue(ok(new NumberValueValidator(input, "0", "9"), null));
        assertFalse(ok(new NumberValueValidator(input, "1", "9"), null));
        assertFalse(ok(new NumberValueValidator(input, "1", "9"), n("10")));
        assertTrue(ok(new NumberValueValidator(input, "1", "9"), n("9")));

        // Zero fails the positive rule while 0.01 passes, so the test is strictly greater than
        // zero. Null passes.
        assertTrue(ok(new PositiveNumberValueValidator(input), n("0.01")));
        assertFalse(ok(new PositiveNumberValueValidator(input), n("0.00")));
        assertTrue(ok(new PositiveNumberValueValidator(input), null));
    }

    @Test
    public void emptinessPatternAndCheckRules() {
        // For a String only length counts: " " passes. An object whose toString() is " " fails, so
        // other values are judged differently from strings.
        assertFalse(ok(new NotEmptyValidator(input), null));
        assertFalse(ok(new NotEmptyValidator(input), ""));
        assertTrue(ok(new NotEmptyValidator(input), " "));
        assertFalse(ok(new NotEmptyValidator(input), new Object() {
            @Override
            public String toString() {
                return " ";
            }
        }));
        // The pattern must match the whole value: "1234" fails [0-9]{3}.
        assertTrue(ok(new RegexValidator(input, "[0-9]{3}"), "123"));
        assertFalse(ok(new RegexValidator(input, "[0-9]{3}"), "1234"));
        assertTrue(ok(new NonCheckedValidator(input), true));
        assertFalse(ok(new NonCheckedValidator(input), false));

        // setEnabled(false) returns true here, and a disabled validator then passes even null.
        NotEmptyValidator disabled = new NotEmptyValidator(input);
        assertTrue(disabled.setEnabled(false));
        assertTrue(ok(disabled, null));
    }

    @Test
    public void confirmComparesTwoPasswords() {
        LabeledPassword password = new LabeledPassword(input.getContext());
        LabeledPassword repeat = new LabeledPassword(input.getContext());
        // The repeat field is validated against the password field. Its value is passed in
        // explicitly, and the validator reads the password itself.
        ConfirmValidator validator = new ConfirmValidator(repeat, password);
        // Two empty fields count as matching. "abc" against "abc1" fails until the final "1" is
        // appended.
        assertTrue(ok(validator, repeat.getValue()));
        password.getInputView().getText().append("abc1");
        repeat.getInputView().getText().append("abc");
        assertFalse(ok(validator, repeat.getValue()));
        repeat.getInputView().getText().append("1");
        assertTrue(ok(validator, repeat.getValue()));
        // "abc12" no longer matches "abc1", but disabling the validator makes it pass anyway.
        repeat.getInputView().getText().append("2");
        validator.setEnabled(false);
        assertTrue(ok(validator, repeat.getValue()));
    }
}
