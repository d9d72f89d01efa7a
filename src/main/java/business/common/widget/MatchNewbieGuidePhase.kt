/*
 * Lists the guide phases: hidden, the start dialog, then three steps.
 */
package business.common.widget

enum class MatchNewbieGuidePhase {
    Hidden,
    Start,
    Step1,
    Step2,
    Step3
}
