/*
 * Turns chat text containing bracketed tokens such as "[ok/]" into Compose rich text, and holds
 * the lookup tables and text-field helpers that go with it. parseEmojiSections is the hub: it
 * splits a string into text and emoji sections. emojiContent, visualTransformationContent, the
 * length and trimming helpers, cursor snapping and deletion all work on those sections and their
 * offsets. Emoji ids placed by emojiContent are drawn only when the same ids appear in the map
 * returned by emojiInlineContentMap, which builds placeholders per font size and keeps them in a
 * shared LRU cache. The editing helpers take and return TextFieldValue copies, so a text field can
 * pass each new value through snapSelectionAroundEmoji, insertEmoji or deleteEmoji before storing
 * it.
 */
package business.common

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.emoji_room_6
import and.composeapp.generated.resources.emoji_room_coin
import and.composeapp.generated.resources.emoji_room_count_down
import and.composeapp.generated.resources.emoji_room_dizzy
import and.composeapp.generated.resources.emoji_room_draw_lots
import and.composeapp.generated.resources.emoji_room_guess_fist
import and.composeapp.generated.resources.emoji_room_hands_up
import and.composeapp.generated.resources.emoji_room_happy
import and.composeapp.generated.resources.emoji_room_heart_beat
import and.composeapp.generated.resources.emoji_room_humor
import and.composeapp.generated.resources.emoji_room_kiss_left
import and.composeapp.generated.resources.emoji_room_kiss_right
import and.composeapp.generated.resources.emoji_room_laugh_cry
import and.composeapp.generated.resources.emoji_room_left_fist
import and.composeapp.generated.resources.emoji_room_light
import and.composeapp.generated.resources.emoji_room_like
import and.composeapp.generated.resources.emoji_room_popcorn
import and.composeapp.generated.resources.emoji_room_right_fist
import and.composeapp.generated.resources.emoji_room_sleepy
import and.composeapp.generated.resources.emoji_room_speechless
import and.composeapp.generated.resources.emoji_room_thumb
import and.composeapp.generated.resources.emoji_room_vip_angry
import and.composeapp.generated.resources.emoji_room_vip_cheers
import and.composeapp.generated.resources.emoji_room_vip_cool
import and.composeapp.generated.resources.emoji_room_vip_flowers
import and.composeapp.generated.resources.emoji_room_vip_frozen
import and.composeapp.generated.resources.emoji_room_vip_go
import and.composeapp.generated.resources.emoji_room_vip_happy
import and.composeapp.generated.resources.emoji_room_vip_lightbulb
import and.composeapp.generated.resources.emoji_room_vip_music
import and.composeapp.generated.resources.emoji_room_vip_peace
import and.composeapp.generated.resources.emoji_room_vip_sleepy
import and.composeapp.generated.resources.emoji_room_vip_speechless
import and.composeapp.generated.resources.ic_emoji_666
import and.composeapp.generated.resources.ic_emoji_baiyan
import and.composeapp.generated.resources.ic_emoji_bang
import and.composeapp.generated.resources.ic_emoji_bixinxin
import and.composeapp.generated.resources.ic_emoji_byebye
import and.composeapp.generated.resources.ic_emoji_cai
import and.composeapp.generated.resources.ic_emoji_chaojihai
import and.composeapp.generated.resources.ic_emoji_cpdd
import and.composeapp.generated.resources.ic_emoji_daiwoyige
import and.composeapp.generated.resources.ic_emoji_dengyan
import and.composeapp.generated.resources.ic_emoji_dianzan
import and.composeapp.generated.resources.ic_emoji_doge
import and.composeapp.generated.resources.ic_emoji_doudou
import and.composeapp.generated.resources.ic_emoji_guancha
import and.composeapp.generated.resources.ic_emoji_heiha
import and.composeapp.generated.resources.ic_emoji_huaixiao
import and.composeapp.generated.resources.ic_emoji_huzi
import and.composeapp.generated.resources.ic_emoji_jiahaoyou
import and.composeapp.generated.resources.ic_emoji_jiayouo
import and.composeapp.generated.resources.ic_emoji_kongbu
import and.composeapp.generated.resources.ic_emoji_koubi
import and.composeapp.generated.resources.ic_emoji_ku
import and.composeapp.generated.resources.ic_emoji_liekai
import and.composeapp.generated.resources.ic_emoji_liuhan
import and.composeapp.generated.resources.ic_emoji_liulei
import and.composeapp.generated.resources.ic_emoji_mieshi
import and.composeapp.generated.resources.ic_emoji_momotou
import and.composeapp.generated.resources.ic_emoji_ok
import and.composeapp.generated.resources.ic_emoji_paishouchengzan
import and.composeapp.generated.resources.ic_emoji_qidai
import and.composeapp.generated.resources.ic_emoji_qinqin
import and.composeapp.generated.resources.ic_emoji_sikao
import and.composeapp.generated.resources.ic_emoji_songhuahua
import and.composeapp.generated.resources.ic_emoji_tianzhen
import and.composeapp.generated.resources.ic_emoji_tietie
import and.composeapp.generated.resources.ic_emoji_toutouguancha
import and.composeapp.generated.resources.ic_emoji_tuimojing
import and.composeapp.generated.resources.ic_emoji_wenhao
import and.composeapp.generated.resources.ic_emoji_wulianku
import and.composeapp.generated.resources.ic_emoji_wuzui
import and.composeapp.generated.resources.ic_emoji_xiaoku
import and.composeapp.generated.resources.ic_emoji_yanhua
import and.composeapp.generated.resources.ic_emoji_yihuo
import and.composeapp.generated.resources.ic_emoji_yun
import and.composeapp.generated.resources.ic_emoji_zhaodazi
import and.composeapp.generated.resources.ic_emoji_zhoumei
import and.composeapp.generated.resources.*
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import business.emoji.model.bean.DrawableEmoji
import business.emoji.model.bean.EmojiPack
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import platform.util.LruCache
import platform.widget.NetImage

