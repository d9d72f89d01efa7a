package business.me

import androidx.compose.runtime.Composable
import library.extension.jsonUtil
import platform.RouteScreen

class ClientServiceDetailPage(private val questionAnswerString: String) : RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // This decodes again on every recomposition. The target type comes from the content
        // function's parameter.
        ClientServiceDetailPageContent(jsonUtil.decodeFromString(questionAnswerString))
    }

    companion object {
        const val ROUTE = "clientServiceDetailPage"
    }
}
