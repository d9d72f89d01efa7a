/*
 * Composable lambda that shows a Feed through FeedPicItem, passing an empty second lambda.
 */
package business.home.widget

import androidx.compose.runtime.Composable
import business.community.model.Feed

internal val feedPicItemContent: @Composable (Feed) -> Unit = {
    FeedPicItem(it, {})
}
