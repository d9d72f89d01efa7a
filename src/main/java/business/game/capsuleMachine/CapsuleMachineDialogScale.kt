/*
 * Three dialog scale choices with no attached values or behavior.
 */
package business.game.capsuleMachine

enum class CapsuleMachineDialogScale {
    NormalScale, LongScale, ShortScale
}
