/*
 * Applies one asset typeface to both drawing and measuring, so the measured width and height of
 * the text match the font that is drawn.
 */
package com.ralvodor.tvincaperu.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws its text in a typeface loaded from assets/fonts.
 */
public class FontSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public FontSpan(Context context, String fontFile) {
        // fontFile is a name inside assets/fonts, such as Montserrat-Bold.otf; the typeface is
        // loaded once for each span.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
