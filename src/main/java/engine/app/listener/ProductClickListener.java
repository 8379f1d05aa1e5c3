package engine.app.listener;

/** Told which product of the purchase list was tapped. */
public interface ProductClickListener {
    void onProductClick(String productId);
}
