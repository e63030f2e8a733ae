/*
 * Holds no state; ProPackFragment obtains an instance scoped to itself.
 */
package app.purchase;

import androidx.lifecycle.ViewModel;

public class PurchaseViewModel extends ViewModel {
}
