/*
 * Holds three compile-time string constants that name tail-light codes and are inlined wherever
 * they are used.
 */
package business.message.room.voice.model.bean

object PartyHostTailLightCodes {
    const val WEEK_CHAMPION = "paiduizhouguan"
    const val MONTH_TOP3 = "party_host_tail_month_top3"
    const val MONTH_STAR = "paiduiyueduzhixing"
}
