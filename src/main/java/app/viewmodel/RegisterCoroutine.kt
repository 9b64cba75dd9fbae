/*
 * Registers email and password at url through the view model's repository, then stores its answer
 * in registerResult.
 */
package app.viewmodel

suspend fun registerCoroutine(
    viewModel: LoginViewModel,
    url: String,
    email: String,
    password: String
) {
    viewModel.registerResult.value = viewModel.repository.registerUserWithCredentials(
        url,
        email,
        password
    )
}
