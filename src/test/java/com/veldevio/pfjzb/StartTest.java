/*
 * Opens the home screen and checks its five tiles by their first label. The privacy policy is
 * shown first when storage access is missing, 同意 requests write access, and a denial shows an
 * error toast. Each tile must then start its own screen, checked in tile order.
 */
package com.veldevio.pfjzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.veldevio.pfjzb.goods.GoodsMgrActivity;
import com.veldevio.pfjzb.main.MainActivity;
import com.veldevio.pfjzb.order.OrderAddEditActivity;
import com.veldevio.pfjzb.order.OrderMgrActivity;
import com.veldevio.pfjzb.setting.SettingActivity;
import com.veldevio.pfjzb.user.UserMgrActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class StartTest extends AppTest {
    @Test
    public void homeShowsFiveTilesAndAsksForStorageFirst() throws Exception {
        MainActivity home = start(MainActivity.class, null);
        // Each tile's label is read as the first text found inside it.
        assertEquals(Arrays.asList("货品", "客户", "账单", "开单", "设置"),
                Arrays.asList(texts(home.findViewById(R.id.ll_hp)).get(0), texts(home.findViewById(R.id.ll_kh)).get(0),
                        texts(home.findViewById(R.id.ll_zd)).get(0), texts(home.findViewById(R.id.ll_kd)).get(0),
                        texts(home.findViewById(R.id.ll_set)).get(0)));

        // no storage permission yet: the privacy policy comes first; 同意 asks for the permission
        assertNotNull(withText(latestDialogView(), "App隐私政策"));
        // The button is found by its text and clicked directly.
        withText(latestDialogView(), "同意").performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // The permission result is delivered by hand with request code 1 and a denial, as the
        // system would after the request.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("读取数据库失败", ShadowToast.getTextOfLatestToast());

        // screens and tiles are paired by index, so both arrays must keep the same order.
        Class<?>[] screens = {GoodsMgrActivity.class, UserMgrActivity.class, OrderMgrActivity.class,
                OrderAddEditActivity.class, SettingActivity.class};
        int[] tiles = {R.id.ll_hp, R.id.ll_kh, R.id.ll_zd, R.id.ll_kd, R.id.ll_set};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // Each click must start the screen at the same index.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
