/*
 * Tests the whole string against the regex; null or empty input is always false, even for a
 * pattern that accepts "".
 */
package com.mitenix.android.camera.ulifeplus.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
