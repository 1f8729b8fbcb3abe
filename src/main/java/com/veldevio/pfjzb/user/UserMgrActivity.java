/*
 * Screen that lists client users, with a search box and an action-bar button that adds a user. It
 * builds a UserMgrPresenter from the intent's mode and has it reload the list on every resume. The
 * presenter calls back into showUserList, showUserInfo, showBack and showEmptyUserError. A row
 * click passes the tagged User to the presenter, which either opens the editor or returns the user
 * to the caller.
 */
package com.veldevio.pfjzb.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.pfjzb.BaseActivity;
import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.data.bean.User;
import com.veldevio.pfjzb.goods.CustomGridLayoutManager;

import java.util.List;

public class UserMgrActivity extends BaseActivity implements UserMgrContract.View {
    private static final String TAG = "UserMgrActivity";
    UserMgrContract.Presenter mPresenter;
    RecyclerView rv_user_list;
    SearchView searchView;
    UserListAdapter userListAdapter;
    CustomGridLayoutManager layoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no mode extra is given, the value 0 is used, which the presenter treats as management
        // mode; 1 is pick mode.
        int mode = getIntent().getIntExtra("mode",0);
        mPresenter = new UserMgrPresenter(mode,mApp.getRepo(),this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means users added or edited in UserAddEditActivity appear when this
        // screen comes back.
        mPresenter.start();
    }

    @Override
    protected void initView() {
        initBaseActionBar(R.color.red);
        setActionBarInfo("客户管理",null);
        rv_user_list = findViewById(R.id.rv_user_list);
        searchView = findViewById(R.id.search_view);
    }

    @Override
    protected void initAction() {

        // initList creates userListAdapter, which showUserList needs to exist before the presenter
        // delivers its first result.
        initList();
        initSearchView();
        setActionBarCallback(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a user_id extra, unlike showUserInfo, so the editor opens for a
                // new user.
                Intent intent = new Intent(UserMgrActivity.this,UserAddEditActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_mgr);
    }

    @Override
    public void showEmptyUserError(String msg) {
        showSimpleMsg(msg);
    }

    @Override
    public void showUserList(List<User> list,int mode) {
        // setData does not notify, so the explicit notifyDataSetChanged call is what redraws the
        // rows.
        userListAdapter.setData(list,mode);
        userListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUserInfo(long user_id) {
        Intent intent = new Intent(this,UserAddEditActivity.class);
        intent.putExtra("user_id", user_id);
        Log.d(TAG,""+user_id);
        // Request code 1 is used to start the editor for an existing user.
        startActivityForResult(intent, 1);
    }

    @Override
    public void showBack() {
        onBackPressed();
    }

    @Override
    public void setPresenter(UserMgrContract.Presenter presenter) {
        mPresenter = presenter;
    }

    void initSearchView(){
        searchView.setIconifiedByDefault(false);
        searchView.setImeOptions(EditorInfo.IME_ACTION_GO);
        searchView.setQueryHint("客户姓名、电话");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d(TAG,"我收到了"+query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d(TAG,"改变了"+newText);
                // Each keystroke runs a new query; clearing the text sets an empty filter, and the
                // presenter then lists all clients again.
                mPresenter.setFilter(newText);
                return false;
            }
        });
    }

    /**
     * The view must contain tv_name, and its tag must hold the User that UserListAdapter set when
     * binding the row.
     */
    public void onUserItemClick(View view) {
        TextView textView = view.findViewById(R.id.tv_name);
        User user = (User) textView.getTag();
        mPresenter.loadUserInfo(user);
    }

    void initList() {
        layoutManager = new CustomGridLayoutManager(this);
        // The adapter starts with a null list and shows zero rows until the presenter supplies
        // data.
        userListAdapter = new UserListAdapter(this,null);
        rv_user_list.setLayoutManager(layoutManager);
        rv_user_list.setAdapter(userListAdapter);
    }

}
