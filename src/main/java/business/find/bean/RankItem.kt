/*
 * Serializable holder for one ranked entry, with its rank, its score, an optional account and
 * optional voice and music items.
 */
package business.find.bean

import business.model.bean.Account
import kotlinx.serialization.Serializable

@Serializable
class RankItem(
    var id:String? = null,
    var rank:Int=0,
    var score:Int=0,
    var account: Account? = null,
    var voice: VoiceItem? = null,
    var music: MusicItem? = null
)
