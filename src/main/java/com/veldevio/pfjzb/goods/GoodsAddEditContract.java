/*
 * MVP contract for the goods add/edit screen: the presenter saves or deletes a record, and the
 * view shows errors, success messages and loaded goods, and returns to the list.
 */
package com.veldevio.pfjzb.goods;

import com.veldevio.pfjzb.BasePresenter;
import com.veldevio.pfjzb.BaseView;
import com.veldevio.pfjzb.data.bean.Goods;

public interface GoodsAddEditContract {
    interface Presenter extends BasePresenter {
        public void saveGoods(Goods goods);
        public void deleteGoods();
    }
    interface View extends BaseView<Presenter> {
        public void showEmptyGoodsError(String msg);
        public void showSuccessInfo(String msg);
        public void showGoodsList();
        public void setGoodsInfo(Goods g);
    }
}
