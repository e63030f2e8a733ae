/*
 * Store page for the expert pack: it supplies the product id "expert_version.0120", sets the start
 * promo text, and shows the details formatted by formatDetails, falling back to the plain resource
 * string when formatting throws.
 */
package app.purchase;

import android.text.SpannedString;

import com.belbevan.apps.godetect.R;

public class ExpertPackFragment extends StoreFragment {
    @Override
    public String getPrimaryProductId() {
        return "expert_version.0120";
    }

    @Override
    public void setupContent() {
        promoMessageView.setText(getResources().getString(R.string.purchase_start));
        // Détails
        SpannedString text = (SpannedString) getText(R.string.purchase_pack_expert_details);
        try {
            packDescriptionView.setText(formatDetails(text));
        } catch (Exception ex) {
            packDescriptionView.setText(getResources().getString(R.string.purchase_pack_expert_details));
        }
    }
}
