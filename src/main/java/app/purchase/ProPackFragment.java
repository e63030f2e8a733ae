package app.purchase;

import android.os.Bundle;
import android.text.SpannedString;

import billing.BillingViewModel;

import c1.s_2;

import com.belbevan.apps.godetect.R;

public class ProPackFragment extends StoreFragment {

    @Override
    public String getPrimaryProductId() {
        return "pro_version.0120";
    }

    @Override
    public void setupContent() {
        promoMessageView.setText(R().getString(R.string.purchase_recommanded));
        // Détails
        SpannedString text = (SpannedString) U(R.string.purchase_pack_pro_details);
        try {
            packDescriptionView.setText(formatDetails(text));
        } catch (Exception ex) {
            packDescriptionView.setText(R().getString(R.string.purchase_pack_pro_details));
        }
    }

    @Override
    public void f0(Bundle savedInstanceState) {
        // Runs the base setup before either view model is obtained.
        super.f0(savedInstanceState);

        // Store
        PurchaseViewModel viewModel1 = new s_2(this).a(PurchaseViewModel.class);

        // Inapp
        viewModel = new s_2(this).a(BillingViewModel.class);
    }
}
