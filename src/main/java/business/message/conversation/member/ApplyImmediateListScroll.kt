/*
 * Makes list scrolling immediate while inspiration recommendations show, cancelling their timer
 * job.
 */
package business.message.conversation.member

fun MemberIMPageModel.applyImmediateListScroll() {
    useImmediateListScroll = showInspirationRecommend
    if(showInspirationRecommend){
        cancelInspirationTimerJob()
    }
}
