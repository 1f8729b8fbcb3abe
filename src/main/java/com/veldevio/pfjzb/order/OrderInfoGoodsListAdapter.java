/*
 * Binds the goods lines of one order into a RecyclerView, one row per OrderItem, all with a single
 * layout. The owner replaces the list with setData and must then call notifyDataSetChanged.
 */
package com.veldevio.pfjzb.order;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.data.bean.OrderItem;

import java.util.List;

public class OrderInfoGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "OrderInfoGoodsListAdapter";

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * May be null, in which case the list shows no rows.
     */
    private List<OrderItem> orderItemList;

    /**
     * Stored by setData but not read when binding rows.
     */
    private int mMode;

    public OrderInfoGoodsListAdapter(Context context, List<OrderItem> l) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        orderItemList = l;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so the caller must refresh it
     * afterwards.
     */
    public void setData(List<OrderItem> l, int mode) {
        orderItemList = l;
        mMode = mode;
    }


    public class GoodsHolder extends RecyclerView.ViewHolder{

        TextView tv_name;
        TextView tv_unit_price,tv_num,tv_count;
        TextView tv_sn;

        GoodsHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_unit_price = view.findViewById(R.id.tv_unit_price);
                tv_num = view.findViewById(R.id.tv_num);
                tv_count = view.findViewById(R.id.tv_count);
                tv_sn = view.findViewById(R.id.tv_sn);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so every row uses GoodsHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(mLayoutInflater.inflate(R.layout. layout_order_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "position=" + position);
        // A null entry leaves the reused row's views showing whatever they were last bound to.
        OrderItem item = orderItemList.get(position);
        GoodsHolder gh = (GoodsHolder) holder;
        if(item != null){

            gh.tv_name.setText(item.goods_name);
            // For a price of 2.5 and a number of 3, the row reads "2.5元 x " followed by "3件".
            gh.tv_unit_price.setText(item.unit_price+"元 x ");
            gh.tv_num.setText(item.number+"件");
            // The total is unit_price × number rounded to one decimal with %.1f, so 2.5 × 3 gives
            // " = 7.5元".
            gh.tv_count.setText(" = " + String.format("%.1f",(item.unit_price*item.number))+"元");

            gh.tv_sn.setText("("+item.goods_sn+")");
        }

    }

    @Override
    public int getItemCount() {
        if(orderItemList!=null){
            Log.d(TAG,"size="+orderItemList.size());
        }
        // A null list gives 0 rows.
        return orderItemList == null ? 0 : orderItemList.size();
    }
}
