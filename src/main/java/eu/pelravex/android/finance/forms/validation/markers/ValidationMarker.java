/*
 * Contract for showing or clearing an input's validation state; onValidationChanged receives both
 * success and failure results.
 */
package eu.pelravex.android.finance.forms.validation.markers;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.ValidationResult;

public interface ValidationMarker<INPUT_TYPE extends LabeledInput> {
	public void onValidationChanged(INPUT_TYPE input, ValidationResult result);

	public void clearMarker(INPUT_TYPE input);
}
