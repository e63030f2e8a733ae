/*
 * Queries owned in-app purchases off the main thread, then on the main thread folds them into the
 * shared PurchaseState and posts a description to the view model. doInBackground returns a
 * PurchasesResult in every branch, with a null list when the query cannot run or fails.
 * onPostExecute reaches the view model and context through the QueryCallback's outer listener.
 */
package app.billing;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.h_2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.BillingLogger;
import viewmodel.BillingViewModel;

public class PurchaseQueryTask extends AsyncTask
{
	public PurchaseQueryCallback	listener;

	public BillingClient billingClient;

	public PurchaseQueryTask(PurchaseQueryCallback listener, BillingClient billingClient)
	{
		this.listener = listener;
		this.billingClient = billingClient;
	}

	/**
	 * Query the in-app purchases owned by the player, waiting at most 5 seconds
	 */
	@Override
	public Object doInBackground(Object[] params) {
		BillingClientImpl client = (BillingClientImpl) this.billingClient;
		Purchase.PurchasesResult purchasesResult;
		// When client.b() is false no query is sent, and the result carries h_2.k and no
		// purchases.
		if (!client.b()) {
			purchasesResult = new Purchase.PurchasesResult(h_2.k, null);
		} else if (TextUtils.isEmpty("inapp")) {
			BillingLogger.warn("BillingClient", "Please provide a valid SKU type.");
			purchasesResult = new Purchase.PurchasesResult(h_2.f, null);
		} else {
			// Submits the d_2 query for "inapp" and blocks this background thread for up to 5000
			// ms; a timeout or cancellation gives h_2.l, and any other failure gives h_2.i.
			Future future = client.d(new d_2(client, "inapp"), 5000L, null);
			try {
				purchasesResult = (Purchase.PurchasesResult) future.get(5000L, TimeUnit.MILLISECONDS);
			} catch (TimeoutException | CancellationException e) {
				purchasesResult = new Purchase.PurchasesResult(h_2.l, null);
			} catch (Exception e) {
				purchasesResult = new Purchase.PurchasesResult(h_2.i, null);
			}
		}
		return purchasesResult;
	}

	@Override
	public void onPostExecute(Object result) {
		Purchase.PurchasesResult purchasesResult = (Purchase.PurchasesResult) result;
		// The listener must be a PurchaseListener.QueryCallback, or this cast throws.
		PurchaseListener.QueryCallback callback = (PurchaseListener.QueryCallback) this.listener;
		Objects.requireNonNull(callback);
		if (purchasesResult != null) {
			List<Purchase> availablePurchasesResult = purchasesResult.a;
			if (availablePurchasesResult != null) {
				//Loop the owned items to set the purchase state
				for (Purchase purchase : availablePurchasesResult) {
					// Purchases in state 4 are not counted
					int state = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
					if (state == 1) {
						if (purchase.a().equals("pro_version.0120")) {
							PurchaseState.getInstance().level = 3;
						} else if (purchase.a().equals("expert_version.0120")) {
							// Never lowers a level of 3, so a list holding pro then expert still
							// ends at 3; levels are only raised here, never reset.
							if (PurchaseState.getInstance().level != 3) {
								PurchaseState.getInstance().level = 2;
							}
						} else if (purchase.a().equals("w_path_version.0321") || purchase.a().equals("w_path_version.0221")) {
							PurchaseState.getInstance().pathPurchased = true;
						}
					}
				}
				PurchaseListener outer = callback.outer;
				BillingViewModel viewModel = outer.listener;
				if (viewModel != null) {
					Context context = outer.context;
					// The description is posted only when both the view model and the context
					// exist.
					if (context != null) {
						String text = PurchaseUtils.describePurchases(context);
						viewModel.billingState.setValue(text);
					}
				}
			}
		}
	}
}
