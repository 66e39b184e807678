/*
 * EditText subclass with the three standard View constructors, so it can be created in code or
 * inflated from layout XML, with or without a default style.
 */
package eu.pelravex.android.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Password input of LabeledPassword, whose SecureInputFilter keeps the typed characters out of
 * the field.
 */
public class PasswordView extends EditText {

    public PasswordView(Context context) {
        super(context);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
