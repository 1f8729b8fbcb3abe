/*
 * Static helpers for dates, month ranges, Chinese-to-pinyin conversion, view measuring and the app
 * version name. The date helpers work through Calendar.getInstance, so they use the default time
 * zone and locale.
 */
package com.veldevio.pfjzb.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 一些简单小方法
 */
public class SimpleUtil {
    private static final String TAG = "SimpleUtil";
    /**
     * time转化为data对象
     */
    public static Date timeToDate(Long time) {
        Date date = new Date();
        // The Long is unboxed here, so a null time throws NullPointerException.
        date.setTime(time);
        return date;
    }

    public static int getMonth(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // Calendar.MONTH counts from 0, so adding 1 gives a value from 1 to 12; for example,
        // January gives 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static long getMonthMaxTime(Calendar calendar){
        Calendar calendarTemp = Calendar.getInstance();
        // This is the number of days in the given month, for example 29 for February in a leap
        // year.
        int maxDay = calendar.getActualMaximum(Calendar.DATE);
        Log.d(TAG,""+maxDay);
        // Setting these fields does not reset MILLISECOND, so the result keeps the current time's
        // millisecond value.
        calendarTemp.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),maxDay,23,59,59);
        return calendarTemp.getTime().getTime();
    }

    public static long getMonthMinTime(Calendar calendar) {
        Calendar calendarTemp = Calendar.getInstance();
        // As in getMonthMaxTime, the millisecond field keeps the current time's value instead of
        // being set to zero.
        calendarTemp.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1,0,0,0);
        return calendarTemp.getTime().getTime();
    }

    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static boolean isSameDate(long time1,long time2,int type){
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);
        calendar2.setTimeInMillis(time2);
        // The year has to match as well, so the same month in different years does not count as
        // equal.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(type) == calendar2.get(type);
    }

    /**
     * 判断 两个日期是否是同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        return isSameDate(time1, time2, Calendar.DAY_OF_YEAR);
    }

    /**
     * 判断 两个日期是否是同一个月
     */
    public static boolean isSameMonth(long time1, long time2) {
        return isSameDate(time1, time2, Calendar.MONTH);
    }

    public static String getDate(long timeInMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(timeInMillis);
    }

    public static String getDateTime(long timeInMillis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(timeInMillis);
    }

    /**
     * 获取汉字拼音，和其它字符
     */
    public static String getPinyin(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        //输出拼音全部小写
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] c = name.trim().toCharArray();
        String pinyin = "";
        try {
            for (char charTemp:c) {
                // Only characters in the basic CJK range are converted; letters, digits and any
                // other characters are copied unchanged.
                if (Character.toString(charTemp).matches("[\\u4E00-\\u9FA5]+")){
                    //如果该字符为中文的话返回拼音
                    pinyin += PinyinHelper.toHanyuPinyinStringArray(charTemp,format)[0];
                } else {
                    //否则直接是他本身
                    pinyin += Character.toString(charTemp);
                }
            }
        }catch (BadHanyuPinyinOutputFormatCombination combination){
            // If the format fails, the method returns whatever pinyin was built up to that point.
            combination.printStackTrace();
        }
        return pinyin;
    }

    public static void measureWidthAndHeight(View view) {
        // Measuring with UNSPECIFIED in both directions lets the view report its natural size
        // through getMeasuredWidth and getMeasuredHeight.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public static String getLocalVersionName(Context ctx) {

        String localVersion = "";

        try {

            PackageInfo packageInfo = ctx.getApplicationContext()

                    .getPackageManager()

                    .getPackageInfo(ctx.getPackageName(), 0);

            localVersion = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        return localVersion;

    }
}
