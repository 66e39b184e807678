/*
 * Adds an error background to text inputs on top of the pop-up marker: the EditText's background
 * is swapped for an error drawable while the input is invalid and put back when the marker clears.
 * Any text edit clears the marker, so the error shows only until the user types.
 */
package eu.pelravex.android.finance.forms.validation.markers;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.forms.items.LabeledEditText;
import eu.pelravex.android.finance.forms.validation.ValidationResult;

public class EditTextPopUpValidationMarker extends PopUpValidationMarker<LabeledEditText> {

	ColorStateList cachedTextColor;
	/**
	 * Background the EditText had before the error drawable was set; null means nothing is saved.
	 */
	private Drawable cachedDrawable;

	public EditTextPopUpValidationMarker(final LabeledEditText input) {
		super(input);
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
	protected void showMarkerInternal(LabeledEditText input, ValidationResult result) {
		super.showMarkerInternal(input, result);
		if (input.getFocusableView() instanceof EditText) {
			// Only the first failure since the last clear saves and replaces the background;
			// otherwise a repeated failure would save the error drawable over the original.
			if (cachedDrawable == null) {
				EditText viewToSetUp = (EditText) input.getFocusableView();
				cachedDrawable = viewToSetUp.getBackground();
				viewToSetUp.setBackgroundResource(R.drawable.validation_error_edit_text_background);
			}
		}
	}

	@Override
	protected void clearMarkerInternal(LabeledEditText input, ValidationResult result) {
		super.clearMarkerInternal(input, result);
		if (input.getFocusableView() instanceof EditText) {
			EditText viewToSetUp = (EditText) input.getFocusableView();
			if (cachedDrawable != null) {
				viewToSetUp.setBackgroundDrawable(cachedDrawable);
			}
			// Reset even when nothing was saved, so the next failure captures the current
			// background again.
			cachedDrawable = null;
		}
	}

}
