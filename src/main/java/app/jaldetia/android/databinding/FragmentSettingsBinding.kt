/*
 * Inflates the settings layout and binds its FrameLayout root with an AMSTitleBar and a
 * LinearLayout under settingsList. bind only finds views and never creates them, so settingsList
 * starts with whatever children the layout declares.
 */
package app.jaldetia.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import app.jaldetia.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of layout/fragment_settings.xml, as the Android build generates it. */
class FragmentSettingsBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val amsTitleBar: AMSTitleBar,
    @JvmField val settingsList: LinearLayout
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSettingsBinding = inflate(inflater, null, false)

        /**
         * With attachToParent true, addView appends the root after the parent's existing children.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsBinding {
            val root = inflater.inflate(R.layout.fragment_settings, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Two lookups follow the cast, and a missing id in either one aborts with
         * IllegalArgumentException.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentSettingsBinding = FragmentSettingsBinding(
            rootView as FrameLayout,
            ViewCompat.requireViewById(rootView, R.id.amsTitleBar),
            ViewCompat.requireViewById(rootView, R.id.settingsList)
        )
    }
}
