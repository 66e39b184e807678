/*
 * Extends the platform radio button with a right-to-left mode switched on by the is_rtl style
 * attribute. In that mode the view keeps its own button drawable and hands it to
 * CompoundButtonUtils for setup and drawing. It also copies the view's drawable state into that
 * drawable and grows its layout and frame by the drawable's width. Outside that mode only the
 * initial padding is set up, and drawing is left to the base class. When the parent is a
 * RadioGroupControl with a restored checked id, that id decides the checked flag on restore.
 */
package eu.pelravex.android.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import eu.pelravex.android.finance.forms.R;

/**
 * Custom {@link RadioButton} based on {@link android.widget.CompoundButton} that allows to support RTL. Can draw
 * radioButton or radioButton drawable on the right side
 */
public class RadioButtonControl extends RadioButton implements RtlSupport {
    private boolean isRtl = false;
    private boolean isRtlWidthAdded = false;
    /**
     * Last drawable passed to setButtonDrawable or setButtonDrawableRight. setFrame reads its
     * width without a null check in RTL mode, so that mode needs a drawable to be set.
     */
    private Drawable buttonDrawable;
    private CompoundButtonUtils compoundButtonUtils = new CompoundButtonUtils<>(this);

    public RadioButtonControl(Context context) {
        this(context, null);
    }

    public RadioButtonControl(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonControlStyle);
    }

    public RadioButtonControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The flag is read only here, and the setter is private. With no is_rtl attribute it stays
        // false, so the mode is fixed for the view's lifetime.
        TypedArray rtlArray = context.obtainStyledAttributes(attrs, R.styleable.RTL, defStyle, 0);
        setIsRtl(rtlArray.getBoolean(R.styleable.RTL_is_rtl, false));

        if (isRtl()) {
            compoundButtonUtils.initDrawablesForRtl(buttonDrawable);
        } else {
            compoundButtonUtils.setInitPadding(this, buttonDrawable);
        }

        rtlArray.recycle();
    }

    @Override
    public boolean isRtl() {
        return isRtl;
    }

    private void setIsRtl(boolean isRtl) {
        this.isRtl = isRtl;
    }

    @Override
    public void setButtonDrawable(Drawable d) {
        super.setButtonDrawable(d);
        buttonDrawable = d;
    }

    @Override
    public void setButtonDrawableRight(Drawable d) {
        // A null drawable changes nothing except the state refresh. Otherwise the old drawable is
        // detached and its scheduled animations cancelled, and the new one takes this view as
        // callback with its current visibility. The minimum height becomes the drawable's
        // intrinsic height, so the view is at least that tall.
        if (d != null) {
            if (buttonDrawable != null) {
                buttonDrawable.setCallback(null);
                unscheduleDrawable(buttonDrawable);
            }
            d.setCallback(this);
            d.setState(getDrawableState());
            d.setVisible(getVisibility() == VISIBLE, false);
            buttonDrawable = d;
            buttonDrawable.setState(null);
            setMinHeight(buttonDrawable.getIntrinsicHeight());
        }

        refreshDrawableState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isRtl()) {
            compoundButtonUtils.drawButtonDrawableRtl(canvas, buttonDrawable);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The drawable is managed here only in RTL mode. Copying the view's state and invalidating
        // makes the next onDraw show the matching checked or pressed image.
        if (isRtl() && buttonDrawable != null) {
            int[] myDrawableState = getDrawableState();

            // Set the state of the Drawable
            buttonDrawable.setState(myDrawableState);

            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isRtl()) {
            updateLayoutParamsForRtl();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * In RTL mode this requires a non-null buttonDrawable and a LinearLayout parent. It uses the
     * size from the last layout and skips while the width sum or the height is 0, as on the first
     * pass. For example, width 200 plus a 48-wide drawable gives 248. The width is added once.
     */
    private void updateLayoutParamsForRtl() {
        int width = getWidth();
        int buttonDrawableRightIntrinsicWidth = buttonDrawable.getIntrinsicWidth();
        int controlWidth = width + buttonDrawableRightIntrinsicWidth;
        int height = getHeight();

        if (!isRtlWidthAdded && !(controlWidth == 0 || height == 0)) {
            isRtlWidthAdded = true;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            layoutParams.width = controlWidth;
            layoutParams.height = height;
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

            setMeasuredDimension(controlWidth, height);
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Moves the left edge left by the drawable width to leave room for it. For example, left = 100
     * with a 48-wide drawable gives 52.
     */
    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        if (isRtl()) {
            left = left - buttonDrawable.getIntrinsicWidth();
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    public void setFreezesText(boolean freezesText) {
        // Always passes false, whatever the caller asks, so the text is not kept in saved state.
        super.setFreezesText(false);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    @Override
    public void restoreHierarchyState(SparseArray<Parcelable> container) {
        super.restoreHierarchyState(container);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // The group's restored id overrides this button's own restored checked flag, and a null id
        // leaves that flag alone. For example, a restored id equal to this button's id checks it,
        // while a button with any other id is unchecked.
        ViewParent parent = getParent();
        if (parent instanceof RadioGroupControl) {
            RadioGroupControl radioGroup = (RadioGroupControl) parent;
            Integer checkedRadioButtonId = radioGroup.getRestoredCheckedViewId();
            if (checkedRadioButtonId != null) {
                if (checkedRadioButtonId.equals(getId())) {
                    setChecked(true);
                } else {
                    setChecked(false);
                }
            }
        }
    }
}
