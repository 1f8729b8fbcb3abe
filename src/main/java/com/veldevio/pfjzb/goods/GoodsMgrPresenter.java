/*
 * Loads goods from the repository, sorts them with GoodsComparator and hands them to the view,
 * applying an optional name filter from the search box. mMode, fixed at construction, decides what
 * a tapped goods does. Mode 0 asks the view to open its detail screen, while mode 1 shows an order
 * editor seeded from the repository's OrderCache. On confirmation, mode 1 writes an OrderItem back
 * into that cache and refreshes the totals. start must be called after construction to issue the
 * first load.
 */
package com.veldevio.pfjzb.goods;

import com.veldevio.pfjzb.data.DataRepository;
import com.veldevio.pfjzb.data.GetDataCallback;
import com.veldevio.pfjzb.data.bean.Goods;
import com.veldevio.pfjzb.data.bean.OrderItem;
import com.qmuiteam.qmui.util.QMUILangHelper;

import java.util.Collections;
import java.util.List;

public class GoodsMgrPresenter implements GoodsMgrContract.Presenter {


    private GoodsMgrContract.View mView;
    private DataRepository mRepo;
    /**
     * Names goods created by add; it restarts at 0 with each new presenter.
     */
    int testCounter=0;
    private int mMode;
    private String mFilterParam;

    public   void loadGoodsList(){
        GetDataCallback<List<Goods>> callback= new GetDataCallback<List<Goods>>() {
            @Override
            public void onDataLoaded(List<Goods> goodsList) {
                // Sorts the delivered list in place before it reaches the view.
                Collections.sort(goodsList,new GoodsComparator());
                mView.showGoodsList(goodsList,mMode);

            }

            @Override
            public void onDataNotAvailable() {
                mView.showEmptyGoodsError("请添加货品！");
                // A null list makes the adapter show zero rows.
                mView.showGoodsList(null,mMode);
            }
        };
        // Only null skips filtering; an empty string from a cleared search box still goes through
        // queryGoodsByName.
        if(mFilterParam!=null){
            mRepo.getSource().queryGoodsByName(mFilterParam,callback);
        }else{
            mRepo.getSource().queryAllGoods(callback);
        }
    }
    @Override
    public void setFilter(String filter) {
        mFilterParam=filter;
        loadGoodsList();
    }

    @Override
    public void loadGoodsInfo(Goods goods) {

        if(mMode==0){
             mView.showGoodsInfo(goods.id);

        }else{
           // An existing item for this goods id pre-fills its quantity and unit price; otherwise
           // the editor opens with quantity 0 and the goods' trade price.
           OrderItem orderItem= mRepo.getOrderCache().getOrderItemByGoodsId(goods.id);
            if(orderItem!=null){
                mView.showOrderItem(goods,orderItem.number,orderItem.unit_price);
            }else{
                mView.showOrderItem(goods,0, goods.trade_price);
            }
                    }
    }

    @Override
    public void setNumAndPrice(Goods goods, int curr, double originPrice) {
        // Builds a fresh OrderItem on each call; what happens to an earlier item for the same
        // goods is left to OrderCache.addOrderItem.
        OrderItem orderItem=new OrderItem();
        orderItem.goods_id=goods.id;
        orderItem.unit_price=originPrice;
        orderItem.number=curr;
        orderItem.unit_cost=goods.cost_price;
        // The empty-string concatenation turns sn into a String whatever its declared type.
        orderItem.goods_sn=""+goods.sn;
        orderItem.goods_name=goods.goods_name;
        mRepo.getOrderCache().addOrderItem(orderItem);
        mView.showGoodsSale(mRepo.getOrderCache());
    }

    public GoodsMgrPresenter(int mode,GoodsMgrContract.View view, DataRepository repo) {
        mMode=mode;
        mView=view;
        mRepo=repo;
        // Registers itself with the view, so the caller does not have to wire the pair.
        view.setPresenter(this);
    }

    @Override
    public void add() {
        Goods goods=new Goods();
        goods.goods_name="xk"+testCounter++;
        mRepo.getSource().addGoods(goods,null);
        loadGoodsList();

    }

    @Override
    public void remove() {
        GetDataCallback<List<Goods>> callback= new GetDataCallback<List<Goods>>() {
            @Override
            public void onDataLoaded(List<Goods> goodsList) {
                Collections.sort(goodsList,new GoodsComparator());
                // delete only the first goods in sorted order
                for(Goods goods:goodsList){
                    mRepo.getSource().deleteGoods(goods);
                    break;
                }
            }

            @Override
            public void onDataNotAvailable() {

            }
        };
        // Unlike loadGoodsList, an empty filter here counts as no filter.
        if(!QMUILangHelper.isNullOrEmpty(mFilterParam)){
            mRepo.getSource().queryGoodsByName(mFilterParam,callback);
        }else{
            mRepo.getSource().queryAllGoods(callback);
        }
        // The reload is issued right after the query request, so whether it reflects the deletion
        // depends on whether the source runs its callbacks synchronously.
        loadGoodsList();
    }

    @Override
    public void start() {
        loadGoodsList();
        if(mMode==1){
            mView.showGoodsSale(mRepo.getOrderCache());
        }
    }
}
