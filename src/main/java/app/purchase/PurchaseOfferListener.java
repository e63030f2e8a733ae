/*
 * Handles a SKU details query result for one store page. It picks which SkuDetails to sell and
 * which id to keep as secondary, and stores both ids on the StoreFragment. It then builds
 * purchase-flow parameters for the chosen SKU and wires the fragment's action button. On each
 * click the button checks the BillingClientImpl flags, assembles an extras Bundle, runs a
 * buy-intent callable through a Future with a 5000 ms wait, and starts ProxyBillingActivity with
 * the returned BUY_INTENT. Each refused or failed launch hands a result to clientImpl.c. Last, it
 * writes the button label from the stored ids as HTML.
 */
package app.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.StringUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.belbevan.apps.godetect.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import text.StringConcat;
import text.StringLengths;

/**
 * Holds the StoreFragment it updates; every write goes to that fragment's fields and views, so the
 * listener must be built with the fragment whose button it will drive.
 */
public class PurchaseOfferListener implements z1.f_2 {
    public final StoreFragment fragment;

    public PurchaseOfferListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing on the fragment changes unless field a of billingResult is 0 and the list is
     * non-null, so a result that fails this check leaves the button untouched.
     */
    @Override
    public void a(BillingResult billingResult, List<SkuDetails> list) {
        if ((billingResult.a == 0) && (list != null)) {
            SkuDetails product = null;
            // With one SKU, that SKU is sold directly; with several, the loop below chooses. An
            // empty list leaves product null, which the requireNonNull check turns into a
            // NullPointerException.
            if (list.size() == 1) {
                product = list.get(0);
            } else if (list.size() > 1) {
                // Both candidates start at the first SKU. Each later SKU with a higher
                // price_amount_micros than the current product becomes the secondary id; any other
                // SKU replaces the product. Trace with prices A=3, B=5, C=2: after B the secondary
                // is B, after C the product is C, so C is sold and B is kept as secondary. With
                // A=5, B=3, the product becomes B while the secondary stays A.
                product = list.get(0);
                fragment.secondaryProductId = product.a();
                for (int i = 1; i < list.size(); i++) {
                    SkuDetails temp_product = list.get(i);
                    if (temp_product.b.optLong("price_amount_micros") > product.b.optLong("price_amount_micros")) {
                        fragment.secondaryProductId = temp_product.a();
                    } else {
                        product = temp_product;
                    }
                }
            }

            Objects.requireNonNull(product);
            // The chosen id is stored on the fragment before the button is wired, because the
            // label step at the end reads it.
            fragment.productId = product.a();

            // Only the chosen SKU goes into the flow parameters, so skuList in the click handler
            // starts from this one item.
            ArrayList<SkuDetails> productDetailsList = new ArrayList<>();
            productDetailsList.add(product);

            z1.d_2 params;
            // Rejects an empty list or a null entry with IllegalArgumentException before any
            // parameters are built.
            if (productDetailsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            } else {
                Iterator<SkuDetails> iterator = productDetailsList.iterator();

                while (iterator.hasNext()) {
                    SkuDetails productDetails = iterator.next();
                    if (productDetails == null) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                }
            }

            if (productDetailsList.size() > 1) {
                SkuDetails extraProductDetails = productDetailsList.get(0);
                String productType = extraProductDetails.getType();
                Iterator<SkuDetails> typeIterator = productDetailsList.iterator();

                while (typeIterator.hasNext()) {
                    SkuDetails currentProduct = typeIterator.next();
                    if (!productType.equals(currentProduct.getType())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }

                String packageName = extraProductDetails.d();
                Iterator<SkuDetails> iterator;
                if (TextUtils.isEmpty(packageName)) {
                    iterator = productDetailsList.iterator();

                    while (iterator.hasNext()) {
                        SkuDetails productDetails = iterator.next();
                        if (!TextUtils.isEmpty(productDetails.d())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                } else {
                    iterator = productDetailsList.iterator();

                    while (iterator.hasNext()) {
                        SkuDetails productDetails = iterator.next();
                        if (!packageName.equals(productDetails.d())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
            }

            // Every optional field is cleared and e is set to 0, so the click handler adds none of
            // the extras that depend on a, b, c, d, e or g; f carries the SKU list.
            params = new z1.d_2(null);
            params.a = null;
            params.d = null;
            params.b = null;
            params.c = null;
            params.e = 0;
            params.f = productDetailsList;
            params.g = false;

            // The handler captures params but reads billingClient and the activity from the
            // fragment at click time, so it uses whatever client the fragment holds then. The cast
            // requires that client to be a BillingClientImpl, or a ClassCastException is thrown.
            fragment.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Lancement du flux d'achat
                    StoreFragment storeFragment = PurchaseOfferListener.this.fragment;
                    BillingClient client = storeFragment.billingClient;
                    Activity activity = storeFragment.getActivity();
                    z1.d_2 flowParams = params;
                    BillingClientImpl clientImpl = (BillingClientImpl) client;
                    BillingResult result;
                    // If the client is not ready, the flow is skipped and h_2.k reaches
                    // clientImpl.c at the end.
                    if (clientImpl.isReady()) {
                        Objects.requireNonNull(flowParams);
                        // Copies the SKU list; the first entry supplies the type, token and
                        // package name used for the whole request.
                        ArrayList skuList = new ArrayList<>();
                        skuList.addAll(flowParams.f);
                        int index = 0;
                        SkuDetails firstSku = (SkuDetails) skuList.get(0);
                        String skuType = firstSku.getType();
                        // Each check below assigns a result instead of returning, so the single
                        // clientImpl.c call at the end reports it: a subs SKU without flag h gives
                        // h_2.m, and a non-null b without flag i gives h_2.n.
                        if (skuType.equals("subs") && !clientImpl.h) {
                            l4.b_2.f("BillingClient", "Current client doesn't support subscriptions.");
                            result = com.android.billingclient.api.h_2.m;
                        } else {
                            boolean isSubscriptionUpdate = flowParams.b != null;
                            if (isSubscriptionUpdate && !clientImpl.i) {
                                l4.b_2.f("BillingClient", "Current client doesn't support subscriptions update.");
                                result = com.android.billingclient.api.h_2.n;
                            } else {
                                ArrayList<SkuDetails> skus = flowParams.f;
                                // Vrai si aucun SKU n'a de nom de package vide
                                boolean allHavePackageName = true;
                                int skuCount = skus.size();
                                for (int i = 0; i < skuCount; i++) {
                                    if (skus.get(i).d().isEmpty()) {
                                        allHavePackageName = false;
                                        break;
                                    }
                                }
                                boolean hasExtraParams = flowParams.g || flowParams.a != null || flowParams.d != null
                                        || flowParams.e != 0 || allHavePackageName;
                                if (hasExtraParams && !clientImpl.j) {
                                    l4.b_2.f("BillingClient",
                                            "Current client doesn't support extra params for buy intent.");
                                    result = com.android.billingclient.api.h_2.g;
                                } else {
                                    // Joins the String.valueOf of each SKU with ", " between
                                    // entries and none after the last; two SKUs X and Y give "X,
                                    // Y". The text is used only in log messages.
                                    String skusText = "";
                                    for (; index < skuList.size(); index++) {
                                        String previous = String.valueOf(skusText);
                                        String current = String.valueOf(skuList.get(index));
                                        int length = previous.length();
                                        int capacity = current.length() + length;
                                        skusText = new StringBuilder(capacity).append(previous).append(current).toString();
                                        if (index < skuList.size() - 1) {
                                            skusText = String.valueOf(skusText).concat(", ");
                                        }
                                    }
                                    int logCapacity = StringLengths.plus(skusText, 41);
                                    l4.b_2.c("BillingClient",
                                            StringConcat.join(skuType.length() + logCapacity, "Constructing buy intent for ",
                                                    skusText, ", item type: ", skuType));
                                    Callable callable;
                                    // With flag j set, the request is a Bundle of extras handed to
                                    // z1.h_2. Without it a z1.g_2 is built, using the constructor
                                    // that takes flowParams only when b is set.
                                    if (clientImpl.j) {
                                        boolean supportsPendingPurchases = clientImpl.k;
                                        boolean pendingPurchasesEnabled = clientImpl.n;
                                        String libraryVersion = clientImpl.b;
                                        // Each optional key is written only when its value is
                                        // non-empty or non-zero. With the params built above, only
                                        // the library version is always set;
                                        // enablePendingPurchases, skuDetailsToken and
                                        // skuPackageName are added when the client flags or the
                                        // SKU supply them.
                                        Bundle extras = new Bundle();
                                        extras.putString("playBillingLibraryVersion", libraryVersion);
                                        int prorationMode = flowParams.e;
                                        if (prorationMode != 0) {
                                            extras.putInt("prorationMode", prorationMode);
                                        }
                                        if (!TextUtils.isEmpty(flowParams.a)) {
                                            extras.putString("accountId", flowParams.a);
                                        }
                                        if (!TextUtils.isEmpty(flowParams.d)) {
                                            extras.putString("obfuscatedProfileId", flowParams.d);
                                        }
                                        if (flowParams.g) {
                                            extras.putBoolean("vr", true);
                                        }
                                        if (!TextUtils.isEmpty(flowParams.b)) {
                                            extras.putStringArrayList("skusToReplace",
                                                    new ArrayList<>(Arrays.asList(new String[]{flowParams.b})));
                                        }
                                        if (!TextUtils.isEmpty(flowParams.c)) {
                                            extras.putString("oldSkuPurchaseToken", flowParams.c);
                                        }
                                        if (supportsPendingPurchases && pendingPurchasesEnabled) {
                                            extras.putBoolean("enablePendingPurchases", true);
                                        }
                                        if (!firstSku.b.optString("skuDetailsToken").isEmpty()) {
                                            extras.putString("skuDetailsToken", firstSku.b.optString("skuDetailsToken"));
                                        }
                                        if (!TextUtils.isEmpty(firstSku.d())) {
                                            extras.putString("skuPackageName", firstSku.d());
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extras.putString("accountName", null);
                                        }
                                        // Every SKU after the first is listed by getSku() under
                                        // additionalSkus; a one-item list adds nothing.
                                        int skuListSize = skuList.size();
                                        int additionalIndex = 1;
                                        if (skuListSize > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                            for (; additionalIndex < skuList.size(); additionalIndex++) {
                                                additionalSkus.add(((SkuDetails) skuList.get(additionalIndex)).getSku());
                                            }
                                            extras.putStringArrayList("additionalSkus", additionalSkus);
                                        }
                                        // The version passed to z1.h_2 is 9 when flag k is set,
                                        // else 7 when g is true, else 6; with k unset and g false
                                        // as built here, it stays 6.
                                        int apiVersion = 6;
                                        if (clientImpl.k) {
                                            apiVersion = 9;
                                        } else if (flowParams.g) {
                                            apiVersion = 7;
                                        }
                                        callable = new z1.h_2(clientImpl, apiVersion, firstSku, skuType, flowParams, extras);
                                    } else {
                                        callable = isSubscriptionUpdate
                                                ? new z1.g_2(clientImpl, flowParams, firstSku)
                                                : new z1.g_2(clientImpl, firstSku, skuType);
                                    }
                                    // The callable is handed to clientImpl.d with a 5000 ms
                                    // figure, which returns the Future. The get below waits at
                                    // most 5000 ms for the Bundle, so a slow response ends in a
                                    // TimeoutException rather than a longer wait.
                                    Future future = clientImpl.d(callable, 5000L, null);
                                    launch: {
                                        try {
                                            Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                            // Any code from l4.b_2.a other than 0 is wrapped in a
                                            // new BillingResult and passed to clientImpl.c, and
                                            // the click ends without starting an activity.
                                            int responseCode = l4.b_2.a(response, "BillingClient");
                                            l4.b_2.e(response, "BillingClient");
                                            if (responseCode != 0) {
                                                l4.b_2.f("BillingClient",
                                                        new StringBuilder(52)
                                                                .append("Unable to buy item, Error response code: ")
                                                                .append(responseCode)
                                                                .toString());
                                                BillingResult.Builder builder = BillingResult.newBuilder();
                                                builder.a = responseCode;
                                                clientImpl.c(builder.build());
                                                return;
                                            }
                                            // On success, ProxyBillingActivity is started with the
                                            // client's p receiver and the BUY_INTENT PendingIntent
                                            // from the response; the method then returns at the
                                            // end of the block without calling clientImpl.c.
                                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                            intent.putExtra("result_receiver", clientImpl.p);
                                            intent.putExtra("BUY_INTENT",
                                                    (PendingIntent) response.getParcelable("BUY_INTENT"));
                                            activity.startActivity(intent);
                                        } catch (TimeoutException | CancellationException e) {
                                            int messageCapacity = StringLengths.plus(skusText, 68);
                                            l4.b_2.f("BillingClient",
                                                    new StringBuilder(messageCapacity)
                                                            .append("Time out while launching billing flow: ; for sku: ")
                                                            .append(skusText)
                                                            .append("; try to reconnect")
                                                            .toString());
                                            result = com.android.billingclient.api.h_2.l;
                                            clientImpl.c(result);
                                            return;
                                        } catch (Exception e) {
                                            int messageCapacity = StringLengths.plus(skusText, 69);
                                            l4.b_2.f("BillingClient",
                                                    new StringBuilder(messageCapacity)
                                                            .append("Exception while launching billing flow: ; for sku: ")
                                                            .append(skusText)
                                                            .append("; try to reconnect")
                                                            .toString());
                                            // break launch skips the success return, so control
                                            // falls through to h_2.k and the shared clientImpl.c
                                            // call below.
                                            break launch;
                                        }
                                        BillingResult okResult = com.android.billingclient.api.h_2.j;
                                        return;
                                    }
                                    result = com.android.billingclient.api.h_2.k;
                                }
                            }
                        }
                    } else {
                        result = com.android.billingclient.api.h_2.k;
                    }
                    // Reached by every refused or failed launch except a non-zero response code
                    // and a timeout, which report their result and return earlier.
                    clientImpl.c(result);
                }
            });

            // The label is written only when a product id exists and the fragment is attached,
            // since getString and getResources need its activity.
            if ((StringUtils.isNotBlank(fragment.productId)) && (fragment.getActivity() != null)) {
                StringBuilder stringBuilder = new StringBuilder();
                // Si il existe une offre spéciale
                if (StringUtils.isNotBlank(fragment.secondaryProductId)) {
                    fragment.actionTextView.setVisibility(View.VISIBLE);
                    fragment.actionTextView.setText(fragment.getString(R.string.purchase_special_offer));
                    stringBuilder
                            .append("<strike>")
                            .append(fragment.secondaryProductId)
                            .append("</strike>")
                            .append("<br\\>");
                }
                // Bouton d'achat
                stringBuilder
                        .append(fragment.getResources().getString(R.string.generic_message_buy))
                        .append(" ")
                        .append(fragment.productId);
                fragment.actionButton.setText(Html.fromHtml(stringBuilder.toString(), Html.FROM_HTML_MODE_LEGACY));
            }
        }
    }
}
