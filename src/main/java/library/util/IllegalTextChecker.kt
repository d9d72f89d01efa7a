/*
 * Screens text against a keyword list and a list of regular expressions. updateRegexList replaces
 * both lists in memory and saves the patterns to a cache file as a JSON array. If check runs
 * before any update, ensureRegexReady restores only the regexes from that file, under a mutex.
 * check rejects texts over 2000 characters, tries keywords first, then runs the regexes on the
 * default dispatcher within 150 ms. The volatile lists are swapped whole, never mutated in place.
 */
package library.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.jsonPrimitive
import library.extension.stringListToJson
import library.extension.toJsonArraySafe
import okio.buffer
import okio.Path.Companion.toPath
import platform.util.DefaultFileSystem
import platform.util.getExternalCacheDir
import platform.util.log

object IllegalTextChecker {

    /** 正则检测超时（毫秒） */
    private const val REGEX_TIMEOUT_MS = 150L

    /** 超过 2000 字直接返回错误，不执行检测 */
    private const val MAX_TEXT_LENGTH = 2000

    private val regexPath = getExternalCacheDir() + "/illegal_regex.txt"

    // ===== 关键词 =====
    @Volatile
    private var keywordList: List<String>? = null

    // ===== 正则 =====
    @Volatile
    private var regexPatterns: List<String>? = null  // 缓存原始字符串

    @Volatile
    private var regexList: List<Regex>? = null       // 编译后的正则列表

    private val initMutex = Mutex()

    // ========= 配置更新 =========

    fun updateRegexList(keywords: List<String>, patterns: List<String>) {
        // Keywords are trimmed and blank ones are dropped, so [" ad ", "", "  "] becomes ["ad"].
        keywordList = keywords.asSequence().map { it.trim() }.filter { it.isNotEmpty() }.toList()

        // 将 patterns 写入文件
        regexPatterns = patterns
        // If stringListToJson gives null, the file is left as it was.
        stringListToJson(patterns)?.let { json ->
            try {
                // A write failure is only logged, and the in-memory regex list below is still
                // replaced.
                val path = regexPath.toPath()
                DefaultFileSystem.get().sink(path).buffer().use { it.writeUtf8(json) }
            } catch (e: Exception) {
                log("Failed to write regex patterns to file: ${e.message}")
                e.printStackTrace()
            }
        }

        // 编译正则，非法正则静默跳过
        regexList = patterns.mapNotNull { pattern ->
            runCatching { pattern.toRegex() }.getOrNull()
        }
    }

    // ========= 正则延迟初始化 =========

    /**
     * 正则列表尚未就绪时从文件恢复，双重检查锁保证线程安全
     */
    private suspend fun ensureRegexReady() {
        if (regexList != null) return // 快速路径：已准备好
        initMutex.withLock {
            if (regexList != null) return // 二次检查
            try {
                val path = regexPath.toPath()
                if (DefaultFileSystem.get().exists(path)) {
                    // A missing or empty file leaves regexList null, so every later check retries
                    // the read under the lock.
                    if ((DefaultFileSystem.get().metadata(path).size ?: 0L) > 0L) {
                        val jsonStr = DefaultFileSystem.get().source(path).buffer().use { it.readUtf8() }
                        val jsonArray = jsonStr.toJsonArraySafe()
                        if (jsonArray != null) {
                            // Each element's string content is read, its JSON escapes undone.
                            val patterns = jsonArray.map { it.jsonPrimitive.content }
                            regexPatterns = patterns
                            // Patterns that fail to compile are dropped, so regexPatterns can hold
                            // more entries than regexList.
                            regexList = patterns.mapNotNull { pattern ->
                                runCatching { pattern.toRegex() }.getOrNull()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any read or parse error, including a non-string array element, is logged and
                // leaves regexList null.
                log("Failed to read regex patterns from file: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    // ========= 统一检测入口 =========

    /**
     * 返回值：
     *  - [IllegalCheckResult.Pass]      - 未命中任何规则
     *  - [IllegalCheckResult.HitKeyword] - 命中正向关键词
     *  - [IllegalCheckResult.Illegal]   - 命中正则规则
     *  - [IllegalCheckResult.Timeout]   - 正则执行超时
     *  - [IllegalCheckResult.Error]     - 文本过长或检测出错
     */
    suspend fun check(text: String): IllegalCheckResult {
        // 1. 文本过长直接返回，不执行检测
        if (text.length > MAX_TEXT_LENGTH) return IllegalCheckResult.Error

        // 2. 关键词检测
        val (hit, word) = hitKeyword(text)
        // A keyword hit returns before any file access or regex work.
        if (hit) return IllegalCheckResult.HitKeyword(word)

        // 3. 正则列表未就绪时从文件恢复
        ensureRegexReady()

        // The local copy snapshots the volatile field, so a concurrent updateRegexList cannot swap
        // the list mid-loop. No list at all counts as Pass.
        val regexList = regexList ?: return IllegalCheckResult.Pass

        // 4. 正则检测（带超时保护）
        return withContext(Dispatchers.Default) {
            try {
                // Null here means the 150 ms limit ran out. Otherwise the first pattern in list
                // order that matches wins.
                val result = withTimeoutOrNull(REGEX_TIMEOUT_MS) {
                    // Each character read checks the timeout, so a backtracking regex stops at it.
                    val input = object : CharSequence by text {
                        override fun get(index: Int): Char = ensureActive().let { text[index] }
                    }
                    for (regex in regexList) {
                        if (regex.containsMatchIn(input)) {
                            return@withTimeoutOrNull RegexHitResult(true, regex.pattern)
                        }
                    }
                    RegexHitResult(false)
                }
                when {
                    result == null    -> IllegalCheckResult.Timeout
                    // The only place that builds a hit result also sets its pattern, so rule is
                    // non-null here.
                    result.hit        -> IllegalCheckResult.Illegal(result.rule!!)
                    else              -> IllegalCheckResult.Pass
                }
            } catch (e: CancellationException) {
                IllegalCheckResult.Timeout
            } catch (e: Throwable) {
                IllegalCheckResult.Error
            }
        }
    }

    // ========= 内部工具 =========

    /**
     * @return Pair(命中, 关键词)，未命中时关键词为空字符串
     */
    private fun hitKeyword(text: String): Pair<Boolean, String> {
        val keywords = keywordList ?: return Pair(false, "")
        for (k in keywords) {
            // Because of the length test, a keyword longer than the text, such as "spam" against
            // "sp", is skipped without a search.
            if (k.length <= text.length && text.contains(k)) {
                return Pair(true, k)
            }
        }
        return Pair(false, "")
    }
}
