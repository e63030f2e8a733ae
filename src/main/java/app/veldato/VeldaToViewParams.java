package app.veldato;

import android.graphics.drawable.Drawable;

import runtime.Intrinsics;

/**
 * Holds optional icon, size, padding and tint settings for a text view; a null field means that
 * setting is not given.
 */
public final class VeldaToViewParams {
    /** id res left */
    public Integer drawableLeftRes;
    /** id res right */
    public Integer drawableRightRes;;
    /** id res bottom */
    public Integer drawableBottomRes;
    /** id res top */
    public Integer drawableTopRes;

    public Drawable drawableLeft;
    public Drawable drawableRight;
    public Drawable drawableBottom;
    public Drawable drawableTop;

    public final Integer compoundDrawablePadding;
    public final Integer iconWidth;
    public final Integer iconHeight;

    /** id res */
    public Integer compoundDrawablePaddingRes;
    public Integer tintColor;

    public Integer widthRes;
    public Integer heightRes;
    public Integer squareSizeRes;

    /**
     * Every argument is null, so every field of the result is null.
     */
    public VeldaToViewParams() {
        this((Integer)null, (Integer)null, (Integer)null, (Integer)null, (Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, (Integer)null, 65535);
    }

    /**
     * A set bit in {@code mask} makes the matching parameter fall back to null.
     */
    public VeldaToViewParams(Integer compoundDrawableLeftRes, Integer compoundDrawableRightRes, Integer compoundDrawableBottomRes, Integer compoundDrawableTopRes, Drawable left, Drawable right, Drawable bottom, Drawable top, Integer compoundDrawablePadding, Integer iconWidth, Integer iconHeight, Integer compoundDrawablePaddingRes, Integer tintColor, Integer widthRes, Integer heightRes, Integer squareSizeRes, int mask) {

        // Mask bits, one per field: 1 left res, 2 right res, 4 bottom res, 8 top res, 16 left,
        // 32 right, 64 bottom, 128 top, 256 padding,
        // 512 icon width, 1024 icon height, 2048 padding res, 4096 tint, 8192 width res, 16384
        // height res, and the char constant below for square size res. Example: mask 3 nulls left
        // and right res and keeps the rest; mask 0 keeps every argument.
        compoundDrawableRightRes = (mask & 2) != 0 ? null : compoundDrawableRightRes;
        compoundDrawableBottomRes = (mask & 4) != 0 ? null : compoundDrawableBottomRes;
        compoundDrawableTopRes = (mask & 8) != 0 ? null : compoundDrawableTopRes;
        compoundDrawablePadding = (mask & 256) != 0 ? null : compoundDrawablePadding;
        iconWidth = (mask & 512) != 0 ? null : iconWidth;
        iconHeight = (mask & 1024) != 0 ? null : iconHeight;
        compoundDrawablePaddingRes = (mask & 2048) != 0 ? null : compoundDrawablePaddingRes;
        tintColor = (mask & 4096) != 0 ? null : tintColor;
        widthRes = (mask & 8192) != 0 ? null : widthRes;
        heightRes = (mask & 16384) != 0 ? null : heightRes;
        squareSizeRes = (mask & '耀') != 0 ? null : squareSizeRes;

        // The Drawable fields are non-final, so they can also be assigned after construction.
        this.drawableLeft = (mask & 16) != 0 ? null : left;
        this.drawableRight = (mask & 32) != 0 ? null : right;
        this.drawableBottom = (mask & 64) != 0 ? null : bottom;
        this.drawableTop = (mask & 128) != 0 ? null : top;

        // The left res bit is applied here rather than with the others above; the result is the
        // same.
        this.drawableLeftRes = (mask & 1) != 0 ? null : compoundDrawableLeftRes;
        this.drawableRightRes = compoundDrawableRightRes;
        this.drawableBottomRes = compoundDrawableBottomRes;
        this.drawableTopRes = compoundDrawableTopRes;
        this.compoundDrawablePadding = compoundDrawablePadding;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.compoundDrawablePaddingRes = compoundDrawablePaddingRes;
        this.tintColor = tintColor;
        this.widthRes = widthRes;
        this.heightRes = heightRes;
        this.squareSizeRes = squareSizeRes;
    }

    @Override
    public boolean equals(Object other) {
        // Compares all sixteen fields, null-safe. A field added here must also go into hashCode,
        // or equal objects could hash differently.
        if (this != other) {
            if (other instanceof VeldaToViewParams) {
                VeldaToViewParams params = (VeldaToViewParams)other;
                if (Intrinsics.areEqual(this.drawableLeftRes, params.drawableLeftRes) && Intrinsics.areEqual(this.drawableRightRes, params.drawableRightRes) && Intrinsics.areEqual(this.drawableBottomRes, params.drawableBottomRes) && Intrinsics.areEqual(this.drawableTopRes, params.drawableTopRes) && Intrinsics.areEqual(this.drawableLeft, params.drawableLeft) && Intrinsics.areEqual(this.drawableRight, params.drawableRight) && Intrinsics.areEqual(this.drawableBottom, params.drawableBottom) && Intrinsics.areEqual(this.drawableTop, params.drawableTop) && Intrinsics.areEqual(this.compoundDrawablePadding, params.compoundDrawablePadding) && Intrinsics.areEqual(this.iconWidth, params.iconWidth) && Intrinsics.areEqual(this.iconHeight, params.iconHeight) && Intrinsics.areEqual(this.compoundDrawablePaddingRes, params.compoundDrawablePaddingRes) && Intrinsics.areEqual(this.tintColor, params.tintColor) && Intrinsics.areEqual(this.widthRes, params.widthRes) && Intrinsics.areEqual(this.heightRes, params.heightRes) && Intrinsics.areEqual(this.squareSizeRes, params.squareSizeRes)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 chain in field order; a null field adds 0 and int overflow wraps
        // silently. Example: only heightRes = 1 gives 1 * 31 = 31; only squareSizeRes = 5 gives 5;
        // all fields null gives 0.
        int result2 = 0;
        Integer value = this.drawableLeftRes;
        int result0 = (value != null ? value.hashCode() : 0) * 31;
        value = this.drawableRightRes;
        int result1 = (result0 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.drawableBottomRes;
        int result3 = (result1 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.drawableTopRes;
        int result4 = (result3 + (value != null ? value.hashCode() : 0)) * 31;
        Drawable drawable = this.drawableLeft;
        int result5 = (result4 + (drawable != null ? drawable.hashCode() : 0)) * 31;
        drawable = this.drawableRight;
        int result6 = (result5 + (drawable != null ? drawable.hashCode() : 0)) * 31;
        drawable = this.drawableBottom;
        int result7 = (result6 + (drawable != null ? drawable.hashCode() : 0)) * 31;
        drawable = this.drawableTop;
        int result8 = (result7 + (drawable != null ? drawable.hashCode() : 0)) * 31;
        value = this.compoundDrawablePadding;
        int result9 = (result8 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.iconWidth;
        int result10 = (result9 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.iconHeight;
        int result11 = (result10 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.compoundDrawablePaddingRes;
        int result12 = (result11 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.tintColor;
        int result13 = (result12 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.widthRes;
        int result14 = (result13 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.heightRes;
        int result15 = (result14 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.squareSizeRes;
        if (value != null) {
            result2 = value.hashCode();
        }

        // The last field is added without a final multiply by 31.
        return result15 + result2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VeldaToViewParams(drawableLeftRes=").append(this.drawableLeftRes).append(", drawableRightRes=").append(this.drawableRightRes).append(", drawableBottomRes=").append(this.drawableBottomRes).append(", drawableTopRes=").append(this.drawableTopRes).append(", drawableLeft=").append(this.drawableLeft).append(", drawableRight=").append(this.drawableRight).append(", drawableBottom=").append(this.drawableBottom).append(", drawableTop=").append(this.drawableTop).append(", compoundDrawablePadding=").append(this.compoundDrawablePadding).append(", iconWidth=").append(this.iconWidth).append(", iconHeight=").append(this.iconHeight).append(", compoundDrawablePaddingRes=").append(this.compoundDrawablePaddingRes).append(", tintColor=").append(this.tintColor).append(", widthRes=").append(this.widthRes).append(", heightRes=").append(this.heightRes).append(", squareSizeRes=").append(this.squareSizeRes).append(")");
        return sb.toString();
    }

}