/**
 * Singleton: the three emoji tables are built on first access, and the inline-content cache and
 * emojiPacks are shared by every caller.
 */
object EmojiManager {

    /**
     * Single character put where each emoji goes: it is the alternate text of every inline content
     * item and the visible glyph in visualTransformationContent, and the same character is
     * measured literally in emojiInlineContentMap.
     */
    const val REPLACEMENT = "龖"
    /**
     * Zero-width space appended after REPLACEMENT in visualTransformationContent, so the shown
     * text keeps the original length of each emoji token without taking extra width.
     */
    private const val VISUAL_PADDING = '\u200B'

    /**
     * Token-to-image table for local emojis. Only keys found here make parseEmojiSections mark a
     * token as state 1 and get an inline image in emojiInlineContentMap. Each key repeats the
     * DrawableEmoji's first argument, and a token must match it exactly, brackets and trailing "/"
     * included.
     */
    val drawableEmojiMap: Map<String, DrawableEmoji> by lazy {
        mapOf(
            "[???/]" to DrawableEmoji("[???/]", Res.drawable.ic_emoji_wenhao),
            "[666/]" to DrawableEmoji("[666/]", Res.drawable.ic_emoji_666),
            "[cpdd/]" to DrawableEmoji("[cpdd/]", Res.drawable.ic_emoji_cpdd),
            "[ok/]" to DrawableEmoji("[ok/]", Res.drawable.ic_emoji_ok),
            "[比心心/]" to DrawableEmoji("[比心心/]", Res.drawable.ic_emoji_bixinxin),
            "[踩/]" to DrawableEmoji("[踩/]", Res.drawable.ic_emoji_cai),
            "[超级嗨/]" to DrawableEmoji("[超级嗨/]", Res.drawable.ic_emoji_chaojihai),
            "[带我一个/]" to DrawableEmoji("[带我一个/]", Res.drawable.ic_emoji_daiwoyige),
            "[点赞/]" to DrawableEmoji("[点赞/]", Res.drawable.ic_emoji_dianzan),
            "[观察/]" to DrawableEmoji("[观察/]", Res.drawable.ic_emoji_guancha),
            "[加好友/]" to DrawableEmoji("[加好友/]", Res.drawable.ic_emoji_jiahaoyou),
            "[加油哦/]" to DrawableEmoji("[加油哦/]", Res.drawable.ic_emoji_jiayouo),
            "[恐怖/]" to DrawableEmoji("[恐怖/]", Res.drawable.ic_emoji_kongbu),
            "[哭/]" to DrawableEmoji("[哭/]", Res.drawable.ic_emoji_ku),
            "[流汗/]" to DrawableEmoji("[流汗/]", Res.drawable.ic_emoji_liuhan),
            "[蔑视/]" to DrawableEmoji("[蔑视/]", Res.drawable.ic_emoji_mieshi),
            "[摸摸头/]" to DrawableEmoji("[摸摸头/]", Res.drawable.ic_emoji_momotou),
            "[拍手称赞/]" to DrawableEmoji("[拍手称赞/]", Res.drawable.ic_emoji_paishouchengzan),
            "[期待/]" to DrawableEmoji("[期待/]", Res.drawable.ic_emoji_qidai),
            "[亲亲/]" to DrawableEmoji("[亲亲/]", Res.drawable.ic_emoji_qinqin),
            "[思考/]" to DrawableEmoji("[思考/]", Res.drawable.ic_emoji_sikao),
            "[送花花/]" to DrawableEmoji("[送花花/]", Res.drawable.ic_emoji_songhuahua),
            "[天真/]" to DrawableEmoji("[天真/]", Res.drawable.ic_emoji_tianzhen),
            "[贴贴/]" to DrawableEmoji("[贴贴/]", Res.drawable.ic_emoji_tietie),
            "[偷偷观察/]" to DrawableEmoji("[偷偷观察/]", Res.drawable.ic_emoji_toutouguancha),
            "[推墨镜/]" to DrawableEmoji("[推墨镜/]", Res.drawable.ic_emoji_tuimojing),
            "[捂嘴/]" to DrawableEmoji("[捂嘴/]", Res.drawable.ic_emoji_wuzui),
            "[疑惑/]" to DrawableEmoji("[疑惑/]", Res.drawable.ic_emoji_yihuo),
            "[晕/]" to DrawableEmoji("[晕/]", Res.drawable.ic_emoji_yun),
            "[找搭子/]" to DrawableEmoji("[找搭子/]", Res.drawable.ic_emoji_zhaodazi),
            "[捂脸哭/]" to DrawableEmoji("[捂脸哭/]", Res.drawable.ic_emoji_wulianku),
            "[笑哭/]" to DrawableEmoji("[笑哭/]", Res.drawable.ic_emoji_xiaoku),
            "[doge/]" to DrawableEmoji("[doge/]", Res.drawable.ic_emoji_doge),
            "[白眼/]" to DrawableEmoji("[白眼/]", Res.drawable.ic_emoji_baiyan),
            "[棒/]" to DrawableEmoji("[棒/]", Res.drawable.ic_emoji_bang),
            "[瞪眼/]" to DrawableEmoji("[瞪眼/]", Res.drawable.ic_emoji_dengyan),
            "[抖抖/]" to DrawableEmoji("[抖抖/]", Res.drawable.ic_emoji_doudou),
            "[嘿哈/]" to DrawableEmoji("[嘿哈/]", Res.drawable.ic_emoji_heiha),
            "[胡子/]" to DrawableEmoji("[胡子/]", Res.drawable.ic_emoji_huzi),
            "[坏笑/]" to DrawableEmoji("[坏笑/]", Res.drawable.ic_emoji_huaixiao),
            "[抠鼻/]" to DrawableEmoji("[抠鼻/]", Res.drawable.ic_emoji_koubi),
            "[裂开/]" to DrawableEmoji("[裂开/]", Res.drawable.ic_emoji_liekai),
            "[流泪/]" to DrawableEmoji("[流泪/]", Res.drawable.ic_emoji_liulei),
            "[烟花/]" to DrawableEmoji("[烟花/]", Res.drawable.ic_emoji_yanhua),
            "[再见/]" to DrawableEmoji("[再见/]", Res.drawable.ic_emoji_byebye),
            "[皱眉/]" to DrawableEmoji("[皱眉/]", Res.drawable.ic_emoji_zhoumei),
        )
    }

