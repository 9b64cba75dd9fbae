package app.enums

import com.android.billingclient.api.K_2
import java.io.Serializable

class EnumEntriesSerialized(entries: Array<out Enum<*>>) : Serializable {

    private val enumClass = entries.javaClass.componentType!!

    @Suppress("unused")
    private fun readResolve(): Any {
        val constants = enumClass.enumConstants
        @Suppress("UNCHECKED_CAST")
        return K_2.i(constants as Array<Enum<*>>)
    }

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
