// Stand-in for Google Play's billing service, which is not served here. It holds the store's
// listings (product id to price text) and the products that the user owns, and answers unpaid:
// no purchase goes through, so nothing becomes owned.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingService {
    private static final BillingService sService = new BillingService();

    final Map<String, String> mListings = new HashMap<>();
    final Set<String> mOwned = new LinkedHashSet<>();
    boolean mPaid;

    public static BillingService getInstance() {
        return sService;
    }

    /** True when the purchase of a listed product goes through; the product is then owned. */
    public synchronized boolean purchase(String productId) {
        if (!mPaid || !mListings.containsKey(productId)) {
            return false;
        }
        mOwned.add(productId);
        return true;
    }

    public synchronized List<String> getOwnedProducts() {
        return new ArrayList<>(mOwned);
    }

    /** The listing's price text, or null when the product isn't listed. */
    public synchronized String getPrice(String productId) {
        return mListings.get(productId);
    }
}
