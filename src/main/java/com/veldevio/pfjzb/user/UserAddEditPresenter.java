/*
 * Holds the rules for one customer identified by mUserId, where -1 marks a new customer. start
 * loads the stored customer and a count of its debt orders when the id exists. saveUser adds or
 * updates, and deleteUser deletes only when the repository reports no debt orders. Results reach
 * the view through callbacks, and the add path reports a duplicate phone on a non-zero result.
 */
package com.veldevio.pfjzb.user;

import com.veldevio.pfjzb.data.DataRepository;
import com.veldevio.pfjzb.data.GetDataCallback;
import com.veldevio.pfjzb.data.SetDataCallback;
import com.veldevio.pfjzb.data.bean.Order;
import com.veldevio.pfjzb.data.bean.User;

import java.util.List;

public class UserAddEditPresenter implements UserAddEditContract.Presenter{
    /**
     * -1 marks a new customer; only the constructor sets this field.
     */
    private long mUserId= -1L;
    private DataRepository mRepo;
    private UserAddEditContract.View mView;

    public UserAddEditPresenter(long userId,
                                DataRepository repo,
                                UserAddEditContract.View view
                                ){
        mUserId = userId;
        mRepo = repo;
        mView = view;
    }

    @Override
    public void saveUser(User u) {
        if(isNewUser()){
            SetDataCallback<User> callback = new SetDataCallback<User>() {
                @Override
                public void onSetDataResult(User user, int result) {
                    // 0 is success; any other result is shown as a duplicate phone.
                    if(result == 0){
                        mView.showUserList();
                    }else{
                        mView.showEmptyUserError("电话重复!");
                    }
                }
            };

            mRepo.getSource().addUser(u,callback);
        }else {
            // The existing id is copied onto the submitted User so the update targets that record.
            // The update takes no callback, so the list shows at once.
            u.id = mUserId;
            mRepo.getSource().updateUser(u);
            mView.showUserList();
        }
    }

    @Override
    public void deleteUser() {
        // Only the id is set, because it is the key for both the debt query and the deletion.
        User u = new User();
        u.id = mUserId;
        GetDataCallback<List<Order>> callback = new GetDataCallback<List<Order>>(){
            @Override
            public void onDataLoaded(List<Order> orders) {
                // Any loaded debt list blocks deletion, whatever its size.
                mView.showEmptyUserError("该客户有欠账，请先处理欠单！");
            }

            @Override
            public void onDataNotAvailable() {
                // Deletion happens only when no debt orders are reported.
                mRepo.getSource().deleteUser(u);
                mView.showSuccessMsg("删除成功");
                mView.showUserList();
            }
        };
        mRepo.getSource().getAllDebtOrderListByUser(u,callback);
    }

    @Override
    public void start() {
        if(!isNewUser()){
            populateUser();
        }
    }


    private boolean isNewUser(){
        return mUserId == -1L;
    }

    void populateUser(){
        if(isNewUser()){
            // Guards the precondition that start already checks before calling this method.
            throw new RuntimeException("populateUser() was called but user is new.");
        }
        User u = new User();
        u.id = mUserId;
        GetDataCallback<User> callback = new GetDataCallback<User>() {
            @Override
            public void onDataLoaded(User user) {
                mView.setUserInfo(user);
            }

            @Override
            public void onDataNotAvailable() {

            }
        };

        // The customer query and the debt query are issued back to back and may call back in
        // either order; each one updates different views.
        mRepo.getSource().queryUserById(mUserId,callback);

        GetDataCallback<List<Order>> debtCallback = new GetDataCallback<List<Order>>() {
            @Override
            public void onDataLoaded(List<Order> orders) {
                // Example: three debt orders give a summary that counts 3.
                mView.showDebtInfo("有"+orders.size()+"个欠单");
            }

            @Override
            public void onDataNotAvailable() {
                mView.showDebtInfo("当前无欠单");
            }
        };

        mRepo.getSource().getAllDebtOrderListByUser(u,debtCallback);

    }
}
