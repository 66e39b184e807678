/*
 * Builds one radio button per item of a SpinnerAdapter and keeps the checked item across data
 * changes and saved state. Buttons are matched to items by hash code: viewIds maps each button's
 * view id to the hash of the item it shows. Every setAdapter call and every adapter change notice
 * runs updateViews, which reuses, adds or removes buttons and then checks again the button whose
 * item has the remembered hash. The checked item's hash goes into a QueuedSavedState on save. On
 * restore it is held in recoveredCheckedObjectHash until a rebuild finds a button with that hash.
 */
package eu.pelravex.android.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SpinnerAdapter;

import com.finanteq.android.parcel.QueuedSavedState;

import eu.pelravex.android.finance.forms.R;

/**
 * Radio group which view id's can be restored after orientation change, etc
 */
public class RadioGroupControl extends RadioGroup {

	private SpinnerAdapter adapter;

	private ViewIdGenerator viewIdGenerator = new ViewIdGenerator();

	private DataSetObserver dataSetObserver;

	private int radioButtonLayoutResId;

	private Integer recoveredCheckedObjectHash = null;

	private boolean afterOnRestoreInstanceState = false;

	private SparseIntArray viewIds = new SparseIntArray();

	private OnCheckedChangeListener checkedChangeListener;

	public RadioGroupControl(Context context) {
		super(context);
		init(context, null);
	}

