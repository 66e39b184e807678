/*
 * Marks a form method as a message factory under the tag in value; runtime retention lets
 * MessageProcessor find it by reflection.
 */
package eu.pelravex.android.finance.forms.validation.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface Message {
    public String value();
}
