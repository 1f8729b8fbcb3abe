/*
 * Presenter that connects the add/edit goods view to the data source from DataRepository, keyed on
 * a goods id where -1 means a new record. The constructor registers it with the view; start then
 * loads an existing record into the view, saveGoods adds or updates, and deleteGoods removes the
 * record by id.
 */
package com.veldevio.pfjzb.goods;

import android.util.Log;

import com.veldevio.pfjzb.data.DataRepository;
import com.veldevio.pfjzb.data.GetDataCallback;
import com.veldevio.pfjzb.data.SetDataCallback;
import com.veldevio.pfjzb.data.bean.Goods;

public class GoodsAddEditPresenter implements GoodsAddEditContract.Presenter{
    private static final String TAG = "GoodsAddEditPresenter";
    private DataRepository mRepo;
    private GoodsAddEditContract.View mView;
    private long mGoodsId = -1;

    /**
     * Calls view.setPresenter with itself, so the view's presenter field ends up pointing at this
     * instance.
     */
    public GoodsAddEditPresenter(long goodsId, GoodsAddEditContract.View view, DataRepository repo) {
        Log.d(TAG, goodsId + ":goodsId");
        mGoodsId = goodsId;
        mView = view;
        mRepo = repo;
        mView.setPresenter(this);
    }

    @Override
    public void saveGoods(Goods g) {
        if (isNewGoods()) {
            // Adding reports back through the callback: code 0 means success and returns to the
            // list, while any other code is shown as a duplicate SN message.
            SetDataCallback<Goods> cb = new SetDataCallback<Goods>() {
                @Override
                public void onSetDataResult(Goods data, int code) {
                    if (code == 0) {
                        mView.showSuccessInfo("添加成功");
                        mView.showGoodsList();
                    }else {
                        mView.showEmptyGoodsError("货号重复！");
                    }
                }
            };
            mRepo.getSource().addGoods(g, cb);
        }else {
            // The id comes from the presenter, not the view's Goods. The update here and the
            // delete below show success and return to the list right after the call, without
            // checking a result from the source.
            g.id = mGoodsId;
            mRepo.getSource().updateGoods(g);
            mView.showSuccessInfo("更新成功");
            mView.showGoodsList();
        }
    }
    @Override
    public void deleteGoods() {
        Goods g = new Goods();
        g.id = mGoodsId;
        mRepo.getSource().deleteGoods(g);
        mView.showSuccessInfo("删除成功!");
        mView.showGoodsList();
    }

    /**
     * Only valid for an existing record; a new one throws. The record is fetched by id and handed
     * to the view.
     */
    public void populateGoods() {
        Log.d(TAG, mGoodsId + ":mGoodsId");
        if (isNewGoods()) {
            throw new RuntimeException("populateGoods() was called but goods is new.");
        }

        GetDataCallback<Goods> cb = new GetDataCallback<Goods>() {
            @Override
            public void onDataNotAvailable() {

            }

            @Override
            public void onDataLoaded(Goods g) {
                Log.d(TAG, mGoodsId + "" + g);
                mView.setGoodsInfo(g);
            }
        };
        Log.d(TAG, mGoodsId + ":mGoodsId");
        mRepo.getSource().queryGoodsById(mGoodsId, cb);
    }

    private boolean isNewGoods() {
        return mGoodsId == -1;
    }

    @Override
    public void start() {
        Log.d(TAG, mGoodsId + ":start");
        if (!isNewGoods())
            populateGoods();
    }


}
