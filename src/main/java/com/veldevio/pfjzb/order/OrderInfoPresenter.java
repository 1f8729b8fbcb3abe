/*
 * Loads one order by id when started, wraps it in an OrderInfo and pushes it to the view. That
 * OrderInfo is the shared state: the payment and delete methods read and change it. The request
 * methods only choose the prompt to show. The view calls addPayment or deleteOrder only after the
 * user confirms that prompt.
 */
package com.veldevio.pfjzb.order;

import com.veldevio.pfjzb.data.DataHelper;
import com.veldevio.pfjzb.data.DataRepository;
import com.veldevio.pfjzb.data.GetDataCallback;
import com.veldevio.pfjzb.data.bean.DBConst;
import com.veldevio.pfjzb.data.bean.Order;
import com.veldevio.pfjzb.data.bean.OrderItem;
import com.veldevio.pfjzb.device.IPrinter;
import com.veldevio.pfjzb.order.bean.OrderInfo;

public class OrderInfoPresenter implements OrderInfoContract.Presenter {
    /**
     * Null until queryOrderById delivers the order to the callback in loadOrderData.
     */
    OrderInfo mOrderInfo;
    long mOrderId;
    DataRepository mRepo;
    OrderInfoContract.View mView;

    @Override
    public void requestPayment() {
        // An order that is not paid asks for confirmation of its total; an order that is already
        // paid only shows a "no debt" message.
        if (mOrderInfo.order.status != DBConst.ORDER_STATUS_OK) {
            mView.showPaymentDialog("确认还款"+mOrderInfo.total_money+"元");
        }else {
            mView.showEmptyOrderError("当前无欠款");
        }
    }

    @Override
    public void addPayment() {
        // Setting payment_time here lets the pay-time row appear when the view is refreshed below.
        mOrderInfo.order.status = DBConst.ORDER_STATUS_OK;
        mOrderInfo.order.payment_time = System.currentTimeMillis();

        // The order is saved first, then the same in-memory object is pushed to the view, which
        // now shows it as paid with the pay time.
        mRepo.getSource().updateOrder(mOrderInfo.order);
        mView.setOrderInfo(mOrderInfo);
        mView.showSuccess("还款成功！");
    }

    @Override
    public void requestDeleteOrder() {
        // Both branches ask for confirmation; only the prompt text differs for an unpaid order.
        if (mOrderInfo.order.status != DBConst.ORDER_STATUS_OK) {
            mView.showDeleteDialog("当前为订单有欠款，确认删除？");
        } else
            mView.showDeleteDialog("确认删除当前订单么？");
    }


    @Override
    public void deleteOrder() {
        // Each item is deleted before the order itself, then the view reports success and leaves
        // the screen.
        for(OrderItem oi:mOrderInfo.order.orderItemList)
        {
            mRepo.getSource().deleteOrderItem(oi);
        }
        mRepo.getSource().deleteOrder(mOrderInfo.order);
        mView.showSuccess("删除成功");
        mView.showOrderList();
    }

    @Override
    public void print() {

    }

    @Override
    public void start() {
        // An id of -1 means none was given, so nothing is queried and the view stays blank.
        if(mOrderId!=-1)
            loadOrderData();
    }

    void loadOrderData() {
        GetDataCallback callback = new GetDataCallback<Order>() {
            @Override
            public void onDataLoaded(Order order) {
                mOrderInfo = DataHelper.wrapOrderInfo(order);
                mView.setOrderInfo(mOrderInfo);
            }

            @Override
            public void onDataNotAvailable() {
            }
        };
        mRepo.getSource().queryOrderById(mOrderId, callback);
    }

    /**
     * The printer argument is not kept.
     */
    public OrderInfoPresenter(long orderId, DataRepository repo, OrderInfoContract.View view, IPrinter printer) {
        mOrderId = orderId;
        mRepo = repo;
        mView = view;
    }
}
