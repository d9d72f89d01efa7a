/*
 * Keeps the worn chat-bubble decorations in the global app config and carries them through message
 * extras. All slot access goes through the two private helpers, keyed by bubble kind, on one
 * shared wear_dress_prop object. Senders stamp cover and font color into outgoing extras, and
 * receivers parse them back. The server refresh copies the fetched dress on the main thread and
 * then clears any slot left without a cover.
 */
package business.mall

import business.model.api.UserApi
import business.model.bean.AppConfig
import business.model.bean.ChatBubbleDecoration
import business.model.bean.Dress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.widget.image.NinePatchCapInsets

import unnamed.AppConfiguration

/** 语聊纯文本气泡统一拉伸边距。 */
val ChatBubbleCapInsets: NinePatchCapInsets = NinePatchCapInsets.symmetric(86, 70)

/** 获取当前用户的语聊装扮气泡 cover URL；未佩戴时返回 null（[kind] 选用语聊房 / IM 槽位）。 */
fun currentChatBubbleCover(kind: BubbleDressKind = BubbleDressKind.VoiceRoom): String? =
  dressDecoration(kind)?.chatBubbleDress?.cover?.takeIf { it.isNotEmpty() }

/** 装扮指定的气泡字体色；未配置返回 null。 */
fun currentChatBubbleFontColor(kind: BubbleDressKind = BubbleDressKind.VoiceRoom): String? =
  dressDecoration(kind)?.chatBubbleDress?.fontColor?.takeIf { it.isNotEmpty() }

/**
 * 将当前佩戴的气泡 cover 与 font_color 写入 [extras]；
 * 未佩戴装扮时不写入。[kind] 选用语聊房 / IM 佩戴槽位。
 */
fun applyChatBubbleExtras(
  extras: MutableMap<String, String>,
  kind: BubbleDressKind = BubbleDressKind.VoiceRoom
) {
  // Font color is written only when a cover exists, so a slot with a color but no cover adds
  // nothing to the extras.
  val cover = currentChatBubbleCover(kind) ?: return
  extras["bubble_cover"] = cover
  currentChatBubbleFontColor(kind)?.let { extras["bubble_font_color"] = it }
}

/** 从消息 extras 读取气泡 cover URL；缺失返回 null。 */
fun chatBubbleCoverFromExtras(extras: Map<String, String>?): String? =
  extras?.get("bubble_cover")?.takeIf { it.isNotEmpty() }

/** 从消息 extras 解析字体色 [Int]；缺失或非法 hex 返回 null。 */
fun chatBubbleFontColorIntFromExtras(extras: Map<String, String>?): Int? {
  val raw = extras?.get("bubble_font_color") ?: return null
  var hex = raw
  // "0x1A2B3C", "#1A2B3C" and bare "1A2B3C" all reduce to six digits and parse as 0x1A2B3C, with
  // no alpha bits.
  if (hex.startsWith("0x", ignoreCase = true)) hex = hex.substring(2)
  else if (hex.startsWith("#")) hex = hex.substring(1)
  // An eight-digit value such as "#801A2B3C" fails here and yields null.
  if (hex.length != 6) return null
  return try {
    hex.toInt(16)
  } catch (_: Exception) {
    null
  }
}

/**
 * 检查 [AppConfiguration.appConfig] 中语聊房（[BubbleDressKind.VoiceRoom]）或 IM（[BubbleDressKind.ImChat]）
 * 槽位的装扮气泡；缺少 cover 时清空该槽位。
 */
fun syncChatBubbleDressFromConfig(kind: BubbleDressKind = BubbleDressKind.VoiceRoom) {
  val bubble = dressDecoration(kind) ?: return
  // A slot holding a decoration whose cover is missing or empty gets cleared. A slot that is
  // already empty is left as it is.
  if (!bubble.chatBubbleDress?.cover.isNullOrEmpty()) return
  setDressDecoration(kind, null)
}

/**
 * 将气泡佩戴状态写入本地 appConfig 的 [kind] 槽位；
 * 传 null 或气泡 id 为空表示该槽位卸下。
 */
fun syncChatBubbleDressToAppConfig(
  item: ChatBubbleDecoration?,
  kind: BubbleDressKind = BubbleDressKind.VoiceRoom
) {
  // A decoration without a non-empty bubble id counts as taking the bubble off, so the slot is set
  // to null.
  val bubble = item?.takeIf { it.chatBubbleDress?.id.orEmpty().isNotEmpty() }
  setDressDecoration(kind, bubble)
}

/** 从服务端拉取一次配置并同步语聊 / IM 装扮气泡字段；拉取失败静默保留缓存。 */
suspend fun refreshChatBubbleDressFromServer() {
  val config = UserApi.getAppConfig()?.data ?: return
  // 在主线程写入 AppConfiguration.appConfig。
  withContext(Dispatchers.Main) {
    val wearDressProp = config.wear_dress_prop
    // The holders are created if they are absent, even when the server sent no dress. In that case
    // the dress is then dropped.
    val cfg = AppConfiguration.appConfig ?: AppConfig().also { AppConfiguration.appConfig = it }
    val dress = cfg.wear_dress_prop ?: Dress().also { cfg.wear_dress_prop = it }
    if (wearDressProp != null) {
      // Fields are copied into the existing local Dress instead of replacing it, so anything else
      // that object holds is kept.
      dress.theme_dress = wearDressProp.theme_dress
      dress.intimate_dress = wearDressProp.intimate_dress
      dress.voicePrintDress = wearDressProp.voicePrintDress
      dress.micConnectDress = wearDressProp.micConnectDress
      dress.chatBubbleDress = wearDressProp.chatBubbleDress
      dress.imChatBubbleDress = wearDressProp.imChatBubbleDress
    } else {
      cfg.wear_dress_prop = null
    }
    // This runs after the copy, so a fetched bubble that lacks a cover does not stay worn.
    syncChatBubbleDressFromConfig(BubbleDressKind.VoiceRoom)
    syncChatBubbleDressFromConfig(BubbleDressKind.ImChat)
  }
}

/** 读取当前 appConfig 内对应槽位的气泡装扮；未配置时返回 null。 */
private fun dressDecoration(kind: BubbleDressKind): ChatBubbleDecoration? {
  val dress = AppConfiguration.appConfig?.wear_dress_prop ?: return null
  return when (kind) {
    BubbleDressKind.VoiceRoom -> dress.chatBubbleDress
    BubbleDressKind.ImChat -> dress.imChatBubbleDress
  }
}

/** 写入 appConfig 内对应槽位的气泡装扮。 */
private fun setDressDecoration(kind: BubbleDressKind, bubble: ChatBubbleDecoration?) {
  // Writing creates any missing holder, so clearing a slot with null can still allocate empty
  // objects.
  val cfg = AppConfiguration.appConfig ?: AppConfig().also { AppConfiguration.appConfig = it }
  val dress = cfg.wear_dress_prop ?: Dress().also { cfg.wear_dress_prop = it }
  when (kind) {
    BubbleDressKind.VoiceRoom -> dress.chatBubbleDress = bubble
    BubbleDressKind.ImChat -> dress.imChatBubbleDress = bubble
  }
}
