/*
 * Stand-in for the dialog library's OnDialogEventListener: hears the events of a dialog shown
 * through DialogsManager.
 */
package eu.pelravex.android.dialog;

import android.support.v4.app.DialogFragment;

public interface OnDialogEventListener {

    void onDialogEvent(DialogEvent dialogEvent, DialogFragment dialogFragment);
}
