/*
 * Limits an EditText to whole numbers from 0 to 255 with no leading zero. Each edit is checked by
 * building the text it would produce and parsing it.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public class ByteRangeInputFilter implements InputFilter {

    /**
     * Both arguments are ignored, and the 0–255 range is fixed inside filter.
     */
    public ByteRangeInputFilter(int input, int output)
    {
    }

    /**
     * 基于输入的筛选：
     * 1.插入后的数值须在0-255之间，否则拒绝输入
     * 2.插入后的内容带前导0时拒绝输入
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text without the replaced range, then puts source at dstart. For example,
            // "25" plus "5" gives "255", which is accepted (null), while "256" or "05" is rejected
            // with "".
            String Test = dest.toString().substring(0, dstart) + dest.toString().substring(dend);

            //-----Source获取内容，插入Dest输出------

            String newVal = Test.substring(0, dstart) + source.toString() + Test.substring(dstart);
            Integer I = Integer.parseInt(newVal);
            if (I < 0 && Test.equals("")) {
                return String.valueOf(0);
            }
            boolean isIn = I >= 0 && I <= 255;
            if (isIn) {
                final String nValstr = newVal;
                boolean c = nValstr.replaceFirst("^0+(?!$)", "").length() < nValstr.length();
                return c ? "" : null;
            } else {
                return "";
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return "";
    }
}
