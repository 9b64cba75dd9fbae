package app.homescreen

import android.content.Context
import android.util.Log
import app.jaldetia.android.network.models.defaultData.DefaultData
import com.google.gson.Gson

/** Prints the configuration that the app runs with to the log. */
object CryptoHelperV2 {
    fun printConfigs(data: DefaultData, context: Context) {
        Log.d("Configs", "${context.packageName}: ${Gson().toJson(data)}")
    }
}
