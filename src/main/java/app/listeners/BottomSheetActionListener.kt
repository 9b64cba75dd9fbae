package app.listeners

import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.appmysite.baselibrary.bottomsheet.BottomSheetListener

/**
 * The buttons of a two-choice [sheet]; [kind] 22 is the premium purchase screen's exit sheet:
 * the positive button (continue purchasing) only closes the sheet, the negative one runs [onAction].
 */
class BottomSheetActionListener(
    private val kind: Int,
    private val sheet: BottomSheetCommonFragment,
    private val onAction: () -> Any?
) : BottomSheetListener {
    override fun onPositiveClick() = sheet.dismiss()

    override fun onNegativeClick() {
        sheet.dismiss()
        onAction()
    }
}
