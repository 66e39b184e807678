/*
 * Registers a default message factory for a fixed set of validator classes, so that the inherited
 * getMessageFactory can turn a failed validator into text for the user. All registrations happen
 * in the constructor, in order, through addValidator, and a later registration for the same class
 * replaces an earlier one. The value, emptiness and positive-number factories fill string
 * resources with the field label and limits. The account-number factory returns one fixed string,
 * and the remaining factories return null.
 */
package eu.pelravex.android.finance.forms.validation.message;

import android.view.LabeledInput;
import android.view.View;

import eu.pelravex.android.finance.forms.R;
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
import eu.pelravex.utils.ResourceUtils;

import java.math.BigDecimal;

public class DefaultMessageFactoryProviderImpl extends MessageFactoryProviderImpl {
    /**
     * The SimpleMessageFactory and ConfirmValidator factories are raw MessageFactory types, and
     * passing them to the generic addValidator produces the unchecked warnings suppressed here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DefaultMessageFactoryProviderImpl() {
        addValidator(MinLengthValidator.class, new MessageFactory<CharSequence, MinLengthValidator>() {

            @Override
            public String createMessage(LabeledInput<View, CharSequence> labeledInput, MinLengthValidator validator) {
                // Yields no text for a MinLengthValidator failure; this entry is later replaced by
                // the second MinLengthValidator registration, since addValidator keys on the
                // class.
                return null;
            }
        });

        addValidator(MaxLengthValidator.class, new MessageFactory<CharSequence, MaxLengthValidator>() {

            @Override
            public String createMessage(LabeledInput<View, CharSequence> labeledInput, MaxLengthValidator validator) {
                return null;
            }
        });

        // SimpleMessageFactory resolves the resource to a string at once, so the same text comes
        // back whatever the input or validator, and a context must be available when this provider
        // is built.
        addValidator(AccountNumberValidator.class, new SimpleMessageFactory(R.string.MSG_WRONG_ACCOUNT_NUMBER));
        addValidator(ConfirmValidator.class, new MessageFactory() {
            @Override
            public String createMessage(LabeledInput labeledInput, Validator validator) {
                return null;
            }
        });
        // Second registration for MaxLengthValidator; it replaces the one above in the map, so
        // this factory is the one getMessageFactory returns.
        addValidator(MaxLengthValidator.class, new MessageFactory<CharSequence, MaxLengthValidator>() {

            @Override
            public String createMessage(LabeledInput<View, CharSequence> labeledInput, MaxLengthValidator validator) {
                return null;
            }
        });
        addValidator(LengthValidator.class, new MessageFactory<CharSequence, LengthValidator>() {

            @Override
            public String createMessage(LabeledInput<View, CharSequence> labeledInput, LengthValidator validator) {
                return null;
            }
        });
        addValidator(MinLengthValidator.class, new MessageFactory<CharSequence, MinLengthValidator>() {

            @Override
            public String createMessage(LabeledInput<View, CharSequence> labeledInput, MinLengthValidator validator) {
                return null;
            }
        });
        // Example: a label Amount and a minimum of 10.00 give the format arguments Amount and
        // 10.00, since toPlainString keeps the scale.
        addValidator(MinValueValidator.class, new MessageFactory<BigDecimal, MinValueValidator>() {

            @Override
            public String createMessage(LabeledInput<View, BigDecimal> labeledInput, MinValueValidator validator) {
                // The field label is the first format argument and the validator's minimum is the
                // second. A null label throws NullPointerException.
                return ResourceUtils.getString(R.string.PAGE_DYNAMIC_FORM_AMOUNT_TOO_SMALL,
                        new String[]{labeledInput.getLabel().toString(), validator.getMinValue().toPlainString()});
            }
        });
        addValidator(MaxValueValidator.class, new MessageFactory<BigDecimal, MaxValueValidator>() {

            @Override
            public String createMessage(LabeledInput<View, BigDecimal> labeledInput, MaxValueValidator validator) {
                // Same argument order as the minimum message: label, then maximum; toPlainString
                // renders a limit such as 1E+3 as 1000 rather than in exponent form.
                return ResourceUtils.getString(R.string.ELD_STR_PageDynamicFormAmountTooBig,
                        new String[]{labeledInput.getLabel().toString(), validator.getMaxValue().toPlainString()});
            }
        });
        addValidator(NonCheckedValidator.class, new MessageFactory<Boolean, NonCheckedValidator>() {

            @Override
            public String createMessage(LabeledInput<View, Boolean> labeledInput, NonCheckedValidator validator) {
                return null;
            }
        });
        addValidator(NotEmptyValidator.class, new MessageFactory<Object, NotEmptyValidator>() {

            @Override
            public String createMessage(LabeledInput<View, Object> labeledInput, NotEmptyValidator validator) {
                // Only the label fills the EMPTY_FIELD resource; the Object input type follows
                // from the generic bound, which makes NotEmptyValidator a Validator of Object.
                return ResourceUtils.getString(R.string.EMPTY_FIELD, new String[]{labeledInput.getLabel().toString()});
            }
        });
        addValidator(NumberValueValidator.class, new MessageFactory<BigDecimal, NumberValueValidator>() {

            @Override
            public String createMessage(LabeledInput<View, BigDecimal> labeledInput, NumberValueValidator validator) {
                return null;
            }
        });
        addValidator(PositiveNumberValueValidator.class, new MessageFactory<BigDecimal, PositiveNumberValueValidator>() {

            @Override
            public String createMessage(LabeledInput<View, BigDecimal> labeledInput, PositiveNumberValueValidator validator) {
                // Only the label is passed, so the offending amount itself does not appear in the
                // message.
                return ResourceUtils.getString(R.string.MSG_AMOUNT_NO_POSITIVE, new String[]{labeledInput.getLabel().toString()});
            }
        });

        addValidator(RegexValidator.class, new MessageFactory<CharSequence, RegexValidator>() {


            @Override
            public String createMessage(LabeledInput<View, CharSequence> labeledInput, RegexValidator validator) {
                // The factory object is non-null, so getMessageFactory stops in this map and never
                // consults a child provider for RegexValidator; callers receive null as the
                // message.
                return null;
            }
        });

    }
}
