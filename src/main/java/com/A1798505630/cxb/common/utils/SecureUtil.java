/*
 * Builds request signatures by sorting key=value parameters, hashing them with MD5 and keeping ten
 * hex characters. It also stores the ignored update version and compares dotted version strings.
 * stringSplice prefixes a parameter string with the client fields plus the private key and secret,
 * in the format encyptMD5 signs. getPrivateSign adds the key and secret to a parameter map and
 * signs it through MD5PrivateSign.
 */
package com.A1798505630.cxb.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

public class SecureUtil {
    private static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    private static final String PRIVATE_SECRET = "YOUR_PRIVATE_SECRET";
    private static final String TAG = "SecureUtil";

    /**
     * Mutable client fields that stringSplice puts at the front of every spliced string; changing
     * them changes every later signature input.
     */
    public static String laguage = "CN";
    public static String client = "Android";
    public static String version = "1.1.5";
    public static String channel = "yyb";


    /**
     * 数据排序
     *
     * @param string 拼接好的字符串
     */
    public static String encyptMD5(String string) {
        //按参数名排序
        String[] str = string.split("&");
        // Sorts whole pairs, not just names: "a1=x" comes before "a=x" because '1' sorts below
        // '='.
        Arrays.sort(str);
        StringBuilder sb = new StringBuilder();
        //拼接成完整添加
        for (int i = 0; i < str.length; i++) {
            String[] arr = str[i].split("=");
            if (arr.length > 1) {
                // Drops pairs with no value, an empty value or the text null. For "b=2&a=1&c=",
                // only "a=1&b=2" is hashed.
                if (!StringUtils.isEmpty(arr[1]) && !"null".equals(arr[1])) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append(str[i]);
                }
            }
        }

        // Hashes the joined pairs with EncryptUtils, keeps the ten hex characters at indices 10 to
        // 19, and lower-cases them.
        return EncryptUtils.encryptMD5ToString(sb.toString()).substring(10, 20).toLowerCase();
    }


    /**
     * 字符串拼接
     *
     * @param string
     */
    public static String stringSplice(String string) {
        // The argument is appended directly after channel's value with no separator, so any
        // further pairs need to begin with &.
        string = "laguage=" + laguage + "&client=" + client + "&version=" + version + "&channel=" + channel + "&privateKey=" + PRIVATE_KEY + "&privateSecret=" + PRIVATE_SECRET + string;
        return string;

    }

    /**
     * 最新的签名方式
     *
     * @return 签名字符串
     */
    public static String getPrivateSign(HashMap<String, String> parameter) {
        // Puts the private key and secret into the caller's map itself, so the map still holds
        // them after the call.
        parameter.put("privateKey", PRIVATE_KEY);
        parameter.put("privateSecret", PRIVATE_SECRET);
        Object obj[] = parameter.keySet().toArray();
        String params[] = new String[obj.length];
        // 数组复制
        System.arraycopy(obj, 0, params, 0, obj.length);
        // Sorts by key alone. With keys b="2" and a="1", the signed text starts
        // a=1&b=2&privateKey=…
        Arrays.sort(params);
        StringBuilder sbSign = new StringBuilder();


        for (int i = 0; i < params.length; i++) {
            String value = parameter.get(params[i]);
            // Null or empty values are skipped. Each kept pair ends with &, and the trailing one
            // is trimmed after the loop.
            if (value != null && !TextUtils.isEmpty(value)) {
                sbSign.append(params[i] + "=" + parameter.get(params[i]) + "&");
            }
        }
        if (sbSign.length() > 0) {
            sbSign.deleteCharAt(sbSign.length() - 1);
        }

        String strMd5 = MD5PrivateSign(sbSign.toString());

        return strMd5;
    }


    /**
     * @Description: MD5 加密
     */
    public final static String MD5PrivateSign(String s) {
        // Empty input gives an empty signature without hashing.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String strSign = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, so non-ASCII parameters are hashed as
            // those bytes.
            md.update(s.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");

            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                // Java bytes are signed, so adding 256 turns -1 into 255. Values below 16 get a
                // leading zero, so each byte gives exactly two hex digits and the digest is 32
                // characters.
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }

            //  32位加密
            strSign = buf.toString();
            LogUtils.i(TAG, "接口签名加密后的字符串===" + strSign);
            // 截取第10到20位
            strSign = strSign.substring(10, 20);
            LogUtils.i(TAG, "接口截取后的字符串===" + strSign);

        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(TAG, "接口MD5错误PrivateSign==" + e.getMessage());
        }
        return strSign;
    }

    /**
     * @Description: 保存忽略的versionName
     */
    public static void saveIgnoreVersionName(Context context, String ignoreVersionName) {
        // Stores the version name under the key ignore in the default SPUtils file.
        SPUtils.getInstance().put("ignore", ignoreVersionName);
    }

    /**
     * @Description: 获取已经忽略了的versionName
     */
    public static String getIgnoreVersionName(Context context) {
        return SPUtils.getInstance().getString("ignore");
    }
    /**
     * 比较两个版本号, 若版本相同, 则返回0
     * <ul>
     * <li>比较compareVersion("1.0.0", "1.00") 返回值为0</li>
     * <li>比较compareVersion("1.0.0.13", "1.0.0") 返回值为1</li>
     * <li>比较compareVersion("1.0.1", "1.0.0.133") 返回值为1</li>
     * <li>比较compareVersion("1.2.33.3455", "2.0") 返回值为-1</li>
     * <li>比较compareVersion("2.0.0.0.1", "2.0.0.0") 返回值为1</li>
     * </ul>
     *
     * @param version1 版本1
     * @param version2 版本2
     * @return 比较结果
     */
    public static int compareVersion(String version1, String version2) {
        // Identical strings return 0 before any parsing; a null version1 throws here.
        if (version1.equals(version2)) {
            return 0;
        }
        int result = 0;
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        LogUtils.i("HomePageActivity","version1Array=="+version1Array.length);
        LogUtils.i("HomePageActivity","version2Array=="+version2Array.length);
        int index = 0;
        final int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        LogUtils.i("SecureUtil","verTag2=2222="+version1Array[index]);
        try {
            // Advances while the numeric parts are equal; integer parsing makes "00" equal to "0".
            // For "1.2.33.3455" and "2.0", the first diff is 1 - 2 = -1, so the result is -1.
            while (index < minLen && (diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) == 0) {
                index++;
            }

            // When all shared parts are equal, the longer version is newer only if one of its
            // extra parts is above zero. "1.0.0" against "1.00" leaves version1's extra part at 0,
            // so 0 is returned.
            if (diff == 0) {
                for (int i = index; i < version1Array.length; i++) {
                    if (Integer.parseInt(version1Array[i]) > 0) {
                        return 1;
                    }
                }

                for (int i = index; i < version2Array.length; i++) {
                    if (Integer.parseInt(version2Array[i]) > 0) {
                        return -1;
                    }
                }

                return 0;
            } else {
                // Only the sign of the first differing part matters.
                return diff > 0 ? 1 : -1;
            }
        } catch (Exception e) {
            // A part that is not a number, as in "1.0-beta" against "1.1", throws during parsing
            // and ends here, so the method returns 0 as if the versions were equal.
            e.printStackTrace();
            LogUtils.e( e.getMessage());
        }
        return result;
    }
}
