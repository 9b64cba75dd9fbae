package app.viewmodel

suspend fun loadAndClearCoroutine(
    viewModel: ListViewModel2,
    failureHandler: String,
    defaultError: String
) {
    // Active observers get this result synchronously, before the reset below.
    viewModel.actionResult.value = viewModel.repository.verifyUser(
        failureHandler,
        defaultError
    )
    // Clearing means observers attaching later see null, not the already delivered result.
    viewModel.actionResult.value = null
}
