package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.jaldetia.android.databinding.FragmentHostBinding

/** The wishlist, opened from the wishlist button and the wishlist menu item. */
class HostFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentHostBinding.inflate(inflater, container, false).root
}
