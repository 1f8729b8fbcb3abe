/*
 * Shows a list of users, one text row per user, in a RecyclerView. The list is swapped in whole by
 * setData, and the caller must then call notifyDataSetChanged. Each row's name view carries its
 * User as a tag so that a click handler can get the User back.
 */
package com.veldevio.pfjzb.user;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.data.bean.User;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "UserListAdapter";
    private Context mContext;
    private List<User> userList;
    private LayoutInflater mLayoutInflater;
    /**
     * Set by setData, but nothing in this adapter reads it.
     */
    private int mMode;
    public UserListAdapter(Context context, List<User> userList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.userList = userList;
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView, so the caller has to
     * refresh the view itself.
     */
    public void setData(List<User> userList,int mode ){
        this.userList = userList;
        mMode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.layout_user_item, parent, false);
        return new UserHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG,"position="+position);
        // It is safe to index the list here because getItemCount reports zero items whenever the
        // list is null.
        User user = userList.get(position);
        UserHolder userHolder = (UserHolder) holder;
        if (user!=null) {
            // UserMgrActivity.onUserItemClick reads this tag to recover the User that was clicked.
            userHolder.tv_name.setTag(user);
            userHolder.tv_name.setText(user.user_name);
        }
    }

    @Override
    public int getItemCount() {
        if (userList!=null) {
            Log.d(TAG,"size="+userList.size());
        }
        // A null list, such as the one set when no data is available, shows an empty list.
        return userList==null ? 0 : userList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is only one view type.
        return 0;
    }

    public class UserHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        UserHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }
}
