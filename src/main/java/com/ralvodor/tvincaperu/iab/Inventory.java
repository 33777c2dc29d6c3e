package com.ralvodor.tvincaperu.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * The verified purchases the store reported, by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    /** Returns the purchase of this SKU, or null when the user does not own it. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void add(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
