/*
 * Helpers shared by the Robolectric tests. They give a started activity with ContextHelper set, a
 * state save and restore round trip through a Parcel, and the visibility of an input's error icon.
 */
package eu.pelravex.android.finance;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LabeledInput;
import android.view.View;

import eu.pelravex.android.finance.forms.R;
import eu.pelravex.utils.ContextHelper;

import org.robolectric.Robolectric;

public class FormTestSupport {

    /** A started Activity, set up as an app sets up the library. */
    public static <A extends Activity> A activity(Class<A> type) {
        A activity = Robolectric.buildActivity(type).setup().get();
        ContextHelper.setContext(activity);
        return activity;
    }

    public static Activity activity() {
        return activity(Activity.class);
    }

    /** Saves the view's state, passes it through a Parcel and restores it into the other view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void saveAndRestore(View from, View to) {
        // Hierarchy state is stored under the view id, so both views need the same id for the
        // restore to find it.
        from.setId(100);
        to.setId(100);
        SparseArray<Parcelable> state = new SparseArray<Parcelable>();
        from.saveHierarchyState(state);
        Parcel parcel = Parcel.obtain();
        parcel.writeSparseArray((SparseArray) state);
        // Rewinds to the start before reading back what was just written.
        parcel.setDataPosition(0);
        // The test class loader resolves the library's saved state classes when they are
        // unparcelled.
        SparseArray restored = parcel.readSparseArray(FormTestSupport.class.getClassLoader());
        parcel.recycle();
        to.restoreHierarchyState(restored);
    }

    public static int errorIcon(LabeledInput input) {
        // The tests read VISIBLE as a failed validation and GONE as a passed one.
        return input.getLabelView().findViewById(R.id.error_image).getVisibility();
    }
}