    /**
     * Room emoji table: each token maps to a pair of the same token and a pair of a static
     * drawable and the asset path of a gif. parseEmojiSections does not look these keys up, so
     * such tokens parse as plain text with state 0.
     */
    val drawableRoomEmojiMap: Map<String, Pair<String, Pair<DrawableResource, String>>> by lazy {
        mapOf(
            "[r_心动/]" to ("[r_心动/]" to (Res.drawable.emoji_room_heart_beat to "files/emojiRoom/emoji_room_heart_beat.gif")),
            "[r_爆灯/]" to ("[r_爆灯/]" to (Res.drawable.emoji_room_light to "files/emojiRoom/emoji_room_light.gif")),
            "[r_赞/]" to ("[r_赞/]" to (Res.drawable.emoji_room_thumb to "files/emojiRoom/emoji_room_thumb.gif")),
            "[r_666/]" to ("[r_666/]" to (Res.drawable.emoji_room_6 to "files/emojiRoom/emoji_room_6.gif")),
            "[r_猜拳/]" to ("[r_猜拳/]" to (Res.drawable.emoji_room_guess_fist to "files/emojiRoom/emoji_room_guess_fist.gif")),
            "[r_掷硬币/]" to ("[r_掷硬币/]" to (Res.drawable.emoji_room_coin to "files/emojiRoom/emoji_room_coin.gif")),
            "[r_倒计时/]" to ("[r_倒计时/]" to (Res.drawable.emoji_room_count_down to "files/emojiRoom/emoji_room_count_down.gif")),
            "[r_抽麦序/]" to ("[r_抽麦序/]" to (Res.drawable.emoji_room_draw_lots to "files/emojiRoom/emoji_room_draw_lots.gif")),
            "[r_右亲亲/]" to ("[r_右亲亲/]" to (Res.drawable.emoji_room_kiss_right to "files/emojiRoom/emoji_room_kiss_right.gif")),
            "[r_左亲亲/]" to ("[r_左亲亲/]" to (Res.drawable.emoji_room_kiss_left to "files/emojiRoom/emoji_room_kiss_left.gif")),
            "[r_右抱拳/]" to ("[r_右抱拳/]" to (Res.drawable.emoji_room_right_fist to "files/emojiRoom/emoji_room_right_fist.gif")),
            "[r_左抱拳/]" to ("[r_左抱拳/]" to (Res.drawable.emoji_room_left_fist to "files/emojiRoom/emoji_room_left_fist.gif")),
            "[r_举手/]" to ("[r_举手/]" to (Res.drawable.emoji_room_hands_up to "files/emojiRoom/emoji_room_hands_up.gif")),
            "[r_滑稽/]" to ("[r_滑稽/]" to (Res.drawable.emoji_room_humor to "files/emojiRoom/emoji_room_humor.gif")),
            "[r_开心/]" to ("[r_开心/]" to (Res.drawable.emoji_room_happy to "files/emojiRoom/emoji_room_happy.gif")),
            "[r_无语/]" to ("[r_无语/]" to (Res.drawable.emoji_room_speechless to "files/emojiRoom/emoji_room_speechless.gif")),
            "[r_喜欢/]" to ("[r_喜欢/]" to (Res.drawable.emoji_room_like to "files/emojiRoom/emoji_room_like.gif")),
            "[r_笑哭/]" to ("[r_笑哭/]" to (Res.drawable.emoji_room_laugh_cry to "files/emojiRoom/emoji_room_laugh_cry.gif")),
            "[r_吃瓜/]" to ("[r_吃瓜/]" to (Res.drawable.emoji_room_popcorn to "files/emojiRoom/emoji_room_popcorn.gif")),
            "[r_睡着了/]" to ("[r_睡着了/]" to (Res.drawable.emoji_room_sleepy to "files/emojiRoom/emoji_room_sleepy.gif")),
            "[r_难受/]" to ("[r_难受/]" to (Res.drawable.emoji_room_dizzy to "files/emojiRoom/emoji_room_dizzy.gif")),
        )
    }

