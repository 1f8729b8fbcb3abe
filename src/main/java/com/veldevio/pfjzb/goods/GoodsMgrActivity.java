/*
 * Grid screen that lists goods with a search box and acts as the View side of a presenter pairing.
 * onCreate reads an int "mode" extra and builds GoodsMgrPresenter, and onResume calls start every
 * time, so the list reloads whenever the screen comes back. In mode 0 a row tap opens
 * GoodsAddEditActivity for that goods id. In mode 1 a tap opens EditOrderGoodsPopwindow to set
 * quantity and price, and the bottom menu shows sale count, return count and total money from
 * OrderCache. Each change of search text is forwarded to the presenter as its filter.
 */
package com.veldevio.pfjzb.goods;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.pfjzb.BaseActivity;
import com.veldevio.pfjzb.R;
import com.veldevio.pfjzb.XkApplication;
import com.veldevio.pfjzb.data.OrderCache;
import com.veldevio.pfjzb.data.bean.Goods;

import java.util.HashMap;
import java.util.List;

public class GoodsMgrActivity extends BaseActivity implements  GoodsMgrContract.View{
    private static final String TAG = "GoodsMgrActivity";
    XkApplication app;
    GoodsMgrContract.Presenter mPresenter;
    RecyclerView rv_goods_list;
    SearchView searchView;
    GoodsListAdapter goodsListAdapter;
    CustomGridLayoutManager layoutManager;
    LinearLayout ll_menu;
    TextView tv_sale_num;
    TextView tv_return_num;
    TextView tv_total_money;
    Button bt_ok;
    /**
     * Kept so dispatchTouchEvent can check whether the popup is on screen.
     */
    EditOrderGoodsPopwindow editOrderPopWindow;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app=(XkApplication)getApplication();
        // A missing extra gives 0, the plain management mode.
        int mode= getIntent().getIntExtra("mode",0);
        // The presenter's constructor calls setPresenter on this activity, which assigns the same
        // object again.
        mPresenter=new GoodsMgrPresenter(mode,this,app.getRepo());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so changes made in GoodsAddEditActivity
        // show on return.
        mPresenter.start();
    }

    @Override
    public void showEmptyGoodsError(String errorInfo) {
         showSimpleMsg(errorInfo);
    }

    @Override
    public void showGoodsList(List<Goods> goodsList,int mode) {
        // The adapter does not notify itself, so the notifyDataSetChanged call that follows is
        // required.
        goodsListAdapter.setData(goodsList,mode);
        goodsListAdapter.notifyDataSetChanged();
        // Mode 1 reveals the totals menu and retitles the bar; nothing here hides the menu for
        // other modes.
        if(mode==1){
            ll_menu.setVisibility(View.VISIBLE);
            setActionBarInfo("选择货品",null);
        }

    }

    @Override
    public void showGoodsSale(OrderCache orderCache) {
        goodsListAdapter.setOrderCache(orderCache);
        goodsListAdapter.notifyDataSetChanged();
        // The empty-string concatenation converts each number to text before it is set.
        tv_total_money.setText(""+orderCache.getSalesMoney());
        tv_sale_num.setText(""+orderCache.getSaleNum());
        tv_return_num.setText(""+orderCache.getReturnNum());
    }

    @Override
    public void showBack() {
        onBackPressed();
    }

    @Override
    public void showGoodsInfo(long goodsId) {
        Intent intent=new Intent(this, GoodsAddEditActivity.class);
        intent.putExtra("goods_id",goodsId);
        Log.d(TAG,""+goodsId);

        // Uses request code 1; the list refresh after editing comes from onResume calling start
        // again.
        startActivityForResult(intent,1);
    }


    //透明度改变
    private void popOutShadow(@NonNull final PopupWindow popup) {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Blocks touch events while the edit popup is showing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super drops the event for this activity's own views; the
        // popup runs in its own window, so its touches do not pass through here.
        if(this.editOrderPopWindow!=null&&this.editOrderPopWindow.isShowing()){
             return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showOrderItem(Goods goods, int curr,double originPrice) {
        // A new popup is built on each tap, and the field is overwritten so dispatchTouchEvent
        // always checks the latest one.
        editOrderPopWindow= new EditOrderGoodsPopwindow(this,mPresenter,goods);
        popOutShadow(editOrderPopWindow);
        editOrderPopWindow.setFocusable(true);
        editOrderPopWindow.setBackgroundDrawable(null);
        editOrderPopWindow.setOutsideTouchable(true);
        editOrderPopWindow.setInfo(originPrice,curr);
        // ll_menu only supplies the window token; Gravity.CENTER with zero offsets centres the
        // popup on screen.
        editOrderPopWindow.showAtLocation(ll_menu, Gravity.CENTER, 0,0);


    }

    @Override
    public void setPresenter(GoodsMgrContract.Presenter presenter) {
          mPresenter=presenter;
    }

    @Override
    public void initView() {
        initBaseActionBar(R.color.red);
        setActionBarInfo("货品管理",null);
        rv_goods_list=findViewById(R.id.rv_goods_list);
        searchView=findViewById(R.id.search_view);
        ll_menu=findViewById(R.id.ll_menu);
        tv_sale_num=findViewById(R.id.tv_sale_num);
        tv_return_num=findViewById(R.id.tv_return_num);
        tv_total_money=findViewById(R.id.tv_total_money);
        bt_ok=findViewById(R.id.bt_ok);


    }

    /**
     * Reads the Goods that GoodsListAdapter stored as tv_name's tag and hands it to the presenter,
     * which picks the action for the current mode.
     */
    public  void onGoodsItemClick(View view){
        TextView tv_name=view.findViewById(R.id.tv_name);
        Goods goods=(Goods)tv_name.getTag();
        mPresenter.loadGoodsInfo(goods);

    }

    @Override
    public void initAction() {
        initList();
        initSearchView();
        // The callback passed second opens GoodsAddEditActivity without a goods_id extra, so
        // nothing names an existing goods.
        setActionBarCallback(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(GoodsMgrActivity.this,GoodsAddEditActivity.class);
                startActivity(intent);
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming just leaves the screen; order items were already stored in OrderCache
                // by setNumAndPrice.
                onBackPressed();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_goods_mgr);
    }

    void initList(){
        layoutManager=new CustomGridLayoutManager(this);
        // Starts with a null list, so the grid shows zero rows until the presenter delivers data.
        goodsListAdapter=new GoodsListAdapter(this,null);
        rv_goods_list.setLayoutManager(layoutManager);
        HashMap<String,Integer>map=new HashMap();
        // These values go straight into Rect offsets, so they are pixels, not dp.
        map.put(RecyclerViewSpacesItemDecoration.TOP_DECORATION,5);
        map.put(RecyclerViewSpacesItemDecoration.BOTTOM_DECORATION,20);
        RecyclerViewSpacesItemDecoration recyclerViewSpacesItemDecoration=new RecyclerViewSpacesItemDecoration(map);
        rv_goods_list.addItemDecoration(recyclerViewSpacesItemDecoration);
        rv_goods_list.setAdapter(goodsListAdapter);

    }

    void initSearchView(){

        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setImeOptions(EditorInfo.IME_ACTION_GO);
        searchView.setQueryHint("商品名称、货号");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d(TAG, "我收到了"+query);
                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already run on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d(TAG, "改变了"+newText);
                // Every keystroke starts a new repository query, and a cleared box passes an empty
                // string, not null.
                mPresenter.setFilter(newText);
                return false;
            }
        });

    }
}
