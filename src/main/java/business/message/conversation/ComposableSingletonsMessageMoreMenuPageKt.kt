package business.message.conversation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * 包含 Compose Lambda 单例。
 */
internal object ComposableSingletonsMessageMoreMenuPageKt {

    /**
     * Kept in an object, so uses share one empty content lambda.
     */
    val `lambda-1064967216`: @Composable (BoxScope) -> Unit = { _: BoxScope ->
        // 空实现
    }

}
