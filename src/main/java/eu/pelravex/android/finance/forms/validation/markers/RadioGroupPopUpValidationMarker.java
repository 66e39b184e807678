/*
 * Adds an error background to radio-group inputs on top of the pop-up marker, and clears the
 * marker whenever the checked button changes. The background in use before the first failure is
 * saved and put back on clearing; if none was saved, a default background drawable is set instead.
 */
package eu.pelravex.android.finance.forms.validation.markers;

import android.graphics.drawable.Drawable;
import android.widget.RadioGroup;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.android.finance.forms.items.LabeledRadioGroup;
import eu.pelravex.android.finance.forms.validation.ValidationResult;
import eu.pelravex.android.finance.view.RadioGroupControl;
import eu.pelravex.utils.ResourceUtils;

public class RadioGroupPopUpValidationMarker extends PopUpValidationMarker<LabeledRadioGroup> {

	private Drawable cachedDrawable;

	public RadioGroupPopUpValidationMarker(final LabeledRadioGroup input) {
		super(input);
		if (input.getFocusableView() instanceof RadioGroupControl) {
			final RadioGroupControl radioGroupControl = (RadioGroupControl) input.getFocusableView();

			// The listener already installed is read first and called after the marker clears, so
			// wrapping keeps the group's existing reaction to checks.
			final RadioGroup.OnCheckedChangeListener listener = radioGroupControl.getCheckedChangeListener();

			radioGroupControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					clearMarker(input);
					if (listener != null) {
						listener.onCheckedChanged(group, checkedId);
					}
				}
			});
		}
	}

	@Override
	protected void showMarkerInternal(LabeledRadioGroup input, ValidationResult result) {
		super.showMarkerInternal(input, result);
		if (input.getFocusableView() instanceof RadioGroupControl) {
			if (cachedDrawable == null) {
				// Only the first failure since the last clear saves and replaces the background,
				// so the error drawable is not saved over the original.
				RadioGroupControl viewToSetUp = input.getInputView();
				cachedDrawable = viewToSetUp.getBackground();
				viewToSetUp.setBackgroundResource(R.drawable.validation_error_edit_text_background);
			}
		}
	}

	@Override
	protected void clearMarkerInternal(LabeledRadioGroup input, ValidationResult result) {
		super.clearMarkerInternal(input, result);
		if (input.getFocusableView() instanceof RadioGroupControl) {
			RadioGroupControl viewToSetUp = (RadioGroupControl) input.getFocusableView();
			if (cachedDrawable != null) {
				viewToSetUp.setBackgroundDrawable(cachedDrawable);
			} else {
				// Clearing an input that was never marked, as on every check change while valid,
				// also lands here and sets the default background.
				viewToSetUp.setBackgroundDrawable(ResourceUtils.getResources().getDrawable(R.drawable.background));
			}
			cachedDrawable = null;
		}
	}

}