	public RadioGroupControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * With no attributes, radioButtonLayoutResId stays 0 and buttons are built in code rather than
	 * inflated; the radioButtonControlStyle theme attribute supplies defaults for the styled
	 * lookup.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs == null) {
			return;
		}

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadioGroupControl, R.attr.radioButtonControlStyle, 0);
		radioButtonLayoutResId = typedArray.getResourceId(R.styleable.RadioGroupControl_radio_button_layout_id, 0);
		typedArray.recycle();
	}

	/**
	 * The observer is moved from the old adapter to the new one and the buttons are rebuilt at
	 * once; with a null adapter the existing buttons are left as they are.
	 */
	public void setAdapter(SpinnerAdapter adapter) {
		if (this.adapter != null && dataSetObserver != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			dataSetObserver = createDataSetObserver();
			this.adapter.registerDataSetObserver(dataSetObserver);
			updateViews();
		}
	}

	public SpinnerAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers again only when a detach dropped the observer, so an adapter is never observed
		// twice.
		if (adapter != null && dataSetObserver == null) {
			dataSetObserver = createDataSetObserver();
			adapter.registerDataSetObserver(dataSetObserver);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering on detach stops the adapter from rebuilding a view that is off screen; the
		// null lets onAttachedToWindow know to register again.
		if (adapter != null && dataSetObserver != null) {
			adapter.unregisterDataSetObserver(dataSetObserver);
			dataSetObserver = null;
		}
	}

	private DataSetObserver createDataSetObserver() {
		DataSetObserver dataSetObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				updateViews();
			}
		};
		return dataSetObserver;
	}

	/**
	 * Example: 5 buttons and 3 items relabel buttons 0 to 2, add none and remove buttons 3 and 4;
	 * 2 buttons and 4 items relabel 0 and 1 and add two new buttons. The checked hash is read
	 * before any change, because removing or relabelling buttons changes what is checked.
	 */
	private void updateViews() {
		Integer lastCheckedObjectHash = getLastCheckedObjectHash();

		int childCount = getChildCount();
		int adapterCount = adapter.getCount();

		/* radio buttons before addition and removal */
		int recoverableViewsCount = childCount <= adapterCount ? childCount : adapterCount;
		updateExistingViews(recoverableViewsCount);
		addRadioButtons(recoverableViewsCount, adapterCount);
		removeRedundantViews(childCount, adapterCount);

		checkLastSelectedObject(lastCheckedObjectHash);
	}

	private void removeRedundantViews(int addedViewsCount, int expectedViewsCount) {
		if (expectedViewsCount < addedViewsCount) {
			/* remove should be called after all getChildAt calls */
			for (int i = expectedViewsCount; i < addedViewsCount; i++) {
				// The ids are read through getChildAt before removeViews shifts the child indices;
				// each removed id also loses its hash entry.
				viewIds.delete(getChildAt(i).getId());
			}

			removeViews(expectedViewsCount, addedViewsCount - expectedViewsCount);
		}
	}

	private void addRadioButtons(int startIndex, int adapterCount) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = startIndex; i < adapterCount; i++) {
			RadioButtonControl radioButton = createRadioButton(inflater);
			int viewId = viewIdGenerator.generateViewId();

			// The id is set before the button is added so the key stored in viewIds is the one
			// RadioGroup reports when it is checked.
			radioButton.setId(viewId);
			addView(radioButton);

			updateExistingRadioButton(i, radioButton);
		}
	}

	private void updateExistingViews(int existingViewsCount) {
		for (int i = 0; i < existingViewsCount; i++) {
			RadioButtonControl radioButton = (RadioButtonControl) getChildAt(i);
			updateExistingRadioButton(i, radioButton);
		}
	}

	private void updateExistingRadioButton(int objectFromAdapterIndex, RadioButtonControl radioButton) {
		Object item = adapter.getItem(objectFromAdapterIndex);
		String radioButtonText = item.toString();
		radioButton.setText(radioButtonText);
		// Items with equal hash codes can't be told apart; later lookups by value take the first
		// matching key.
		viewIds.put(radioButton.getId(), item.hashCode());
	}

	private RadioButtonControl createRadioButton(LayoutInflater inflater) {
		RadioButtonControl radioButton;
		if (radioButtonLayoutResId == 0) {
			radioButton = new RadioButtonControl(getContext());
		} else {
			// The layout root must be a RadioButtonControl or the cast fails; it is inflated with
			// no parent because addView attaches it afterwards.
			radioButton = (RadioButtonControl) inflater.inflate(radioButtonLayoutResId, null);
		}
		return radioButton;
	}

	private void checkLastSelectedObject(Integer lastCheckedObjectHash) {
		if (lastCheckedObjectHash == null) {
			return;
		}

		int indexOfValue = viewIds.indexOfValue(lastCheckedObjectHash);
		// When no button holds the hash, check(-1) clears the selection.
		int viewIdToCheck = indexOfValue < 0 ? -1 : viewIds.keyAt(indexOfValue);
		check(viewIdToCheck);
		boolean lastCheckedIsEqualsRecoveredChecked = recoveredCheckedObjectHash != null && lastCheckedObjectHash != null
				&& recoveredCheckedObjectHash.equals(lastCheckedObjectHash);
		// The restored hash is dropped only once a button for it exists, so a restore that happens
		// before the items arrive is applied by a later rebuild.
		if (viewIdToCheck != -1 && lastCheckedIsEqualsRecoveredChecked) {
			clearRecoveredCheckedObjectHash();
		}
	}

	private void clearRecoveredCheckedObjectHash() {
		afterOnRestoreInstanceState = false;
		recoveredCheckedObjectHash = null;
	}

	/**
	 * A pending restored hash beats the current selection and is used up here when something is
	 * already checked; when nothing is checked it is returned but kept, and it may be null.
	 */
	private Integer getLastCheckedObjectHash() {
		Integer lastCheckedObjectHash = findCheckedObjectHash();
		if (lastCheckedObjectHash == null) {
			lastCheckedObjectHash = recoveredCheckedObjectHash;
		} else {
			if (recoveredCheckedObjectHash != null) {
				lastCheckedObjectHash = recoveredCheckedObjectHash;
				recoveredCheckedObjectHash = null;
			}
			afterOnRestoreInstanceState = false;
		}
		return lastCheckedObjectHash;
	}

	private Integer findCheckedObjectHash() {
		int checkedRadioButtonId = getCheckedRadioButtonId();
		Integer checkedObjectHash = null;
		// The result is null only when no button is checked.
		if (checkedRadioButtonId != -1) {
			checkedObjectHash = viewIds.get(checkedRadioButtonId);
		}
		return checkedObjectHash;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		if (isInEditMode()) {
			return super.onSaveInstanceState();
		}

		QueuedSavedState savedState = new QueuedSavedState(super.onSaveInstanceState());
		Integer checkedObjectHash = findCheckedObjectHash();
		// The hash may be null when nothing is checked, and it is pushed all the same.
		savedState.pushBack(checkedObjectHash);
		return savedState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (isInEditMode() || state == null || !(state instanceof QueuedSavedState)) {
			super.onRestoreInstanceState(state);
		} else {
			QueuedSavedState savedState = (QueuedSavedState) state;
			// Applied now when the adapter is already set; otherwise stored and applied on the next
			// updateViews, because the buttons may not exist yet.
			recoveredCheckedObjectHash = (Integer) savedState.popFront();
			afterOnRestoreInstanceState = true;
			super.onRestoreInstanceState(savedState.getSuperState());
			if (adapter != null) {
				updateViews();
			}
		}
	}

	/**
	 * Returns null when no restored hash is pending or no button holds it.
	 */
	public Integer getRestoredCheckedViewId() {
		Integer result = null;
		if (recoveredCheckedObjectHash != null) {
			int indexOfValue = viewIds.indexOfValue(recoveredCheckedObjectHash);
			if (indexOfValue != -1) {
				result = viewIds.keyAt(indexOfValue);
			}
		}

		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (getChildCount() == 0) {
			return;
		}

		/* check only the first one assuming all view are aligned identically */
		boolean isRtl = ((RadioButtonControl) getChildAt(0)).isRtl();
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Runs only for wrap_content groups whose first button is right-to-left. Because a fixed
		// width is then written into the layout params, later passes return here.
		if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT || !isRtl) {
			return;
		}

		// Widths from the last layout are used, so before any layout every value is 0 and the
		// method returns below.
		int childMaxWidth = getWidth();
		int childMaxHeight = getHeight();
		for (int i = 0; i < getChildCount(); ++i) {
			View child = getChildAt(i);
			childMaxWidth = Math.max(childMaxWidth, child.getWidth());
			childMaxHeight = Math.max(childMaxHeight, child.getHeight());
		}

		/* might occurs while view isn't initialized */
		if (childMaxWidth == 0) {
			return;
		}
		layoutParams.width = childMaxWidth;
		setMeasuredDimension(childMaxWidth, getHeight());
		setLayoutParams(layoutParams);
	}

	/**
	 * Returns element identified by given view id or null if not found
	 */
	public Object getElement(int id) {
		// The key's index among the stored ids is taken as the adapter position; the hash check
		// returns null when the item at that position no longer matches the stored hash.
		int position = viewIds.indexOfKey(id);
		if (position < 0 || position >= getAdapter().getCount()) {
			return null;
		}
		Object object = getAdapter().getItem(position);
		if (object.hashCode() != viewIds.get(id)) {
			return null;
		}
		return object;
	}

	public void checkPosition(int position) {
		int viewIdToCheck = -1;
		// Positions follow the order of the stored ids; an out-of-range position clears the check.
		if (position >= 0 && position < viewIds.size()) {
			viewIdToCheck = viewIds.keyAt(position);
		}
		check(viewIdToCheck);
	}

	public void setCheckedChangeListener(OnCheckedChangeListener listener) {
		// Kept in a field so getCheckedChangeListener can return the listener that was last set
		// here.
		this.checkedChangeListener = listener;
		setOnCheckedChangeListener(listener);
	}

	public OnCheckedChangeListener getCheckedChangeListener() {
		return checkedChangeListener;
	}
}
