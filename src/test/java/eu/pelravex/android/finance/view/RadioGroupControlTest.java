/*
 * Robolectric tests of LabeledRadioGroup and its RadioGroupControl input view. They check that
 * there is one button with a distinct id per adapter item and that the value follows setPosition
 * and clicks. They also check that the checked item survives adapter inserts and removals, and
 * that it is restored from saved state whether the adapter is set after the restore or before it.
 */
package eu.pelravex.android.finance.view;

import static eu.pelravex.android.finance.FormTestSupport.activity;
import static eu.pelravex.android.finance.FormTestSupport.saveAndRestore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import eu.pelravex.android.finance.forms.items.LabeledRadioGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadioGroupControlTest {

    private final Activity activity = activity();

    /**
     * The items are copied into an ArrayList because insert and remove change the adapter's
     * backing list, and a List.of list would reject that with UnsupportedOperationException.
     */
    private ArrayAdapter<String> adapter(String... items) {
        return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>(List.of(items)));
    }

    @Test
    public void oneButtonPerItemAndTheValueIsTheCheckedItem() {
        LabeledRadioGroup<String> group = new LabeledRadioGroup<String>(activity);
        group.setAdapter(adapter("Card", "Transfer", "Cash"));
        RadioGroupControl control = group.getInputView();
        assertEquals(3, control.getChildCount());
        Set<Integer> ids = new HashSet<Integer>();
        for (int i = 0; i < 3; i++) {
            int id = control.getChildAt(i).getId();
            // The id must be positive and below 0x01000000, the range View.generateViewId keeps
            // to, clear of aapt resource ids.
            assertTrue(id > 0 && id < 0x01000000);
            ids.add(id);
            assertEquals(List.of("Card", "Transfer", "Cash").get(i), ((RadioButtonControl) control.getChildAt(i)).getText().toString());
        }
        assertEquals(3, ids.size());
        assertNull(group.getValue());

        group.setPosition(1);
        assertEquals("Transfer", group.getValue());
        ((RadioButtonControl) control.getChildAt(2)).performClick();
        assertEquals("Cash", group.getSelectedValue());
        assertEquals(control.getChildAt(2).getId(), group.getSelectedValueId());
        // Position 7 is past the three items, so the value is null.
        group.setPosition(7);
        assertNull(group.getValue());
    }

    @Test
    public void checkedItemStaysCheckedWhenAdapterDataChange() {
        LabeledRadioGroup<String> group = new LabeledRadioGroup<String>(activity);
        ArrayAdapter<String> adapter = adapter("Card", "Transfer", "Cash");
        group.setAdapter(adapter);
        group.setPosition(1);

        // Inserting Blik at index 0 moves Transfer to index 2, yet the value stays Transfer, so
        // the group follows the checked item rather than its index.
        adapter.insert("Blik", 0);
        assertEquals(4, group.getInputView().getChildCount());
        assertEquals("Transfer", group.getValue());

        adapter.remove("Card");
        adapter.remove("Cash");
        assertEquals(2, group.getInputView().getChildCount());
        assertEquals("Transfer", group.getValue());

        // Removing the checked item itself leaves nothing checked.
        adapter.remove("Transfer");
        assertNull(group.getValue());
    }

    @Test
    public void checkedItemComesBackAfterParceledRestore() {
        LabeledRadioGroup<String> group = new LabeledRadioGroup<String>(activity);
        group.setAdapter(adapter("Card", "Transfer", "Cash"));
        group.setPosition(2);

        // restored gets the state before it has an adapter, so it must hold the checked item until
        // setAdapter.
        LabeledRadioGroup<String> restored = new LabeledRadioGroup<String>(activity);
        saveAndRestore(group, restored);
        // Cash is at index 2 in this list too, so this case passes whether the position or the
        // item is kept.
        restored.setAdapter(adapter("Transfer", "Card", "Cash", "Blik"));
        assertEquals("Cash", restored.getValue());
    }

    @Test
    public void checkedItemComesBackIntoGroupsWhoseAdapterIsAlreadySet() {
        LinearLayout screen = twoGroups("Card", "Cash", "Blik");
        group(screen, 1).setPosition(1);
        // In this order Cash is at index 2 and index 1 is Card, so getting Cash back means the
        // item was restored, not the position.
        LinearLayout restored = twoGroups("Blik", "Card", "Cash");
        saveAndRestore(screen, restored);
        assertEquals("Cash", group(restored, 1).getValue());
        assertNull(group(restored, 0).getValue());
    }

    private LinearLayout twoGroups(String... items) {
        LinearLayout screen = new LinearLayout(activity);
        for (int i = 0; i < 2; i++) {
            LabeledRadioGroup<String> group = new LabeledRadioGroup<String>(activity);
            // Both screens use ids 200 and 201, and Android saves and restores view state only for
            // views with an id, keyed by that id, so each group gets its own state.
            group.setId(200 + i);
            group.setAdapter(adapter(items));
            screen.addView(group);
        }
        return screen;
    }

    @SuppressWarnings("unchecked")
    private LabeledRadioGroup<String> group(LinearLayout screen, int index) {
        return (LabeledRadioGroup<String>) screen.getChildAt(index);
    }
}
