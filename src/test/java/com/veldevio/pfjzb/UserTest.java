/*
 * Checks the customer screens. Adding a customer without a phone is refused, and the list sorts
 * names by pinyin. The search filters by part of a name or of a phone number. A customer with an
 * unpaid order shows the debt, cannot be deleted, and opens their bills. A rename is saved back to
 * the list. addUser starts the add screen from the list and returns it, so each caller can check
 * whether the save closed it.
 */
package com.veldevio.pfjzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.veldevio.pfjzb.data.bean.User;
import com.veldevio.pfjzb.order.OrderMgrActivity;
import com.veldevio.pfjzb.user.UserAddEditActivity;
import com.veldevio.pfjzb.user.UserMgrActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class UserTest extends AppTest {
    private UserAddEditActivity addUser(UserMgrActivity list, String name, String phone) throws Exception {
        // 添加 opens an empty add screen, and the address is always filled with the same value.
        clickText(list.getWindow().getDecorView(), "添加");
        UserAddEditActivity add = next(list, UserAddEditActivity.class);
        fill(add, R.id.ll_name, name);
        fill(add, R.id.ll_phone, phone);
        fill(add, R.id.ll_addr, "东街1号");
        click(add.findViewById(R.id.tv_acton_bar_add));
        return add;
    }

    @Test
    public void addedCustomersAreListedByPinyinAndFoundByNameOrPhone() throws Exception {
        UserMgrActivity list = start(UserMgrActivity.class, null);

        // An empty phone keeps the add screen open and shows a dialog.
        assertFalse(addUser(list, "王五", "").isFinishing());
        assertNotNull(withText(latestDialogView(), "手机不能为空"));

        assertTrue(addUser(list, "王五", "13900000001").isFinishing());
        addUser(list, "A", "13800000002");
        addUser(list, "Ab", "13800000003");
        addUser(list, "李四", "13700000004");
        // The list is resumed so it reloads the four saved customers.
        resume(list);
        // A and Ab are Latin and come first; 李四 (li) sorts before 王五 (wang).
        assertEquals(Arrays.asList("A", "Ab", "李四", "王五"), rowTexts(list, R.id.rv_user_list));

        SearchView search = list.findViewById(R.id.search_view);
        // The query is set without submitting; settle lets the filter run before the rows are
        // read.
        search.setQuery("王", false);
        settle();
        assertEquals(Collections.singletonList("王五"), rowTexts(list, R.id.rv_user_list));
        // 0004 matches the end of 李四's phone number, so search also looks inside phone numbers.
        search.setQuery("0004", false);
        settle();
        assertEquals(Collections.singletonList("李四"), rowTexts(list, R.id.rv_user_list));
    }

    @Test
    public void customerDetailsShowDebtsRefuseDeleteAndOpenTheirBills() throws Exception {
        User owing = customer("张三", "13900000001");
        // The saved order leaves this customer with one unpaid bill.
        saveOrder(owing, day(2026, 3, 5, 10), 1, 0, 0, line(goods("苹果", 2, 3), 2, 3));
        UserMgrActivity list = start(UserMgrActivity.class, null);

        click(rows(list, R.id.rv_user_list).get(0));
        UserAddEditActivity details = next(list, UserAddEditActivity.class);
        assertEquals("张三", value(details, R.id.ll_name, R.id.et_value));
        assertEquals("13900000001", value(details, R.id.ll_phone, R.id.et_value));
        assertEquals(View.VISIBLE, details.findViewById(R.id.cl_zd).getVisibility());
        // The debt row is shown with the count of unpaid orders.
        assertEquals("有1个欠单", value(details, R.id.cl_zd, R.id.tv_hint));

        click(details.findViewById(R.id.tv_acton_bar_add));
        clickText(latestDialogView(), "删除");
        // Deletion is refused while the customer owes money, and the screen stays open.
        assertNotNull(withText(latestDialogView(), "该客户有欠账，请先处理欠单！"));
        assertFalse(details.isFinishing());

        click(details.findViewById(R.id.cl_zd));
        Intent bills = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderMgrActivity.class.getName(), bills.getComponent().getClassName());
        // The bills screen gets the customer's id in the user_id extra; -1 only appears if the
        // extra is absent.
        assertEquals((long) owing.id, bills.getLongExtra("user_id", -1));

        fill(details, R.id.ll_name, "张三丰");
        click(details.findViewById(R.id.tv_acton_bar_add));
        // Saving an edited customer asks through a dialog, and 保存 confirms it and closes the
        // screen.
        clickText(latestDialogView(), "保存");
        assertTrue(details.isFinishing());
        resume(list);
        // The resumed list shows the new name in place of the old one.
        assertEquals(Collections.singletonList("张三丰"), rowTexts(list, R.id.rv_user_list));
    }
}
