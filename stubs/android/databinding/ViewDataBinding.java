/*
 * Stand-in for the data binding runtime's ViewDataBinding: holds the root of an inflated layout.
 */
package android.databinding;

import android.view.View;

public class ViewDataBinding {

    private final View root;

    ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
