/*
 * Forwards a feed publish request to the home page model by copying each request field into the
 * matching publishFeed argument.
 */
package business.home

import business.model.bean.FeedPublishRequest

class PublishFeedHandler(
    private val homePageModel: HomePageModel,
) {
    fun execute(
        request: FeedPublishRequest,
    ) {
        // Some names differ: account is passed as index, pictures as picture, topics as topic and
        // atUserMap as atUsers. Execute returns nothing to its caller.
        homePageModel.publishFeed(
            index = request.account,
            text = request.text,
            location = request.location,
            attachedLink = request.attachedLink,
            picture = request.pictures,
            video = request.video,
            topic = request.topics,
            relatedRoom = request.relatedRoom,
            options = request.options,
            atUsers = request.atUserMap,
            pkOptions = request.pkOptions,
            audioPath = request.audioPath,
            audioDuration = request.audioDuration,
            audioPicture = request.audioPicture,
            publishTiming = request.publishTiming,
        )
    }
}
