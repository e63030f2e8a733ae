package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import data.Route;

/**
 * Holds the text naming the packs the player bought, and the track whose name is being edited.
 */
public class BillingViewModel extends ViewModel {

    public final MutableLiveData<String> billingState = new MutableLiveData<>();

    public Route editedRoute;
}
