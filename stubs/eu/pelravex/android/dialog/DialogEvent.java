/*
 * Stand-in for the dialog library's DialogEvent: what happened to a dialog.
 */
package eu.pelravex.android.dialog;

public enum DialogEvent {
    POSITIVE_BUTTON, CANCELLED, DISMISSED
}
