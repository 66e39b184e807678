/*
 * Passes each control's validation result to the marker the form validator holds for that input,
 * then reports whether the form passed.
 */
package eu.pelravex.android.finance.forms.validation.controler;

import eu.pelravex.android.finance.forms.validation.ControlValidationResult;
import eu.pelravex.android.finance.forms.validation.FormValidationResult;
import eu.pelravex.android.finance.forms.validation.FormValidator;
import eu.pelravex.android.finance.forms.validation.markers.ValidationMarker;

public class DefaultValidationController implements ValidationController {

	@Override
	public boolean onValidated(FormValidationResult result, FormValidator formValidator) {
		// Successes are applied before failures, so an input listed in both ends up marked as
		// failed.
		for (ControlValidationResult controlResult : result.getSuccessValidationResults()) {
			ValidationMarker marker = formValidator.getValidationMarker(controlResult.getInput());
			marker.onValidationChanged(controlResult.getInput(), controlResult.getResult());
		}

		for (ControlValidationResult controlResult : result.getFailedValidationResults()) {
			ValidationMarker marker = formValidator.getValidationMarker(controlResult.getInput());
			marker.onValidationChanged(controlResult.getInput(), controlResult.getResult());
		}
		// True only when no control failed; an empty result counts as valid.
		return result.getFailedValidationResults().isEmpty();
	}

}
