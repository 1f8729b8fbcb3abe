/*
 * Loads client users from the repository, filtered by name or phone when a search text is set,
 * sorts them and hands them to the view. In mode 0 it manages users by opening the editor for the
 * user clicked. In mode 1 it picks a user: it stores the user in the order cache and closes the
 * screen.
 */
package com.veldevio.pfjzb.user;

import com.veldevio.pfjzb.data.DataRepository;
import com.veldevio.pfjzb.data.GetDataCallback;
import com.veldevio.pfjzb.data.bean.DBConst;
import com.veldevio.pfjzb.data.bean.User;
import com.qmuiteam.qmui.util.QMUILangHelper;

import java.util.Collections;
import java.util.List;

public class UserMgrPresenter implements UserMgrContract.Presenter {
    private static final String TAG = "UserMgrPresenter";
    /**
     * Static, so the counter is shared by every presenter instance.
     */
    private static int testCounter = 0;
    private DataRepository mRepo;
    private UserMgrContract.View mView;
    private int mMode;
    private static final int MODE_USER_MGR = 0;
    private static final int MODE_USER_PICK = 1;
    String mFilterParam;
    public UserMgrPresenter(int mode, DataRepository repo, UserMgrContract.View view) {
        mMode = mode;
        mRepo = repo;
        mView = view;
    }

    @Override
    public void setFilter(String newText) {
        mFilterParam = newText;
        loadUserList();
    }

    @Override
    public void loadUserInfo(User user) {
        // Any mode other than MODE_USER_MGR is treated as picking.
        if (mMode == MODE_USER_MGR) {
            mView.showUserInfo(user.id);
        } else {
            mRepo.getOrderCache().setUser(user);
            mView.showBack();
        }
    }

    @Override
    public void add() {
        User user =new User();
        // Because of the post-increment, the name uses the old value and the phone uses the new
        // one. For example, a counter of 0 gives the name "xk0" and the phone "1".
        user.user_name = "xk"+testCounter++;
        user.phone = ""+testCounter;
        mRepo.getSource().addUser(user,null);
        loadUserList();
    }

    void loadUserList() {
        GetDataCallback<List<User>> callback = new GetDataCallback<List<User>>() {
            @Override
            public void onDataLoaded(List<User> list) {
                // Sorts the list it receives in place before the view gets it.
                Collections.sort(list,new UserComparator());
                mView.showUserList(list,mMode);
            }

            @Override
            public void onDataNotAvailable() {
                mView.showEmptyUserError("请添加客户信息！");
                // Passing null clears the adapter, so the old results are not left on screen.
                mView.showUserList(null,mMode);
            }
        };
        // A null or empty filter falls back to all users of the client type.
        if (!QMUILangHelper.isNullOrEmpty(mFilterParam)) {
            mRepo.getSource().queryUserByNameOrPhone(mFilterParam,callback);
        } else {
            mRepo.getSource().queryAllUserByType(DBConst.USER_TYPE_CLIENT,callback);
        }
    }

    @Override
    public void start() {
        loadUserList();
    }
}
