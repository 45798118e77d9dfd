/*
 * Static validators for account input, with a weighted character count that isValidNickname uses
 * as its length bound.
 */
package com.renvozo.account;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.renvozo.account.bean.User;

public class AccountValidator {
    /**
     * 计算字符串的字节长度，用于控制输入内容的长度
     * <p/>
     * 计算规则如下：
     * <p/>
     * ASCII 字符（英文、数字、半角标点）： 1字节
     * <p/>
     * 其他字符（如中文）： 2字节
     *
     * @param value
     * @return
     */
    public static long getByteLength(CharSequence value) {
        long valueLength = 0;

        int len = value.length();
        for (int i = 0; i < len; i++) {
            /* 获取一个字符 */
            char temp = value.charAt(i);
            /* 判断是否为 ASCII 字符 */
            if (temp > 0 && temp < 127) {
                valueLength += 1;
            } else {
                valueLength += 2;
            }
        }
        return valueLength;
    }

    /**
     * A null user yields false; otherwise the profile counts as default when is_auto_name is 1 or
     * the avatar is null or empty.
     */
    public static boolean isDefaultProfile(User user) {
        boolean is = true;
        if (user != null) {
            int is_auto_name = user.getIs_auto_name();
            String avatar = user.getAvatar();
            if (is_auto_name == 1 || TextUtils.isEmpty(avatar)) {
                is = true;
            } else {
                is = false;
            }
        } else {
            is = false;
        }
        return is;
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber);
    }

    public static boolean isValidNickname(String nickname) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(nickname)) {
            long length = AccountValidator.getByteLength(nickname);
            // Bounds are in getByteLength units: "张三" gives 4 and passes, "abc" gives 3 and fails,
            // and ten ideographs reach the limit of 20.
            if (length >= 4 && length <= 20) {
                // 一-龥 spans U+4E00 to U+9FA5; matches() must cover the whole string, so a space
                // fails.
                String regx = "[A-Z0-9a-z_一-龥]*";
                isValid = (nickname.matches(regx));

            }
        }
        return isValid;
    }


    public static boolean isValidEmail(String emailText) {
        if (emailText != null) {
            String pattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            return emailText.matches(pattern);
        }
        return false;
    }
}
