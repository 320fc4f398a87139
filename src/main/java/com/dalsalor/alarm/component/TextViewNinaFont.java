/*
 * Text view that swaps its typeface for one loaded from an asset font file, doing so at the end of
 * each of its three constructors.
 */
package com.dalsalor.alarm.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewNinaFont extends TextView {

    public static final String NINA_CUSTOM_FONT = "fonts/nina_font.ttf";

    public TextViewNinaFont(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    public TextViewNinaFont(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public TextViewNinaFont(final Context context) {
        super(context);
        applyCustomFont();
    }

    private void applyCustomFont() {
        // The asset is read again for every instance, and setting it after super overrides any
        // typeface from the layout attributes.
        final Typeface customTypeFace = Typeface.createFromAsset(getContext().getAssets(), TextViewNinaFont.NINA_CUSTOM_FONT);
        setTypeface(customTypeFace);
    }

}
