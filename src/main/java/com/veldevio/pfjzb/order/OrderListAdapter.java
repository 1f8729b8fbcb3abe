/*
 * Feeds a RecyclerView a mixed list of order rows, daily summary rows and monthly summary rows.
 * Each item's type value is used directly as the view type. Order rows get their own holder, while
 * day and month rows share one holder. The mode given with setData decides whether day rows show
 * income and profit or only a full date. setData only swaps the list, so the caller must notify
 * the RecyclerView afterwards.
 */
package com.veldevio.pfjzb.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.data.bean.DBConst;
import com.veldevio.pfjzb.order.bean.OrderAdapterData;
import com.veldevio.pfjzb.order.bean.OrderInfo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.text.SimpleDateFormat;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "OrderListAdapter";

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Each entry carries a type plus the one payload that type uses: order, dayData or monthData.
     */
    private List<OrderAdapterData> orderList;

    /**
     * Compared with OrderMgrContract.MODE_SHOW_PROFIT when binding day rows.
     */
    private int mMode;

    public OrderListAdapter(Context context, List<OrderAdapterData> l) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        orderList = l;
    }

    public void setData(List<OrderAdapterData> l, int mode) {
        orderList = l;
        mMode = mode;
    }

    public class OrderHolder extends RecyclerView.ViewHolder{

        TextView tv_name,tv_income;
        TextView tv_time;
        TextView tv_debt;

        OrderHolder(View view) {
            super(view);
            // Order rows get a 32dp start indent and a 16dp end padding, converted to pixels for
            // the screen density, and no vertical padding.
            int padding = QMUIDisplayHelper.dp2px(view.getContext(), 16);
            view.setPaddingRelative(QMUIDisplayHelper.dp2px(view.getContext(), 32), 0, padding, 0);

            tv_name = view.findViewById(R.id.tv_name);
            tv_income = view.findViewById(R.id.tv_income);
            tv_time = view.findViewById(R.id.tv_time);
            tv_debt = view.findViewById(R.id.tv_debt);
        }
    }

    public class OrderDayHolder extends RecyclerView.ViewHolder{

        TextView tv_income;
        TextView tv_time;

        OrderDayHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_income = view.findViewById(R.id.tv_income);

        }
    }

    @Override
    public int getItemViewType(int position) {
        OrderAdapterData ad = orderList.get(position);
        // The stored type value becomes the view type, so it must match the DATA_TYPE constants
        // checked in onCreateViewHolder and onBindViewHolder.
        return ad.type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Order rows use the order layout; day and month rows share the day layout and holder.
        if (viewType == OrderAdapterData.DATA_TYPE_ORDER)
            return new OrderHolder(mLayoutInflater.inflate(R.layout. layout_order_item, parent, false));
        else
            return new OrderDayHolder(mLayoutInflater.inflate(R.layout. layout_order_day, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderAdapterData ai = orderList.get(position);
        // 类型：2-订单，1-日统计，0-月统计
        if (ai.type == OrderAdapterData.DATA_TYPE_ORDER) {
            OrderInfo item = ai.order;
            OrderHolder oh = (OrderHolder) holder;
            if (item != null) {
                // Attaches the Order object to the name view as its tag; nothing in this adapter
                // reads it back.
                oh.tv_name.setTag(item.order);
                if (item.order != null) {
                    oh.tv_name.setText(item.order.user_name);
                }

                // A "+" is added only for positive totals: 12.34 shows "+12.3", 0 shows "0.0", and
                // -5 shows "-5.0".
                String text = item.total_money>0? "+":"";
                text += String.format("%.1f",item.total_money);
                oh.tv_income.setText(text);

                // A new formatter is built on every bind and formats order.time as month, day,
                // hour and minute.
                SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
                String sDate=formatter.format(item.order.time);
                oh.tv_time.setText(sDate);

                // Any status other than paid counts as unpaid. INVISIBLE keeps the view's space, so
                // row layout does not shift.
                if (item.order.status != DBConst.ORDER_STATUS_OK) {
                    oh.tv_debt.setVisibility(View.VISIBLE);
                    oh.tv_debt.setText("未付");
                } else
                    oh.tv_debt.setVisibility(View.INVISIBLE);
            }
        } else if (ai.type == OrderAdapterData.DATA_TYPE_DAY) {
            OrderDayHolder oh = (OrderDayHolder) holder;
            // The profit mode shows income and profit with a short date. The date mode blanks the
            // income and shows the full date.
            if (mMode == OrderMgrContract.MODE_SHOW_PROFIT) {
                // The gross profit is income minus cost; an income of 120.0 and a cost of 80.0
                // show "收入￥120.0,毛利￥40.0".
                double profit = ai.dayData.income - ai.dayData.cost;
                oh.tv_income.setText("收入￥" + String.format("%.1f",ai.dayData.income) + ",毛利￥" + String.format("%.1f",profit));

                SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
                String sDate=formatter.format(ai.dayData.time);
                oh.tv_time.setText(sDate);
            }
            else
            {
                // Any other mode clears the income text, because a recycled row may still hold the
                // text from an earlier bind.
                oh.tv_income.setText("");

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                String sDate=formatter.format(ai.dayData.time);
                oh.tv_time.setText(sDate);
            }
        } else if (ai.type == OrderAdapterData.DATA_TYPE_MONTH) {
            OrderDayHolder oh = (OrderDayHolder) holder;
            // Uses the same income-minus-cost profit as day rows, but always shown, whatever the
            // mode.
            double profit = ai.monthData.income - ai.monthData.cost;
            oh.tv_income.setText("收入￥" + String.format("%.1f",ai.monthData.income) + ",毛利￥" + String.format("%.1f",profit));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
            String sDate=formatter.format(ai.monthData.time);
            oh.tv_time.setText(sDate);

            // Month rows colour both text views with gold7.
            int gold = mContext.getResources().getColor(R.color.gold7);
            oh.tv_income.setTextColor(gold);
            oh.tv_time.setTextColor(gold);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        return orderList == null ? 0 : orderList.size();
    }
}
