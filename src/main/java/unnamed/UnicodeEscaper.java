package unnamed;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

public class UnicodeEscaper {
    /**
     * 把字符串中的每个字符都变成四位十六进制的unicode转义形式
     */
    public static String escapeUnicode(String string) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < string.length(); ++i) {
            if (string.charAt(i) < 0x10) {
                sb.append("\\u000");
            } else if (string.charAt(i) < 256) {
                sb.append("\\u00");
            } else if (string.charAt(i) < 0x1000) {
                sb.append("\\u0");
            } else {
                sb.append("\\u");
            }
            sb.append(Integer.toHexString(string.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * 反解析Unicode字符串成原来的字符
     */
    public static String unescapeUnicode(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int pos = s.indexOf("\\u", 0);
        if(pos != -1) {
            try {
                while (pos != -1) {
                    sb.append(s.substring(i, pos));
                    i = pos + 2 + 4;
                    sb.append((char)Integer.parseInt(s.substring(pos + 2, pos + 6), 16));
                    pos = s.indexOf("\\u", i);
                }
                int tailStart = s.lastIndexOf("\\u") + 6;
                if (tailStart < s.length()) {
                    sb.append(s.substring(tailStart, s.length()));
                }
            } catch (Exception in) {
                in.printStackTrace();
                Debug.debug("StringEscapeUtils","反解析Unicode编码字符串时出现异常");
            }
            s = sb.toString();
        }
        return s;
    }

    /**
     * Is the character valid per the XML specification? NUL is accepted as well.
     *
     * @param ch
     * @return true if the character may be written as is.
     */
    public static boolean isValidXmlChar(char ch) {
        return ch == 0
                || ch == 0x9    // ==         '\t' ==            9
                || ch == 0xA    // ==         '\n' ==           10
                || ch == 0xD    // ==         '\r' ==           13
                || (ch >= 0x20 && ch <= 0xD7FF)    // 32..55295
                || (ch >= 0xE000 && ch <= 0xFFFD)  // 57344..65533
                || (ch >= 0x10000 && ch <= 0x10FFFF);  //65536..1114111
    }

    /**
     * 将不是xml支持的字符转码为u开头的unicode形式
     *
     * @param original 源字符
     * @return 转码过的字符
     */
    public static String escapeInvalidXmlChars(String original) {
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<original.length();i++){
            char ch = original.charAt(i);
            if (isValidXmlChar(ch)) {
                sb.append(ch);
            } else {
                sb.append(escapeUnicode("" + ch));
            }
        }
        return sb.toString();
    }

}
