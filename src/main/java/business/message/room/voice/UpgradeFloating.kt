/*
 * Shows a short-lived banner, anchored at the top centre of the parent box, that announces a
 * user's level upgrade carried by a VoiceRoomRichUpgradeContent message, and calls onFinish after
 * three seconds. content.type selects one of three layouts: 1 uses the rich drawables, 2 the charm
 * drawables and 3 the active drawables. Each layout stacks a level-keyed background image under
 * one text line that embeds the user's avatar and a level badge as inline content. The top-level
 * helpers turn an integer level into a drawable, title or colour pair and fall back to the level 0
 * entry for anything out of range.
 */
package business.message.room.voice

import and.composeapp.generated.resources.*
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.CommunityGrowthTrack
import imlib.model.content.MessageContent
import imlib.model.content.message.VoiceRoomRichUpgradeContent
import kotlinx.coroutines.delay
import library.extension.ColorA
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import platform.widget.CircleNetImage

/**
 * Does nothing unless content is a VoiceRoomRichUpgradeContent. For that type it records a
 * tracking event, draws the banner for content.type and, 3000 ms after this content first
 * composes, invokes onFinish so the caller can remove it.
 */
@Composable
fun BoxScope.UpgradeFloating(modifier: Modifier, content: MessageContent, onFinish: () -> Unit) {
    // For any other MessageContent nothing is composed, neither effect starts, and onFinish is
    // never invoked from here.
    if (content is VoiceRoomRichUpgradeContent) {
        // Keyed on type, level and name, so a recomposition with the same three values does not
        // repeat the tracking call, while a change to any of them runs it again.
        LaunchedEffect(content.type, content.level, content.name) {
            CommunityGrowthTrack.trackActiveUpgradeFloatIfSelf(content)
        }
        // The caller's modifier is pinned to the top centre of the enclosing BoxScope. Each child
        // then places itself with its own align modifier.
        Box(
            modifier.align(Alignment.TopCenter),
            contentAlignment = Alignment.TopStart
        ) {
            // A type other than 1, 2 or 3 leaves this box empty, but the timer below still runs
            // and onFinish is still called.
            when (content.type) {
                1 -> {
                    ResImage(
                        when (content.level) {
                            // Only levels 1 to 7 have their own background. Any other value, for
                            // example 0 or 8, falls back to rich_upgrade_bg_1.
                            1 -> Res.drawable.rich_upgrade_bg_1
                            2 -> Res.drawable.rich_upgrade_bg_2
                            3 -> Res.drawable.rich_upgrade_bg_3
                            4 -> Res.drawable.rich_upgrade_bg_4
                            5 -> Res.drawable.rich_upgrade_bg_5
                            6 -> Res.drawable.rich_upgrade_bg_6
                            7 -> Res.drawable.rich_upgrade_bg_7
                            else -> Res.drawable.rich_upgrade_bg_1
                        },
                        modifier = Modifier


                            .align(Alignment.BottomCenter)
                            .size(326.dp, 52.dp)


                    )
                    // The annotated string is rebuilt only when name, level or smallLevel changes.
                    // avatar is not a key because it is read inside the inline content lambda
                    // rather than baked into the string.
                    val text = remember(content.name, content.level, content.smallLevel) {
                        buildAnnotatedString {
                            append("恭喜")
                            append(" ")
                            // The id "Avatar" must match the key in the inlineContent map passed
                            // to Text below, which supplies what is drawn in this slot. The same
                            // applies to "LevelIcon".
                            appendInlineContent("Avatar")
                            append(" ")
                            withStyle(
                                style = SpanStyle(
                                    color = ColorA(0xFFDE68), fontSize = 11.sp
                                )
                            ) {
                                // A name longer than four characters is cut to its first four, so
                                // "ABCDEFG" shows as "ABCD". A null name has its length treated as
                                // 0 and takes the else branch.
                                if ((content.name?.length ?: 0) > 4) {
                                    append(content.name.toString().substring(0, 4))
                                } else
                                    append(content.name.toString())
                            }
                            // The sentence is the same in all three layouts except for this
                            // phrase, which names the kind of level: wealth here, charm for type 2
                            // and active for type 3.
                            append("的富豪等级升级为")
                            append(" ")
                            appendInlineContent("LevelIcon")
                        }
                    }
                    // The text sits bottom-centred inside the box, 10dp above the bottom edge of
                    // the 52dp background, so it overlays the lower part of that image.
                    Text(
                        text,
                        Modifier.align(Alignment.BottomCenter).padding(bottom = 10.dp),
                        inlineContent = mapOf(
                            "Avatar" to InlineTextContent(
                                Placeholder(
                                    20.sp, 20.sp, PlaceholderVerticalAlign.TextCenter
                                )
                            ) {
                                // The placeholder reserves a 20sp square, centred vertically on
                                // the text line. The avatar is drawn as a 20dp circle with a 1dp
                                // white border.
                                CircleNetImage(
                                    content.avatar, 20.dp,
                                    modifier = Modifier.border(
                                        1.dp, Color.White, RoundedCornerShape(20.dp)
                                    )
                                )
                            },
                            "LevelIcon" to InlineTextContent(
                                Placeholder(
                                    68.sp, 24.sp, PlaceholderVerticalAlign.TextCenter
                                )
                            ) {
                                // The badge layers a small digit image over the level icon. The
                                // digit is anchored bottom-start, inset 15dp from the left and 2dp
                                // from the bottom, and sized 5 by 10dp.
                                Box(Modifier.size(68.dp, 24.dp)) {
                                    ResImage(getRichUpgradeIc(content.level))
                                    ResImage(
                                        when (content.smallLevel) {
                                            1 -> Res.drawable.number_gray_1
                                            2 -> Res.drawable.number_gray_2
                                            3 -> Res.drawable.number_gray_3
                                            4 -> Res.drawable.number_gray_4
                                            5 -> Res.drawable.number_gray_5
                                            6 -> Res.drawable.number_gray_6
                                            7 -> Res.drawable.number_gray_7
                                            8 -> Res.drawable.number_gray_8
                                            else -> Res.drawable.number_gray_9
                                        },
                                        modifier = Modifier.align(Alignment.BottomStart)
                                            .padding(start = 15.dp, bottom = 2.dp).size(5.dp, 10.dp)
                                    )
                                }
                            }
                        ),
                        style = TextStyle(color = Color.White, fontSize = 12.sp)
                    )
                }

                // Type 2 follows the type 1 layout but uses the charm background and icon set and
                // a 329dp wide background.
                2 -> {
                    ResImage(
                        when (content.level) {
                            1 -> Res.drawable.charm_upgrade_bg_1
                            2 -> Res.drawable.charm_upgrade_bg_2
                            3 -> Res.drawable.charm_upgrade_bg_3
                            4 -> Res.drawable.charm_upgrade_bg_4
                            5 -> Res.drawable.charm_upgrade_bg_5
                            6 -> Res.drawable.charm_upgrade_bg_6
                            7 -> Res.drawable.charm_upgrade_bg_7
                            else -> Res.drawable.charm_upgrade_bg_1
                        },
                        modifier = Modifier.align(Alignment.BottomCenter).size(329.dp, 52.dp)
                    )

                    // Uses the same keys as type 1 because the badge below also draws the
                    // smallLevel digit.
                    val text = remember(content.name, content.level, content.smallLevel) {
                        buildAnnotatedString {
                            append("恭喜")
                            append(" ")
                            appendInlineContent("Avatar")
                            append(" ")
                            withStyle(
                                style = SpanStyle(
                                    color = ColorA(0xFFDE68), fontSize = 11.sp
                                )
                            ) {
                                // Uses the same four-character cut as the other layouts, for
                                // example "ABCDEF" becomes "ABCD".
                                if ((content.name?.length ?: 0) > 4) {
                                    append(content.name.toString().substring(0, 4))
                                } else
                                    append(content.name.toString())
                            }
                            append("的魅力等级升级为")
                            append(" ")
                            appendInlineContent("LevelIcon")
                        }
                    }
                    Text(
                        text,
                        Modifier.align(Alignment.BottomCenter).padding(bottom = 10.dp),
                        inlineContent = mapOf(
                            "Avatar" to InlineTextContent(
                                Placeholder(
                                    20.sp, 20.sp, PlaceholderVerticalAlign.TextCenter
                                )
                            ) {
                                CircleNetImage(
                                    content.avatar, 20.dp,
                                    modifier = Modifier.border(
                                        1.dp, Color.White, RoundedCornerShape(20.dp)
                                    )
                                )
                            },
                            "LevelIcon" to InlineTextContent(
                                Placeholder(
                                    68.sp, 24.sp, PlaceholderVerticalAlign.TextCenter
                                )
                            ) {
                                Box(Modifier.size(68.dp, 24.dp)) {
                                    // getCharmUpgradeIc accepts level 0, while the background
                                    // choice above treats 0 as level 1, so level 0 pairs
                                    // charm_upgrade_bg_1 with charm_upgrade_ic_0.
                                    ResImage(getCharmUpgradeIc(content.level))
                                    ResImage(
                                        when (content.smallLevel) {
                                            1 -> Res.drawable.number_gray_1
                                            2 -> Res.drawable.number_gray_2
                                            3 -> Res.drawable.number_gray_3
                                            4 -> Res.drawable.number_gray_4
                                            5 -> Res.drawable.number_gray_5
                                            6 -> Res.drawable.number_gray_6
                                            7 -> Res.drawable.number_gray_7
                                            8 -> Res.drawable.number_gray_8
                                            else -> Res.drawable.number_gray_9
                                        },
                                        modifier = Modifier.align(Alignment.BottomStart)
                                            .padding(start = 15.dp, bottom = 2.dp).size(5.dp, 10.dp)
                                    )
                                }
                            }
                        ),
                        style = TextStyle(color = Color.White, fontSize = 12.sp)
                    )
                }
                // Type 3 reuses the charm backgrounds but maps only levels 1 to 5. Level 6 or
                // higher, as well as 0, falls back to charm_upgrade_bg_1.
                3 -> {
                    ResImage(
                        when (content.level) {
                            1 -> Res.drawable.charm_upgrade_bg_1
                            2 -> Res.drawable.charm_upgrade_bg_2
                            3 -> Res.drawable.charm_upgrade_bg_3
                            4 -> Res.drawable.charm_upgrade_bg_4
                            5 -> Res.drawable.charm_upgrade_bg_5
                            else -> Res.drawable.charm_upgrade_bg_1
                        },
                        modifier = Modifier.align(Alignment.BottomCenter).size(329.dp, 52.dp)
                    )

                    // smallLevel is left out of the keys because this layout's badge has no digit
                    // overlay.
                    val text = remember(content.name, content.level) {
                        buildAnnotatedString {
                            append("恭喜")
                            append(" ")
                            appendInlineContent("Avatar")
                            append(" ")
                            withStyle(
                                style = SpanStyle(
                                    color = ColorA(0xFFDE68), fontSize = 11.sp
                                )
                            ) {
                                if ((content.name?.length ?: 0) > 4) {
                                    append(content.name.toString().substring(0, 4))
                                } else
                                    append(content.name.toString())
                            }
                            // Apart from this phrase, the string is built exactly as in the other
                            // two layouts.
                            append("的活跃等级升级为")
                            append(" ")
                            appendInlineContent("LevelIcon")
                        }
                    }
                    Text(
                        text,
                        Modifier.align(Alignment.BottomCenter).padding(bottom = 10.dp),
                        inlineContent = mapOf(
                            "Avatar" to InlineTextContent(
                                Placeholder(
                                    20.sp, 20.sp, PlaceholderVerticalAlign.TextCenter
                                )
                            ) {
                                CircleNetImage(
                                    content.avatar, 20.dp,
                                    modifier = Modifier.border(
                                        1.dp, Color.White, RoundedCornerShape(20.dp)
                                    )
                                )
                            },
                            "LevelIcon" to InlineTextContent(
                                Placeholder(
                                    79.sp, 24.sp, PlaceholderVerticalAlign.TextCenter
                                )
                            ) {
                                // The active badge is a single 79 by 24dp image, so its
                                // placeholder is reserved at 79sp wide rather than the 68sp used
                                // by the other two badges.
                                ResImage(
                                    getActiveUpgradeIc(content.level),
                                    Modifier.size(79.dp, 24.dp)
                                )
                            }
                        ),
                        style = TextStyle(color = Color.White, fontSize = 12.sp)
                    )
                }

            }

        }
        // Keyed on content, so a different content value cancels the pending delay and restarts
        // the three-second count. If the banner leaves composition before the delay ends, the
        // coroutine is cancelled and onFinish is not invoked.
        LaunchedEffect(content) {
            delay(3000)
            onFinish.invoke()
        }
    }

}

