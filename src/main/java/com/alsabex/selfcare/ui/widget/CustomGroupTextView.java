/*
 * Compound view of three text views, pre, main and post, inflated from one layout into this frame.
 * When it is built from XML, each of the three reads its own label, text size, colour and four
 * paddings from the styleable attributes. Afterwards the public setters change the label, bold
 * typeface or colour of one part at a time. Setting a label only ever makes a view visible;
 * nothing in the shown code hides one again.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.StyleableAttrs;
import com.alsabex.selfcare.util.SelfCareUtils;

public class CustomGroupTextView extends FrameLayout {

    public TextView preTextView;
    public TextView postTextView;
    public TextView textView;

    /**
     * The child views are looked up with or without an attribute set; the public setters below
     * use these fields.
     */
    public CustomGroupTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // With attachToRoot true, the inflated views are added under this FrameLayout and inflate
        // returns this view, so the lookups below search its children.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_group_text_view, this, true);

        preTextView = view.findViewById(R.id.pre_text_view);
        textView = view.findViewById(R.id.text_view);
        postTextView = view.findViewById(R.id.post_text_view);

        if (attributeSet != null) {
            // This pixel dimension is used as the default text size when a size attribute is
            // missing; the colour resource is the default text colour.
            int defPadding = context.getResources().getDimensionPixelSize(R.dimen.default_text_size);
            int defTextColor = context.getResources().getColor(R.color.circlesText_02);

            //Set pre text as defined in the XML
            TypedArray ta = context.obtainStyledAttributes(attributeSet, StyleableAttrs.customGroupTextView);
            // Pixel sizes are divided by scaledDensity because TextView.setTextSize(float) expects
            // sp: 42 px at scaledDensity 3 becomes 14 sp.
            applyTextStyle(preTextView, ta.getString(13),
                    ta.getDimension(12, defPadding) / context.getResources().getDisplayMetrics().scaledDensity,
                    ta.getColor(7, defTextColor));
            // Each padding falls back to the view's current padding from the inflated layout, so
            // unset attributes keep it. For the pre text the indices are 9 left, 11 top, 10 right
            // and 8 bottom.
            int left = (int) ta.getDimension(9, preTextView.getPaddingLeft());
            int top = (int) ta.getDimension(11, preTextView.getPaddingTop());
            int right = (int) ta.getDimension(10, preTextView.getPaddingRight());
            int bottom = (int) ta.getDimension(8, preTextView.getPaddingBottom());
            preTextView.setPadding(left, top, right, bottom);

            //Set text as defined in the XML
            applyTextStyle(textView, ta.getString(20),
                    ta.getDimension(19, defPadding) / context.getResources().getDisplayMetrics().scaledDensity,
                    ta.getColor(14, defTextColor));
            // For the main text, indices 16, 18, 17 and 15 give left, top, right and bottom
            // padding.
            left = (int) ta.getDimension(16, textView.getPaddingLeft());
            top = (int) ta.getDimension(18, textView.getPaddingTop());
            right = (int) ta.getDimension(17, textView.getPaddingRight());
            bottom = (int) ta.getDimension(15, textView.getPaddingBottom());
            textView.setPadding(left, top, right, bottom);

            //Set post text as defined in the XML
            applyTextStyle(postTextView, ta.getString(6),
                    ta.getDimension(5, defPadding) / context.getResources().getDisplayMetrics().scaledDensity,
                    ta.getColor(0, defTextColor));
            // For the post text, indices 2, 4, 3 and 1 give left, top, right and bottom padding.
            left = (int) ta.getDimension(2, postTextView.getPaddingLeft());
            top = (int) ta.getDimension(4, postTextView.getPaddingTop());
            right = (int) ta.getDimension(3, postTextView.getPaddingRight());
            bottom = (int) ta.getDimension(1, postTextView.getPaddingBottom());
            postTextView.setPadding(left, top, right, bottom);

            // The typed array is recycled only after all three views have read from it.
            ta.recycle();
        }
    }

    /**
     * A null or empty label leaves the view's visibility and text as inflated, but the size and
     * colour are always applied.
     */
    public static void applyTextStyle(TextView textView, String label, float textSize, int textColor) {
        if (!TextUtils.isEmpty(label)) {
            textView.setVisibility(VISIBLE);
            textView.setText(label);
        }
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
    }

    public void setPostText(String label) {
        // The setters make the view visible even when the label is empty.
        postTextView.setVisibility(VISIBLE);
        postTextView.setText(label);
    }

    public void setPostTextBold(boolean bold) {
        postTextView.setTypeface(SelfCareUtils.getFontTypeface(bold));
    }

    public void setPostTextColor(int colorId) {
        // Expects a colour resource id, not a colour value; the same holds for the pre and main
        // colour setters.
        postTextView.setTextColor(getResources().getColor(colorId));
    }

    public void setPreText(String label) {
        preTextView.setVisibility(VISIBLE);
        preTextView.setText(label);
    }

    public void setPreTextBold(boolean bold) {
        preTextView.setTypeface(SelfCareUtils.getFontTypeface(bold));
    }

    public void setPreTextColorRes(int colorResId) {
        preTextView.setTextColor(getResources().getColor(colorResId));
    }

    public void setText(String label) {
        textView.setVisibility(VISIBLE);
        textView.setText(label);
    }

    public void setTextBold(boolean bold) {
        textView.setTypeface(SelfCareUtils.getFontTypeface(bold));
    }

    public void setTextColor(int colorResId) {
        textView.setTextColor(getResources().getColor(colorResId));
    }

}
