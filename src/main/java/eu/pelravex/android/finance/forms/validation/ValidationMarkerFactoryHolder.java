/*
 * Picks a validation marker factory for a control by its exact runtime class, falls back to the
 * entry registered for LabeledInput and then to a built-in error-indicator factory. Callers can
 * register or drop factories for each control class.
 */
package eu.pelravex.android.finance.forms.validation;

import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.markers.ErrorIndicatorValidationMarker;
import eu.pelravex.android.finance.forms.validation.markers.ValidationMarker;

import java.util.HashMap;

public class ValidationMarkerFactoryHolder implements ValidationMarkerFactory {
	/**
	 * Keys are matched by exact class only, so a subclass of a registered control class is not
	 * matched unless it is registered itself or the LabeledInput entry is present.
	 */
	private HashMap<Class<? extends LabeledInput>, ValidationMarkerFactory> factories = new HashMap<Class<? extends LabeledInput>, ValidationMarkerFactory>();
	private static final ValidationMarkerFactory DEFAULT_MARKER_FACTORY = new ValidationMarkerFactory() {
		@Override
		public ValidationMarker createMarker(LabeledInput labelledEditText) {
			return new ErrorIndicatorValidationMarker(labelledEditText);
		}
	};

	/**
	 * Looks up a factory for the exact control class, then the one registered for {@link LabeledInput}, and falls back
	 * to the default error indicator marker.
	 */
	@Override
	public ValidationMarker createMarker(LabeledInput control) {
		ValidationMarkerFactory mf = factories.get(control.getClass());
		if (mf == null) {
			mf = factories.get(LabeledInput.class);
		}
		if (mf == null) {
			mf = DEFAULT_MARKER_FACTORY;
		}
		return mf.createMarker(control);
	}

	public boolean addValidationMarkerFactory(Class<? extends LabeledInput> controlClass, ValidationMarkerFactory factory) {
		// Returns true when an earlier factory for the same class is being replaced.
		boolean result = factories.containsKey(controlClass);
		factories.put(controlClass, factory);
		return result;
	}

	public boolean removeValidationMarkerFactory(Class<? extends LabeledInput> controlClass) {
		// Returns whether a factory was registered; removing an absent class changes nothing and
		// returns false.
		boolean result = factories.containsKey(controlClass);
		factories.remove(controlClass);
		return result;
	}

}
