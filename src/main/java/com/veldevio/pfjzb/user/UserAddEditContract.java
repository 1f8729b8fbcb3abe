/*
 * Defines the customer add/edit exchange: the presenter loads, saves or deletes the current
 * customer, and the view shows errors, success, the fields and the debt summary.
 */
package com.veldevio.pfjzb.user;

import com.veldevio.pfjzb.BasePresenter;
import com.veldevio.pfjzb.BaseView;
import com.veldevio.pfjzb.data.bean.User;

public class UserAddEditContract {

    interface Presenter extends BasePresenter{
        void saveUser(User u);
        void deleteUser();
    }

    interface View extends BaseView<Presenter> {
        void showEmptyUserError(String error);
        void showSuccessMsg(String text);
        void showUserList();
        void setUserInfo(User u);
        void showDebtInfo(String text);
    }
}
