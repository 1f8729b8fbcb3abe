/*
 * Sorts the same eight names as Goods and as User and expects one order from both comparators.
 */
package com.veldevio.pfjzb;

import static org.junit.Assert.assertEquals;

import com.veldevio.pfjzb.data.bean.Goods;
import com.veldevio.pfjzb.data.bean.User;
import com.veldevio.pfjzb.goods.GoodsComparator;
import com.veldevio.pfjzb.user.UserComparator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Goods and customers sort by the pinyin of their first two letters, letters before the rest. */
public class PinyinOrderTest {
    /**
     * Latin-letter names, Chinese names, a symbol and a digit-led name, given in mixed order.
     */
    private static final List<String> NAMES = Arrays.asList("9号", "吕布", "Ab", "#", "a", "张三", "李四", "bob");
    /**
     * Latin names come first regardless of case, then Chinese names by pinyin (li, lü, zhang),
     * then # and the digit-led name.
     */
    private static final List<String> SORTED = Arrays.asList("a", "Ab", "bob", "李四", "吕布", "张三", "#", "9号");

    @Test
    public void goodsNames() {
        List<Goods> goods = new ArrayList<>();
        for (String name : NAMES) {
            Goods g = new Goods();
            g.goods_name = name;
            goods.add(g);
        }
        goods.sort(new GoodsComparator());
        List<String> names = new ArrayList<>();
        goods.forEach(g -> names.add(g.goods_name));
        assertEquals(SORTED, names);
    }

    @Test
    public void customerNamesWithAOneLetterName() {
        List<User> users = new ArrayList<>();
        for (String name : NAMES) {
            User u = new User();
            u.user_name = name;
            users.add(u);
        }
        users.sort(new UserComparator());
        List<String> names = new ArrayList<>();
        users.forEach(u -> names.add(u.user_name));
        assertEquals(SORTED, names);
    }
}
