/*
 * Checks the settings screens. The shop-info form refuses an empty shop name, and its saved values
 * come back on reopen and can be changed. After saving, exactly one owner record of type 3 is
 * stored and no customer record. The about entry and the buy-printer entry are checked separately.
 * Each reopen of the form goes through openShop, which clicks the shop row and returns the started
 * ShopInfoActivity.
 */
package com.veldevio.pfjzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.veldevio.pfjzb.data.bean.User;
import com.veldevio.pfjzb.setting.SettingActivity;
import com.veldevio.pfjzb.setting.ShopInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SettingsTest extends AppTest {
    private ShopInfoActivity openShop(SettingActivity settings) throws Exception {
        click(settings.findViewById(R.id.cl_shop));
        return next(settings, ShopInfoActivity.class);
    }

    @Test
    public void shopInfoIsAddedOnceThenUpdated() throws Exception {
        SettingActivity settings = start(SettingActivity.class, null);
        ShopInfoActivity shop = openShop(settings);
        // Only the owner name is filled, so saving must fail on the shop name.
        fill(shop, R.id.ll_user_name, "张明");
        click(shop.findViewById(R.id.tv_acton_bar_add));
        assertNotNull(withText(latestDialogView(), "店铺名称不能为空"));

        fill(shop, R.id.ll_name, "明记批发");
        fill(shop, R.id.ll_phone, "13900000001");
        click(shop.findViewById(R.id.tv_acton_bar_add));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A valid save shows a toast and closes the form.
        assertTrue(shop.isFinishing());

        ShopInfoActivity again = openShop(settings);
        // The reopened form loads the saved shop name and owner name.
        assertEquals("明记批发", value(again, R.id.ll_name, R.id.et_value));
        assertEquals("张明", value(again, R.id.ll_user_name, R.id.et_value));
        fill(again, R.id.ll_phone, "13900000002");
        click(again.findViewById(R.id.tv_acton_bar_add));
        assertTrue(again.isFinishing());

        ShopInfoActivity third = openShop(settings);
        // The second save changed the phone of the stored record and did not add a new one, as the
        // count of owners below confirms.
        assertEquals("13900000002", value(third, R.id.ll_phone, R.id.et_value));
        // the owner is one record of type 3, and no customer
        List<User> owners = loaded(cb -> app.getRepo().getSource().queryUserByType(3, cb));
        assertEquals(1, owners.size());
        // With no customers, the query for type 0 returns null, not an empty list; the explicit
        // type argument is needed because assertNull takes an Object.
        assertNull(this.<List<User>>loaded(cb -> app.getRepo().getSource().queryAllUserByType(0, cb)));
    }

    @Test
    public void aboutShowsTheVersionAndBuyPrinterOpensTheShopItem() throws Exception {
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings.findViewById(R.id.cl_about));
        // The about dialog states the app's version.
        assertNotNull(withText(latestDialogView(), "当前软件版本1.0"));

        click(settings.findViewById(R.id.cl_add_printer));
        // Buy-printer starts another app's item screen, given by package and class name, with an
        // item page link as its data.
        Intent taobao = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.taobao.taobao", taobao.getComponent().getPackageName());
        assertEquals("com.taobao.tao.detail.activity.DetailActivity", taobao.getComponent().getClassName());
        assertTrue(taobao.getDataString().startsWith("https://detail.tmall.com/item.htm?id=41214879875"));
    }
}
