/*
 * Drives the goods screens: adding goods, listing them by pinyin with their numbers, searching by
 * number, and editing then deleting a tapped row. addGoods fills in the name, number, cost and
 * sale fields, taps the action-bar button, and returns the add screen so that a test can see
 * whether it closed.
 */
package com.veldevio.pfjzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.appcompat.widget.SearchView;

import com.veldevio.pfjzb.goods.GoodsAddEditActivity;
import com.veldevio.pfjzb.goods.GoodsMgrActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class GoodsTest extends AppTest {
    private GoodsAddEditActivity addGoods(GoodsMgrActivity list, String name, String sn) throws Exception {
        clickText(list.getWindow().getDecorView(), "添加");
        GoodsAddEditActivity add = next(list, GoodsAddEditActivity.class);
        fill(add, R.id.ll_name, name);
        fill(add, R.id.ll_sn, sn);
        fill(add, R.id.ll_cost, "2.5");
        fill(add, R.id.ll_sale, "3.5");
        click(add.findViewById(R.id.tv_acton_bar_add));
        return add;
    }

    @Test
    public void addedGoodsAreNumberedListedByPinyinAndFound() throws Exception {
        GoodsMgrActivity list = start(GoodsMgrActivity.class, null);

        // A blank name is refused with a dialog, and the add screen stays open.
        GoodsAddEditActivity unnamed = addGoods(list, "", "");
        assertNotNull(withText(latestDialogView(), "名称不能为空"));
        assertFalse(unnamed.isFinishing());

        assertTrue(addGoods(list, "香蕉", "7").isFinishing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // the database lives in the app's own storage, not on the shared external storage
        assertTrue(new File(app.getDatabasePath("room"), "pfjzb.db").length() > 0);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com.veldevio.pfjzb").exists());
        // A blank number is given one: 8 after the 7 above, and 1 in an empty list, as the next
        // test shows.
        addGoods(list, "苹果", "");
        resume(list);
        // Sorted by pinyin, píngguǒ comes before xiāngjiāo.
        assertEquals(Arrays.asList("苹果 (8) 销售价：3.5元", "香蕉 (7) 销售价：3.5元"), rowTexts(list, R.id.rv_goods_list));

        ((SearchView) list.findViewById(R.id.search_view)).setQuery("8", false);
        // Settling lets the search's work and the list update finish before the rows are read.
        settle();
        assertEquals(Collections.singletonList("苹果 (8) 销售价：3.5元"), rowTexts(list, R.id.rv_goods_list));
    }

    @Test
    public void tappedGoodsIsEditedThenDeleted() throws Exception {
        GoodsMgrActivity list = start(GoodsMgrActivity.class, null);
        addGoods(list, "苹果", "");
        resume(list);

        click(rows(list, R.id.rv_goods_list).get(0));
        GoodsAddEditActivity edit = next(list, GoodsAddEditActivity.class);
        assertEquals("苹果", value(edit, R.id.ll_name, R.id.et_value));
        assertEquals("1", value(edit, R.id.ll_sn, R.id.et_value));
        assertEquals("3.5", value(edit, R.id.ll_sale, R.id.et_value));

        // The new price 4 is stored as a number and shown back as 4.0.
        fill(edit, R.id.ll_sale, "4");
        click(edit.findViewById(R.id.tv_acton_bar_add));
        // Saving an edit asks for confirmation in a dialog.
        clickText(latestDialogView(), "保存");
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        resume(list);
        assertEquals(Collections.singletonList("苹果 (1) 销售价：4.0元"), rowTexts(list, R.id.rv_goods_list));

        click(rows(list, R.id.rv_goods_list).get(0));
        GoodsAddEditActivity again = next(list, GoodsAddEditActivity.class);
        click(again.findViewById(R.id.tv_acton_bar_add));
        clickText(latestDialogView(), "删除");
        resume(list);
        assertEquals(Collections.emptyList(), rowTexts(list, R.id.rv_goods_list));
        // With no goods left, the list shows a dialog asking for goods to be added.
        assertNotNull(withText(latestDialogView(), "请添加货品！"));
    }
}
