/*
 * Stand-in for the data binding runtime's DataBindingUtil: inflates the layout as LayoutInflater
 * does and wraps the view that inflation returned.
 */
package android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static ViewDataBinding inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // With a parent and attachToParent true, this stub wraps the parent, unlike
        // DataBindingUtil, which binds the inflated layout added to it.
        return new ViewDataBinding(inflater.inflate(layoutId, parent, attachToParent));
    }
}
