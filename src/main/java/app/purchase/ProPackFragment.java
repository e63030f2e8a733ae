/*
 * Store page for the pro pack: it supplies the product id "pro_version.0120", shows the
 * recommended promo text and the formatted pack details, and on creation obtains a
 * BillingViewModel scoped to this fragment into descriptionViewModel.
 */
package app.purchase;

import android.os.Bundle;
import android.text.SpannedString;

import viewmodel.BillingViewModel;

import androidx.lifecycle.ViewModelProvider;

import com.belbevan.apps.godetect.R;

public class ProPackFragment extends StoreFragment {

    @Override
    public String getPrimaryProductId() {
        return "pro_version.0120";
    }

    @Override
    public void setupContent() {
        promoMessageView.setText(getResources().getString(R.string.purchase_recommanded));
        // Détails
        SpannedString text = (SpannedString) getText(R.string.purchase_pack_pro_details);
        try {
            packDescriptionView.setText(formatDetails(text));
        } catch (Exception ex) {
            packDescriptionView.setText(getResources().getString(R.string.purchase_pack_pro_details));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Store
        PurchaseViewModel viewModel1 = new ViewModelProvider(this).get(PurchaseViewModel.class);

        // Inapp
        descriptionViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
    }
}
