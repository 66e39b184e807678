/*
 * Checks that FormValidatorAnnotationsProcessor builds one validator per annotation, in
 * declaration order, for inherited and private fields alike. It also checks that tagged @Message
 * methods are picked up, and that forms whose references or message tags do not fit are rejected.
 * The forms are inner classes so that their field initialisers can use the test's activity.
 */
package eu.pelravex.android.finance.forms.validation;

import static eu.pelravex.android.finance.FormTestSupport.activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.items.LabeledAmount;
import eu.pelravex.android.finance.forms.items.LabeledEditText;
import eu.pelravex.android.finance.forms.items.LabeledPassword;
import eu.pelravex.android.finance.forms.validation.annotations.AccountNumber;
import eu.pelravex.android.finance.forms.validation.annotations.Confirm;
import eu.pelravex.android.finance.forms.validation.annotations.Length;
import eu.pelravex.android.finance.forms.validation.annotations.MaxLength;
import eu.pelravex.android.finance.forms.validation.annotations.MaxValue;
import eu.pelravex.android.finance.forms.validation.annotations.MinLength;
import eu.pelravex.android.finance.forms.validation.annotations.MinValue;
import eu.pelravex.android.finance.forms.validation.annotations.NotEmpty;
import eu.pelravex.android.finance.forms.validation.annotations.NumberValue;
import eu.pelravex.android.finance.forms.validation.annotations.PositiveNumberValue;
import eu.pelravex.android.finance.forms.validation.annotations.Reference;
import eu.pelravex.android.finance.forms.validation.annotations.Regex;
import eu.pelravex.android.finance.forms.validation.message.Message;
import eu.pelravex.android.finance.forms.validation.validators.AccountNumberValidator;
import eu.pelravex.android.finance.forms.validation.validators.ConfirmValidator;
import eu.pelravex.android.finance.forms.validation.validators.LengthValidator;
import eu.pelravex.android.finance.forms.validation.validators.MaxLengthValidator;
import eu.pelravex.android.finance.forms.validation.validators.MaxValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.MinLengthValidator;
import eu.pelravex.android.finance.forms.validation.validators.MinValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.NotEmptyValidator;
import eu.pelravex.android.finance.forms.validation.validators.NumberValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.PositiveNumberValueValidator;
import eu.pelravex.android.finance.forms.validation.validators.RegexValidator;
import eu.pelravex.android.finance.forms.validation.validators.Validator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnotationsTest {

    private final Activity activity = activity();

    /**
     * Superclass fields are read as well, so account gets its validator through TransferForm.
     */
    class BaseForm {
        @AccountNumber
        LabeledEditText account = new LabeledEditText(activity);
    }

    class TransferForm extends BaseForm {
        /**
         * Four annotations on one field give four validators in this order; only the Regex one has
         * a custom message.
         */
        @NotEmpty
        @MinLength(minLength = 2)
        @MaxLength(maxLength = 5)
        @Regex(allowedChars = "[a-z]*", messageMethodTag = "letters")
        LabeledEditText name = new LabeledEditText(activity);
        @Length(minLength = 1, maxLength = 3)
        LabeledEditText code = new LabeledEditText(activity);
        /**
         * A private reference field is still found by its tag.
         */
        @Reference(tag = "pin")
        private LabeledPassword pin = new LabeledPassword(activity);
        @Confirm(referenceTag = "pin", messageMethodTag = "pinDiffers")
        LabeledPassword pinRepeat = new LabeledPassword(activity);
        /**
         * For 20 all three pass: it is positive, at least 10 and at most 500.
         */
        @PositiveNumberValue
        @MinValue(minValue = "10")
        @MaxValue(maxValue = "500")
        LabeledAmount amount = new LabeledAmount(activity);
        /**
         * One annotation holds both bounds, and 3 lies within 1 to 9.
         */
        @NumberValue(minValue = "1", maxValue = "9")
        LabeledAmount count = new LabeledAmount(activity);

        @Message("letters")
        private String letters(LabeledInput input, Validator validator) {
            return input.getLabel() + ": small letters only";
        }

        @Message("pinDiffers")
        String pinDiffers(LabeledInput input, Validator validator) {
            // Referenced by the pinDiffers tag on pinRepeat; a package-private method works as
            // well as a private one.
            return "PINs differ";
        }
    }

    /**
     * Returns the validator classes for one input, in the order getValidators returns them.
     */
    private static List<Class<?>> classes(FormValidator validator, LabeledInput input) {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Validator v : validator.getValidators(input)) {
            classes.add(v.getClass());
        }
        return classes;
    }

    @Test
    public void eachAnnotationBecomesItsValidatorWithTaggedMessages() {
        TransferForm form = new TransferForm();
        // The label becomes part of the custom Regex message.
        form.name.setLabel("Name");
        FormValidator validator = FormValidatorAnnotationsProcessor.build(form);

        assertEquals(List.of(NotEmptyValidator.class, MinLengthValidator.class, MaxLengthValidator.class, RegexValidator.class),
                classes(validator, form.name));
        assertEquals(List.of(LengthValidator.class), classes(validator, form.code));
        assertEquals(List.of(ConfirmValidator.class), classes(validator, form.pinRepeat));
        assertEquals(List.of(PositiveNumberValueValidator.class, MinValueValidator.class, MaxValueValidator.class),
                classes(validator, form.amount));
        assertEquals(List.of(NumberValueValidator.class), classes(validator, form.count));
        assertEquals(List.of(AccountNumberValidator.class), classes(validator, form.account));

        // "Ab" has the right length but a capital letter, so only Regex fails.
        form.name.getInputView().setText("Ab");
        // "1" is within Length 1 to 3.
        form.code.getInputView().setText("1");
        form.pin.getInputView().getText().append("1234");
        // Differs from pin, so Confirm fails with "PINs differ".
        form.pinRepeat.getInputView().getText().append("1235");
        form.amount.getInputView().setAmount(20.0);
        form.count.getInputView().setAmount(3.0);
        List<FormValidationResult> results = new ArrayList<FormValidationResult>();
        // Instead of showing errors, the controller collects each form result, and this validate()
        // call's result is read from index 0.
        validator.setValidationController((result, formValidator) -> results.add(result));
        validator.validate();
        List<String> messages = new ArrayList<String>();
        for (ControlValidationResult failure : results.get(0).getFailedValidationResults()) {
            messages.add(failure.getResult().getMessage());
        }
        // account was left empty and fails with the validator's own message. Failures come in this
        // order, with the superclass field last.
        assertEquals(List.of("Name: small letters only", "PINs differ", "Wrong account number"), messages);
    }

    /**
     * Confirm points at a tag that no field declares.
     */
    class MissingReferenceForm {
        @Confirm(referenceTag = "pin")
        LabeledPassword pinRepeat = new LabeledPassword(activity);
    }

    /**
     * Two fields claim the same reference tag.
     */
    class RepeatedReferenceForm {
        @Reference(tag = "pin")
        LabeledPassword pin = new LabeledPassword(activity);
        @Reference(tag = "pin")
        LabeledPassword otherPin = new LabeledPassword(activity);
    }

    class EmptyMessageTagForm {
        @NotEmpty
        LabeledEditText name = new LabeledEditText(activity);

        @Message("")
        String message(LabeledInput input, Validator validator) {
            return "";
        }
    }

    @Test
    public void badReferencesAndMessageTagsFailTheBuild() {
        IllegalStateException missing = assertThrows(IllegalStateException.class,
                () -> FormValidatorAnnotationsProcessor.build(new MissingReferenceForm()));
        // For reference problems, the thrown exception wraps the one that carries the message.
        assertTrue(missing.getCause().getMessage().startsWith("There is no reference to tag: pin"));
        IllegalStateException repeated = assertThrows(IllegalStateException.class,
                () -> FormValidatorAnnotationsProcessor.build(new RepeatedReferenceForm()));
        assertEquals("reference View with tag pin already exists", repeated.getCause().getMessage());
        IllegalStateException emptyTag = assertThrows(IllegalStateException.class,
                () -> FormValidatorAnnotationsProcessor.build(new EmptyMessageTagForm()));
        // An empty message tag also fails the build, and the message is on the thrown exception
        // itself.
        assertFalse(emptyTag.getMessage().isEmpty());
    }
}
