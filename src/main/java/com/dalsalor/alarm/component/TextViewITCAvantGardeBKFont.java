/*
 * Text view that draws its text in a typeface loaded from a font file in the app assets; each of
 * the three constructors runs the usual TextView setup first and then applies that typeface.
 */
package com.dalsalor.alarm.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewITCAvantGardeBKFont extends TextView {

    public static final String ITC_AVANT_GARDE_CUSTOM_FONT = "fonts/itcavantgardestdbk.ttf";

    public TextViewITCAvantGardeBKFont(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    public TextViewITCAvantGardeBKFont(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public TextViewITCAvantGardeBKFont(final Context context) {
        super(context);
        applyCustomFont();
    }

    private void applyCustomFont() {
        // Loads the typeface anew for every view built; the path is relative to the assets folder,
        // and it is set after super so it replaces any typeface applied from XML attributes.
        final Typeface customTypeFace = Typeface.createFromAsset(getContext().getAssets(), TextViewITCAvantGardeBKFont.ITC_AVANT_GARDE_CUSTOM_FONT);
        setTypeface(customTypeFace);
    }

}
