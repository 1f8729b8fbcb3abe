/*
 * Loads and saves the single shop-owner record, tagged with type USER_TYPE_SELF. start queries by
 * that type and keeps the first result in mUser. saveInfo adds a new record when none was loaded,
 * or updates the loaded record by copying its id.
 */
package com.veldevio.pfjzb.setting;

import com.veldevio.pfjzb.data.DataRepository;
import com.veldevio.pfjzb.data.GetDataCallback;
import com.veldevio.pfjzb.data.SetDataCallback;
import com.veldevio.pfjzb.data.bean.DBConst;
import com.veldevio.pfjzb.data.bean.User;

import java.util.List;

public class ShopInfoPresenter implements ShopInfoContract.Presenter{
    ShopInfoContract.View mView;
    DataRepository mRepo;

    /**
     * Stays null until a load succeeds, and that decides between add and update in saveInfo.
     */
    User mUser;
    @Override
    public void start() {
        loadUser();
    }

    @Override
    public void saveInfo(User u) {
        u.type = DBConst.USER_TYPE_SELF;
        if(this.mUser == null) {
            SetDataCallback<User> setCallback = new SetDataCallback<User>() {
                @Override
                public void onSetDataResult(User user, int result) {
                    // A result of 0 means the add succeeded; any other value is reported as a
                    // duplicate phone.
                    if (result == 0) {
                        mView.showSuccess("保存成功");
                        mView.showSetting();
                    } else {
                        mView.showFail("电话重复!");
                    }
                }
            };

            mRepo.getSource().addUser(u,setCallback);
        }else{
            u.id = this.mUser.id;
            // The update takes no callback, so the screen closes without waiting for or checking
            // its outcome.
            mRepo.getSource().updateUser(u);
            mView.showSetting();
        }
    }

    void loadUser(){
        GetDataCallback<List<User>> callback =  new GetDataCallback<List<User>>() {
            @Override
            public void onDataLoaded(List<User> users) {
                // Takes the first returned shop owner record.
                mUser = users.get(0);
                mView.show(mUser);
            }

            @Override
            public void onDataNotAvailable() {

            }
        };

        mRepo.getSource().queryUserByType(DBConst.USER_TYPE_SELF,callback);
    }

    public ShopInfoPresenter(ShopInfoContract.View view,DataRepository repo){
        mView = view;
        mRepo = repo;
    }
}
