/*
 * Defines the shop-info exchange: the view shows a loaded User and the save outcomes, and the
 * presenter loads on start and saves a submitted User.
 */
package com.veldevio.pfjzb.setting;

import com.veldevio.pfjzb.BasePresenter;
import com.veldevio.pfjzb.BaseView;
import com.veldevio.pfjzb.data.bean.User;

public class ShopInfoContract {
    interface Presenter extends BasePresenter{
        void saveInfo(User u);
    }

    interface View extends BaseView<Presenter> {
        void show(User u);
        void showSetting();
        void showSuccess(String text);
        void showFail(String err);
    }
}
