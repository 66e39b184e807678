/*
 * Builds the text for a failed validator; the bound forces the validator and the labelled input to
 * share one value type.
 */
package eu.pelravex.android.finance.forms.validation.message;

import android.view.LabeledInput;
import android.view.View;

import eu.pelravex.android.finance.forms.validation.validators.Validator;

public interface MessageFactory<INPUT_TYPE, VALIDATOR extends Validator<INPUT_TYPE>> {
    public String createMessage(LabeledInput<View, INPUT_TYPE> labeledInput, VALIDATOR validator);
}
