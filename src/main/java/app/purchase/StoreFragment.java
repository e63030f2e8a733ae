/*
 * Drives a store screen for one or two in-app products chosen by a subclass, showing a shared
 * layout and handling the billing flow for them. onCreateView binds the views, creates the billing
 * client with this fragment as its PurchaseListener, starts the connection, and then calls
 * setupContent. When setup reports a zero result, the product ids are queried and the answer goes
 * to a PurchaseOfferListener. onPurchasesUpdated records completed purchases in the PurchaseState
 * singleton, refreshes the text in descriptionViewModel, shows a toast, and sends an
 * acknowledgement for each purchase not yet acknowledged.
 */
package app.purchase;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;

import com.belbevan.apps.godetect.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import logging.Logger;

import org.json.JSONObject;

import viewmodel.BillingViewModel;

import androidx.fragment.app.FragmentActivity;

import billing.AcknowledgeListener;
import billing.AcknowledgeParams;
import billing.AcknowledgeTask;
import billing.BillingSetupListener;
import billing.FutureTimeout;
import billing.PurchaseListener;

import app.billing.PurchaseState;
import app.billing.PurchaseUtils;

public abstract class StoreFragment extends Fragment implements PurchaseListener {
	public static final int NO_FLAGS;

	static {
		NO_FLAGS = 0;
	}

