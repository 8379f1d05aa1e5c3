/*
 * Backs a list of ProductInfo with one plain text row per product, showing its id, and passes a
 * tap on a row to the listener.
 */
package engine.app.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.hms.iap.entity.ProductInfo;

import java.util.List;

import engine.app.listener.ProductClickListener;

/** Lists the products on sale, one row each; a tap on a row passes its product id on. */
public class ProductAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductInfo> products;
    private final ProductClickListener listener;

    public ProductAdapter(Context context, List<ProductInfo> products, ProductClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public ProductInfo getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, because the products have no numeric id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new row comes from simple_list_item_1, whose root is a
        // single TextView, which makes the cast valid.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        final String productId = getItem(position).getProductId();
        row.setText(productId);
        // The listener is set again on every bind, so a recycled row reports the product it shows
        // now, not the one it showed before.
        row.setOnClickListener(v -> listener.onProductClick(productId));
        return row;
    }
}
