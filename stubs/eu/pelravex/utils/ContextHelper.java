/*
 * Stand-in for the utility library's ContextHelper: holds the application Context, which the app
 * sets once when it starts.
 */
package eu.pelravex.utils;

import android.content.Context;

public class ContextHelper {

    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getInstance() {
        return context;
    }
}
