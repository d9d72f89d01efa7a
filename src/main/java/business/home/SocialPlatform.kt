/*
 * Lists three social platform identifiers, with no behaviour attached here.
 */
package business.home

enum class SocialPlatform {
    QQ, WECHAT, APPLE
}
