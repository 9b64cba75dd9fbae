/*
 * Reads the activity-scoped gallery view model, so it sees the model another screen set. Each time
 * that model changes, it shows the current image's source in a text view.
 */
package app.homescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.jaldetia.android.databinding.FragmentImageGalleryBinding
import viewmodels.GalleryImageViewModel

/** Full-screen images: the ones the opening screen put in the activity's gallery view model. */
class ImageGalleryFragment : Fragment() {
    private val galleryViewModel: GalleryImageViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentImageGalleryBinding.inflate(inflater, container, false)
        // LiveData hands a new observer its latest value, so a model set before this screen opened
        // is shown at once.
        galleryViewModel.imageModel.observe(viewLifecycleOwner) { model ->
            val image = model.images.getOrNull(model.position)
            // An out-of-range position gives no image and an empty text. A null src falls back to
            // medium, and then to an empty string.
            binding.tvImage.text = image?.src ?: image?.medium.orEmpty()
        }
        return binding.root
    }
}
