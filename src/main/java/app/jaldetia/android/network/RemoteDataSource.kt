package app.jaldetia.android.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the Retrofit services; every call names its full URL, so the base URL is only a root. */
class RemoteDataSource {
    fun <T> buildApi(api: Class<T>): T = Retrofit.Builder()
        .baseUrl(ApiInventory.DEFAULT_BASE_URL_V2.trimEnd('/') + "/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(api)
}
