/*
 * Checks the order details screen for one unpaid order, then its action-bar options: repay, save
 * as image and delete. Every test must call openUnpaidOrder first, because it sets the details
 * activity and the order id that option and the assertions read. Repayment is checked both on the
 * screen and in the stored order.
 */
package com.veldevio.pfjzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.veldevio.pfjzb.data.bean.Goods;
import com.veldevio.pfjzb.data.bean.Order;
import com.veldevio.pfjzb.order.OrderInfoActivity;

import org.junit.Test;

import java.io.File;

public class OrderInfoTest extends AppTest {
    private OrderInfoActivity details;
    private long id;

    private void openUnpaidOrder() throws Exception {
        Goods apple = goods("苹果", 2, 3);
        // Stores one line of 4 apples at 3 for a customer on the given day and keeps the new
        // order's id.
        id = saveOrder(customer("张三", "13900000001"), day(2026, 3, 5, 10), 1, 1, 2.5,
                line(apple, 4, 3));
        // The details screen finds the order through the order_id extra.
        details = start(OrderInfoActivity.class,
                new Intent(app, OrderInfoActivity.class).putExtra("order_id", id));
    }

    private void option(String item) throws Exception {
        // The action-bar button opens a list dialog, and the item is then chosen by its text.
        click(details.findViewById(R.id.tv_acton_bar_add));
        clickText(latestDialogView(), item);
    }

    @Test
    public void detailsShowTheOrderAndRepaymentMarksItPaid() throws Exception {
        openUnpaidOrder();
        assertEquals("2026-03-05 10:00", value(details, R.id.ll_date, R.id.tv_value));
        assertEquals(String.valueOf(id), value(details, R.id.ll_order_id, R.id.tv_value));
        // 4 × 3 = 12, less the 1.0 discount, plus the 2.5 fee, gives 13.5.
        assertEquals("13.5元", value(details, R.id.ll_sale_money, R.id.tv_value));
        assertEquals("1.0元", value(details, R.id.ll_free_money, R.id.tv_value));
        assertEquals("2.5元", value(details, R.id.ll_other_money, R.id.tv_value));
        assertEquals("0元", value(details, R.id.ll_pay_money, R.id.tv_value));
        // Both rows stay hidden: no goods were returned, and nothing has been paid yet.
        assertEquals(View.GONE, details.findViewById(R.id.ll_return_num).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_pay_time).getVisibility());
        assertEquals(1, rows(details, R.id.rv_goods_list).size());

        option("还款");
        // The confirmation names the full amount still owed.
        assertNotNull(withText(latestDialogView(), "确认还款13.5元"));
        clickText(latestDialogView(), "确定");
        assertEquals("13.5元", value(details, R.id.ll_pay_money, R.id.tv_value));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_pay_time).getVisibility());
        Order stored = storedOrder(id);
        // After repayment the stored status becomes 2 and a payment time is set.
        assertEquals(2, stored.status);
        assertTrue(stored.payment_time > 0);

        option("还款");
        // A second repayment is refused because nothing is owed.
        assertNotNull(withText(latestDialogView(), "当前无欠款"));
    }

    @Test
    public void optionsSaveTheScreenAsImageAndDeleteTheOrder() throws Exception {
        openUnpaidOrder();
        option("保存图片");
        // Exactly one non-empty PNG must be written to the external storage root.
        File[] pngs = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        assertTrue(pngs[0].length() > 0);

        option("删除");
        // Deleting an unpaid order asks for confirmation first.
        assertNotNull(withText(latestDialogView(), "当前为订单有欠款，确认删除？"));
        clickText(latestDialogView(), "确定");
        assertTrue(details.isFinishing());
        // Confirming closes the screen and removes the stored order.
        assertNull(storedOrder(id));
    }
}
