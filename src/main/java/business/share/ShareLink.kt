package business.share

import library.util.getCompleteUrl

/**
 * The app's H5 landing page: the link shared where no page of its own is shared (the share-app
 * task, invitations, voice cards). Read from getCompleteUrl, so it follows the H5 host.
 */
val shareLink: String
    get() = getCompleteUrl("mp_activities/landing.html")

/**
 * The link of the DNA share (me/ShareDnaToFriend.kt). That share counts as the share-app task
 * (mission 5), so it carries the app's landing page.
 */
val dnaLink: String
    get() = shareLink
