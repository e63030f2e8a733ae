package ui.listeners;

import com.skydoves.colorpickerview.listeners.ColorPickerViewListener;

public interface ItemToggleListener extends ColorPickerViewListener {
	void onIndexToggled(int index, boolean isChecked);
}
