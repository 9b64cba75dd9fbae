package app.viewmodel

suspend fun fetchThreeArgsCoroutine(
    viewModel: LoginViewModel,
    failureHandler: String,
    defaultError: String,
    errorCode: String
) {
    // setValue must run on the main thread; observers receive the untyped repository result.
    viewModel.detailResult.value = viewModel.repository.registerUserWithCredentials(
        failureHandler,
        defaultError,
        errorCode
    )
}
