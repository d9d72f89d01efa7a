/*
 * Names the touch gesture phases: Idle, Down, Move and Up.
 */
package business.community.editpic.internal

enum class MotionEvent {
    Idle, Down, Move, Up;
}
