/*
 * Seven anchor constants; declaration order fixes each one's ordinal.
 */
package business.activity.pharmacy404

enum class Pharmacy404GuideAnchor {
    AskOnce,
    StosteA,
    StosteB,
    Refine,
    MyPotions,
    OpenChest,
    MutantPotion,
}
