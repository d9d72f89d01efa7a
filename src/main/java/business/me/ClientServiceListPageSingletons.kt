/*
 * Keeps one shared composable that shows a client service question as a list item and, on click,
 * opens its detail page with the question encoded as JSON.
 */
package business.me

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.me.model.ClientServiceQuestion
import library.extension.jsonUtil
import platform.navigate

internal object ClientServiceListPageSingletons {
    /**
     * The click handler is remembered per question, so it is rebuilt only when that question
     * changes.
     */
    val listItemLambda: @Composable (
        ClientServiceQuestion
    ) -> Unit = {
        val onClick: () -> Unit = remember(it) {
            {
                navigate(
                    ClientServiceDetailPage(
                        jsonUtil.encodeToString(
                            ClientServiceQuestion.serializer(),
                            it,
                        )
                    )
                )
            }
        }
        ListItem(it, onClick)
    }
}
