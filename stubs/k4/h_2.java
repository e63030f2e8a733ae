package k4;

import android.os.IInterface;

/**
 * Stand-in for the UI-settings delegate type that app/map/internal/MapDelegate's getUiSettings
 * names (minified k4.h_2).
 */
public interface h_2 extends IInterface {
}
