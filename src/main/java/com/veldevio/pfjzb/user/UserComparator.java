package com.veldevio.pfjzb.user;

import com.veldevio.pfjzb.data.bean.User;
import com.veldevio.pfjzb.util.SimpleUtil;

import java.util.Comparator;

/**
 * Orders users by the pinyin of their names. Only the first character is compared, and the second
 * only on a tie; a string too short to have that character sorts before the longer one.
 */
public class UserComparator implements Comparator<User> {
    @Override
    public int compare(User user, User t1) {

        String u1 = SimpleUtil.getPinyin(user.user_name);
        String u2 = SimpleUtil.getPinyin(t1.user_name);

        int ret = compareAt(u1,u2,0);
        if(ret == 0){
            return compareAt(u1,u2,1);
        }else{
            return ret;
        }
    }

    /**
     * The hashCode of a one-character string equals its char code, so "A" is 65 and "Z" is 90.
     * Case is ignored, and letters sort before any other character. For example, 'b' against 'A'
     * gives 66-65=1, and '#' against 'A' gives 1.
     */
    public  int compareAt(String u1,String u2,int index){
        if (index >= u1.length() || index >= u2.length()) {
            return u1.length() - u2.length();
        }
        String s1 = "" + u1.charAt(index);
        String s2 = "" + u2.charAt(index);

        int code1 = s1.toUpperCase().hashCode();
        int code2 = s2.toUpperCase().hashCode();

        boolean firstNotLetter = true;
        boolean secondNotLetter = true;
        if(code1 >= "A".toUpperCase().hashCode() && code1 <= "Z".toUpperCase().hashCode()){
            firstNotLetter = false;
        }

        if(code2 >= "A".toUpperCase().hashCode() && code2 <= "Z".toUpperCase().hashCode()){
            secondNotLetter = false;
        }

        int ret = 0;
        if(firstNotLetter && !secondNotLetter){  //code1为特殊字符,code1大
            ret = 1;
        }else if(!firstNotLetter && secondNotLetter){
            ret = -1;
        }else{
            ret = code1-code2;
        }

        return ret;
    }
}
