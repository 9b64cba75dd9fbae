package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.jaldetia.android.databinding.FragmentPageDetailBinding

/** One page, opened natively; its arguments are "pageId" and "pageTitle". */
class PageDetailFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPageDetailBinding.inflate(inflater, container, false).root
}
