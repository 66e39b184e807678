/*
 * Turns the methods of a form object that carry @Message into message factories keyed by the
 * annotation's tag. buildMessageFactoryMap scans the form's class and rejects empty tags. It wraps
 * each method, together with the form instance, in a DynamicMessageFactory, which calls the method
 * reflectively on every createMessage.
 */
package eu.pelravex.android.finance.forms.validation.message;

import android.text.TextUtils;
import android.view.LabeledInput;

import eu.pelravex.android.finance.forms.validation.validators.Validator;
import eu.pelravex.utils.MethodAnnotationsUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageProcessor {
    public static class DynamicMessageFactory implements MessageFactory {
        private Object targetObject;
        private Method targetMethod;

        public DynamicMessageFactory(Object targetObject, Method targetMethod) {
            this.targetObject = targetObject;
            this.targetMethod = targetMethod;
        }

        @Override
        @SuppressWarnings("unchecked")
        public String createMessage(LabeledInput labeledInput, Validator validator) {
            // Granting access on each call lets private annotated methods be invoked.
            targetMethod.setAccessible(true);
            try {
                // The target method must accept the labelled input and the validator as its two
                // arguments and return a String or null; a mismatch raises an unchecked
                // IllegalArgumentException or ClassCastException that is not wrapped.
                return (String) targetMethod.invoke(targetObject, labeledInput, validator);
            } catch (IllegalAccessException e) {
               // Checked reflection failures, including any exception thrown inside the target
               // method, are rethrown as IllegalStateException with the original as cause.
               throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static HashMap<String, MessageFactory> buildMessageFactoryMap(Object form) {
        Logger logger = LoggerFactory.getLogger("FORM:MESSAGE_FACTORY");
        HashMap<String, MessageFactory> resultMap = new HashMap<String, MessageFactory>();
        MethodAnnotationsUtils.MethodMap<Message> methodAnnotations = MethodAnnotationsUtils.getMethodAnnotation(form.getClass(), Message.class);
        for(MethodAnnotationsUtils.MethodAnnotation<Message> methodAnnotation : methodAnnotations) {
            String tag = methodAnnotation.getAnnotation().value();
            if(TextUtils.isEmpty(tag)) {
                throw new IllegalStateException(String.format("message tag can't be empty for method %s in class %s", methodAnnotation.getMethod().getName(), form.getClass().getSimpleName()));
            }
            logger.debug(String.format("Created message factory with tag: %s from method %s", tag, methodAnnotation.getMethod().getName(), form.getClass().getSimpleName()));
            MessageFactory value = new DynamicMessageFactory(form, methodAnnotation.getMethod());
            // When two methods share a tag, the map keeps whichever method MethodAnnotationsUtils
            // yields last.
            resultMap.put(tag, value);
        }
        return resultMap;
    }
}
