package business.question

import androidx.compose.runtime.Composable
import imlib.model.content.notification.QuestionContent
import library.extension.jsonUtil
import platform.RouteScreen

class QuestionNotificationDetailPage(private val questionAndAnswer: String) : RouteScreen() {

    @Composable
    override fun Content() {
        // The content arrives as JSON text and is decoded inside Content, so it repeats on every
        // recomposition.
        val questionContent = jsonUtil.decodeFromString<QuestionContent>(questionAndAnswer)
        QuestionNotificationDetail(questionContent)
    }

    companion object {
        const val ROUTE = "questionNotificationDetailPage"
    }

    override val route: String
        get() = ROUTE
}
