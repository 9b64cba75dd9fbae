package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.jaldetia.android.databinding.FragmentProductDetailsBinding

/** One product, stored as the selected product before it opens; its argument is "product_id". */
class ProductDetailFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentProductDetailsBinding.inflate(inflater, container, false).root
}
