package ui.listeners;

public interface ItemToggleListener extends ItemListener {
	void onIndexToggled(int index, boolean isChecked);
}
