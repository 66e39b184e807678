/*
 * Keeps a map from validator class to message factory and a list of child providers, and answers
 * lookups from its own map first, then from the children. Children are inserted at the front, so
 * the most recently installed child is searched first, and each child may search its own children
 * in turn. A miss everywhere yields null.
 */
package eu.pelravex.android.finance.forms.validation.message;

import eu.pelravex.android.finance.forms.validation.validators.Validator;

import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageFactoryProviderImpl implements MessageFactoryProvider {
    @SuppressWarnings("rawtypes")
    private final HashMap<Class<? extends Validator>, MessageFactory> factoriesMap = new HashMap<Class<? extends Validator>, MessageFactory>();
    private final ArrayList<MessageFactoryProvider> reversedChildProviders = new ArrayList<MessageFactoryProvider>();
    protected Logger logger = LoggerFactory.getLogger("FORM:MESSAGE_FACTORY");

    @SuppressWarnings({"unchecked"})
    public <INPUT_TYPE, VALIDATOR extends Validator<INPUT_TYPE>> MessageFactory<INPUT_TYPE, VALIDATOR> getMessageFactory(Class<VALIDATOR> validatorClass) {
        @SuppressWarnings("rawtypes")
        MessageFactory messageFactory = null;
        // Keys are compared by Class equality, so a subclass of a registered validator does not
        // match its parent's entry.
        messageFactory = factoriesMap.get(validatorClass);
        if(messageFactory != null) {
            logger.debug(String.format("Message Factory: %s for validator: %s found in: %s", messageFactory, validatorClass.getSimpleName(), this));
            return messageFactory;
        }
        // Example: installing A then B leaves the list as [B, A], so B's factory wins when both
        // cover the same class.
        for(MessageFactoryProvider childMessageFactoryProvider:reversedChildProviders) {
            messageFactory = childMessageFactoryProvider.getMessageFactory(validatorClass);
            if(messageFactory != null) {
                logger.debug(String.format("Message Factory: %s for validator: %s found in: %s", messageFactory, validatorClass.getSimpleName(), childMessageFactoryProvider));
                return messageFactory;
            }
        }
        // Reached only after every lookup missed, so the value here is null.
        return messageFactory;
    }

    @SuppressWarnings("unchecked")
    public <INPUT_TYPE, VALIDATOR extends Validator<INPUT_TYPE>> void addValidator(Class<VALIDATOR> validatorClass, MessageFactory<INPUT_TYPE, VALIDATOR> messageFactory) {
        // put replaces any factory already stored for the class, so the last registration wins.
        factoriesMap.put(validatorClass, messageFactory);
    }

    public boolean installMessageFactoryProvider(MessageFactoryProvider messageFactoryProvider) {
        // contains compares with equals; a provider already present keeps its position instead of
        // moving to the front.
        if(reversedChildProviders.contains(messageFactoryProvider)) {
                return true;
        }

        reversedChildProviders.add(0, messageFactoryProvider);
        return false;
    }

    @Override
    public String toString() {
        return "MessageFactoryProviderImpl{" +
                "factoriesMap=" + factoriesMap +
                ", reversedChildProviders=" + reversedChildProviders +
                '}';
    }
}
