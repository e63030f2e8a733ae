package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the text naming the packs the player bought.
 */
public class BillingViewModel extends ViewModel {

    public final MutableLiveData<String> billingState = new MutableLiveData<>();
}
