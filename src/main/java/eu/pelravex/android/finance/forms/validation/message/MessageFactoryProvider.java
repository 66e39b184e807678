package eu.pelravex.android.finance.forms.validation.message;

import eu.pelravex.android.finance.forms.validation.validators.Validator;

public interface MessageFactoryProvider {
    /**
     * Returns the factory for exactly this validator class, falling back to installed providers,
     * or null when none has one.
     */
    public <INPUT_TYPE, VALIDATOR extends Validator<INPUT_TYPE>> MessageFactory<INPUT_TYPE, VALIDATOR> getMessageFactory(Class<VALIDATOR> validatorClass);

    public <INPUT_TYPE, VALIDATOR extends Validator<INPUT_TYPE>> void addValidator(Class<VALIDATOR> validatorClass, MessageFactory<INPUT_TYPE, VALIDATOR> messageFactory);

    /**
     * @param messageFactoryProvider new MessageFactoryProvider to be inserted to current message factory provider
     * @return true if messageFactoryProvider was already installed, false otherwise
     */
    public boolean installMessageFactoryProvider(MessageFactoryProvider messageFactoryProvider);
}
