/*
 * Binds a list of Goods into RecyclerView rows built from one item layout, showing name, trade
 * price and sn. In mode 1 with a cache set, each row also shows the quantity that the OrderCache
 * holds for that goods id. The list and mode arrive through setData and the cache through
 * setOrderCache, and neither setter notifies the RecyclerView, so the caller must call
 * notifyDataSetChanged afterwards. Each row's name view carries its Goods as a tag so a click
 * handler can recover the tapped item.
 */
package com.veldevio.pfjzb.goods;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.data.OrderCache;
import com.veldevio.pfjzb.data.bean.Goods;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG="GoodsListAdapter";
    private List<Goods> goodsList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Defaults to 0; only the value 1 turns on the sale-count label in onBindViewHolder.
     */
    private int mMode;
    private OrderCache orderCache;

    public GoodsListAdapter(Context context,List<Goods> goodsList) {
        mContext=context;
        mLayoutInflater=LayoutInflater.from(mContext);
        this.goodsList=goodsList;

    }
    /**
     * Replaces the list reference without notifying; a null list is accepted and makes
     * getItemCount return 0.
     */
    public  void setData(List<Goods> goodsList,int mode){
        this.goodsList=goodsList;
        this.mMode=mode;
    }

    public  void setOrderCache(OrderCache orderCache){
        this.orderCache=orderCache;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.layout_goods_item, parent, false);
        return new GoodsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Goods goods= goodsList.get(position);
        GoodsHolder goodsHolder=(GoodsHolder)holder;
        if(goods!=null) {
            // A row click reads this tagged Goods back from tv_name instead of looking it up by
            // position.
            goodsHolder.tv_name.setTag(goods);
            goodsHolder.tv_name.setText(goods.goods_name);
            goodsHolder.tv_trade.setText("销售价："+goods.trade_price+"元");
            goodsHolder.tv_sn.setText("("+goods.sn+")") ;
            // Outside mode 1, or before any cache is set, tv_sale_num is not touched here.
            if(mMode==1&&orderCache!=null){
                int saleNum=orderCache.getSaleNumByGoodsId(goods.id);
                // A count of 0 hides the label with INVISIBLE, which keeps its space so rows stay
                // aligned; a count of 3 shows "3件".
                if(saleNum!=0){
                    goodsHolder.tv_sale_num.setVisibility(View.VISIBLE);
                    goodsHolder.tv_sale_num.setText(saleNum+"件");
                }
                else{
                    goodsHolder.tv_sale_num.setVisibility(View.INVISIBLE);
                }
            }



        }


    }

    @Override
    public int getItemCount() {
        if(goodsList!=null){
            Log.d(TAG, "size="+goodsList.size());
        }
        // The constructor is given null until data arrives, which yields zero rows.
        return goodsList==null ? 0:goodsList.size();
    }

    /**
     * Looks up the four text views once per inflated row so each bind skips findViewById.
     */
    public class  GoodsHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        TextView tv_trade;
        TextView tv_sn;
        TextView tv_sale_num;
        GoodsHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_trade=itemView.findViewById(R.id.tv_trade);
            tv_sn=itemView.findViewById(R.id.tv_sn);
            tv_sale_num=itemView.findViewById(R.id.tv_sale_num);
        }
    }

}
