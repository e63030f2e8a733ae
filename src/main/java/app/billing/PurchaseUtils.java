package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belbevan.apps.godetect.R;
import com.belbevan.apps.godetect.ui.store.StoreActivity;

import util.EnumOrdinal;

public class PurchaseUtils {

    /**
     * Open the store activity if the player has not purchased the path option
     */
    public static void showPathOption(Activity activity, Context context) {
        if(!PurchaseState.getInstance().pathPurchased) {
            // The player has not purchased the option
            PurchaseUtils.openStore(activity, context, R.string.purchase_option_gpath_only, 2);
        }
    }

    /**
     * Describe what the player purchased
     * @param ctx context used to read the strings
     * @return the description
     */

    public static String describePurchases(Context ctx) {
        StringBuilder sb = new StringBuilder();
        switch(EnumOrdinal.ordinal(PurchaseState.getInstance().level)) {
            case 1:
                sb.append(ctx.getResources().getString(R.string.g_expert_pack));
                break;
            case 2:
                sb.append(ctx.getResources().getString(R.string.g_pro_pack));
                break;
        }
        if(PurchaseState.getInstance().pathPurchased) {
            if(sb.length() > 0) {
                sb.append(" + ");
            }
            sb.append(ctx.getResources().getString(R.string.g_path_pack));
        }

        return sb.toString();
    }

    /**
     * Open a store activity on a certain tab
     *
     * @param activity
     * @param context
     * @param idToast toast id
     * @param idTab tab id
     */

    public static void openStore(Activity activity, Context context, int idToast, int idTab) {
        if(context != null) {
            Toast.makeText(context, idToast, Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra("INTENT_PARAMS_CURRENT_INDEX_PAGER", idTab);
        activity.startActivity(intent);
    }

}
