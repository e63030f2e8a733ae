/*
 * Store page whose primary product id is "w_path_version.0321" and whose secondary id is
 * "w_path_version.0221". It sets the news promo text and shows the details through formatDetails,
 * falling back to the plain resource string if formatting throws.
 */
package app.purchase;

import android.text.SpannedString;

import com.belbevan.apps.godetect.R;

public class WPathPackFragment extends StoreFragment {
    @Override
    public String getPrimaryProductId() {
        return "w_path_version.0321";
    }

    @Override
    public String getSecondaryProductId() {
        return "w_path_version.0221";
    }

    @Override
    public void setupContent() {
        promoMessageView.setText(getResources().getString(R.string.purchase_news));
        // Détails
        SpannedString text = (SpannedString) getText(R.string.purchase_gpath_details);
        try {
            packDescriptionView.setText(formatDetails(text));
        } catch (Exception ex) {
            packDescriptionView.setText(getResources().getString(R.string.purchase_gpath_details));
        }

    }
}
