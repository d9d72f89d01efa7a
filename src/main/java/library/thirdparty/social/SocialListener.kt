/*
 * Callbacks reporting a share's start, then its success, cancellation or failure, per platform.
 */
package library.thirdparty.social

interface SocialListener {

    fun onStart(platform: SocialPlatform)

    fun onSuccess(platform: SocialPlatform)

    fun onCancel(platform: SocialPlatform)

    fun onFailure(platform: SocialPlatform, throwable: Throwable?)
}