    /**
     * Same shape as drawableRoomEmojiMap, for the VIP room emoji set.
     */
    val drawableRoomVipEmojiMap: Map<String, Pair<String, Pair<DrawableResource, String>>> by lazy {
        mapOf(
            "[r_vip_加油/]" to ("[r_vip_加油/]" to (Res.drawable.emoji_room_vip_go to "files/emojiRoom/emoji_room_vip_go.gif")),
            "[r_vip_听歌/]" to ("[r_vip_听歌/]" to (Res.drawable.emoji_room_vip_music to "files/emojiRoom/emoji_room_vip_music.gif")),
            "[r_vip_困困/]" to ("[r_vip_困困/]" to (Res.drawable.emoji_room_vip_sleepy to "files/emojiRoom/emoji_room_vip_sleepy.gif")),
            "[r_vip_对了/]" to ("[r_vip_对了/]" to (Res.drawable.emoji_room_vip_lightbulb to "files/emojiRoom/emoji_room_vip_lightbulb.gif")),
            "[r_vip_干杯/]" to ("[r_vip_干杯/]" to (Res.drawable.emoji_room_vip_cheers to "files/emojiRoom/emoji_room_vip_cheers.gif")),
            "[r_vip_平心/]" to ("[r_vip_平心/]" to (Res.drawable.emoji_room_vip_peace to "files/emojiRoom/emoji_room_vip_peace.gif")),
            "[r_vip_开心/]" to ("[r_vip_开心/]" to (Res.drawable.emoji_room_vip_happy to "files/emojiRoom/emoji_room_vip_happy.gif")),
            "[r_vip_撒花/]" to ("[r_vip_撒花/]" to (Res.drawable.emoji_room_vip_flowers to "files/emojiRoom/emoji_room_vip_flowers.gif")),
            "[r_vip_无语/]" to ("[r_vip_无语/]" to (Res.drawable.emoji_room_vip_speechless to "files/emojiRoom/emoji_room_vip_speechless.gif")),
            "[r_vip_生气/]" to ("[r_vip_生气/]" to (Res.drawable.emoji_room_vip_angry to "files/emojiRoom/emoji_room_vip_angry.gif")),
            "[r_vip_石化/]" to ("[r_vip_石化/]" to (Res.drawable.emoji_room_vip_frozen to "files/emojiRoom/emoji_room_vip_frozen.gif")),
            "[r_vip_耍帅/]" to ("[r_vip_耍帅/]" to (Res.drawable.emoji_room_vip_cool to "files/emojiRoom/emoji_room_vip_cool.gif")),
        )
    }

