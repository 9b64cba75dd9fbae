package agegate

import com.google.gson.Gson

/** The one Gson of the age gate. */
object GsonProvider {
    val gson = Gson()
}
