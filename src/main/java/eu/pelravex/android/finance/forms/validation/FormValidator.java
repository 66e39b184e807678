package eu.pelravex.android.finance.forms.validation;

import android.view.LabeledInput;
import android.view.View;

import eu.pelravex.android.finance.forms.validation.controler.DefaultValidationController;
import eu.pelravex.android.finance.forms.validation.controler.ValidationController;
import eu.pelravex.android.finance.forms.validation.markers.ValidationMarker;
import eu.pelravex.android.finance.forms.validation.message.DefaultMessageFactoryProviderImpl;
import eu.pelravex.android.finance.forms.validation.message.MessageFactoryProvider;
import eu.pelravex.android.finance.forms.validation.validators.Validator;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps validators per field, runs them in registration order and hands the form result to a
 * ValidationController.
 */
public class FormValidator {

	private static final String VALUE_FOR_VALIDATE_FORMAT = "Value for validate %s";
	private static final String RESULT_FOR_VALIDATOR_FORMAT = "Result for validator %s is %s";
	private static final String STARTING_VALIDATION_SESSION = "Starting Validation Session";
	private static final String ENDING_VALIDATION_SESSION = "Ending validation session with result: %s";
	private static final String START_CONTROL_VALIDATE_FORMAT = "Starting validating control: %s with id: %d and label %s";

	private Logger logger = LoggerFactory.getLogger("FORM:VALIDATOR");
	/**
	 * container dla validatorów i odpowiadających im kontrolek
	 */
	Map<LabeledInput, ValidatorsMap> validatorsMap = new LinkedHashMap<LabeledInput, ValidatorsMap>();
	private final LiveValidator liveValidator;
	private ValidationController validationController;
	private MessageFactoryProvider messageFactoryProvider = new DefaultMessageFactoryProviderImpl();
	private HashMap<LabeledInput, ValidationMarker> validationMarkers = new HashMap<LabeledInput, ValidationMarker>();
	private ValidationMarkerFactoryHolder validationMarkerFactoryHolder = new ValidationMarkerFactoryHolder();

	public FormValidator() {
		this(new DefaultValidationController());
	}

	public FormValidator(ValidationController validationController) {
		// LiveValidator holds this instance and calls back into validatorsMap and validateControl.
		this.liveValidator = new LiveValidator(this);
		this.validationController = validationController;
	}

	/**
	 * dodaje validator do formularza
	 */
	public <V extends Validator> boolean addValidator(LabeledInput input, V validator) {
		// A validator without a message factory gets one for its class from the current provider.
		// Changing the provider later leaves already added validators as they are.
		if (!validator.hasMessageFactory()) {
			validator.setMessageFactory(messageFactoryProvider.getMessageFactory(validator.getClass()));
		}
		return getValidators(input).add(validator);
	}


	/**
	 * Usuwa wszystkie etalony walidatora klasy {@code validatorClass} z pola {@code input}
	 * @return liste usunietych wartosci
	 */
	public <V extends Validator> List<V> removeValidators(LabeledInput input, Class<V> validatorClass) {
		// Like add and remove, this creates an empty entry for an unknown field. An empty entry
		// yields no result when validated.
		return getValidators(input).removeAllOfClasses(validatorClass);
	}

	/**
	 * Usuwa zadany walidator
	 */
	public <V extends Validator> boolean removeValidator(LabeledInput input, V validator) {
		return getValidators(input).remove(validator);
	}

	/**
	 * Zwraca lazy-instancje klasy ValidatorsMap dla żądanego pola
	 */
	public ValidatorsMap getValidators(LabeledInput input) {
		// Creates the entry on first access, so this never returns null.
		if (!validatorsMap.containsKey(input)) {
			validatorsMap.put(input, new ValidatorsMap());
		}
		return validatorsMap.get(input);
	}

	/**
	 * dodaje obsługe live validation dla wybranego FormView
	 *
	 * @param from:     obiekt na rzecz którego jest dodawany ten listener(zwykle klasa Form z poziomu której jest wywoływana ta metoda)
	 * @param formView: FormView dla którego ma zacząć być prowadzona "live validation"
	 */
	public void startLiveValidation(Object from, View formView) {
		liveValidator.startLiveValidation(from, formView);
	}

	/**
	 * usuwa obsługe live validation dla wybranego FormView
	 */
	public void stopLiveValidation(Object from, View formView) {
		liveValidator.stopLiveValidation(from, formView);
	}

	/**
	 * wykonuje validacje wszystkich pól
	 *
	 * @return informacja o tym czy formularz jest poprawny
	 */
	public boolean validate() {
		FormValidationResult result = validateInternal(false);
		// The returned boolean is the controller's decision, not the raw result.
		return validationController.onValidated(result, this);
	}

