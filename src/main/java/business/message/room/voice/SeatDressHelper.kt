/*
 * Helpers for voice-room seats. One copies the currently worn voiceprint dress image from the app
 * configuration into an Account. The other looks up the mic connection URL that links two seated
 * members through their bondPartners records.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.RoomSeatBondPartner
import business.message.room.voice.model.bean.Seat
import business.model.bean.Account

import unnamed.AppConfiguration

/**
 * 将应用配置中佩戴的声纹装扮填入 [Account.voicePrintUrl]：优先取预览图，其次取封面；两者都为空时不做修改。
 */
fun applyLocalSeatDress(account: Account) {
    val dress = AppConfiguration.appConfig?.wear_dress_prop?.voicePrintDress?.voicePrintDress
    if (dress?.previewImg.isNullOrEmpty() && dress?.cover.isNullOrEmpty()) {
        return
    }
    account.voicePrintUrl = dress?.previewImg?.takeIf { it.isNotEmpty() } ?: dress?.cover
}

/**
 * 判定两个座位对应用户之间是否存在关系（任意一方在 bondPartners 中有对方记录即视为关系成立）。
 * 优先返回左侧用户记录中的非空 micConnectUrl，其次返回右侧用户记录中的；均无则返回 null。
 */
fun micConnectUrlBetween(left: Seat?, right: Seat?): String? {
    // If either seat is null or has no member, the function returns null before searching any
    // partner list.
    val l = left?.member ?: return null
    val r = right?.member ?: return null
    val leftToRight = l.bondPartners.firstOrNull { it.accountId == r.id }
    val rightToLeft = r.bondPartners.firstOrNull { it.accountId == l.id }
    val candidates = listOf(leftToRight, rightToLeft)
        .mapNotNull { it?.micConnectUrl?.takeIf(String::isNotEmpty) }
    return candidates.firstOrNull()
}
