package library.thirdparty.social

/**
 * 分享平台
 */
sealed class SocialPlatform(val name: String, val code: String) {
    // 微信好友
    object WeChat : SocialPlatform("微信", "wechat")
    // 微信朋友圈
    object WeChatGroup : SocialPlatform("微信朋友圈", "wechat_timeline")
    // QQ空间
    object QQZone : SocialPlatform("QQ空间", "qq_zone")
    // QQ好友
    object QQ : SocialPlatform("QQ", "qq")
    // 微博
    object Weibo : SocialPlatform("新浪微博", "weibo")

    // 好友
    object Friend : SocialPlatform("好友", "friend")
    // 群聊
    object Team : SocialPlatform("群聊", "team")
    // 社区
    object Community : SocialPlatform("社区", "community")

    // 复制链接
    object CopyLink : SocialPlatform("复制链接", "copy_link")
}
