package business.me

import androidx.compose.runtime.Composable
import business.model.bean.Tag
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil
import platform.RouteScreen

/**
 * The tags default "[]" decodes to an empty list, so the page opens with no tags when the route
 * gives none.
 */
class EditTagPage(
    private val currentGuideInfo: List<Int>? = null,
    val index: Int = 0,
    private val tags: String = "[]",
) : RouteScreen() {

    companion object {
        const val ROUTE = "editTagPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Tags arrive as a JSON array string in the route arguments
        val initial = jsonUtil.decodeFromString(ListSerializer(Tag.serializer()), tags)
        EditTagPageContent(currentGuideInfo, index, initial)
    }
}
