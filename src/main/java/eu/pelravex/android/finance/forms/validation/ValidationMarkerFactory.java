/*
 * Builds the validation marker for one input. FormValidator registers such factories per control
 * class.
 */
package eu.pelravex.android.finance.forms.validation;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.markers.ValidationMarker;

public interface ValidationMarkerFactory {
	ValidationMarker createMarker(LabeledInput currentInput);
}
