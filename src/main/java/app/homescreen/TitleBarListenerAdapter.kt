/*
 * Forwards title bar left-button clicks to the host, passing the host itself along with the button
 * type.
 */
package app.homescreen

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class TitleBarListenerAdapter(val host: TitleBarHost) : AMSTitleBarListener {
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        host.handleLeftButton(leftButton, host)
    }
}
