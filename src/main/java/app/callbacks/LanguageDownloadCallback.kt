package app.callbacks

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref

/**
 * The answer to whether the translation model of [language] is on the device. Kind 3 is the
 * splash's language set-up, which goes on ([onDownloaded] with true) either way: a model that is
 * not there yet is downloaded as texts are translated (AMSLanguageUtils.downloadLanguageStaticModel).
 */
class LanguageDownloadCallback(
    fragment: Fragment,
    private val onDownloaded: (Any?) -> Any?,
    language: Ref.ObjectRef<String>,
    languageWasNotFound: Ref.BooleanRef,
    kind: Int
) : (Boolean) -> Unit {
    override fun invoke(downloaded: Boolean) {
        onDownloaded(true)
    }
}
