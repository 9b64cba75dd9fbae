package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.jaldetia.android.databinding.FragmentCustomPostListBinding

/** The posts of a custom post type in one category; its arguments name them ("slug", "id", "post_type", "category_title", "rest_base", "url"). */
class CustomPostListFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentCustomPostListBinding.inflate(inflater, container, false).root
}
