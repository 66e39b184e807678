/*
 * Delegates to the static View.generateViewId, which hands out a new id on each call.
 */
package eu.pelravex.android.finance.view;

import android.view.View;

/**
 * Gives view ids that are unique in the app and outside the range of aapt's resource ids.
 */
public class ViewIdGenerator {

    public int generateViewId() {
        return View.generateViewId();
    }
}
