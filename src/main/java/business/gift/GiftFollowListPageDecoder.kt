/*
 * Turns a JSON element into a FollowListPage using the shared jsonUtil and the type's generated
 * serializer.
 */
package business.gift

import business.contact.model.bean.FollowListPage
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import kotlin.jvm.functions.Function1

internal object FollowListPageDecoder : Function1<JsonElement, FollowListPage> {
    public override fun invoke(data: JsonElement): FollowListPage = jsonUtil.decodeFromJsonElement(FollowListPage.serializer(), data)
}
