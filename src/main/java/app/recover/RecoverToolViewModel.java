package app.recover;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * View model of the recover tool: the name of the pane that was created last.
 */
public class RecoverToolViewModel extends ViewModel {
    public final MutableLiveData<String> fragmentName = new MutableLiveData<>();
}
