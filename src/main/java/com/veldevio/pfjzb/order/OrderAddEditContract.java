/*
 * Pairs the order form's view and presenter interfaces. The presenter changes the shared order and
 * calls back into the view, which redraws the whole order, asks for a money amount or reports a
 * save result.
 */
package com.veldevio.pfjzb.order;

import com.veldevio.pfjzb.BasePresenter;
import com.veldevio.pfjzb.BaseView;
import com.veldevio.pfjzb.data.OrderCache;

public class OrderAddEditContract {
    interface View extends BaseView<Presenter> {
        void showError(String msg);
        void showSuccess(String msg, long order_id);
        void onBack();
        void showOrder(OrderCache orderCache);
        void showFreeMoney(double money);
        void showOtherMoney(double money);
    }

    interface Presenter extends BasePresenter {
        void testOrderItem();
        void clearOrder();
        /**
         * When isUpload is false, the order status is reset before saving.
         */
        void saveOrder(boolean isUpload);
        void setDate(long date);
        void hasPay(boolean isPay);
        void getFreeMoney();
        void setFreeMoney(double free_money);
        void getOtherMoney();
        void setOtherMoney(double other_money);
    }
}
