/*
 * Turns a GiftSenderRank list into a JSON string with the signature of a Compose SaverScope save
 * function.
 */
package business.me.party

import androidx.compose.runtime.saveable.SaverScope

import business.me.model.GiftSenderRank

import kotlinx.serialization.builtins.ListSerializer

import library.extension.jsonUtil

private object GiftSenderRankListEncoder : (SaverScope, List<GiftSenderRank>) -> Any?{
    override fun invoke(saverScope: SaverScope, list: List<GiftSenderRank>): Any? = try {
        jsonUtil.run {
            encodeToString(ListSerializer(GiftSenderRank.serializer()), list)
        }
    } catch (e: Exception) {
        // Any serialization error prints its trace and returns null, so nothing is saved for the
        // list.
        e.printStackTrace()
        null
    }
}
