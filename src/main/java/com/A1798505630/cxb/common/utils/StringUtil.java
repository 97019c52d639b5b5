/*
 * Static string helpers that share no state and need no call order: a one-pass JSON
 * pretty-printer, conversions between bitmaps, Base64, bytes and hex text, and countdown text
 * built from milliseconds. Other methods make an MD5 image-code digest, append login tokens to
 * URLs and add fixed words to price and coupon labels. The rest check whether two strings are
 * anagrams and build styled titles for text views. The URL helpers read login state and the token
 * from MemberUtils on each call, so their output follows the current session. The four constants
 * are scheme prefixes and a file suffix for callers to match addresses against.
 */
package com.A1798505630.cxb.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.constant.H5;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class StringUtil {

    public static final String STR_RTMP_START = "rtmp://";
    public static final String STR_FLV_END = ".flv";
    public static final String STR_HTTP_START = "http://";
    public static final String STR_HTTPS_START = "https://";

    /**
     * Indents by tracking nesting depth, whether a quote is open and whether the next quoted token
     * starts a key or element; for example {"a":1} becomes a newline, {, a newline, a tab, "a":1,
     * a newline and }, with a leading newline in the result. A null json throws a
     * NullPointerException at toCharArray.
     */
    public static String format(String json) {
        int stackindex = 0;
        boolean quoteStart = false;
        boolean valueStart = true;
        StringBuffer buff = new StringBuffer();
        char[] jsonArr = json.toCharArray();
        for (char cur : jsonArr) {
            // line breaks and indentation go before the current character
            switch (cur) {
                case '{':
                case '[':
                    valueStart = true;
                    // The depth is raised before indenting, so an opening bracket sits at its
                    // parent's indent (depth minus one tabs).
                    stackindex++;
                    buff.append('\n');
                    for (int i = 0; i < stackindex - 1; i++) {
                        buff.append('\t');
                    }
                    break;
                case '}':
                case ']':
                    // A closing bracket is indented at depth minus one before the depth is
                    // lowered, so it lines up with its opening bracket.
                    buff.append('\n');
                    for (int i = 0; i < stackindex - 1; i++) {
                        buff.append('\t');
                    }
                    stackindex -= 1;
                    break;
                case ':':
                    // After a colon the value stays on the key's line, because the next opening
                    // quote will not break.
                    valueStart = false;
                    break;
                case ',':
                    valueStart = true;
                    break;
                case '\'':
                case '"':
                    // Single and double quotes toggle the same flag, so each quote character flips
                    // between opening and closing.
                    if (!quoteStart) {
                        quoteStart = true;
                    } else {
                        quoteStart = false;
                    }
                    // Only an opening quote after {, [ or a comma breaks the line, indented one
                    // level deeper than its bracket; values and unquoted tokens such as numbers
                    // stay inline.
                    if (quoteStart && valueStart) {
                        buff.append('\n');
                        for (int i = 0; i < stackindex; i++) {
                            buff.append('\t');
                        }
                    }
                    break;
                default:
                    break;
            }
            buff.append(cur);
        }
        return buff.toString();
    }


    /**
     * 图片转成base64字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Returns null for a null bitmap or when an IOException is caught; otherwise the JPEG
        // bytes at quality 100, Base64-encoded with DEFAULT flags, which insert line breaks into
        // long output.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // Reading the bytes after close works because closing a ByteArrayOutputStream has
                // no effect on its buffer.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns null for null input and an empty string for an empty array; otherwise two uppercase
     * hex digits per byte, so {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        } else if (src.length == 0) {
            return "";
        }
        StringBuffer stringBuilder = new StringBuffer(src.length);
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns negative bytes into 0 to 255, and single digits are padded
            // with a leading zero.
            String sTemp = Integer.toHexString(0xFF & src[i]);
            if (sTemp.length() < 2)
                stringBuilder.append(0);
            stringBuilder.append(sTemp.toUpperCase());
        }
        return stringBuilder.toString();
    }

    /**
     * Uppercases and trims first, so lowercase hex and outer spaces are accepted; odd length or
     * any non-hex character returns null, and null input throws a NullPointerException.
     */
    public static byte[] StringToBytes(String data) {
        String hexString = data.toUpperCase().trim();
        if (hexString.length() % 2 != 0)
            return null;

        byte[] retData = new byte[hexString.length() / 2];

        for (int i = 0; i < hexString.length(); i++) {
            int int_ch;
            char hex_char1 = hexString.charAt(i);
            int int_ch3;
            // 48 is '0' and 55 is 'A' minus 10, so "1F" gives 1 * 16 + 15 = 31.
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch3 = (hex_char1 - 48) * 16;
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch3 = (hex_char1 - 55) * 16;
            else
                return null;
            // The index advances twice per pair, once here and once in the loop header; after the
            // second digit i is odd, so i / 2 is the pair's index (i = 1 stores at 0).
            i++;
            char hex_char2 = hexString.charAt(i);
            int int_ch4;
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch4 = hex_char2 - 48;
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch4 = hex_char2 - 55;
            else
                return null;
            int_ch = int_ch3 + int_ch4;
            retData[i / 2] = (byte) int_ch;
        }
        return retData;
    }


    /**
     * Maps codes 1 to 12 to fixed labels; any other code returns an empty string.
     */
    public static String getOrderStatus(int orderType) {
        String strOrderType = "";
        switch (orderType) {
            case 1:
                strOrderType = "全部订单(默认)";
                break;
            case 2:
                strOrderType = "待支付";
                break;
            case 3:
                strOrderType = "待发货";
                break;
            case 4:
                strOrderType = "已完成";
                break;
            case 5:
                strOrderType = "退款退货";
                break;
            case 6:
                strOrderType = "预售";
                break;
            case 7:
                strOrderType = "待收货";
                break;
            case 8:
                strOrderType = "未发货";
                break;
            case 9:
                strOrderType = "已取消(未支付)";
                break;
            case 10:
                strOrderType = "已取消(退款中)";
                break;
            case 11:
                strOrderType = "退款成功";
                break;
            case 12:
                strOrderType = "拒绝退款";
                break;
            default:
                break;
        }
        return strOrderType;
    }

    /**
     * Truncates to whole seconds, then splits off days, hours, minutes and seconds by successive
     * division. 90061000 ms is 90061 s: one day leaves 3661, one hour leaves 61 and one minute
     * leaves 1, giving "01天01:01:01". The day part appears only when above zero. Negative input
     * fails every check and yields "00:00:00", and second counts beyond the int range wrap on the
     * cast.
     */
    public static String getCountTimeByMillis(long timeMillis) {
        int time = (int) (timeMillis / 1000);
        int odd = time;
        int day = 0;
        int hour = 0;
        int min = 0;
        int sec = 0;
        if (86400 <= odd) {
            day = odd / 86400;
            odd = odd - day * 86400;
        }
        if (3600 <= odd) {
            hour = odd / 3600;
            odd = odd - hour * 3600;
        }
        if (60 <= odd) {
            min = odd / 60;
            odd = odd - min * 60;
        }
        if (0 <= odd) {
            sec = odd;
        }
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            if (day < 10)
                sb.append("0").append(day).append("天");
            else
                sb.append(day).append("天");
        }
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (min < 10) {
            sb.append("0").append(min).append(":");
        } else {
            sb.append(min).append(":");
        }
        if (sec < 10) {
            sb.append("0").append(sec);
        } else {
            sb.append(sec);
        }
        return sb.toString();
    }

    /**
     * 计算倒计时
     */
    public static String getCountTimehhmmss(long timeMillis) {
        // Splits like getCountTimeByMillis but drops whole days instead of folding them into
        // hours, so 90061000 ms gives "01:01:01" and the hour field never exceeds 23.
        int time = (int) (timeMillis / 1000);
        int odd = time;
        int day = 0;
        int hour = 0;
        int min = 0;
        int sec = 0;
        if (86400 <= odd) {
            day = odd / 86400;
            odd = odd - day * 86400;
        }
        if (3600 <= odd) {
            hour = odd / 3600;
            odd = odd - hour * 3600;
        }
        if (60 <= odd) {
            min = odd / 60;
            odd = odd - min * 60;
        }
        if (0 <= odd) {
            sec = odd;
        }
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (min < 10) {
            sb.append("0").append(min).append(":");
        } else {
            sb.append(min).append(":");
        }
        if (sec < 10) {
            sb.append("0").append(sec);
        } else {
            sb.append(sec);
        }
        return sb.toString();
    }

    /**
     * 获取加密的图形验证码md5取中间10位
     */
    public static String encryptImgCodeMd5(String imgcode) {
        // A null imgcode is concatenated as the text "null".
        String encryptStr = imgcode + "IMG_CODE_SALT_PLACEHOLDER";//传进去的参数加上密码字符串
        String md5Str = EncryptUtils.encryptMD5ToString(encryptStr);
        // Keeps the ten hex characters from index 10 to 19 of the 32-character digest, lowercased
        // so the result does not depend on the digest's letter case.
        String emycryptMD5ImgCode = md5Str.substring(10, 20).toLowerCase();
        return emycryptMD5ImgCode;
    }


    /**
     * 传递shareToken
     */
    public static String encrypShareUrl(String url) {
        String encryUrl = url;
        // Appends only for URLs containing the H5 base URL, while logged in, and when no
        // shareToken= is present, so a second call adds nothing; '?' starts a new query and '&'
        // extends an existing one. A null url throws a NullPointerException.
        if (url.contains(H5.BASE_URL) && MemberUtils.isLogin() && !url.contains("shareToken=")) {
            if (!url.contains("?")) {
                encryUrl = url + "?shareToken=" + MemberUtils.getToken();
            } else {
                encryUrl = url + "&shareToken=" + MemberUtils.getToken();
            }
        }
        return encryUrl;
    }

    /**
     * 传递token
     */
    public static String getTokenUrl(String url) {
        String encryUrl = url;
        // The contains check is case-sensitive, so a URL already carrying shareToken= still
        // receives token=; after encrypShareUrl the result ends with ?shareToken=T&token=T for
        // token T.
        if (url.contains(H5.BASE_URL) && MemberUtils.isLogin() && !url.contains("token=")) {
            if (!url.contains("?")) {
                encryUrl = url + "?token=" + MemberUtils.getToken();
            } else {
                encryUrl = url + "&token=" + MemberUtils.getToken();
            }
        }
        return encryUrl;
    }

    public static String getRMB(String rmb) {
        // Only prefixes the yuan sign; the amount is not parsed or formatted.
        return "¥" + rmb;
    }


    public static String getGift(String gift) {
        // Adds the suffix only if the word is missing, so repeated calls leave the text unchanged;
        // a null gift throws a NullPointerException.
        if (!gift.contains("礼品")) {
            gift += " 礼品券";
        }
        return gift;
    }

    public static String getConsume(String consume) {
        // Empty input becomes "" and the prefix is added once, so calling this again on its own
        // output returns it unchanged.
        if (StringUtils.isEmpty(consume)) {
            consume = "";
        } else if (!consume.contains("消费券")) {
            consume = "消费券:" + consume;
        }
        return consume;
    }

    /**
     * Counts each character in both strings and compares the counts, so "abb" and "bab" match but
     * "aab" and "abb" do not. Null input throws, and unequal lengths print a message and return
     * false.
     */
    public static boolean isScrambledString(String source, String target) {
        if (source == null || target == null)
            throw new IllegalArgumentException("source or target is null.");
        if (source.length() != target.length()) {
            System.out.println("target string's length is not equal to source length.");
            return false;
        }
        int len = source.length();
        Map<Character, Integer> targetCount = new HashMap<>();
        for (int i = 0; i < len; ++i) {
            char ct = target.charAt(i);
            // Returns early when a target character never appears in the source, before any
            // counting of the source.
            if (source.indexOf(ct) == -1) // 要找的字符不存在
                return false;
            else if (targetCount.get(ct) == null) {// 存入hashMap。
                targetCount.put(ct, 1);
            } else {// 其中的某个字符数目增加.
                Integer count = targetCount.get(ct);
                targetCount.put(ct, count + 1);
            }
        }
        Map<Character, Integer> sourceCount = new HashMap<>();
        for (int i = 0; i < len; ++i) {
            char cs = source.charAt(i);
            if (sourceCount.get(cs) == null)
                sourceCount.put(cs, 1);
            else { // 其中的某个字符数目增加.
                Integer count = sourceCount.get(cs);
                sourceCount.put(cs, count + 1);
            }
        }
        // Checking only the target's keys is enough: both strings have the same length, so
        // matching counts for every target character leave no room for extra source characters.
        for (Map.Entry<Character, Integer> en : targetCount.entrySet()) {
            Character key = en.getKey();
            if (!en.getValue().equals(sourceCount.get(key))) { // 如果某一个元素的数目不等，则为false.
                return false;
            }
        }
        return true;
    }

    /**
     * Without a highlight the title alone is parsed as HTML, with null or empty becoming "".
     * Otherwise the highlight is bracketed, coloured red for type 1 and orange for any other type,
     * and prepended; a null title here is concatenated as the text "null".
     */
    public static Spanned getHtmlTitle(int type, String title, String strBright) {
        Spanned spanned;
        if (TextUtils.isEmpty(strBright)) {
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            spanned = Html.fromHtml(title);
        } else {
            if (type == 1) {
                title = String.format("<font color = '#DC2020'>%1$s</font>", "【" + strBright + "】") + title;
                spanned = Html.fromHtml(title);
            } else {
                title = String.format("<font color = '#EF822C'>%1$s</font>", "【" + strBright + "】") + title;
                spanned = Html.fromHtml(title);
            }
        }
        return spanned;
    }

    /**
     * Renders the goods-type label as a badge in front of the title; the span covers only the
     * label's characters, so the space and title draw as plain text.
     */
    public static SpannableString getTitle(final Context activity, String title, String goodsTypeStr) {
        String msg = goodsTypeStr + " " + title;
        SpannableString msp = new SpannableString(msg);
        Drawable bg = activity.getResources().getDrawable(R.drawable.shape_round_rad);
        msp.setSpan(new ImageSpan(bg) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                paint.setTextSize(40);
                // The width is measured at text size 40 but the label is drawn at size 30, so the
                // 48-pixel-high background is wider than the text, leaving room for the 10-pixel
                // left inset.
                int len = Math.round(paint.measureText(text, start, end));
                getDrawable().setBounds(0, 0, len, 48);
                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                paint.setColor(ContextCompat.getColor(activity, R.color.text_color_rad_cceb3344));
                paint.setTextSize(30);
                // Draws the label over the background in the badge colour, 10 pixels right of the
                // span start and 2 pixels above the baseline.
                canvas.drawText(text.subSequence(start, end).toString(), x + 10, y - 2, paint);
            }
        }, 0, goodsTypeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

}
