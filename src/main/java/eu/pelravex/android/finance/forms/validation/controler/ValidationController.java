/*
 * Callback run once a form is validated; its boolean return is the controller's verdict on the
 * form.
 */
package eu.pelravex.android.finance.forms.validation.controler;

import eu.pelravex.android.finance.forms.validation.FormValidationResult;
import eu.pelravex.android.finance.forms.validation.FormValidator;

public interface ValidationController {

	public boolean onValidated(FormValidationResult result, FormValidator formValidator);

}
