/*
 * Turns the labelled container into a scrolling panel: init wraps an inner vertical LinearLayout
 * in a ScrollView and puts the label at its top. addView then sends every later child there, so
 * children declared in XML scroll along with the label. There is no input state, so save stores
 * null and restore does nothing.
 */
package eu.pelravex.android.finance.forms.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LabeledView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import eu.pelravex.android.finance.forms.R;

public class LabeledPanel extends LabeledView<LinearLayout> {

    boolean isCreating = true;
    /**
     * Created lazily by getInternalPanel during init, which runs from the superclass constructor;
     * having no field initializer, it isn't reset to null afterwards.
     */
    private LinearLayout panel;

    public LabeledPanel(final Context ctx) {
        this(ctx, null);
    }

    public LabeledPanel(final Context ctx, final AttributeSet attrs) {
        this(ctx, attrs, R.attr.labeledPanelStyle);
    }

    public LabeledPanel(final Context ctx, final AttributeSet attrs, final int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Override
    protected void init(final Context ctx, final AttributeSet attrs, final int defStyle) {
        super.init(ctx, attrs, defStyle);
        ScrollView scrollView = new ScrollView(ctx);
        scrollView.addView(getInternalPanel(), new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // super.addView bypasses the override below, so the ScrollView becomes this view's direct
        // child instead of going into the panel.
        super.addView(scrollView, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addViewWithParams(getLabelView(), panel, 0);
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.LabeledPanel, defStyle, 0);
        a.recycle();
    }

    @Override
    public void addView(final View child, final int index, final android.view.ViewGroup.LayoutParams params) {
        getInternalPanel().addView(child, index, params);
    }

    @Override
    protected void addInflatedLabelView(View labelPlaceHolderView) {

    }

    public ViewGroup getInternalPanel() {
        if (panel == null) {
            panel = new LinearLayout(getContext());
            panel.setOrientation(VERTICAL);
        }
        return panel;
    }

    @Override
    protected Parcelable saveInputState() {
        return null;
    }

    @Override
    protected void restoreInputState(Parcelable inputState) {

    }

    public void clear() {
        // Keeps index 0, the label, and removes every child after it; e.g. with 4 children, 3 are
        // removed.
        panel.removeViews(1, panel.getChildCount() - 1);
    }

    public LinearLayout getPanel() {
        return panel;
    }


}
