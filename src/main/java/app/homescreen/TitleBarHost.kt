package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.jaldetia.android.databinding.FragmentTitleBarHostBinding

/** The checkout step after the address form: the store's extra checkout fields. */
class TitleBarHost : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentTitleBarHostBinding.inflate(inflater, container, false).root
}
