/*
 * Each instance is a callback whose mode picks one reaction to a bookmark event. Modes 0 and 1
 * save an incoming id list through ApiData; mode 2, mode 3 and any other value refresh the
 * fragment instead. The bookmark list stored by ApiData is the shared state: modes 2 and higher
 * copy it into the PostComposeViewModel and the post view so both show the same ids, and mode 3
 * empties all three. Every branch returns Unit.
 */
package app.homescreen

import app.jaldetia.android.network.ApiData
import app.viewmodel.PostComposeViewModel
import io.sentry.android.core.SentryLogcatAdapter

class BookmarkObserver(val fragment: PostComposeListFragment, val mode: Int) :
    Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                // The unchecked cast throws ClassCastException if the payload is not a list. Mode
                // 1 takes exactly the same path as mode 0.
                val bookmarkIds = p1 as ArrayList<Long>
                ApiData.getInstance().setBookmarkData(fragment.requireContext(), bookmarkIds)
                return Unit
            }

            1 -> {
                val bookmarkIds = p1 as ArrayList<Long>
                ApiData.getInstance().setBookmarkData(fragment.requireContext(), bookmarkIds)
                return Unit
            }

            2 -> {
                // The event carries no data, so the cast only confirms a Unit payload and the ids
                // are read back from storage.
                p1 as Unit
                SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: BookmarkFragment notified bookmark changes - updating UI without API")

                val bookmarkList = ApiData.getInstance().getBookmarkData(fragment.requireContext())
                (fragment.viewModel as PostComposeViewModel).bookmarkIds = bookmarkList
                fragment.binding.postView.refreshAdapterData(bookmarkList)
                return Unit
            }

            3 -> {
                val logoutAction = p1 as Boolean

                SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: logout observer triggered")

                (fragment.viewModel as PostComposeViewModel).bookmarkIds = ArrayList()
                ApiData.getInstance().setBookmarkData(fragment.requireContext(), ArrayList())

                fragment.binding.postView.refreshAdapterData(emptyList())
                return Unit
            }

            else -> {
                // This is the same reload as mode 2, but the payload must be a Boolean, and its
                // value is not used.
                val loginAction = p1 as Boolean
                SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: loginAction observer triggered")

                val bookmarkList = ApiData.getInstance().getBookmarkData(fragment.requireContext())
                (fragment.viewModel as PostComposeViewModel).bookmarkIds = bookmarkList
                fragment.binding.postView.refreshAdapterData(bookmarkList)
                return Unit

            }
        }
    }
}
