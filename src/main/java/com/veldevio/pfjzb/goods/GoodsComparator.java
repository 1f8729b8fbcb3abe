/*
 * Orders goods by the pinyin of their names, as produced by SimpleUtil.getPinyin, looking only at
 * the first two characters. At each position, letters A–Z (case ignored) come before any other
 * character, and two letters or two non-letters order by character code.
 */
package com.veldevio.pfjzb.goods;

import com.veldevio.pfjzb.data.bean.Goods;
import com.veldevio.pfjzb.util.SimpleUtil;

import java.util.Comparator;

public class GoodsComparator implements Comparator<Goods> {
    @Override
    public int compare(Goods goods, Goods t1) {
        String v1 = SimpleUtil.getPinyin(goods.goods_name);
        String v2 = SimpleUtil.getPinyin(t1.goods_name);
        // A tie on both characters returns 0, so names sharing their first two pinyin letters
        // count as equal.
        int vc = compareAt(v1, v2, 0);
        if (vc == 0) {
            vc = compareAt(v1, v2, 1);
        }
        return vc;
    }
    public int compareAt(String v1, String v2, int index) {
        // a string too short to have this character sorts before the longer one
        if (index >= v1.length() || index >= v2.length()) {
            return v1.length() - v2.length();
        }
        // The hash code of a one-character string equals that character's code, so code1 and code2
        // are the upper-cased characters, e.g. 'b' gives 66. Example: "apple" vs "Banana" gives 65
        // − 66 = −1, and "1abc" vs "abc" returns 1 because the digit is not a letter.
        int code1 = ("" + v1.charAt(index)).toUpperCase().hashCode();
        int code2 = ("" + v2.charAt(index)).toUpperCase().hashCode();
        boolean firstNotLetter = true;
        boolean secondNotLetter = true;
        if (code1 >= 65 && code1 <= 90) {
            firstNotLetter = false;
        }
        if (code2 >= 65 && code2 <= 90) {
            secondNotLetter = false;
        }
        if (firstNotLetter && !secondNotLetter) {
            return 1;
        }if (!firstNotLetter && secondNotLetter) {
            return -1;
        }
        return code1 - code2;
    }
}
