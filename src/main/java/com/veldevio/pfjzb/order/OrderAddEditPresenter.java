/*
 * Applies each form action to the repository's shared OrderCache, then calls start, which hands
 * the whole cache to the view to redraw. The cache is cleared at construction and again on
 * clearOrder, so each form begins empty. Saving first checks for a customer and a nonzero item
 * count, then hands the cache and a result callback to the repository source.
 */
package com.veldevio.pfjzb.order;

import com.veldevio.pfjzb.data.DataRepository;
import com.veldevio.pfjzb.data.SetDataCallback;
import com.veldevio.pfjzb.data.bean.DBConst;
import com.veldevio.pfjzb.data.bean.Order;

public class OrderAddEditPresenter implements OrderAddEditContract.Presenter{
    OrderAddEditContract.View mView;
    DataRepository mRepo;

    @Override
    public void testOrderItem() {

    }
    @Override
    public void clearOrder() {
        mRepo.getOrderCache().clear();
        start();
    }

    @Override
    public void saveOrder(boolean isUpload) {
        // This screen always passes true. Passing false cancels the order's status before the
        // checks run.
        if(!isUpload) {
            mRepo.getOrderCache().setStatus(DBConst.ORDER_STATUS_NONE);
        }
        // A user_id of 0 means no customer has been chosen, so the save stops here with a message.
        if(mRepo.getOrderCache().getOrder().user_id == 0){
            mView.showError("请选择客户!");
            return;
        }
        // The save also stops when the order's total item count is 0.
        if(mRepo.getOrderCache().getTotalNum() == 0){
            mView.showError("货单数量为0!");
            return;
        }
        SetDataCallback<Order> setDataCallback = new SetDataCallback<Order>(){
            @Override
            public void onSetDataResult(Order order, int error) {
                // An error code of 0 means success, and the saved order's id goes to the view so
                // it can open the order's details.
                if(0 == error) {
                    mView.showSuccess("出单成功！", order.id);
                } else {
                    mView.showError("出单失败!，稍后再试！");
                }
            }
        };
        mRepo.getOrderCache().save(mRepo.getSource(), setDataCallback);

    }
    @Override
    public void setDate(long date) {
        mRepo.getOrderCache().getOrder().time = date;
        start();
    }

    @Override
    public void hasPay(boolean isPay) {
        // Checked sets the order paid and unchecked sets it in debt; neither branch sets the none
        // status that saveOrder(false) applies.
        if(isPay) {
            mRepo.getOrderCache().setStatus(DBConst.ORDER_STATUS_OK);
        } else {
            mRepo.getOrderCache().setStatus(DBConst.ORDER_STATUS_DEBT);
        }
        start();
    }

    @Override
    public void getFreeMoney() {
        mView.showFreeMoney(mRepo.getOrderCache().getOrder().free_money);
    }

    @Override
    public void setFreeMoney(double free_money) {
        mRepo.getOrderCache().getOrder().free_money = free_money;
        start();
    }

    @Override
    public void getOtherMoney() {
        mView.showOtherMoney(mRepo.getOrderCache().getOrder().other_money);
    }

    @Override
    public void setOtherMoney(double other_money) {
        mRepo.getOrderCache().getOrder().other_money = other_money;
        start();
    }

    @Override
    public void start() {
        mView.showOrder(mRepo.getOrderCache());
    }

    public OrderAddEditPresenter(OrderAddEditContract.View view, DataRepository repo) {
        this.mView = view;
        this.mRepo = repo;
        mRepo.getOrderCache().clear();
    }
}
