/*
 * A SocialListener whose four callbacks are all empty, so passing it ignores every share start,
 * success, failure and cancel event.
 */
package business.share

import library.thirdparty.social.SocialListener
import library.thirdparty.social.SocialPlatform

internal class ShareToSocialListener() : SocialListener {
    override fun onStart(platform: SocialPlatform) {
    }

    override fun onSuccess(platform: SocialPlatform) {
    }

    override fun onFailure(platform: SocialPlatform, t: Throwable?) {
    }

    override fun onCancel(platform: SocialPlatform) {
    }
}
