/*
 * Turns a string into lowercase toneless pinyin one character at a time, e.g. "张3" becomes
 * "zhang3", keeping characters that have no reading unchanged.
 */
package tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音, 其他字符不变
 */
public class PingYinUtil {

	public static String getPingYin(String src) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes the ü vowel as the letter v.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		try {
			for (char c : src.toCharArray()) {
				String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
				// Characters with several readings take only the first one.
				sb.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0]);
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// The format's checked exception is rethrown unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