	public View rootView;
	public TextView actionTextView;
	public TextView packDescriptionView;
	public Button actionButton;
	public TextView promoMessageView;
	public String productId;
	public String secondaryProductId;
	/**
	 * Scoped to this fragment in onCreate; onPurchasesUpdated writes the purchase description into
	 * its billingState.
	 */
	public BillingViewModel descriptionViewModel;
	public abstract String getPrimaryProductId();
	/**
	 * The default of null means only the primary product is queried; a subclass with a second
	 * product overrides this.
	 */
	public String getSecondaryProductId() {
		return null;
	}
	/**
	 * Called at the end of onCreateView, after every view field has been assigned, so
	 * implementations can fill the bound views.
	 */
	public abstract void setupContent();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PurchaseViewModel viewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
		descriptionViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
	}

	/**
	 * Passed to every acknowledge request made in onPurchasesUpdated, whether the request is
	 * queued or its result is delivered at once.
	 */
	public AcknowledgeListener acknowledgeListener = new AcknowledgeListener() {
		@Override
		public void onAcknowledgePurchaseResponse(c_2 billingResult) {
		}
	};

	/**
	 * Assigned in onCreateView; onPurchasesUpdated casts it back to b_2 to send acknowledgements,
	 * so it has to be set before purchases are handled.
	 */
	public com.android.billingclient.api.a_2 billingClient;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_store, container, false);
		ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
		actionButton = rootView.findViewById(R.id.btnAction);
		promoMessageView = rootView.findViewById(R.id.txPromoteMessage);
		packDescriptionView = rootView.findViewById(R.id.txtPackDescription);
		actionTextView = rootView.findViewById(R.id.txAction);
		FragmentActivity activity = getActivity();
		// getActivity is null when the fragment is not attached, and the client is built from the
		// activity, so creation stops here.
		if (activity == null) {
			throw new IllegalArgumentException("Please provide a valid Context.");
		}
		// The fragment itself is handed to the client in the PurchaseListener position.
		com.android.billingclient.api.b_2 client = new com.android.billingclient.api.b_2(true, activity, this);
		billingClient = client;
		client.a(new BillingSetupListener() {
			@Override
			public void onBillingSetupFinished(c_2 setupResult) {
				// Only a zero result starts the product query; any other result, and a disconnect,
				// does nothing here.
				if (setupResult.a == 0) {
					int flags = NO_FLAGS;
					// Grab the purchase item details.
					List<String> productIds = new ArrayList<>();
					// Holds the primary id plus the secondary one when a subclass supplies it: one
					// id by default, two with an override. The list is then copied into skuList
					// for the query.
					List<String> items = new ArrayList<>(1);
					items.add(getPrimaryProductId());
					String aSku = getSecondaryProductId();
					if (aSku != null) {
						items.add(aSku);
					}
					productIds.addAll(items);
					List<String> skuList = new ArrayList<String>(productIds);
					PurchaseOfferListener skuDetailsResponseListener = new PurchaseOfferListener(StoreFragment.this);
					com.android.billingclient.api.b_2 queryClient = (com.android.billingclient.api.b_2) billingClient;
					c_2 queryResult;
					// When queryClient.b() is false, no request is made and h_2.k is passed
					// straight to the listener below.
					if (!queryClient.b()) {
						queryResult = com.android.billingclient.api.h_2.k;
					} else if (TextUtils.isEmpty("inapp")) {
						Logger.warn("BillingClient", "Please fix the input params. SKU type can't be empty.");
						queryResult = com.android.billingclient.api.h_2.f;
					} else {
						// A non-null Future from d ends the callback here, leaving the result to
						// the queued request, which is given 30000 ms and a FutureTimeout for the
						// same listener. A null Future falls through, and the result of f() is
						// delivered directly.
						if ((Future<?>) queryClient.d(
								new com.android.billingclient.api.i_2(queryClient, "inapp", skuList, null, skuDetailsResponseListener),
								30000L, new FutureTimeout(skuDetailsResponseListener)) != null) {
							return;
						}
						queryResult = queryClient.f();
					}
					// Each path that did not return reports its result here, with null details.
					skuDetailsResponseListener.onSkuDetailsResponse(queryResult, null);
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
			}
		});
		setupContent();
		return rootView;
	}

	/**
	 * Copies the given text with its spans and adds a TypefaceSpanCompat using R.font.alegreya
	 * over the range of each annotation whose key is font and value is title_emphasis. Other
	 * annotations are kept unchanged, so a title with only its middle word wrapped in that
	 * annotation gets the font on that word alone.
	 */
	public SpannableString formatDetails(SpannedString spanned) {
		Annotation[] spans = spanned.getSpans(0, spanned.length(), Annotation.class);

		final SpannableString spannableString = new SpannableString(spanned);
		for (Annotation a : spans) {
			if (a.getKey().equals("font") && a.getValue().equals("title_emphasis")) {
				Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(getContext(), R.font.alegreya);
				spannableString.setSpan(new TypefaceSpanCompat("", typeface), spanned.getSpanStart(a), spanned.getSpanEnd(a), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannableString;
	}

	@Override
	public void onPurchasesUpdated(c_2 billingResult, List<Purchase> purchases) {
		// Purchases are processed only for a zero result with a non-null list; a zero result with
		// a null list falls to the final branch.
		if (billingResult.a == 0
				&& purchases != null) {
			for (Purchase purchase : purchases) {
				// A raw state of 4 means pending; everything else counts as purchased.
				int rawState = purchase.c.optInt("purchaseState", 1);
				if ((rawState != 4 ? 1 : 2) == 1) {
					// Matching ids set the PurchaseState level to 3 or 2, or set pathPurchased for
					// either path id. Other ids change no state but still get the toast, the
					// description refresh and the acknowledgement check.
					if (purchase.a().equals("pro_version.0120")) {
						PurchaseState.getInstance().level = 3;
					} else if (purchase.a().equals("expert_version.0120")) {
						PurchaseState.getInstance().level = 2;
					} else if (purchase.a().equals("w_path_version.0321")) {
						PurchaseState.getInstance().pathPurchased = true;
					} else if (purchase.a().equals("w_path_version.0221")) {
						PurchaseState.getInstance().pathPurchased = true;
					}

					if (getContext() != null) {
						Toast.makeText(getContext(), R.string.purchase_done, Toast.LENGTH_LONG).show();
					}

					// descriptionViewModel may not exist
					try {
						if (descriptionViewModel != null) {
							String purchases2 = PurchaseUtils.describePurchases(requireContext());
							descriptionViewModel.billingState.setValue(purchases2);
						}
					} catch (Exception e) {
					}

					// Acknowledge the purchase if it hasn't already been acknowledged.
					if (!purchase.c.optBoolean("acknowledged", true)) {
						final JSONObject purchaseJson = purchase.c;
						// Reads the token key and falls back to purchaseToken when that key is
						// absent.
						String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
						if (token == null) {
							throw new IllegalArgumentException("Purchase token must be set");
						}
						AcknowledgeParams acknowledgeParams = new AcknowledgeParams(null);
						acknowledgeParams.purchaseToken = token;
						com.android.billingclient.api.a_2 billingClient = this.billingClient;
						AcknowledgeListener listener = this.acknowledgeListener;
						com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) billingClient;
						c_2 acknowledgeResult;
						// Before sending, the client must report b() and k as true and the token
						// must be non-empty. Each failed check passes its own h_2 result straight
						// to the listener.
						if (!client.b()) {
							acknowledgeResult = com.android.billingclient.api.h_2.k;
						} else if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
							Logger.warn("BillingClient", "Please provide a valid purchase token.");
							acknowledgeResult = com.android.billingclient.api.h_2.h;
						} else if (!client.k) {
							acknowledgeResult = com.android.billingclient.api.h_2.b;
						} else {
							if ((Future<?>) client.d(new AcknowledgeTask(client, acknowledgeParams, listener),
									30000L, new FutureTimeout(listener)) != null) {
								// A non-null Future means the request was queued with the
								// listener, so the loop moves on to the next purchase without
								// calling the listener here.
								continue;
							}
							acknowledgeResult = client.f();
						}
						listener.onAcknowledgePurchaseResponse(acknowledgeResult);
					}
				}
			}
		} else if (billingResult.a == 1) {
			if (getContext() != null) {
				Toast.makeText(getContext(), R.string.purchase_error, Toast.LENGTH_LONG).show();
			}
		} else {
			if (getContext() != null) {
				Toast.makeText(getContext(), R.string.purchase_error, Toast.LENGTH_LONG).show();
			}
		}
	}
}