/**
 * Maps charm levels 0 to 7 to their icons. Any other value, for example -1 or 8, returns
 * charm_upgrade_ic_0.
 */
fun getCharmUpgradeIc(level: Int): DrawableResource {
    return when (level) {
        0 -> Res.drawable.charm_upgrade_ic_0

        1 -> Res.drawable.charm_upgrade_ic_1

        2 -> Res.drawable.charm_upgrade_ic_2

        3 -> Res.drawable.charm_upgrade_ic_3

        4 -> Res.drawable.charm_upgrade_ic_4

        5 -> Res.drawable.charm_upgrade_ic_5

        6 -> Res.drawable.charm_upgrade_ic_6

        7 -> Res.drawable.charm_upgrade_ic_7

        else -> Res.drawable.charm_upgrade_ic_0
    }
}

/**
 * Maps rich levels 0 to 7 to their icons, with the same fallback to the level 0 icon for any value
 * outside that range.
 */
fun getRichUpgradeIc(level: Int): DrawableResource {
    return when (level) {
        0 -> Res.drawable.rich_upgrade_ic_0

        1 -> Res.drawable.rich_upgrade_ic_1

        2 -> Res.drawable.rich_upgrade_ic_2

        3 -> Res.drawable.rich_upgrade_ic_3

        4 -> Res.drawable.rich_upgrade_ic_4

        5 -> Res.drawable.rich_upgrade_ic_5

        6 -> Res.drawable.rich_upgrade_ic_6

        7 -> Res.drawable.rich_upgrade_ic_7

        else -> Res.drawable.rich_upgrade_ic_0
    }
}

