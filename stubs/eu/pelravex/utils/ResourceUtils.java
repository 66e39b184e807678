/*
 * Stand-in for the utility library's ResourceUtils: resources of the Context held by
 * ContextHelper.
 */
package eu.pelravex.utils;

import android.content.res.Resources;

public class ResourceUtils {

    public static String getString(int id, String[] args) {
        return ContextHelper.getInstance().getString(id, (Object[]) args);
    }

    public static Resources getResources() {
        return ContextHelper.getInstance().getResources();
    }
}
