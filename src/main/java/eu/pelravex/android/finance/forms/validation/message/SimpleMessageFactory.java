/*
 * Returns one fixed message for any input and validator, either given directly or read from a
 * string resource once at construction.
 */
package eu.pelravex.android.finance.forms.validation.message;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.ContextHelper;

public class SimpleMessageFactory implements MessageFactory{
    private final String message;

    public SimpleMessageFactory(String message) {
        this.message = message;
    }

    public SimpleMessageFactory(int resourceMessage) {
        // The string is read here, so ContextHelper must have an instance now, and later locale
        // changes are not reflected.
        this(ContextHelper.getInstance().getString(resourceMessage));
    }

    @SuppressWarnings("rawtypes")
    public String createMessage(LabeledInput labeledInput, Validator validator) {
        return message;
    }
}
