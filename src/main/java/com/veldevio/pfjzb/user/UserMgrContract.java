/*
 * Declares the view and presenter interfaces through which UserMgrActivity and UserMgrPresenter
 * talk to each other.
 */
package com.veldevio.pfjzb.user;

import com.veldevio.pfjzb.BasePresenter;
import com.veldevio.pfjzb.BaseView;
import com.veldevio.pfjzb.data.bean.User;

import java.util.List;

public class UserMgrContract {
    interface View extends BaseView<Presenter> {

        void showEmptyUserError(String msg);

        /**
         * mode is the presenter's mode, passed through to the adapter.
         */
        void showUserList(List<User> list,int mode);

        void showUserInfo(long userId);

        void showBack();
    }

    interface Presenter extends BasePresenter {

        void add();

        void loadUserInfo(User user);

        /**
         * Stores the search text and reloads the list with it applied.
         */
        void setFilter(String newText);
    }
}
