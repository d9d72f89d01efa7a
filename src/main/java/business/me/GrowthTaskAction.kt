/*
 * Lists the three behaviours a growth-task button can trigger.
 */
package business.me

/** 成长任务按钮行为。 */
enum class GrowthTaskAction {
    PublishFeed,
    CommunityHome,
    PartyRoom,
}
