package com.veldevio.pfjzb.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts only digits and one point, at most POINTER_LENGTH decimals and a value no larger than
 * MAX_VALUE.
 */
public class EditInputFilter implements InputFilter {
    public double MAX_VALUE = 5000000;
    private int POINTER_LENGTH = 1;
    private String POINTER = ".";
    /**
     * Matches digits with at most one point; an empty match also passes.
     */
    Pattern p = Pattern.compile("[0-9]*\\.?[0-9]*");
    /**
     *
     * @param source 新键入的字符串
     * @param start 新键入的字符串开始位置
     * @param end  新键入的字符串结束位置
     * @param dest  原来的字符串，原始数据
     * @param dstart  键入字符在原字符串的开始位置
     * @param dend 结束位置
     * @return CharSequence  替换键入内容的字符串
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // 验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // Deleting the first char of "5.2" returns "0" so the field becomes "0.2" rather than
            // ".2".
            if (dstart == 0) {
                // 删除首位且其后为小数点时 保留0
                if (destText.indexOf(POINTER) == 1) {
                    return "0";
                }
            }
            return "";
        }

        // 重复输入0 无法输入
        if ((destText.equals("0")
                && sourceText.equals("0"))) {
            return "";
        } else { // 内容为空时输入0 直接接受
            if (destText.equals("")
                    && sourceText.equals("0")) {
                return "0";
            }
        }

        Matcher matcher = p.matcher(source);
        if (destText.contains(POINTER)) {
            // 不是数字 或者小数
            if (!matcher.matches()) {
                return "";
            } else {
                // 输入了2个小数点 就无法继续往下输入了
                if (sourceText.contains(POINTER)) {
                    return "";
                }
                int poi = destText.indexOf(POINTER);
                int len = destText.trim().length();
                // len - poi counts the point plus its decimals: for "3.5", 3 - 1 = 2 > 1, so
                // typing after the point is refused while typing before it still works.
                if ((len - poi > POINTER_LENGTH) && dstart > poi) { // 小数位不能超过POINTER_LENGTH位
                    return "";
                }
            }
        } else {
            // 如果写入首位就是分隔符 自动补0
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText) && dstart == 0) {
                    // A point typed first becomes "0.".
                    return "0.";
                }
                if ("0".equals(sourceText) && dstart == 0) {
                    return "";
                }
            }
        }
        // 超过最大值时不接受输入
        if (Double.parseDouble ( destText.substring(0,dstart)+sourceText+destText.substring(dend,destText.length()) ) > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // The typed text replaces whatever was selected between dstart and dend.
        return sourceText;
    }


    public void setMAX_VALUE(double max_value) {
        MAX_VALUE = max_value;
    }

    public void setPOINTER_LENGTH(int pointer_length) {
        POINTER_LENGTH = pointer_length;
    }

}
