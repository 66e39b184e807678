/*
 * Base marker that flags an invalid input through the error image in its label view: the image
 * becomes visible and, when tapped, focuses the input and opens a pop-up with the failure message
 * below it. A success result hides the image and dismisses any open pop-up, and for EditText
 * inputs every text change clears the marker the same way. Subclasses add visual state by
 * overriding showMarkerInternal and clearMarkerInternal and calling the super version.
 */
package eu.pelravex.android.finance.forms.validation.markers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LabeledInput;
import android.view.View;
import android.widget.EditText;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.forms.error.ErrorPopup;
import eu.pelravex.android.finance.forms.validation.ValidationResult;
import eu.pelravex.android.finance.forms.validation.ValidationSuccess;

public class PopUpValidationMarker<INPUT_TYPE extends LabeledInput> implements ValidationMarker<INPUT_TYPE> {
	/**
	 * Pop-up from the last tap, kept so clearing can dismiss it; null when none is open.
	 */
	private ErrorPopup showedError;

	public PopUpValidationMarker(final INPUT_TYPE input) {
		if (input.getFocusableView() instanceof EditText) {
			EditText textInput = (EditText) input.getFocusableView();
			textInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Dispatches through clearMarker, so subclass overrides of clearMarkerInternal
					// also run on every keystroke.
					clearMarker(input);
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}

	@Override
	public void onValidationChanged(final INPUT_TYPE input, final ValidationResult result) {
		if (result.isSuccess()) {
			clearMarkerInternal(input, result);
		} else {
			showMarkerInternal(input, result);
		}
	}

	protected void showMarkerInternal(final INPUT_TYPE input, final ValidationResult result) {
		View errorView = input.getLabelView().findViewById(R.id.error_image);
		errorView.setVisibility(View.VISIBLE);
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				input.getInputView().requestFocus();
				showedError = new ErrorPopup(v.getContext(), result.getMessage());
				showedError.chooseSize();
				showedError.showAsDropDown(v);
			}
		});
	}

	protected void clearMarkerInternal(INPUT_TYPE input, ValidationResult result) {
		View errorView = input.getLabelView().findViewById(R.id.error_image);
		if (showedError != null) {
			showedError.dismiss();
			showedError = null;
		}
		errorView.setVisibility(View.GONE);
		errorView.setOnClickListener(null);
	}

	public void clearMarker(INPUT_TYPE input) {
		// A fresh ValidationSuccess stands in for the result, so subclass overrides handle this
		// call like any successful validation.
		clearMarkerInternal(input, new ValidationSuccess());
	}
}
