package business.message.widget

// 从文本中按顺序提取最多maxCount个完整的emoji（含变体选择器、肤色修饰符、ZWJ序列和键帽序列）
private fun extractEmojis(text: String, maxCount: Int): List<String> {
    if (text.isEmpty() || maxCount <= 0) return emptyList()

    // 转换为codePoints列表方便处理
    val codePoints = text.toCodePoints()
    val result = mutableListOf<String>()
    var i = 0

    // Stops scanning once maxCount units are collected.
    while (i < codePoints.size && result.size < maxCount) {
        val cp = codePoints[i]

        // 检查是否是emoji相关的code point
        if (cp.isEmojiRelated() || cp.isKeycapBase()) {
            // 跳过纯修饰符（它们应该作为前一个emoji的一部分被处理）
            if (cp.isEmojiModifierOnly()) {
                // Joiners, selectors, keycap marks and skin tones never start a unit. Stray ones,
                // such as a trailing ZWJ, are skipped.
                i++
                continue
            }

            // 开始构建一个完整的emoji单元
            val start = i
            i++

            // 处理特殊的keycap情况：0-9、#、* 后面必须跟键帽修饰符（可带变体选择器），否则不算emoji
            if (cp.isKeycapBase()) {
                val isKeycap = (i < codePoints.size && codePoints[i] == 0x20E3) ||
                    (i + 1 < codePoints.size &&
                        codePoints[i] == 0xFE0F &&
                        codePoints[i + 1] == 0x20E3)
                if (!isKeycap) {
                    // The base digit, # or * has already been passed, so a bare one is dropped and
                    // scanning resumes at the next code point.
                    continue
                }
            }

            // 检查是否有变体选择器 FE0F
            if (i < codePoints.size && codePoints[i] == 0xFE0F) {
                i++
            }

            // 检查肤色修饰符
            if (i < codePoints.size && codePoints[i].isSkinTone()) {
                i++
            }

            // 处理ZWJ连接的序列
            while (i + 1 < codePoints.size && codePoints[i] == 0x200D) {
                val next = codePoints[i + 1]
                // A digit, # or * after a ZWJ ends the sequence, because it is not emoji-related.
                if (next.isEmojiRelated() && !next.isEmojiModifierOnly()) {
                    i++ // ZWJ
                    i++ // 下一个emoji

                    // 检查下一个emoji的变异选择器
                    if (i < codePoints.size && codePoints[i] == 0xFE0F) {
                        i++
                    }

                    // 检查下一个emoji的肤色修饰符
                    if (i < codePoints.size && codePoints[i].isSkinTone()) {
                        i++
                    }
                } else {
                    break
                }
            }

            // 处理键帽修饰符
            if (i < codePoints.size && codePoints[i] == 0x20E3) {
                i++
            }

            // 提取完整的emoji字符串
            val emojiCps = codePoints.subList(start, i)
            val emojiStr = codePointsToString(emojiCps)
            result.add(emojiStr)

        } else {
            i++
        }
    }

    return result
}

// 将字符串转换为code point列表
private fun String.toCodePoints(): List<Int> {
    val codePoints = mutableListOf<Int>()
    var i = 0
    while (i < this.length) {
        val char = this[i]
        // An unpaired surrogate is kept as its own code unit value.
        if (char.isHighSurrogate() && i + 1 < this.length && this[i + 1].isLowSurrogate()) {
            // 代理对
            codePoints.add(codePointOf(char, this[i + 1]))
            i += 2
        } else {
            // 基本多文种平面字符
            codePoints.add(char.code)
            i++
        }
    }
    return codePoints
}

// 将代理对合成为code point
private fun codePointOf(high: Char, low: Char): Int {
    // Example: D83D and DE00 give (0x3D shl 10) + 0x200 + 0x10000 = 0x1F600.
    return ((high.code - 0xD800) shl 10) + (low.code - 0xDC00) + 0x10000
}

// 将code point列表转换回字符串
private fun codePointsToString(codePoints: List<Int>): String {
    val sb = StringBuilder()
    for (cp in codePoints) {
        if (cp <= 0xFFFF) {
            sb.append(cp.toChar())
        } else {
            // 需要代理对的字符
            val high = ((cp - 0x10000) ushr 10) + 0xD800
            val low = ((cp - 0x10000) and 0x3FF) + 0xDC00
            sb.append(high.toChar())
            sb.append(low.toChar())
        }
    }
    return sb.toString()
}

// 辅助扩展函数
private fun Int.isEmojiModifierOnly(): Boolean {
    return this == 0x200D || this == 0xFE0F || this == 0x20E3 || this.isSkinTone()
}

private fun Int.isEmojiRelated(): Boolean {
    return when {
        // 修饰符和连接符
        this == 0x200D -> true  // ZWJ
        this == 0xFE0F -> true  // VS16
        this == 0x20E3 -> true  // 键帽修饰符

        // 肤色修饰符
        this in 0x1F3FB..0x1F3FF -> true

        // 国旗区域
        this in 0x1F1E6..0x1F1FF -> true

        // 常见emoji区块
        this in 0x1F300..0x1FAFF -> true  // Misc Symbols and Pictographs ~ 扩展-A
        this in 0x1F600..0x1F64F -> true  // Emoticons
        this in 0x1F680..0x1F6FF -> true  // Transport and Map Symbols
        this in 0x1F900..0x1F9FF -> true  // Supplemental Symbols and Pictographs
        this in 0x2600..0x27BF -> true    // Miscellaneous Symbols, Dingbats
        this in 0x2300..0x23FF -> true    // Miscellaneous Technical
        this in 0x2B50..0x2B55 -> true
        this in 0x231A..0x231B -> true    // 手表、沙漏
        this in 0x23E9..0x23F3 -> true    // ⏩ ~ ⏳
        this in 0x25AA..0x25AB -> true
        this in 0x25B6..0x25C0 -> true
        this in 0x25FB..0x25FE -> true
        this in 0x2614..0x2615 -> true
        this in 0x2648..0x2653 -> true
        this in 0x2934..0x2935 -> true
        this in 0x2B05..0x2B07 -> true
        this in 0x2B1B..0x2B1C -> true

        // 特殊标记
        this == 0x303D -> true  // 部分模式
        this == 0x3030 -> true
        this == 0x3297 -> true
        this == 0x3299 -> true
        this == 0xA9 -> true    // 版权符号
        this == 0xAE -> true    // 注册商标
        this == 0x203C -> true  // 双叹号
        this == 0x2049 -> true  // 感叹号问号
        this == 0x2122 -> true  // 商标
        this == 0x2139 -> true  // 信息
        this == 0x2194 -> true  // 左右箭头
        this == 0x2195 -> true
        this == 0x2196 -> true
        this == 0x2197 -> true
        this == 0x2198 -> true
        this == 0x2199 -> true
        this == 0x21A9 -> true
        this == 0x21AA -> true
        this == 0x2328 -> true
        this == 0x23CF -> true
        this == 0x24C2 -> true

        else -> false
    }
}

private fun Int.isKeycapBase(): Boolean {
    // 包括0-9, #, *
    return this in 0x0030..0x0039 || this == 0x0023 || this == 0x002A
}

private fun Int.isSkinTone(): Boolean {
    return this in 0x1F3FB..0x1F3FF
}
