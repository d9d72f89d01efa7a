/*
 * Shows the block-success toast first, then hands the feed to the caller's block callback.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.block_success

import business.community.model.Feed

import platform.util.toast

fun blockFeedAction(onBlockItem: (Feed) -> Unit, feed: Feed) {
    Res.string.block_success.toast()
    onBlockItem(feed)
}
