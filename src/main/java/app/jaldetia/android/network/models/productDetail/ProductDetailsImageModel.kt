package app.jaldetia.android.network.models.productDetail

import app.jaldetia.android.network.models.asyncDashboard.Image

/** The images a gallery shows, opened at [position]. */
data class ProductDetailsImageModel(
    val position: Int = 0,
    val images: ArrayList<Image> = arrayListOf()
)
