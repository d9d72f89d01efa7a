package business.message.kinggame

// Returns the countdown value from before the decrement.
private fun KingGamePageViewModel.decrementCountDown(): Long {
    // Example: at 5 this returns 5 and leaves countDownValue at 4.
    return countDownValue--
}
