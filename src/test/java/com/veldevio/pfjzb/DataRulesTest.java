/*
 * Checks data rules through the app's own DataSource. Orders, items and payments fall in a time
 * window that includes its start and excludes its end. Debts are the unpaid, status 1 orders,
 * either of all customers or of one. A customer with no debts can be deleted from the customer
 * details screen.
 */
package com.veldevio.pfjzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veldevio.pfjzb.data.DataSource;
import com.veldevio.pfjzb.data.TimeCondition;
import com.veldevio.pfjzb.data.bean.Goods;
import com.veldevio.pfjzb.data.bean.Order;
import com.veldevio.pfjzb.data.bean.OrderItem;
import com.veldevio.pfjzb.data.bean.OrderPayment;
import com.veldevio.pfjzb.data.bean.User;
import com.veldevio.pfjzb.order.OrderMgrActivity;
import com.veldevio.pfjzb.user.UserAddEditActivity;
import com.veldevio.pfjzb.user.UserMgrActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The time windows of the stored orders, the debt selection and a customer's own bills. */
public class DataRulesTest extends AppTest {
    /**
     * Reads through the process's repository, the same one the screens use.
     */
    private DataSource source() {
        return app.getRepo().getSource();
    }

    @Test
    public void timeWindowsIncludeTheirStartAndLeaveOutTheirEnd() throws Exception {
        User buyer = customer("张三", "13900000001");
        Goods apple = goods("苹果", 2, 3);
        long start = day(2026, 3, 1, 0);
        long end = day(2026, 4, 1, 0);
        // Three orders sit one millisecond before the window, at its start and at its end. Each
        // has a different quantity, so the one returned can be told apart.
        saveOrder(buyer, start - 1, 2, 0, 0, line(apple, 1, 3));
        long first = saveOrder(buyer, start, 2, 0, 0, line(apple, 2, 3));
        saveOrder(buyer, end, 1, 0, 0, line(apple, 3, 3));

        TimeCondition march = new TimeCondition();
        march.start_time = start;
        march.end_time = end;
        List<Order> orders = loaded(cb -> source().queryAllOrder(march, cb));
        assertEquals(1, orders.size());
        assertEquals(first, (long) orders.get(0).id);
        // Only the line with number 2, from the order placed at the start, falls in March.
        List<OrderItem> items = loaded(cb -> source().queryAllOrderItem(march, cb));
        assertEquals(1, items.size());
        assertEquals(2, items.get(0).number);

        for (long time : new long[]{start, end}) {
            OrderPayment payment = new OrderPayment();
            payment.order_id = first;
            payment.time = time;
            source().addOrderPayment(payment);
        }
        List<OrderPayment> payments = loaded(cb -> source().queryAllOrderPayment(march, cb));
        assertEquals(1, payments.size());
        // Of the two payments, at the start and at the end, only the one at the start is in the
        // window.
        assertEquals(start, (long) payments.get(0).time);
    }

    @Test
    public void debtsAreTheUnpaidOrdersOfAllOrOfOneCustomer() throws Exception {
        User owing = customer("张三", "13900000001");
        User other = customer("李四", "13900000002");
        Goods apple = goods("苹果", 2, 3);
        saveOrder(owing, day(2026, 3, 5, 10), 1, 0, 0, line(apple, 1, 3));
        saveOrder(owing, day(2026, 3, 6, 10), 2, 0, 0, line(apple, 2, 3));
        saveOrder(other, day(2026, 3, 7, 10), 1, 0, 0, line(apple, 3, 3));

        // A null condition returns every debt: the two status 1 orders of both customers, with the
        // paid one left out.
        assertEquals(2, this.<List<Order>>loaded(cb -> source().queryAllDebtOrder(null, cb)).size());
        List<Order> owed = loaded(cb -> source().getAllDebtOrderListByUser(owing, cb));
        assertEquals(1, owed.size());
        assertEquals(1, owed.get(0).status);
        assertEquals(owing.id.longValue(), owed.get(0).user_id);

        // one customer's bills: no month row, days shown with their date
        OrderMgrActivity bills = start(OrderMgrActivity.class,
                new Intent(app, OrderMgrActivity.class).putExtra("user_id", owing.id));
        // With a user_id extra, the list shows only that customer's orders, paid and unpaid, with
        // each day headed by its full date and no month row.
        assertEquals(Arrays.asList("2026年03月06日", "张三 03月06日 10:00 +6.0", "2026年03月05日", "张三 03月05日 10:00 +3.0 未付"),
                rowTexts(bills, R.id.rv_order_list));
    }

    @Test
    public void aCustomerWithoutDebtsIsDeleted() throws Exception {
        User paid = customer("王五", "13900000003");
        // This customer's only order is paid (status 2), so nothing is owed.
        saveOrder(paid, day(2026, 3, 5, 10), 2, 0, 0, line(goods("苹果", 2, 3), 1, 3));
        UserMgrActivity list = start(UserMgrActivity.class, null);
        click(rows(list, R.id.rv_user_list).get(0));
        UserAddEditActivity details = next(list, UserAddEditActivity.class);
        assertEquals("当前无欠单", value(details, R.id.cl_zd, R.id.tv_hint));

        // The action-bar button on the details screen opens a dialog that offers 删除.
        click(details.findViewById(R.id.tv_acton_bar_add));
        clickText(latestDialogView(), "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        // Back on the customer list, the list reloads and is now empty.
        resume(list);
        assertTrue(rows(list, R.id.rv_user_list).isEmpty());
    }
}
