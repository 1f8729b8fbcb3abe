/*
 * Runs the order-entry screen from start to finish: it checks the two refusals on save (no
 * customer, then no goods), then picks a customer from the user list and goods from the goods
 * screen. It enters a discount and an extra fee, sets the date, marks the order paid, saves it and
 * checks the details screen that opens. Control passes between activities through AppTest's start,
 * next and resume helpers. pick and enterMoney wrap the popup and dialog steps. Last, it returns
 * to the entry screen to check that the fee and total were reset.
 */
package com.veldevio.pfjzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldevio.pfjzb.goods.GoodsMgrActivity;
import com.veldevio.pfjzb.order.OrderAddEditActivity;
import com.veldevio.pfjzb.order.OrderInfoActivity;
import com.veldevio.pfjzb.user.UserMgrActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderEntryTest extends AppTest {
    /**
     * Casts the view found by id to TextView, so the id must name a TextView inside the given
     * screen.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a goods row and enters its quantity with +/- and its price in the popup. */
    private void pick(GoodsMgrActivity goods, int row, int steps, String price) throws Exception {
        // Tapping a goods row opens a popup, which is read back as the latest popup window the app
        // has shown.
        click(rows(goods, R.id.rv_goods_list).get(row));
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // both fields are wide enough to see, and − / + stand on their buttons
        float wide = 48 * app.getResources().getDisplayMetrics().density;
        assertTrue(popup.findViewById(R.id.ll_price).findViewById(R.id.et_value).getWidth() > wide);
        assertTrue(popup.findViewById(R.id.ll_num).findViewById(R.id.et_value).getWidth() > wide);
        assertNotNull(withText((View) popup.findViewById(R.id.ib_dec).getParent(), "−"));
        assertNotNull(withText((View) popup.findViewById(R.id.ib_add).getParent(), "+"));
        // The sign of steps picks the button and its size gives the tap count: 3 taps + three
        // times, -1 taps − once, and 0 taps nothing.
        for (int i = 0; i < Math.abs(steps); i++) {
            click(popup.findViewById(steps > 0 ? R.id.ib_add : R.id.ib_dec));
        }
        ((EditText) popup.findViewById(R.id.ll_price).findViewById(R.id.et_value)).setText(price);
        click(popup.findViewById(R.id.bt_ok));
    }

    private void enterMoney(View row, String value) throws Exception {
        click(row);
        // The dialog is looked up again for each step because both the field and the 确定 button sit
        // in the same latest dialog.
        editText(latestDialogView()).setText(value);
        clickText(latestDialogView(), "确定");
    }

    @Test
    public void orderWithCustomerGoodsReturnDiscountAndFeesIsSaved() throws Exception {
        customer("张三", "13900000001");
        goods("苹果", 2, 3);
        goods("梨", 1, 2);
        OrderAddEditActivity order = start(OrderAddEditActivity.class, null);
        View screen = order.getWindow().getDecorView();

        // With nothing entered, the customer check fires first.
        click(order.findViewById(R.id.bt_ok));
        assertNotNull(withText(latestDialogView(), "请选择客户!"));
        click(order.findViewById(R.id.ll_user));
        UserMgrActivity users = next(order, UserMgrActivity.class);
        // Choosing a row must close the user list, and order is then resumed so it shows the
        // chosen customer.
        click(rows(users, R.id.rv_user_list).get(0));
        assertTrue(users.isFinishing());
        resume(order);
        assertEquals("张三", value(order, R.id.ll_user, R.id.tv_hint));
        click(order.findViewById(R.id.bt_ok));
        // Once a customer is set, saving is refused next for an empty goods list.
        assertNotNull(withText(latestDialogView(), "货单数量为0!"));

        click(order.findViewById(R.id.ll_pick_goods));
        GoodsMgrActivity goods = next(order, GoodsMgrActivity.class);
        assertEquals(View.VISIBLE, goods.findViewById(R.id.ll_menu).getVisibility());
        pick(goods, 1, 3, "3.5");      // 苹果 ×3 at 3.5
        pick(goods, 0, -1, "2");       // 梨 returned ×1
        // 3 × 3.5 = 10.5 for the sale, less 1 × 2 = 2 for the return, gives 8.5.
        assertEquals("8.5", text(goods.getWindow().getDecorView(), R.id.tv_total_money));
        click(goods.findViewById(R.id.bt_ok));
        resume(order);
        // Sales and returns are counted apart: 3 sold and 1 returned, not a net count of 2.
        assertEquals("3", text(screen, R.id.tv_sale_num));
        assertEquals("1", text(screen, R.id.tv_return_num));

        enterMoney(order.findViewById(R.id.ll_free_money), "0.5");
        enterMoney(order.findViewById(R.id.ll_other_money), "2");
        // The discount shows with a minus sign and the fee with a plus sign.
        assertEquals("-0.5元", value(order, R.id.ll_free_money, R.id.tv_hint));
        assertEquals("+2.0元", value(order, R.id.ll_other_money, R.id.tv_hint));
        // 8.5 − 0.5 + 2 = 10.0.
        assertEquals("10.0", text(screen, R.id.tv_total_money));

        click(order.findViewById(R.id.ll_date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 2 is March, and the screen shows 2026-03-05.
        date.updateDate(2026, 2, 5);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-03-05", value(order, R.id.ll_date, R.id.tv_hint));
        click(order.findViewById(R.id.cb_pay));
        // Ticking the pay box records the whole total of 10.0 as paid.
        assertEquals("已付 10.0元", text(screen, R.id.tv_pay));

        click(order.findViewById(R.id.bt_ok));
        assertEquals("出单成功！", ShadowToast.getTextOfLatestToast());
        OrderInfoActivity info = next(order, OrderInfoActivity.class);
        assertEquals("张三", value(info, R.id.ll_user_name, R.id.tv_value));
        assertEquals("3", value(info, R.id.ll_sale_num, R.id.tv_value));
        assertEquals("1", value(info, R.id.ll_return_num, R.id.tv_value));
        // The sale money already includes the discount and the fee.
        assertEquals("10.0元", value(info, R.id.ll_sale_money, R.id.tv_value));
        assertEquals("10.0元", value(info, R.id.ll_pay_money, R.id.tv_value));
        // Only the date is checked, because the details value may carry more after it.
        assertTrue(value(info, R.id.ll_date, R.id.tv_value).startsWith("2026-03-05"));
        // One row for the sold apples and one for the returned pears.
        assertEquals(2, rows(info, R.id.rv_goods_list).size());

        // the cache was emptied by the save; 清空 empties what is entered after it
        resume(order);
        enterMoney(order.findViewById(R.id.ll_other_money), "3");
        click(order.findViewById(R.id.tv_acton_bar_add));
        // After 清空 the fee reads 0元 again and the total reads 0.0.
        assertEquals("0元", value(order, R.id.ll_other_money, R.id.tv_hint));
        assertEquals("0.0", text(screen, R.id.tv_total_money));
    }
}
