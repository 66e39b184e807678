/*
 * Marks an invalid input by showing the error image in its label view, which opens a pop-up with
 * the failure message when tapped, and by giving an EditText an error background. A success
 * result, or any text change in the EditText, hides the image, dismisses an open pop-up and
 * restores the saved background.
 */
package eu.pelravex.android.finance.forms.validation.markers;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LabeledInput;
import android.view.View;
import android.widget.EditText;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.forms.error.ErrorPopup;
import eu.pelravex.android.finance.forms.validation.ValidationResult;

/**
 * @deprecated Please use {@link EditTextPopUpValidationMarker} or {@link PopUpValidationMarker}.
 * 
 */
@Deprecated
public class ErrorIndicatorValidationMarker implements ValidationMarker {
	/**
	 * Background the EditText had before the error drawable was set; null means nothing is saved.
	 */
	private Drawable cachedDrawable;
	/**
	 * Pop-up opened by the last tap on the error image, kept so clearing can dismiss it.
	 */
	private ErrorPopup showedError;

	public ErrorIndicatorValidationMarker(final LabeledInput input) {
		if (input.getFocusableView() instanceof EditText) {
			EditText textInput = (EditText) input.getFocusableView();
			textInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					clearMarker(input);
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
	}

	@Override
	public void onValidationChanged(final LabeledInput input, final ValidationResult result) {
		// The label view must contain a view with id error_image; the same lookup runs when
		// clearing.
		View errorView = input.getLabelView().findViewById(R.id.error_image);
		if (result.isSuccess()) {
			clearMarkerInternal(input);
		} else {
			errorView.setVisibility(View.VISIBLE);
			setUpError(input);
			// The listener captures this result, so a tap shows the message of the most recent
			// failure; the input takes focus before the pop-up opens below the image.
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
	}

	protected void setUpError(LabeledInput input) {
		if (input.getFocusableView() instanceof EditText) {
			// Only the first failure since the last clear saves the background, so a repeated
			// failure cannot save the error drawable in its place.
			if (cachedDrawable == null) {
				EditText viewToSetUp = (EditText) input.getFocusableView();
				cachedDrawable = viewToSetUp.getBackground();
				viewToSetUp.setBackgroundResource(R.drawable.validation_error_edit_text_background);
			}
		}
	}

	protected void clearMarkerInternal(LabeledInput input) {
		View errorView = input.getLabelView().findViewById(R.id.error_image);
		if (showedError != null) {
			showedError.dismiss();
			showedError = null;
		}
		errorView.setVisibility(View.GONE);
		errorView.setOnClickListener(null);
		clearError(input);
	}
	
	public void clearMarker(LabeledInput input){
		clearMarkerInternal(input);
	}

	protected void clearError(LabeledInput input) {
		if (input.getFocusableView() instanceof EditText) {
			EditText viewToSetUp = (EditText) input.getFocusableView();
			if (cachedDrawable != null) {
				viewToSetUp.setBackgroundDrawable(cachedDrawable);
			}
			cachedDrawable = null;
		}
	}
}
