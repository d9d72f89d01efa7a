/*
 * Seven steps from Intro to Complete; declaration order fixes ordinals.
 */
package business.activity.pharmacy404

enum class Pharmacy404GuideStep {
    Intro,
    AskOnce,
    SwipeDown,
    StosteA,
    MyPotions,
    OpenChest,
    Complete,
}
