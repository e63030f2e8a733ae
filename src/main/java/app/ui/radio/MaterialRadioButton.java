package app.ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.belbevan.apps.godetect.R;

import helpers.DimensionUtils;

import resources.MaterialResources;

import ui.styles.StyleableIds;

import theme.ThemeEnforcement;

import themeoverlay.MaterialThemeOverlay;

public class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Rows are matched in order and the first matching row wins; a negative attribute means that
     * state must be absent. The tintColors indices follow these rows.
     */
    public static final int[][] ENABLED_CHECKED_STATES =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    public ColorStateList themeTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(
                MaterialThemeOverlay.wrap(
                        context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attrs,
                R.attr.radioButtonStyle);

        // Attributes are read through the overlay-wrapped context from super, not the parameter,
        // so values from the overlay theme apply.
        context = getContext();

        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        StyleableIds.materialRadioButtonAttrs,
                        R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        // Index 0 of materialRadioButtonAttrs gives an explicit tint, and index 1 gives the
        // theme-color flag.
        if (attributes.hasValue(0)) {
            setButtonTintList(MaterialResources.getColorStateList(context, attributes, 0));
        }
        useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint set through the attributes is kept; theme colors apply only when no tint is set.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Turning the flag off clears the tint to null rather than restoring an earlier tint.
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built once and cached, so later theme changes are not picked up.
        if (themeTintList == null) {
            int controlActivatedColor = DimensionUtils.resolveColor(this, R.attr.colorControlActivated);
            int onSurfaceColor = DimensionUtils.resolveColor(this, R.attr.colorOnSurface);
            int surfaceColor = DimensionUtils.resolveColor(this, R.attr.colorSurface);

            int[] tintColors = new int[ENABLED_CHECKED_STATES.length];
            tintColors[0] = DimensionUtils.blendColors(surfaceColor, controlActivatedColor, 1.0f);
            tintColors[1] = DimensionUtils.blendColors(surfaceColor, onSurfaceColor, 0.54f);
            // Both disabled rows share one color, whether checked or not.
            tintColors[2] = DimensionUtils.blendColors(surfaceColor, onSurfaceColor, 0.38f);
            tintColors[3] = DimensionUtils.blendColors(surfaceColor, onSurfaceColor, 0.38f);
            themeTintList = new ColorStateList(ENABLED_CHECKED_STATES, tintColors);
        }

        return themeTintList;
    }
}
