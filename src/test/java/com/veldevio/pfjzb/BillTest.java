/*
 * Checks the bills screen: the latest month's orders grouped by day with income and gross profit,
 * switching to another month through the date picker, and the debts tab opening an unpaid order's
 * details.
 */
package com.veldevio.pfjzb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import com.veldevio.pfjzb.data.bean.Goods;
import com.veldevio.pfjzb.data.bean.User;
import com.veldevio.pfjzb.order.OrderInfoActivity;
import com.veldevio.pfjzb.order.OrderMgrActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class BillTest extends AppTest {
    @Test
    public void latestMonthIsGroupedByDayAnotherMonthAndDebtsCanBeChosen() throws Exception {
        User buyer = customer("张三", "13900000001");
        Goods apple = goods("苹果", 2, 3);
        Goods pear = goods("梨", 1, 2);
        // Apple costs 2 and sells at 3, pear costs 1 and sells at 2. Status 2 orders show as paid,
        // and the status 1 order shows as 未付.
        saveOrder(buyer, day(2026, 2, 20, 9), 2, 0, 0, line(apple, 1, 3));
        saveOrder(buyer, day(2026, 3, 5, 10), 2, 0, 0, line(apple, 2, 3));
        long unpaid = saveOrder(buyer, day(2026, 3, 5, 15), 1, 0, 0, line(pear, 1, 2));
        saveOrder(buyer, day(2026, 3, 7, 9), 2, 0, 0, line(pear, 3, 2));

        OrderMgrActivity bills = start(OrderMgrActivity.class, null);
        RadioButton all = bills.findViewById(R.id.rb_all);
        // The tab is named after the month of the latest order.
        assertEquals("3月账单", all.getText().toString());
        // The earlier March day has 2 apples at 3 (income 6, profit 2) and an unpaid pear at 2
        // (profit 1), giving 8 and 3. The later day has 3 pears, giving 6 and 3. The month totals
        // 14 and 6, with the unpaid order included.
        assertEquals(Arrays.asList(
                "2026年03月 收入￥14.0,毛利￥6.0",
                "03月07日 收入￥6.0,毛利￥3.0",
                "张三 03月07日 09:00 +6.0",
                "03月05日 收入￥8.0,毛利￥3.0",
                "张三 03月05日 15:00 +2.0 未付",
                "张三 03月05日 10:00 +6.0"), rowTexts(bills, R.id.rv_order_list));

        click(bills.findViewById(R.id.tv_acton_bar_add));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 1 picks February.
        date.updateDate(2026, 1, 10);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2月账单", all.getText().toString());
        assertEquals(Arrays.asList(
                "2026年02月 收入￥3.0,毛利￥1.0",
                "02月20日 收入￥3.0,毛利￥1.0",
                "张三 02月20日 09:00 +3.0"), rowTexts(bills, R.id.rv_order_list));

        click(bills.findViewById(R.id.rb_debt));
        assertEquals(Arrays.asList("2026年03月05日", "张三 03月05日 15:00 +2.0 未付"),
                rowTexts(bills, R.id.rv_order_list));

        // Row 0 is the day header and row 1 is the unpaid order.
        click(rows(bills, R.id.rv_order_list).get(1));
        Intent details = shadowOf(bills).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(unpaid, details.getLongExtra("order_id", -1));
    }
}
