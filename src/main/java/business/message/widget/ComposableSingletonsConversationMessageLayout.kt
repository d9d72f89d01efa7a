package business.message.widget

import androidx.compose.runtime.Composable
import business.message.widget.mesagecontentlayout.SystemContentLayout
import business.message.widget.mesagecontentlayout.TextContentLayout
import imlib.model.content.message.SystemContent
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection

/**
 * The member names are a word plus a numeric suffix, so the spell-check warning is suppressed for
 * the whole object.
 */
@Suppress("SpellCheckingInspection")
object ComposableSingletonsConversationMessageLayout {

    /**
     * Each lambda is created once and kept in this object, so every caller shares the same
     * composable instance and no new lambda is built on recomposition.
     */
    internal val lambda1482985514: @Composable () -> Unit = {
        val value = TextContent().apply {
            content = "Hello World![\u5FAE\u7B11/]"
        }
        TextContentLayout(
            content = value,
            messageDirection = MessageDirection.Send
        )
    }

    /**
     * This is identical to lambda1247851620's neighbour above: same text and Send direction.
     */
    internal val lambda1247851620: @Composable () -> Unit = {
        val value = TextContent().apply {
            content = "Hello World![\u5FAE\u7B11/]"
        }
        TextContentLayout(
            content = value,
            messageDirection = MessageDirection.Send
        )
    }

    /**
     * This uses the same Receive direction as lambdaNeg438027177 but a text four times longer.
     */
    internal val lambda1573497423: @Composable () -> Unit = {
        val value = TextContent().apply {
            content = "Hello World! Hello World! Hello World! Hello World!"
        }
        TextContentLayout(
            content = value,
            messageDirection = MessageDirection.Receive
        )
    }

    internal val lambdaNeg438027177: @Composable () -> Unit = {
        val value = TextContent().apply {
            content = "Hello World!"
        }
        TextContentLayout(
            content = value,
            messageDirection = MessageDirection.Receive
        )
    }

    /**
     * Both system-message lambdas pass showNotificationTail = false.
     */
    internal val lambdaNeg1812807744: @Composable () -> Unit = {
        val value = SystemContent().apply {
            content = "System message"
        }
        SystemContentLayout(
            content = value,
            showNotificationTail = false
        )
    }

    internal val lambda1337151995: @Composable () -> Unit = {
        val value = SystemContent().apply {
            content = "System message"
        }
        SystemContentLayout(
            content = value,
            showNotificationTail = false
        )
    }
}
