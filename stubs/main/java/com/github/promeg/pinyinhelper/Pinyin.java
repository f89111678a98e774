/*
 * Stand-in for the TinyPinyin library's Pinyin class, which isn't served on the package
 * registries this build uses. It hands the work to pinyin4j (com.belerweb:pinyin4j 2.5.1):
 * a Chinese character becomes its first reading, upper case, without tone, with V for U-umlaut.
 */
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese characters to pinyin.
 */
public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    /**
     * Whether a character is a Chinese character that has a pinyin reading.
     *
     * @param c character
     * @return true for a Chinese character
     */
    public static boolean isChinese(char c) {
        return reading(c) != null;
    }

    /**
     * The pinyin of a text: each Chinese character as its first reading in upper case, any other
     * character as it is, with the separator between characters. For example "北京" with "" gives "BEIJING".
     *
     * @param str       text; null gives ""
     * @param separator text put between characters
     * @return pinyin
     */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        String sep = separator == null ? "" : separator;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0) {
                result.append(sep);
            }
            char c = str.charAt(i);
            String reading = reading(c);
            if (reading == null) {
                result.append(c);
            } else {
                result.append(reading);
            }
        }
        return result.toString();
    }

    private static String reading(char c) {
        if (c < 0x80) {
            return null;
        }
        try {
            String[] readings;
            synchronized (FORMAT) {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            }
            return (readings == null || readings.length == 0) ? null : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
