/*
 * Plain Spinner subclass with the standard View constructors. It gives LabeledSpinner a type of
 * its own that can be built in code or inflated from XML.
 */
package eu.pelravex.android.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Drop-down input of LabeledSpinner.
 */
public class SpinnerControl extends Spinner {

    public SpinnerControl(Context context) {
        super(context);
    }

    public SpinnerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