/**
 * Covers only levels 0 to 5, fewer than the charm and rich sets, so level 6 or 7 already falls
 * back to active_upgrade_ic_0.
 */
fun getActiveUpgradeIc(level: Int): DrawableResource {
    return when (level) {
        0 -> Res.drawable.active_upgrade_ic_0

        1 -> Res.drawable.active_upgrade_ic_1

        2 -> Res.drawable.active_upgrade_ic_2

        3 -> Res.drawable.active_upgrade_ic_3

        4 -> Res.drawable.active_upgrade_ic_4

        5 -> Res.drawable.active_upgrade_ic_5

        else -> Res.drawable.active_upgrade_ic_0
    }
}

/**
 * Returns the active-level background for levels 0 to 5 and the level 0 background for any other
 * value. The banner above does not call it and uses charm backgrounds for type 3.
 */
fun getActiveUpgradeBg(level: Int): DrawableResource {
    return when (level) {
        0 -> Res.drawable.bg_active_upgrade_0

        1 -> Res.drawable.bg_active_upgrade_1

        2 -> Res.drawable.bg_active_upgrade_2

        3 -> Res.drawable.bg_active_upgrade_3

        4 -> Res.drawable.bg_active_upgrade_4

        5 -> Res.drawable.bg_active_upgrade_5

        else -> Res.drawable.bg_active_upgrade_0
    }
}