    /**
     * Keyed by emoji font size only and constructed with 10. It holds the drawable-only maps built
     * by emojiInlineContentMap; URL entries are never stored here because contentMap copies the
     * map before adding them.
     */
    private val mEmojiInlineContentMapCache = LruCache<TextUnit, Map<String, InlineTextContent>>(10)

    // 正则表达式
    private val mEmojiPattern = Regex("\\[[^\\s^\\]]+?/]")

    var emojiPacks: ArrayList<EmojiPack> = arrayListOf<EmojiPack>()

    /**
     * Default emoji font size for every size parameter in this object, and so the default
     * placeholder height for local emojis.
     */
    val DEFAULT_EMOJI_SIZE = 20.sp

    /**
     * Must be called from composition because it uses rememberTextMeasurer and LocalDensity.
     * Returns a map keyed by emoji token for Text's inlineContent, matching the ids that
     * emojiContent passes to appendInlineContent.
     */
    @Composable
    fun emojiInlineContentMap(emojiSize: TextUnit = DEFAULT_EMOJI_SIZE, measureMode: Boolean = false, urls: Map<String, String>? = null): Map<String, InlineTextContent> {
        // Created before the cache check, so it is remembered on every composition whether the
        // cache hits or not.
        val textMeasurer = rememberTextMeasurer()

        // Only a non-empty cached map counts as a hit; on a hit the width measurement below is
        // skipped.
        val cache = mEmojiInlineContentMapCache[emojiSize]
        if (cache != null && cache.isNotEmpty()) return contentMap(cache, urls)

        // In measure mode the width is the measured width of the replacement glyph at emojiSize,
        // converted from pixels to sp with the current density, so the placeholder is as wide as
        // that glyph drawn at that size. Otherwise the placeholder is square, emojiSize by
        // emojiSize.
        val placeholderWidth = if (measureMode) {
            val emojiStyle = TextStyle(fontSize = emojiSize)
            val emojiTextSize = textMeasurer.measure("龖", emojiStyle)
            with(LocalDensity.current) { emojiTextSize.size.width.toSp() }
        } else emojiSize

        val map = mutableMapOf<String, InlineTextContent>()

        // One entry per drawableEmojiMap token; the image fills the placeholder, whose bottom
        // aligns with the text bottom.
        drawableEmojiMap.forEach { (t, u) ->
            map[t] = InlineTextContent(Placeholder(placeholderWidth, emojiSize, PlaceholderVerticalAlign.TextBottom)) { ResImage(u.drawable, Modifier.fillMaxSize()) }
        }

        // The stored map has no URL entries, so later calls with different urls can reuse it.
        mEmojiInlineContentMapCache.put(emojiSize, map)

        return contentMap(map, urls)
    }

    /**
     * Adds network images on top of the drawable map. With null or empty urls the map is returned
     * as is; otherwise a copy is made so the cached map stays unchanged. Each url entry is keyed
     * by its emoji text, gets a fixed 42 sp square placeholder, and replaces a drawable entry with
     * the same key.
     */
    private fun contentMap(map: Map<String, InlineTextContent>, urls: Map<String, String>?) = if (urls.isNullOrEmpty()) map else {
        map.toMutableMap().apply {
            urls.forEach { (emojiText, u) ->
                put(emojiText, InlineTextContent(Placeholder(42.sp, 42.sp, PlaceholderVerticalAlign.TextBottom)) { NetImage(u, modifier = Modifier.fillMaxSize()) })
            }
        }
    }

