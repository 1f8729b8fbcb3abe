package com.veldevio.pfjzb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import com.veldevio.pfjzb.data.DataRepository;
import com.veldevio.pfjzb.data.GetDataCallback;
import com.veldevio.pfjzb.data.OrderCache;
import com.veldevio.pfjzb.data.SetDataCallback;
import com.veldevio.pfjzb.data.bean.Goods;
import com.veldevio.pfjzb.data.bean.Order;
import com.veldevio.pfjzb.data.bean.OrderItem;
import com.veldevio.pfjzb.data.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Runs the app as a phone would: its own XkApplication, repository and database, with external
 * storage mounted, with the disk-IO thread and the main looper drained between steps. Every test
 * that Robolectric runs extends it, so that none hands its repository on to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected XkApplication app;
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = (XkApplication) RuntimeEnvironment.getApplication();
    }

    /** Each test's application opens its own repository and database. */
    @After
    public void forgetRepository() throws Exception {
        settle();
        Field database = app.getRepo().getSource().getClass().getDeclaredField("database");
        database.setAccessible(true);
        ((RoomDatabase) database.get(app.getRepo().getSource())).close();
        Field instance = DataRepository.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Waits until the disk-IO queue is empty and the main looper has nothing left to run. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            CountDownLatch done = new CountDownLatch(1);
            app.executors.diskIO().execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** The screen comes to the front again, as after the one above it closed. */
    protected void resume(Activity activity) throws InterruptedException {
        controllers.get(activity).pause().resume();
        settle();
    }

    /** Starts the screen that the given one asked for, as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        // BaseActivity drops a second start of one screen within 500 ms of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return start(cls, intent);
    }

    protected void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view in the tree, depth first, that matches. */
    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view showing this text (QMUI adds a zero-width space to some) inside the view tree. */
    protected static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView
                && ((TextView) v).getText().toString().replace("\u200B", "").equals(text));
    }

    /** A customer stored through the app's own data source. */
    protected User customer(String name, String phone) throws InterruptedException {
        User user = new User();
        user.user_name = name;
        user.phone = phone;
        User[] stored = new User[1];
        app.getRepo().getSource().addUser(user, (SetDataCallback<User>) (result, error) -> stored[0] = result);
        settle();
        return stored[0];
    }

    protected Goods goods(String name, double cost, double trade) throws InterruptedException {
        Goods goods = new Goods();
        goods.goods_name = name;
        goods.cost_price = cost;
        goods.trade_price = trade;
        Goods[] stored = new Goods[1];
        app.getRepo().getSource().addGoods(goods, (result, error) -> stored[0] = result);
        settle();
        return stored[0];
    }

    protected static OrderItem line(Goods goods, int number, double price) {
        OrderItem item = new OrderItem();
        item.goods_id = goods.id;
        item.goods_name = goods.goods_name;
        item.goods_sn = "" + goods.sn;
        item.unit_cost = goods.cost_price;
        item.unit_price = price;
        item.number = number;
        return item;
    }

    /** An order entered through the shared order cache and saved as 确定 saves it; returns its id. */
    protected long saveOrder(User user, long time, int status, double free, double other, OrderItem... lines)
            throws InterruptedException {
        OrderCache cache = app.getRepo().getOrderCache();
        cache.clear();
        cache.setUser(user);
        for (OrderItem item : lines) {
            cache.addOrderItem(item);
        }
        cache.getOrder().time = time;
        cache.getOrder().free_money = free;
        cache.getOrder().other_money = other;
        cache.setStatus(status);
        long[] id = new long[1];
        cache.save(app.getRepo().getSource(), (order, error) -> id[0] = order.id);
        settle();
        return id[0];
    }

    protected static long day(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0, 0);
        return calendar.getTimeInMillis();
    }

    /** Clicks the clickable view that shows this text, or holds the view that does. */
    protected void clickText(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        org.junit.Assert.assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    protected static void fill(Activity activity, int rowId, String text) {
        ((EditText) activity.findViewById(rowId).findViewById(R.id.et_value)).setText(text);
    }

    protected static String value(Activity activity, int rowId, int viewId) {
        return ((TextView) activity.findViewById(rowId).findViewById(viewId)).getText().toString();
    }

    /** The list's rows, laid out as on a screen. */
    protected static List<View> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    protected static List<String> rowTexts(Activity activity, int listId) {
        List<String> out = new ArrayList<>();
        for (View row : rows(activity, listId)) {
            out.add(String.join(" ", texts(row)).trim());
        }
        return out;
    }

    protected static EditText editText(View root) {
        return (EditText) find(root, v -> v instanceof EditText);
    }

    /** What a query of the app's data source delivers, or null when it finds nothing. */
    protected <T> T loaded(Consumer<GetDataCallback<T>> query) throws InterruptedException {
        List<T> found = new ArrayList<>();
        query.accept(new GetDataCallback<T>() {
            @Override
            public void onDataLoaded(T data) {
                found.add(data);
            }

            @Override
            public void onDataNotAvailable() {
            }
        });
        settle();
        return found.isEmpty() ? null : found.get(0);
    }

    protected Order storedOrder(long id) throws InterruptedException {
        return loaded(cb -> app.getRepo().getSource().queryOrderById(id, cb));
    }

    protected static View latestDialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }
}
