package com.huawei.hwmfoundation.utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers: emptiness, number parsing, splitting, and masking of private data for logs.
 */
public class StringUtil {
    private static final char MASK = '*';

    private StringUtil() {
    }

    /**
     * @param str string
     * @return true for null or ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * @param str string
     * @return true for a string holding at least one character
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * @param str string
     * @return true for null, "" or the text "null" (any case)
     */
    public static boolean isEmptyOrNullStr(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    /**
     * Masks a private value for logs: the middle half is replaced by '*', so only the first and
     * last quarter stay, e.g. "12345678" gives "12****78".
     *
     * @param str value
     * @return the masked value, "" for null
     */
    public static String formatString(String str) {
        if (isEmpty(str)) {
            return "";
        }
        int keep = str.length() / 4;
        return mask(str, keep, keep);
    }

    /**
     * Masks a name for logs: only the first and (for three characters or more) the last
     * character stay, e.g. "alice" gives "a***e".
     *
     * @param name name
     * @return the masked name, "" for null
     */
    public static String formatName(String name) {
        if (isEmpty(name)) {
            return "";
        }
        if (name.length() == 1) {
            return String.valueOf(MASK);
        }
        return mask(name, 1, name.length() > 2 ? 1 : 0);
    }

    /**
     * Masks a signature for logs: nothing of it is shown, only its length.
     *
     * @param signature signature
     * @return e.g. "***(len=64)", "" for null
     */
    public static String formatSignature(String signature) {
        if (isEmpty(signature)) {
            return "";
        }
        return "***(len=" + signature.length() + ")";
    }

    /**
     * Masks an IP address for logs: an IPv4 address keeps its first and last parts, e.g.
     * "192.168.1.23" gives "192.*.*.23"; other forms are masked as by formatString.
     *
     * @param ip address
     * @return the masked address, "" for null
     */
    public static String formatIp(String ip) {
        if (isEmpty(ip)) {
            return "";
        }
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return formatString(ip);
        }
        return parts[0] + "." + MASK + "." + MASK + "." + parts[3];
    }

    /**
     * @param str text
     * @param defValue value when the text is not an int
     * @return the parsed int
     */
    public static int stringToInt(String str, int defValue) {
        if (isEmpty(str)) {
            return defValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * @param str text
     * @param defValue value when the text is not a long
     * @return the parsed long
     */
    public static long string2Long(String str, long defValue) {
        if (isEmpty(str)) {
            return defValue;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Splits a list of addresses separated by ';' or ',', dropping empty items.
     *
     * @param str list, e.g. "10.0.0.1:443;10.0.0.2:443"
     * @return the items, or null when there is none
     */
    public static String[] splitString(String str) {
        if (isEmpty(str)) {
            return null;
        }
        List<String> items = new ArrayList<>();
        for (String item : str.split("[;,]")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items.isEmpty() ? null : items.toArray(new String[0]);
    }

    /**
     * Reads the int between the first start tag and the end tag after it, e.g. 3 from
     * "&lt;status&gt;3&lt;/status&gt;".
     *
     * @param text text
     * @param startTag start tag
     * @param endTag end tag
     * @param defValue value when a tag is missing or the content is not an int
     * @return the int
     */
    public static int findIntElement(String text, String startTag, String endTag, int defValue) {
        if (isEmpty(text) || isEmpty(startTag) || isEmpty(endTag)) {
            return defValue;
        }
        int start = text.indexOf(startTag);
        if (start < 0) {
            return defValue;
        }
        start += startTag.length();
        int end = text.indexOf(endTag, start);
        if (end < 0) {
            return defValue;
        }
        return stringToInt(text.substring(start, end), defValue);
    }

    /**
     * Reads a string member of a JSON object; unlike optString, a JSON null gives the default.
     *
     * @param object JSON object
     * @param key key
     * @param defValue value when the key is absent or null
     * @return the string
     */
    public static String optJsonString(JSONObject object, String key, String defValue) {
        if (object == null || object.isNull(key)) {
            return defValue;
        }
        return object.optString(key, defValue);
    }

    private static String mask(String str, int head, int tail) {
        StringBuilder builder = new StringBuilder(str.length());
        builder.append(str, 0, head);
        for (int i = head; i < str.length() - tail; i++) {
            builder.append(MASK);
        }
        builder.append(str, str.length() - tail, str.length());
        return builder.toString();
    }
}
