package business.activity.luckysheep

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.Constant
import business.common.parseMediator
import imlib.model.bean.Conversation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import library.extension.color999
import library.extension.noIndicationClickable
import platform.util.currentTimeMillis
import platform.util.readBoolean
import platform.util.readLong
import platform.util.writeBoolean
import platform.util.writeLong
import platform.widget.CircleNetImage

/**
 * Holds the lucky sheep message-list entries' stored state (anchor time and unread flag per master
 * account and config); [revision] goes up on every change so the message list rereads them.
 */
object LuckySheepMessageEntryCoordinator {
    private val _revision = MutableStateFlow(0)
    val revision: StateFlow<Int> = _revision.asStateFlow()

    internal fun anchorKey(masterId: String, configId: String) =
        "${Constant.KV_LUCKY_SHEEP_MESSAGE_ENTRY_ANCHOR}${masterId}_$configId"

    internal fun readKey(masterId: String, configId: String) =
        "${Constant.KV_LUCKY_SHEEP_MESSAGE_ENTRY_UNREAD}${masterId}_$configId"

    /** The entry was opened: its unread dot goes. */
    fun markRead(masterId: String, configId: String) {
        writeBoolean(readKey(masterId, configId), true)
        _revision.value += 1
    }
}

/**
 * The time the entry sits at among the conversations (newest first). An entry seen for the first
 * time is anchored now, so it starts at the top and moves down as newer conversations arrive.
 * [showReportEntry] (the first config, the one that reports exposure and clicks) is anchored the
 * same way.
 */
fun resolveLuckySheepMessageEntryAnchorTime(masterId: String, configId: String, showReportEntry: Boolean): Long? {
    val key = LuckySheepMessageEntryCoordinator.anchorKey(masterId, configId)
    val stored = readLong(key, 0L)
    if (stored > 0L) return stored
    val now = currentTimeMillis()
    writeLong(key, now)
    return now
}

/** Unread until the entry has been opened once. */
fun luckySheepMessageEntryHasUnread(masterId: String, configId: String, showReportEntry: Boolean): Boolean {
    return !readBoolean(LuckySheepMessageEntryCoordinator.readKey(masterId, configId), false)
}

/**
 * The message list's rows: conversations in their order (pinned first, then newest first), each
 * entry placed before the first unpinned conversation older than its anchor time (an entry without
 * one goes right after the pinned conversations).
 */
internal fun buildMessageListRows(
    conversations: List<Conversation>,
    configs: List<LuckySheepMessageEntryConfig>,
    anchorTime: (LuckySheepMessageEntryConfig) -> Long?,
): List<MessageListRow> {
    val rows = conversations.map { MessageListRow.ConversationRow(it) }.toMutableList<MessageListRow>()
    if (configs.isEmpty()) return rows
    val pinnedCount = conversations.count { it.top > 0 }
    // Later configs of the same time go after earlier ones.
    configs.map { it to anchorTime(it) }
        .sortedByDescending { it.second ?: Long.MAX_VALUE }
        .forEach { (config, time) ->
            var index = pinnedCount
            if (time != null) {
                while (index < rows.size) {
                    val row = rows[index]
                    if (row is MessageListRow.ConversationRow && row.conversation.time < time) break
                    index++
                }
            } else {
                while (index < rows.size && rows[index] is MessageListRow.LuckySheepEntry) index++
            }
            rows.add(index, MessageListRow.LuckySheepEntry(config))
        }
    return rows
}

private fun parseEntryColor(value: String, default: Color): Color {
    if (value.isBlank()) return default
    return runCatching { Color(android.graphics.Color.parseColor(value.trim())) }.getOrDefault(default)
}

/**
 * A lucky sheep entry row in the message list: the event's avatar in a ring, its title and tag, the
 * summary and an unread dot; a tap opens the event (jump url, or the event's home page) and marks
 * the entry read. Only the report entry reports exposure and clicks.
 */
@Composable
fun LuckySheepMessageEntry(
    config: LuckySheepMessageEntryConfig,
    hasUnread: Boolean,
    showReportEntry: Boolean,
) {
    val default = LuckySheepMessageEntryConfig.Default
    val rippleColor = parseEntryColor(config.rippleColor, parseEntryColor(default.rippleColor, Color.Magenta))
    val titleColor = parseEntryColor(config.titleColor, rippleColor)
    val tagColor = parseEntryColor(config.tagColor, rippleColor)
    val backgroundColor = parseEntryColor(config.backgroundColor, parseEntryColor(default.backgroundColor, Color.White))
    if (showReportEntry) {
        LaunchedEffect(config.listItemKey()) { LuckySheepTrack.trackPrivateChatEntryExposure() }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .noIndicationClickable {
                if (showReportEntry) LuckySheepTrack.trackPrivateChatEntryClick()
                LuckySheepMessageEntryCoordinator.markRead(business.account.model.singleton.AccountManager.masterId, config.id)
                if (config.jumpUrl.isNotBlank()) {
                    parseMediator(config.jumpUrl, LuckySheepTrack.PAGE_SOURCE_PRIVATE_CHAT)
                } else {
                    platform.navigate(LuckySheepHomePage())
                }
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(52.dp).border(1.5.dp, rippleColor, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            CircleNetImage(model = config.avatar.ifBlank { null }, size = 46.dp)
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = config.title.ifBlank { default.title },
                    color = titleColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                val tag = config.tag.ifBlank { default.tag }
                if (tag.isNotBlank()) {
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = tag,
                        color = tagColor,
                        fontSize = 10.sp,
                        modifier = Modifier
                            .border(0.5.dp, tagColor, RoundedCornerShape(4.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp),
                    )
                }
            }
            Spacer(Modifier.height(4.dp))
            Text(
                text = config.summary.ifBlank { default.summary },
                color = color999,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (hasUnread) {
            Spacer(Modifier.width(8.dp))
            Box(Modifier.size(8.dp).clip(CircleShape).background(Color(0xFFFF4D4F)))
        }
    }
}
