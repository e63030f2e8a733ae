package ui.listeners;

import s6.a_2;

public interface ItemCheckListener extends ItemListener {
	void onItemChecked(a_2 envelope, boolean isChecked);
}
