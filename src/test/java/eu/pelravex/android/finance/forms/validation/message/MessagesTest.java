/*
 * Checks the messages that validators produce once they are registered with a FormValidator. The
 * form supplies message factories through its MessageFactoryProvider, and the defaults fill in the
 * field label and the limit. The second test shows how an application provider adds a factory for
 * its own validator class and how a single factory is replaced afterwards.
 */
package eu.pelravex.android.finance.forms.validation.message;

import static eu.pelravex.android.finance.FormTestSupport.activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.forms.items.LabeledAmount;
import eu.pelravex.android.finance.forms.validation.FormValidator;
import eu.pelravex.android.finance.forms.validation.validators.AccountNumberValidator;
import eu.pelravex.android.finance.forms.validation.validators.MaxValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.MinValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.NotEmptyValidator;
import eu.pelravex.android.finance.forms.validation.validators.PositiveNumberValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.RegexValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Each test gets a fresh amount field, so its label is empty unless a test sets it. That is
     * why the second test's messages start with ": ".
     */
    private final Activity activity = activity();
    private final LabeledAmount amount = new LabeledAmount(activity);

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String message(FormValidator form, LabeledInput input, Validator validator, Object value) {
        form.addValidator(input, validator);
        return validator.validate(value).getMessage();
    }

    @Test
    public void defaultMessagesNameTheFieldAndTheLimit() {
        amount.setLabel("Amount");
        FormValidator form = new FormValidator();
        // Most default messages put the label in front. The limits are printed as given, so a
        // maximum of 500.5 appears as "500.5". The account-number message has no label, and
        // RegexValidator has no default factory, so its message is null.
        assertEquals("Amount: this field must not be empty", message(form, amount, new NotEmptyValidator(amount), null));
        assertEquals("Wrong account number", message(form, amount, new AccountNumberValidator(amount), "12"));
        assertEquals("Amount: the amount must be greater than zero",
                message(form, amount, new PositiveNumberValueValidator(amount), BigDecimal.ZERO));
        assertEquals("Amount: the amount must be at least 10",
                message(form, amount, new MinValueValidator(amount, "10"), new BigDecimal("9")));
        assertEquals("Amount: the amount must not be more than 500.5",
                message(form, amount, new MaxValueValidator(amount, new BigDecimal("500.5")), new BigDecimal("501")));
        assertNull(message(form, amount, new RegexValidator(amount, "[0-9]"), "x"));
    }

    /**
     * A RegexValidator subclass with no factory of its own, used to show that factories are looked
     * up by the validator's exact class.
     */
    static class IbanValidator extends RegexValidator {
        IbanValidator(LabeledInput input) {
            super(input, "PL[0-9]{26}");
        }
    }

    @Test
    public void appAddsOrReplacesFactories() {
        FormValidator form = new FormValidator();
        MessageFactoryProvider appProvider = new MessageFactoryProviderImpl();
        appProvider.addValidator(IbanValidator.class, new SimpleMessageFactory("Wrong IBAN"));
        appProvider.addValidator(NotEmptyValidator.class, new SimpleMessageFactory("never used"));
        // Installing the same provider twice returns false the first time and true the second; the
        // tests depend only on those two return values.
        assertFalse(form.getMessageFactoryProvider().installMessageFactoryProvider(appProvider));
        assertTrue(form.getMessageFactoryProvider().installMessageFactoryProvider(appProvider));
        // The factory installed for IbanValidator is used. NotEmptyValidator keeps its default
        // message, so the provider's "never used" factory did not replace it.
        assertEquals("Wrong IBAN", message(form, amount, new IbanValidator(amount), "PL1"));
        assertEquals(": this field must not be empty", message(form, amount, new NotEmptyValidator(amount), ""));

        // addValidator on the form's own provider does replace the factory. A SimpleMessageFactory
        // built from a resource id returns the string with its "%1$s" placeholder unfilled.
        form.getMessageFactoryProvider().addValidator(NotEmptyValidator.class, new SimpleMessageFactory(R.string.EMPTY_FIELD));
        assertEquals("%1$s: this field must not be empty", message(form, amount, new NotEmptyValidator(amount), ""));
    }
}