	/**
	 * wykonuje validacje pól widocznych
	 *
	 * @return informacja o tym czy formularz jest poprawny
	 */
	public boolean validateVisibileControls() {
		FormValidationResult result = validateInternal(true);
		return validationController.onValidated(result, this);
	}

	/**
	 * Funkcja dokonuje przejscia po kontenerze i wykonuje selektywna walidacje kazdego z pol
	 *
	 * @param onlyVisible: czy walidowac tylko pola wodoczne
	 * @return: informacja o tym czy formularz jest poprawny
	 */
	private FormValidationResult validateInternal(boolean onlyVisible) {
		logger.debug(String.format(STARTING_VALIDATION_SESSION));
		FormValidationResult result = new FormValidationResult();
		for (LabeledInput input : getControls(onlyVisible)) {
			validateControl(result, input);
		}
		// Logs true when at least one field failed.
		logger.debug(String.format(ENDING_VALIDATION_SESSION, result.getFirstFailure() != null));
		return result;
	}

	/**
	 * Zwraca pola do walidacji uwzgledniajac pola widoczne
	 */
	private Set<LabeledInput> getControls(boolean onlyVisible) {
		if (onlyVisible) {
			LinkedHashSet<LabeledInput> controls = new LinkedHashSet<LabeledInput>();
			for (LabeledInput input : validatorsMap.keySet()) {
				// Only the field's own visibility flag is checked. A VISIBLE field inside a hidden
				// parent is still validated.
				if (input.getVisibility() == View.VISIBLE) {
					controls.add(input);
				}
			}
			return controls;
		} else {
			// This is the live key set, so validators must not be added for new fields while it is
			// iterated.
			return validatorsMap.keySet();
		}
	}

	/**
	 * Validuje specyficzne dla LabeledInput-a metody i dodaje rezultat do rezultatu formularza
	 */
	protected void validateControl(FormValidationResult result, LabeledInput input
	) {
		logger.debug(String.format(START_CONTROL_VALIDATE_FORMAT, input.getClass().getSimpleName(), input.getId(), input.getLabel()));
		logger.debug(String.format(VALUE_FOR_VALIDATE_FORMAT, input.getValue()));
		// The input must already be a key of validatorsMap. Both callers only pass such keys.
		ValidatorsMap validators = validatorsMap.get(input);
		ValidationResult singleValidationResult = null;
		// Validators run in the order they were added and stop at the first failure. The value is
		// read again for each validator.
		for (Validator v : validators) {
			singleValidationResult = v.validate(input.getValue());
			logger.debug(String.format(RESULT_FOR_VALIDATOR_FORMAT, v.getClass().getSimpleName(), singleValidationResult.isSuccess()));
			if (!singleValidationResult.isSuccess()) {
				break;
			}
		}
		// A field with no validators adds no result, so it counts as neither passed nor failed.
		if (singleValidationResult != null) {
			result.add(new ControlValidationResult(singleValidationResult, input));
		}
	}

	/**
	 * ustawia strategie wykonywania walidacji podczas w trakcie swojego formularza
	 */
	public void setValidationController(ValidationController validationController) {
		this.validationController = validationController;
	}

	/**
	 * Zwraca lub tworzy wskaźnik błędu walidacji dla zadanego pola
	 */
	public ValidationMarker getValidationMarker(LabeledInput currentInput) {
		if (!validationMarkers.containsKey(currentInput)) {
			// The marker is created once per field, by the factory registered for its class, and
			// then cached. Factories registered later do not replace cached markers.
			validationMarkers.put(currentInput, validationMarkerFactoryHolder.createMarker(currentInput));
		}
		return validationMarkers.get(currentInput);
	}

	/**
	 * Czyści wskaźniki wszystkich pół
	 */
	public void clearValidationMarkers() {
		// Clears only the markers created so far.
		for (LabeledInput input : validationMarkers.keySet()) {
			ValidationMarker marker = validationMarkers.get(input);
			marker.clearMarker(input);
		}
	}

	/**
	 * Rejestruje klasę specjalizowanej fabryki tworzącej specjalizowana wskaźniki błędów walidacji
	 * dla wyspecyfikowanej klasy pola
	 */
	public boolean addValidationMarkerFactory(Class<? extends LabeledInput> controlClass, ValidationMarkerFactory factory) {
		return validationMarkerFactoryHolder.addValidationMarkerFactory(controlClass, factory);
	}

	/**
	 * Wyrejestrowuje fabrykę wskaźników błędów walidacji
	 */
	public boolean removeValidationMarkerFactory(Class<? extends LabeledInput> controlClass) {
		return validationMarkerFactoryHolder.removeValidationMarkerFactory(controlClass);
	}

	public MessageFactoryProvider getMessageFactoryProvider() {
		return messageFactoryProvider;
	}

	public void setMessageFactoryProvider(MessageFactoryProvider messageFactoryProvider) {
		this.messageFactoryProvider = messageFactoryProvider;
	}
}
