package app.billing;

/** One owned in-app item as Inventory keeps it: its type and sku. */
public class Purchase {
    public String itemType;
    public String sku;

    public Purchase(String itemType, String sku) {
        this.itemType = itemType;
        this.sku = sku;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }
}
