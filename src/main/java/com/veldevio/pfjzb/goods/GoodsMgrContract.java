/*
 * Declares the two interfaces that connect the goods screen to its presenter, with display
 * callbacks on the View and user actions on the Presenter. Both are package-private, so only this
 * package can implement or call them.
 */
package com.veldevio.pfjzb.goods;

import com.veldevio.pfjzb.BasePresenter;
import com.veldevio.pfjzb.BaseView;
import com.veldevio.pfjzb.data.OrderCache;
import com.veldevio.pfjzb.data.bean.Goods;

import java.util.List;

public class GoodsMgrContract {
    interface Presenter extends BasePresenter {
       void  add();
       void remove();
       void  setFilter(String filter);
       void loadGoodsInfo(Goods goodsItem);
       /**
        * curr is the quantity and price the unit price that are stored into an OrderItem.
        */
       void setNumAndPrice(Goods goods,int curr,double price);
    }

    interface  View extends BaseView<Presenter>{
        void showEmptyGoodsError(String info);
        void showGoodsList(List<Goods> goodsList,int mode);
        void showGoodsSale(OrderCache orderCache);
        void showBack();
        void showGoodsInfo(long goodsId);
        void showOrderItem(Goods goodsItem, int curr,double originPrice);

    }
}
