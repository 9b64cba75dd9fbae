package app.viewmodel

suspend fun loadAndClearCoroutine(
    viewModel: LoginViewModel,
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
