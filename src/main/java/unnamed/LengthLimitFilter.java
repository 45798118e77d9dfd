package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框最大长度过滤器 中文算2个字符 其他字符算1个字符
 */
public class LengthLimitFilter implements InputFilter {
    int maxLength;
    String chineseRegex = "[\\u4e00-\\u9fa5]";
    LimitExceededListener listener;

    public LengthLimitFilter(int maxLength, LimitExceededListener listener) {
        this.maxLength = maxLength;
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text that remains after the edit: everything before dstart and from dend on, so replaced
        // characters are not counted. For example, with maxLength 10, kept "ab中" weighs 3+1=4 and
        // source "中文" weighs 2+2=4, so the total of 8 is accepted.
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int dlength = kept.length() + measureLength(kept);
        int slength = source.toString().length() + measureLength(source.toString());
        if (dlength + slength > maxLength) {
            if (listener != null) {
                listener.onLimitExceeded();
            }
            // An empty result drops the entire insertion instead of trimming it to fit.
            return "";
        }
        return source;
    }

    private int measureLength(String str) {
        int length = 0;
        Pattern pattern = Pattern.compile(chineseRegex);
        Matcher matcher = pattern.matcher(str);
        // The pattern matches one character and has no groups, so groupCount() is 0 and the inner
        // loop adds exactly 1 per match, giving the number of matching characters.
        while (matcher.find()) {
            for (int i = 0; i <= matcher.groupCount(); i++) {
                length++;
            }
        }
        return length;
    }
}
