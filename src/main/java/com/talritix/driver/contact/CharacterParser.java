/*
 * Lazily created singleton that turns text into lowercase pinyin without tones, one character at a
 * time.
 */
package com.talritix.driver.contact;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音（pinyin4j），用于联系人 A-Z 排序；非汉字原样保留。
 */
public class CharacterParser {
    private static CharacterParser ins = null;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        if (ins == null) {
            ins = new CharacterParser();
        }
        return ins;
    }

    public String getPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        // For a character with several readings only the first is used, and syllables are joined
        // with no separator.
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When conversion throws or gives no reading, the original character is appended, so
            // digits and Latin letters pass through unchanged.
            sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
