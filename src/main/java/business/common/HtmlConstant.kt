/*
 * Supplies the addresses of agreement and campaign web pages. Each property passes a relative path
 * to getCompleteUrl, and because each one is a getter, the full url is rebuilt on every read. A
 * change in what getCompleteUrl returns is therefore picked up the next time a property is used.
 */
package business.common

import library.util.getCompleteUrl

/**
 * Several paths carry a "#/" fragment after the page name. That part stays on the client and is
 * not sent in the request, and some fragments include their own query parameters.
 */
object HtmlConstant {
    /**
     * The agreement pages here pass the path by position, while later properties pass it by name;
     * both forms reach the same function.
     */
    val h5MembershipAgreement: String //会员协议
        get() = getCompleteUrl("membership_agreement/index.html")
    val h5CoinsAgreement: String //金币用户协议
        get() = getCompleteUrl("mie_coin_user_agreement/index.html")

    //开屏隐私协议
    val h5PrivacyOpenScreenAgreement: String
        get() = getCompleteUrl(path ="open_screen/index.html")
     //隐私协议
    val h5PrivacyAgreement: String
        get() = getCompleteUrl(path ="privacy_agreement/index.html")

    //用户协议
    val h5UserServiceAgreement: String
        get() = getCompleteUrl(path ="user_service_agreement/index.html")

    //社区协议
    val h5CommunityUserAgreement: String
        get() = getCompleteUrl("mp_activities/landing.html#/community_convention")

    //体验官招募
    val h5ProductExperience: String
        get() = getCompleteUrl("mp_activities/landing.html#/product_experience_officer")

    //反诈
    val h5AntiLiar: String
        get() = getCompleteUrl("mp_activities/landing.html#/anti_fraud_announcement")

    //圈管招募
    val h5HireCommunityManager: String
        get() = getCompleteUrl("mp_activities/landing.html#/community_administrator")

    //中秋活动
    val h5MidAutumnAct: String
        get() = getCompleteUrl("mp_activities/act.html#/lottery_draw_2024_09/index?id=66dab6769b438ac2d2dcbd7c")

}