    /**
     * Builds display text for a raw string: parse into sections, trim to splitSize visible units,
     * then lay them out. A splitSize of 0 or below disables trimming. The result needs a matching
     * inline content map from emojiInlineContentMap to draw its emojis.
     */
    fun emojiContent(input: String?, emojiSize: TextUnit = DEFAULT_EMOJI_SIZE, splitSize: Int = 0): AnnotatedString {
        if (input.isNullOrEmpty()) return AnnotatedString("")
        return emojiContent(cutEmojiContent(parseEmojiSections(input), splitSize), emojiSize)
    }

    // 从尾部裁剪，使内容长度（一个表情计为 1）不超过 splitSize
    private fun cutEmojiContent(emojiSections: List<EmojiSection>, splitSize: Int): List<EmojiSection> {
        // Trimming runs only for a non-empty list, a positive splitSize and content longer than
        // it; otherwise the input list is returned as is.
        return if (emojiSections.isNotEmpty() && splitSize > 0 && calculateEmojiTextLength(emojiSections) > splitSize) {
            // Works on a reversed copy, so the iterator meets the last section first and removals
            // come off the front of this list.
            val newList = emojiSections.reversed().toMutableList()
            val iterator = newList.iterator()
            // Equals the original total, since reversing does not change it.
            var currentSize = calculateEmojiTextLength(newList)
            var removeChars = currentSize - splitSize
            var shouldTruncateTail = false
            // Each pass recomputes how many units still exceed the limit. Example: "abcd[ok/]ef"
            // (4+1+2=7 units) with splitSize 6 has an excess of 1; "ef" is longer than 1, so it is
            // cut to "e" and "abcd[ok/]e" has 6 units. With splitSize 5, "ef" is dropped whole,
            // leaving "abcd[ok/]".
            while (iterator.hasNext() && currentSize > splitSize) {
                removeChars = currentSize - splitSize
                val section = iterator.next()
                // An emoji is never split: it is dropped whole and frees one unit, however long
                // its token is.
                if (section.state > 0) {
                    iterator.remove()
                    currentSize -= 1
                } else if (section.text.length > removeChars) {
                    // Only this text section needs shortening; removeChars keeps this pass's
                    // excess for the cut below.
                    shouldTruncateTail = true
                    break
                } else {
                    // A text section no longer than the excess is removed whole; its size is its
                    // character count.
                    iterator.remove()
                    currentSize -= section.size
                }
            }
            if (shouldTruncateTail) {
                // Sections before the one that stopped the loop were removed through the iterator,
                // so that section is now at index 0.
                val first = newList.first()
                val nextText = first.text.substring(0, first.text.length - removeChars)
                // For text sections last is exclusive, so moving it back by removeChars keeps size
                // equal to the new text length.
                newList[0] = EmojiSection(first.first, first.last - removeChars, 0, nextText)
            }
            newList.reversed()
        } else {
            emojiSections
        }
    }

    /**
     * Text is appended plainly, and each emoji becomes inline content whose id is its token and
     * whose alternate text is REPLACEMENT. Emoji runs are wrapped in a font-size span, emojiSize
     * for state 1 and 42 sp for state 2, so the line height fits the placeholders. Ids not in
     * drawableEmojiMap need an entry from the urls argument of emojiInlineContentMap, which also
     * uses 42 sp placeholders.
     */
    fun emojiContent(emojiSections: List<EmojiSection>, emojiSize: TextUnit = DEFAULT_EMOJI_SIZE) = buildAnnotatedString {
        // style holds the index of the open emoji span, or -1 when none is open; emojiState is the
        // state that span was opened for.
        var style = -1
        var emojiState = 0
        emojiSections.forEach {
            val text = it.text
            if (it.state > 0) {
                // Consecutive emojis of the same state share one span; a change of state closes it
                // and opens one with the other size.
                if (style == -1) {
                    style = pushStyle(SpanStyle(fontSize = if(it.state == 1) emojiSize else 42.sp))
                    emojiState = it.state
                } else if (emojiState != it.state) {
                    pop(style)
                    style = pushStyle(SpanStyle(fontSize = if(it.state == 1) emojiSize else 42.sp))
                    emojiState = it.state
                }
                appendInlineContent(text, REPLACEMENT)
                return@forEach
            }
            // Plain text closes any open emoji span, so it keeps the surrounding font size.
            if (style >= 0) {
                pop(style)
                style = -1
                emojiState = 0
            }
            append(text)
        }
    }

