/*
 * Composable item that shows the inline greet selector for the model's IM scene and theme, and
 * passes each picked question to chooseFunChatQuestion.
 */
package business.message.widget

import androidx.compose.runtime.Composable
import business.message.conversation.member.MemberIMPageModel

@Composable
fun FunChatQuestionPickerItem(model: MemberIMPageModel, useDarkTheme: Boolean = false) {
    val imScene = model.imScene
    InlineSelectGreetMessageContent(
        model,
        imScene,
        useDarkTheme,
        { question: String ->
            model.chooseFunChatQuestion(question)
        }
    )
}
