// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.utils

import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The parts the list views share, added to [host] top to bottom: [header], the top ad slot, a
 * progress bar, the time-out panel with its retry button, [content] and the bottom ad slot.
 */
internal class AMSListScaffold(host: LinearLayout, header: View, content: View, onRetry: () -> Unit) {
    private val context = host.context
    val topAdView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val bottomAdView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val progressBar = ProgressBar(context).apply { visibility = View.GONE }
    private val timeOutText = TextView(context).apply { gravity = Gravity.CENTER }
    private val timeOutPanel = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        visibility = View.GONE
        addView(timeOutText)
        addView(Button(context).apply {
            text = "Retry"
            setOnClickListener { onRetry() }
        })
    }

    init {
        host.orientation = LinearLayout.VERTICAL
        host.addView(header)
        host.addView(topAdView)
        host.addView(progressBar)
        host.addView(timeOutPanel)
        host.addView(content, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        host.addView(bottomAdView)
    }

    /** Replaces the progress bar with the time-out panel, worded for a lost connection when [offline]. */
    fun showTimeOut(offline: Boolean) {
        progressBar.visibility = View.GONE
        timeOutText.text = if (offline) "No internet connection" else "Something went wrong. Please try again."
        timeOutPanel.visibility = View.VISIBLE
    }

    fun hideTimeOut() {
        timeOutPanel.visibility = View.GONE
    }
}
