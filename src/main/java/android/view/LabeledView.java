/*
 * Builds a vertical LinearLayout whose first child is a label inflated from a layout resource,
 * optionally through data binding, and styled from XML attributes. Subclasses add their content
 * and supply saveInputState and restoreInputState. The instance-state hooks wrap the framework
 * state in a QueuedSavedState with the input state queued behind it, so both come back together.
 * init runs from the three-argument constructor, to which the shorter ones chain, and overrides
 * build their own children after calling super.
 */
package android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.finanteq.android.parcel.QueuedSavedState;

import eu.pelravex.android.finance.forms.R;

/**
 * Parent class of the all input controls in project which consists of an input control with a label floating above.
 *
 *
 * @param <VIEW> defines view type which is placed in this view.
 */
public abstract class LabeledView<VIEW extends View> extends LinearLayout {

    public static final int INPUT_LABEL_RESOURCE = R.layout.input_label;
    /**
     * Set by LabeledInput.init; LabeledPanel never assigns it, so there it stays null.
     */
    VIEW inputView;
    /**
     * Root of the inflated label layout; label is the TextView with id R.id.label found inside it.
     */
    View labelView;
    TextView label;

    public LabeledView(final Context ctx) {
        this(ctx, null);
    }

    public LabeledView(final Context ctx, final AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public LabeledView(final Context ctx, final AttributeSet attrs, final int defStyle) {
        super(ctx, attrs, defStyle);
        // Called from the constructor, so overrides run before the subclass's field initializers,
        // which then overwrite anything init stored in fields that have one.
        init(ctx, attrs, defStyle);

    }

    protected void init(final Context ctx, final AttributeSet attrs, final int defStyle) {

        this.setOrientation(VERTICAL);
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.LabeledView, defStyle, 0);

        // Falls back to R.layout.input_label when the XML names no label layout.
        final int labelResource = a.getResourceId(R.styleable.LabeledView_labelResource, INPUT_LABEL_RESOURCE);
        boolean isDataBindingEnabled = a.getBoolean(R.styleable.LabeledView_isDataBindingEnabled, false);
        View labelPlaceHolderView;
        if (isDataBindingEnabled) {
            // Inflated with attachToRoot false so the root gets this view's layout params but is
            // added only by addInflatedLabelView, which subclasses can redirect.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), labelResource, this, false);
            labelPlaceHolderView = binding.getRoot();
        } else {
            labelPlaceHolderView = LayoutInflater.from(ctx).inflate(labelResource, this, false);

        }

        this.labelView = labelPlaceHolderView;
        addInflatedLabelView(labelPlaceHolderView);
        label = labelPlaceHolderView.findViewById(R.id.label);
        // 0 means no style was given, so the TextView keeps the appearance from its layout.
        int labelStyle = a.getResourceId(R.styleable.LabeledView_labelStyleValue, 0);
        if (labelStyle != 0) {
            label.setTextAppearance(ctx, labelStyle);
        }
        int visibility = a.getInt(R.styleable.LabeledView_labelVisibility, View.VISIBLE);
        label.setVisibility(visibility);
        String text = a.getString(R.styleable.LabeledView_labelValue);

        label.setText(text);
        a.recycle();
    }

    /**
     * Puts the label at index 0; LabeledPanel overrides this to place it elsewhere.
     */
    protected void addInflatedLabelView(View labelPlaceHolderView) {
        addViewWithParams(labelPlaceHolderView, this, 0);
    }

    public static void addViewWithParams(View view, final ViewGroup viewGroup) {
        // Appends at the end, since the child count is the next free index.
        addViewWithParams(view, viewGroup, viewGroup.getChildCount());
    }

    public static void addViewWithParams(View view, final ViewGroup viewGroup, int index) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Keeps the params set during inflation; without them addView uses the group's default
        // layout params.
        if (params != null) {
            viewGroup.addView(view, index, params);
        } else {
            viewGroup.addView(view, index);
        }
    }

    /**
     * Saves a state of form together with the input state.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // In the layout editor only the framework state is saved, and restore mirrors that.
        if (isInEditMode()) {
            return super.onSaveInstanceState();
        }
        QueuedSavedState queuedSavedState = new QueuedSavedState(super.onSaveInstanceState());
        // The input state sits right behind the framework state and restore pops it first, so this
        // order must stay.
        queuedSavedState.pushBack(saveInputState());
        return queuedSavedState;
    }

    /**
     * Restores state of form together with the input state.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (isInEditMode()) {
            super.onRestoreInstanceState(state);
        } else if (state instanceof QueuedSavedState && state != null) {
            QueuedSavedState queuedSavedState = (QueuedSavedState) state;
            Parcelable inputState = (Parcelable) queuedSavedState.popFront();
            // The input state is restored before the framework state is handed to the superclass.
            restoreInputState(inputState);
            super.onRestoreInstanceState(queuedSavedState.getSuperState());
        } else {
            // Any other state, including one saved in edit mode, goes straight to the superclass.
            super.onRestoreInstanceState(state);
        }
    }

    protected abstract Parcelable saveInputState();

    protected abstract void restoreInputState(Parcelable inputState);

    public TextView getLabelTextView() {
        return label;
    }

    public View getLabelView() {
        return labelView;
    }

    public void setLabel(final String text) {
        label.setText(text);
    }

    public CharSequence getLabel() {
        // Never returns null: a null label text yields an empty string.
        CharSequence labelVal = "";
        if (label.getText() != null) {
            labelVal = label.getText();
        }
        return labelVal;
    }

}