    /**
     * VisualTransformation 专用内容生成。
     *
     * 原文长度和 offset mapping 必须完全不变：一个表情对应原文中的一个 “[表情名/]”。
     * 表情位置显示为一个占位字符，并通过 SpanStyle.fontSize 调整大小；多余原文长度用
     * zero-width padding 补齐。普通文本直接输出，不包裹 fontSize。
     */
    fun visualTransformationContent(emojiSections: List<EmojiSection>, emojiSize: TextUnit = DEFAULT_EMOJI_SIZE) = buildAnnotatedString {
        emojiSections.forEach { section ->
            if (section.state > 0) {
                // last is the inclusive index of ']', so last - first is the token length minus
                // one, and with the glyph the output length equals the token length. Example:
                // "[ok/]" at 0 has last 4, giving REPLACEMENT plus 4 zero-width spaces, 5
                // characters like the source. coerceAtLeast keeps a section whose last is below
                // first from giving a negative count.
                val paddingCount = (section.last - section.first).coerceAtLeast(0)
                // The span covers the glyph and its padding; state 2 gets 42 sp, as in
                // emojiContent.
                val style = pushStyle(SpanStyle(fontSize = if (section.state == 1) emojiSize else 42.sp))
                append(REPLACEMENT)
                repeat(paddingCount) { append(VISUAL_PADDING) }
                pop(style)
            } else {
                append(section.text)
            }
        }
    }

    /**
     * 原文光标应当直接在表情前或表情后，不能进入 [xxx/] 内部；
     * 根据与上一次选择位置的关系决定吸附到表情前还是表情后。
     */
    fun snapSelectionAroundEmoji(previous: TextFieldValue, next: TextFieldValue): TextFieldValue {
        // While the IME is composing, the value passes through unchanged, so the composing region
        // is left alone.
        if (next.composition != null) return next

        // Each end is snapped against the same end of the previous selection, which gives the
        // direction of movement.
        val start = snapOffsetOutsideEmoji(next.text, next.selection.start, previous.selection.start)
        // A collapsed caret keeps both ends on the snapped start.
        val end = if (next.selection.collapsed) {
            start
        } else {
            snapOffsetOutsideEmoji(next.text, next.selection.end, previous.selection.end)
        }

        // Returns the same instance when no offset moved; otherwise only the selection is
        // replaced.
        if (start == next.selection.start && end == next.selection.end) return next
        return next.copy(selection = TextRange(start, end))
    }

    /**
     * Moves an offset that falls inside an emoji token to one of its edges; offsets at first
     * (before '[') and at last + 1 (after ']') are already outside. Moving forward or staying put
     * snaps past the token, and moving back snaps before it. Example: "[ok/]" at 0 with previous 0
     * and offset 2 gives 5; with previous 5 and offset 4 it gives 0.
     */
    private fun snapOffsetOutsideEmoji(text: String, offset: Int, previousOffset: Int): Int {
        // Out-of-range offsets are first clamped into the text.
        val safeOffset = offset.coerceIn(0, text.length)
        // Re-parses the whole text on each call; only emoji sections are checked, and the first
        // one containing the offset decides.
        parseEmojiSections(text).forEach { section ->
            if (section.state <= 0) return@forEach
            val inside = safeOffset in (section.first + 1)..section.last
            if (inside) {
                return if (safeOffset >= previousOffset) section.last + 1 else section.first
            }
        }
        // The offset is inside no emoji, so the clamped offset is returned.
        return safeOffset
    }

    /**
     * Counts visible units: each recognised emoji counts as one and every other character as one.
     * Parsing without copying substrings is enough because only offsets are used. Example:
     * "ab[ok/]c" gives 2 + 1 + 1 = 4.
     */
    fun calculateEmojiTextLength(input: String?) = calculateEmojiTextLength(parseEmojiSections(input, false))

    fun calculateEmojiTextLength(emojiSections: List<EmojiSection>): Int {
        var textLength = 0
        emojiSections.forEach {
            // For text sections size is the character count, so a bracket token that is not
            // recognised as an emoji counts all its characters.
            textLength += if (it.state > 0) 1 else it.size
        }
        return textLength
    }

