package listeners

import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.appmysite.baselibrary.bottomsheet.BottomSheetListener

/**
 * The buttons of a consent [sheet]: each closes it and runs its action, [onConfirm] for the
 * positive one and [onDecline] for the negative one; [kind] 14 is the splash's age sheet.
 */
class ConsentSheetListener(
    private val onConfirm: () -> Unit,
    private val sheet: BottomSheetCommonFragment,
    private val kind: Int,
    private val onDecline: () -> Unit
) : BottomSheetListener {
    override fun onPositiveClick() {
        sheet.dismiss()
        onConfirm()
    }

    override fun onNegativeClick() {
        sheet.dismiss()
        onDecline()
    }
}
