/*
 * Counts a single character's display length as 1 or 2 units, giving double width to CJK
 * ideographs and to several punctuation and full-width blocks.
 */
package com.welbelio.and.library.util

import java.lang.Character.UnicodeBlock

public object StringUtil {

    /**
     * 同distribute字节数,中文占2个字节
     *
     * @param symbol (@link char) 字符
     * @return unicode长度（字节长度）
     */
    public fun getUnicodeLength(symbol: Char): Int {
        val ub: UnicodeBlock = UnicodeBlock.of(symbol)
        // For example, '中' gives 2, the full-width comma '，' gives 2, and 'a' gives 1.
        if (ub === UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
            || ub === UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
            || ub === UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
            || ub === UnicodeBlock.GENERAL_PUNCTUATION
            || ub === UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
            || ub === UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
        ) {
            return 2
        }
        return 1
    }

}
