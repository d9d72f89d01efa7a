/*
 * Routes a tapped link message to its destination. openCustomShare first matches bizId against
 * three fixed identifiers, each opening its own screen and returning. Any other bizId falls
 * through to openH5ShareIfNeeded, which opens the first http-prefixed field in a web view and
 * reports whether it navigated.
 */
package business.share

import business.activity.qixi.openQixiHelpMap
import business.h5.WebViewPage
import business.party.BeAnchorApplyPage
import imlib.model.content.message.LinkContent
import library.util.getCompleteUrl
import platform.navigate

fun openCustomShare(content: LinkContent) {
    val bizId = content.bizId
    when (bizId) {
        "qixi_help_202608" -> {
            openQixiHelpMap()
            return
        }

        "damie_invite_streamer" -> {
            navigate(BeAnchorApplyPage())
            return
        }

        "cpti_share" -> {
            navigate(
                WebViewPage(getCompleteUrl("mp_activities/act.html#/cpti_questions_202605/index"))
            )
            return
        }
    }

    // The Boolean result is ignored here, so when no URL is found nothing happens.
    openH5ShareIfNeeded(content)
}

fun openH5ShareIfNeeded(content: LinkContent): Boolean {
    val url = listOf(content.url, content.bizId, content.content).firstOrNull { url ->
        url?.startsWith("http", ignoreCase = true) == true
    } ?: ""
    if (url.isEmpty()) {
        return false
    }

    navigate(WebViewPage(url = url))
    return true
}
