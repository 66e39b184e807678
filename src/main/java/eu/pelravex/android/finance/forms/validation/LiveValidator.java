/*
 * Validates a form control as soon as focus leaves it. startLiveValidation maps each registered
 * control's focusable view to the control and installs one global focus listener on the form
 * view's ViewTreeObserver. On each focus change the listener validates the control that was
 * focused before, using FormValidator.validateControl, and feeds the outcome to that control's
 * marker. Only one listener is held at a time, and stopLiveValidation removes it.
 */
package eu.pelravex.android.finance.forms.validation;

import android.view.LabeledInput;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LiveValidator {
	private static final String LIVE_VALIDATION_FOR_CONTROL_S = "Live Validation for control: %s";
	private final FormValidator validator;
	private ViewGlobalFocusChangeListener listener;

	private Logger logger = LoggerFactory.getLogger("FORM:VALIDATOR");

	public LiveValidator(FormValidator validator) {
		this.validator = validator;
	}

	/**
	 * dodaje obsługe live validation dla wybranego FormView.
	 * Efektem wywołania jest akcja zostania walidowanym przy odejściu powiadomienia o zmianie focusa
	 * dla każdego FormControla wymagającego walidacji (posiadającego walidator(e))
	 *
	 * @param from     obiekt dla którego zarejestrowany zostanie ten listener (zwykle klasa która wywołuje tą metodę)
	 */
	public void startLiveValidation(Object from, View formView) {
		// A snapshot of the controls registered at this moment. Controls given validators later
		// are not live-validated until this method is called again.
		Map<View, LabeledInput> infoMap = new HashMap<View, LabeledInput>();
		for (LabeledInput input : validator.validatorsMap.keySet()) {
			// Keyed by the focusable view because focus events report that inner view, not the
			// LabeledInput wrapping it.
			infoMap.put(input.getFocusableView(), input);
		}
		ViewTreeObserver observer = formView.getViewTreeObserver();
		// Starting again replaces the earlier listener on this observer instead of stacking a
		// second one.
		if (listener != null) {
			observer.removeOnGlobalFocusChangeListener(listener);
		}
		listener = new ViewGlobalFocusChangeListener(formView, from, infoMap);
		observer.addOnGlobalFocusChangeListener(listener);
	}

	/**
	 * usuwa obsługe live validation dla wybranego FormView
	 */
	public void stopLiveValidation(Object from, View formView) {
		ViewTreeObserver observer = formView.getViewTreeObserver();

		// Android's ViewTreeObserver throws IllegalStateException when used after it is no longer
		// alive, so removal is skipped in that case.
		if (observer.isAlive()) {
			observer.removeOnGlobalFocusChangeListener(listener);
		}
	}

	protected class ViewGlobalFocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {

		public static final String LIVE_VALIDATION_FOR_CONTROL_FORMAT = "Live Validation for control: %s";
		private final View formContainer;
		private View currentlyFocusedView;
		private final Object target;
		/**
		 * zawiera informacje o tym jakie kontrolki i walidatory są obsługiwane przez ten listener
		 */
		private final Map<View, LabeledInput> infoMap;

		public ViewGlobalFocusChangeListener(View formContainer, Object target, Map<View, LabeledInput> infoMap) {
			super();
			this.formContainer = formContainer;
			this.target = target;
			// If nothing in the form has focus yet, this is null and the first focus change is
			// only recorded, without validating.
			this.currentlyFocusedView = formContainer.findFocus();
			this.infoMap = infoMap;
		}

		@Override
		public void onGlobalFocusChanged(View oldFocus, View newFocus) {
			// Validates the view tracked as focused, not oldFocus. For focus moving from A to B,
			// A's control is validated and B becomes the tracked view. Focus returning to the
			// tracked view validates nothing.
			if (currentlyFocusedView == null || currentlyFocusedView == newFocus) {
				currentlyFocusedView = newFocus;
				return;
			}
			LabeledInput currentInput = this.infoMap.get(currentlyFocusedView);
			if (currentInput != null) {
				logger.debug(String.format(LIVE_VALIDATION_FOR_CONTROL_S, currentInput.getClass().getSimpleName()));
				FormValidationResult result = new FormValidationResult();
				// validateControl adds at most one entry, and none when the control's validators
				// are empty, so the loop below runs zero or one times.
				validator.validateControl(result, currentInput);

				List<ControlValidationResult> resultList = result.getAllValidationResults();
				for (ControlValidationResult controlResult : resultList) {
					// The marker is created on first use and cached by FormValidator for later
					// changes.
					validator.getValidationMarker(currentInput).onValidationChanged(controlResult.getInput(),
							controlResult.getResult());
				}
			}

			currentlyFocusedView = newFocus;
		}
	}
}
