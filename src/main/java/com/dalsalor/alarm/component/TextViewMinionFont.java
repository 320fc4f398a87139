/*
 * Text view that, after the standard TextView construction in any of its three constructors,
 * replaces its typeface with one read from an asset font file.
 */
package com.dalsalor.alarm.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewMinionFont extends TextView {

    public static final String MINION_CUSTOM_FONT = "fonts/minion_pro.ttf";

    public TextViewMinionFont(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    public TextViewMinionFont(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public TextViewMinionFont(final Context context) {
        super(context);
        applyCustomFont();
    }

    private void applyCustomFont() {
        // Each view loads its own copy of the typeface from the assets path; applying it after
        // super wins over typefaces set in XML.
        final Typeface customTypeFace = Typeface.createFromAsset(getContext().getAssets(), TextViewMinionFont.MINION_CUSTOM_FONT);
        setTypeface(customTypeFace);
    }

}
