/*
 * Turns a decoded page of theme decorations into a ListPage, putting a built-in owned default
 * entry first and then the server items ordered by a helper that is given ownership, sort weight
 * and first live time.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.orZero
import library.request.ListPage

@Serializable
class ThemeDecorationListPage {
    val items: List<ThemeModel> = emptyList()

    /** 当前佩戴装饰 id；与接口 `wear_id` 对齐。 */
    @SerialName("wear_id")
    var wearId: String = ""

    fun transform(): ListPage<ThemeModel> {
        val result = mutableListOf<ThemeModel>()
        // The default entry has no server record, so it is built here with id "default" and marked
        // as owned.
        result.add(ThemeModel().apply {
            themeDress = ThemeDecoration().apply {
                id = "default"
                name = "默认"
            }
            have = true
        })
        // Items without themeDress get a sort of 0, and their firstLiveAt goes through orZero, so
        // they can still be ordered.
        result.addAll(
            items.sortedMyDecorationNewestFirst(
                have = { it.have },
                sort = { it.themeDress?.sort ?: 0 },
                firstLiveAt = {
                    it.themeDress?.time?.firstLiveAt.orZero()
                },
            ),
        )
        return ListPage.create(result, "", false)
    }
}
