/*
 * Opens the feed publishing page prefilled from the given values, then reports the task option's
 * code to the caller.
 */
package business.h5.handler

import business.community.PublishFeedPage
import business.community.model.FeedTopic
import business.model.bean.Photo
import platform.navigate

fun publishFeedAndReport(pics: List<Photo>, topic: FeedTopic, content: String, attachedLink: String, callback: (String) -> Unit, option: GameTaskOption) {
    navigate(
        PublishFeedPage(
            pics = pics,
            feedTopic = topic,
            content = content,
            attachedLink = attachedLink,
        )
    )
    // Runs right after navigate returns, with the code passed as a decimal string.
    callback(option.code.toString())
}