    // state: 1 为本地表情，2 为“达咩表情”，0 为普通文本
    fun parseEmojiSections(input: String?, copyString: Boolean = true): List<EmojiSection> {
        // Pattern for state 2 tokens: the literal prefix shown, one or more digits, then "/]". It
        // is compiled on every call.
        val egex = Regex("\\[达咩表情\\d+/]")
        val emojiSections = mutableListOf<EmojiSection>()
        // Null or empty input gives an empty list.
        if (input.isNullOrEmpty()) return emojiSections

        val length = input.length
        var start = 0
        // mEmojiPattern finds candidate tokens: '[', then the shortest run of characters that are
        // not whitespace, '^' or ']' that is followed by "/]". Each match is classified below, and
        // text between matches becomes state 0 sections, so the sections cover the input in order
        // with no gaps.
        val iterator = mEmojiPattern.findAll(input).iterator()
        while (iterator.hasNext()) {
            val emoji = iterator.next()
            val first = emoji.range.first
            val last = emoji.range.last
            // Text before this match, with first as its exclusive end.
            if (start < first) {
                emojiSections.add(EmojiSection(start, first, 0, if (copyString) input.substring(start, first) else ""))
            }
            // start moves past the closing ']', so the next gap or the trailing text begins there.
            start = last + 1
            val text = input.substring(first, start)
            // The drawableEmojiMap lookup wins; a token in neither table stays plain text with
            // state 0.
            val state = if (drawableEmojiMap.containsKey(text)) 1 else if (egex.matches(text)) 2 else 0
            // Emojis store the inclusive index of ']' as last, while text stores the exclusive
            // end; with copyString false the text field is left blank.
            emojiSections.add(EmojiSection(first, if (state > 0) last else start, state, if (copyString) text else ""))
        }
        // Trailing text after the last match, or the whole input when nothing matched.
        if (start < length) {
            emojiSections.add(EmojiSection(start, length, 0, if (copyString) input.substring(start, length) else ""))
        }
        return emojiSections
    }

    /**
     * Inserts emojiText at the caret, or replaces the selected range with it, and puts the caret
     * right after the inserted text. min and max make a reversed selection work; the selection
     * must lie inside value.text, or the builder call throws. Example: text "ab", caret 1 and
     * "[ok/]" give "a[ok/]b" with caret 6.
     */
    fun insertEmoji(value: TextFieldValue, emojiText: String, selection: TextRange = value.selection): TextFieldValue {
        val text = value.text
        val selectionStart = selection.min
        val selectionEnd = selection.max
        val insertLength = emojiText.length
        val builder = StringBuilder(text)
        if (selectionStart == selectionEnd) {
            builder.insert(selectionStart, emojiText)
        } else {
            builder.setRange(selectionStart, selectionEnd, emojiText)
        }
        return value.copy(text = builder.toString(), selection = TextRange(selectionStart + insertLength))
    }

    /**
     * Backspace that removes a whole emoji token at once. Only selection.start is used, so a range
     * selection acts as a caret at its start.
     */
    fun deleteEmoji(value: TextFieldValue, selection: TextRange = value.selection): TextFieldValue {
        val text = value.text
        // Empty text has nothing to delete.
        if (text.isEmpty()) return value

        val selectionStart = selection.start
        // A selection starting at 0 has nothing before it to delete.
        if (selectionStart == 0) return value

        // Sections are checked in order, and the first whose range, widened by one on the right,
        // contains the caret decides. A caret right after an emoji's ']' therefore removes that
        // emoji, while a caret between text and a following emoji matches the text section first.
        val emojiSections = parseEmojiSections(value.text)
        for (i in emojiSections.indices) {
            val emojiSection = emojiSections[i]
            val emojiStart = emojiSection.first
            val emojiEnd = emojiSection.last
            if (emojiStart <= selectionStart && selectionStart <= emojiEnd + 1) {
                return if (emojiSection.state > 0) {
                    // The whole token goes and the caret lands where it began. Example: "a[ok/]"
                    // with caret 6 gives "a" with caret 1.
                    value.copy(text = text.removeRange(emojiStart, emojiEnd + 1).toString(), selection = TextRange(emojiStart))
                } else {
                    // Plain text loses the single character before the caret.
                    value.copy(text = text.removeRange(selectionStart - 1, selectionStart).toString(), selection = TextRange(selectionStart - 1))
                }
            }
        }
        // No section matched, so the value is returned unchanged.
        return value
    }

    /**
     * The meaning of last depends on the section kind. For an emoji it is the inclusive index of
     * the closing ']'; for plain text, including a bracket token that is not an emoji, it is the
     * exclusive end. So size is the full length for text but one less for an emoji: "[ok/]" at 0
     * has first 0, last 4 and size 4.
     */
    class EmojiSection(val first: Int, val last: Int, val state: Int, val text: String) {
        val size = last - first
    }
}
