/*
 * Pairs the order-detail presenter with its view. The presenter receives the user's pay, delete
 * and print requests, and the view shows the loaded order, confirmation dialogs, messages, and the
 * return to the order list.
 */
package com.veldevio.pfjzb.order;

import com.veldevio.pfjzb.BasePresenter;
import com.veldevio.pfjzb.BaseView;
import com.veldevio.pfjzb.order.bean.OrderInfo;

public class OrderInfoContract {
    interface Presenter extends BasePresenter {

        void requestPayment();

        void addPayment();

        void requestDeleteOrder();

        void deleteOrder();

        void print();
    }

    interface View extends BaseView<Presenter> {

        void showEmptyOrderError(String msg);

        void showSuccess(String msg);

        void showOrderList();

        void setOrderInfo(OrderInfo info);

        void showPaymentDialog(String msg);

        void showDeleteDialog(String msg);
    }


}
