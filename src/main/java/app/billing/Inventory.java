/*
 * Keeps purchases in a public map keyed by SKU and answers lookups by item type or by a single
 * SKU.
 */
package app.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a block of information about in-app items.
 */
public class Inventory {

    public Map<String, Purchase> purchaseMap = new HashMap<>();
    public Map<String, ?> extras = new HashMap<>();

    public List<String> getSkusOfType(String itemType) {
        List<String> result = new ArrayList<>();
        // Order follows the HashMap's iteration, not insertion order; if no purchase matches, the
        // result is an empty list.
        for (Purchase p : purchaseMap.values())
            if (p.getItemType().equals(itemType)) result.add(p.getSku());
        return result;
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

}
