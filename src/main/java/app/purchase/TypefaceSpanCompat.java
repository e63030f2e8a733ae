/*
 * Applies a fixed Typeface to a text range for both drawing and measuring, faking bold or italic
 * when the paint's previous typeface had a style the new one lacks.
 */
package app.purchase;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class TypefaceSpanCompat extends TypefaceSpan {
	public final Typeface typeface;

	public TypefaceSpanCompat(String family, Typeface typeface) {
		super(family);
		this.typeface = typeface;
	}

	public static void applyTypeface(Paint paint, Typeface typeface) {
		final Typeface oldTypeface = paint.getTypeface();
		final int oldTypefaceStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
		// Keeps the style bits that were set before but are missing from the new typeface. Old
		// BOLD_ITALIC (3) with a plain typeface (0) gives 3, so both fake bold and a -0.25 skew
		// apply.
		final int fake = oldTypefaceStyle & (~typeface.getStyle());
		if ((fake & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}
		if ((fake & Typeface.ITALIC) != 0) {
			paint.setTextSkewX(-0.25f);
		}
		paint.setTypeface(typeface);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		applyTypeface(ds, typeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		applyTypeface(paint, typeface);
	}
}
