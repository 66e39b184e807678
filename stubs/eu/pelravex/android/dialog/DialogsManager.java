/*
 * Stand-in for the dialog library's DialogsManager: shows dialogs under a tag over the app's
 * support FragmentManager and keeps the listener registered for each tag.
 */
package eu.pelravex.android.dialog;

import android.support.v4.app.FragmentManager;

import java.util.HashMap;

public class DialogsManager {

    private final FragmentManager fragmentManager;
    private final HashMap<String, OnDialogEventListener> listeners = new HashMap<String, OnDialogEventListener>();

    public DialogsManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void registerListener(String tag, OnDialogEventListener listener) {
        listeners.put(tag, listener);
    }

    OnDialogEventListener getListener(String tag) {
        return listeners.get(tag);
    }

    public void showDialog(String tag, BaseDialogFragment dialog, OnDialogEventListener listener) {
        registerListener(tag, listener);
        dialog.dialogsManager = this;
        dialog.show(fragmentManager, tag);
    }
}
