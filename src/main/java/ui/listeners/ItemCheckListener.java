package ui.listeners;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorPickerViewListener;

public interface ItemCheckListener extends ColorPickerViewListener {
	void onItemChecked(ColorEnvelope envelope, boolean isChecked);
}
