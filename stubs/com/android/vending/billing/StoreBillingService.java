/*
 * Stand-in for the store's in-app billing service (billing service stand-in). It answers unpaid:
 * no purchase is owned and a buy intent is refused with BILLING_UNAVAILABLE and no BUY_INTENT.
 * Only a test's own call to addOwnedPurchase gives it an owned purchase, which consumePurchase
 * then removes.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBillingService extends IInAppBillingService.Stub {
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	/** Owned purchases by purchase token: the product id and the purchase data JSON. */
	private final Map<String, String[]> ownedPurchases = new LinkedHashMap<String, String[]>();

	public void addOwnedPurchase(String productId, String purchaseToken) throws JSONException {
		String purchaseData = new JSONObject().put("productId", productId)
				.put("purchaseToken", purchaseToken).toString();
		ownedPurchases.put(purchaseToken, new String[] { productId, purchaseData });
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (String[] purchase : ownedPurchases.values()) {
			skus.add(purchase[0]);
			data.add(purchase[1]);
			signatures.add("");
		}
		Bundle owned = new Bundle();
		owned.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return owned;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		if (ownedPurchases.remove(purchaseToken) == null) {
			return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
		}
		return BILLING_RESPONSE_RESULT_OK;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle refused = new Bundle();
		refused.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
		return refused;
	}
}