/**
 * Returns the fixed title text for active levels 0 to 5. Any out-of-range level gets the level 0
 * title, so level 6 and level 0 read the same.
 */
fun getActiveTitle(level: Int): String {
    return when (level) {
        0 -> "咪咪新星"

        1 -> "咪咪探索者"

        2 -> "咪咪玩伴"

        3 -> "咪咪之星"

        4 -> "咪咪达人"

        5 -> "咪咪传说"

        else -> "咪咪新星"
    }
}

/**
 * Returns a pair of colours for active levels 0 to 5, with the first element listed before the
 * second. Any other level returns the same pair as level 0.
 */
fun getActiveLevelCapsuleColors(level: Int): List<Color> {
    return when (level) {
        0 -> listOf(ColorA(0xB8B8B8), ColorA(0xA0A0A0))

        1 -> listOf(ColorA(0xFF8592), ColorA(0xFFA2A9))

        2 -> listOf(ColorA(0x4DAAF8), ColorA(0x437CF6))

        3 -> listOf(ColorA(0xB67BFF), ColorA(0x9D60FF))

        4 -> listOf(ColorA(0xFFB4C1), ColorA(0xFF7C8E))

        5 -> listOf(ColorA(0xF4A446), ColorA(0xE87A14))

        else -> listOf(ColorA(0xB8B8B8), ColorA(0xA0A0A0))
    }
}
