package com.android.vending.billing;

/** Sets the billing stand-in's listings and whether it is paid; only tests do this. */
public final class TestStore {
    public static void open(boolean paid, String productId, String price) {
        BillingService service = BillingService.getInstance();
        service.mPaid = paid;
        service.mOwned.clear();
        service.mListings.clear();
        service.mListings.put(productId, price);
    }
}
