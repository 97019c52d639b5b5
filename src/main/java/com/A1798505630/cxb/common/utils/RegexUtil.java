/*
 * Holds compiled regular expressions for input checks, and isValidLiveTitle tests a title against
 * REGEX_LIVE_TITLE.
 */
package com.A1798505630.cxb.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

    public static final Pattern REGEX_PURE_NUM = Pattern.compile("[^0-9]");
    public static final Pattern REGEX_NUM_EN_CN = Pattern.compile("^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$");

    /**
     * Accepts 0 to 20 characters from the CJK ideograph range, digits, ASCII letters, underscore
     * and hyphen, so the empty string passes.
     */
    final static Pattern REGEX_LIVE_TITLE = Pattern.compile("^[\u4e00-\u9fa50-9a-zA-Z_-]{0,20}$");


    /**
     * 简单验证 Title
     */
    public static boolean isValidLiveTitle(String title) {
        // matches needs the whole title to fit the pattern; a null title makes matcher throw.
        Matcher matcher = REGEX_LIVE_TITLE.matcher(title);
        return matcher.matches();
    }
}
