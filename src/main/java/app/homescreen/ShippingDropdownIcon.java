/*
 * Draws the filled keyboard-arrow-down icon, tinted with the address fragment's content colour. It
 * is a Compose content lambda that takes a Composer and a change mask, and either emits the icon
 * or skips the group.
 */
package app.homescreen;

import androidx.compose.material.IconKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ShippingDropdownIcon implements Function2 {
    public final AddressFragment screen;

    public ShippingDropdownIcon(AddressFragment addressFragment) {
        this.screen = addressFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // A mask of 2 gives (2 & 3) == 2, which lets the group skip when the composer is skipping.
        // Any mask whose low two bits differ from 2 forces the icon to be emitted.
        int changed = ((Number) changedObj).intValue();
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2026378432, changed, -1, "app.demoshop.android.ui.fragments.ShippingDetailsFragmentCompose.createUi.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShippingDetailsFragmentCompose.kt:532)");
            }
            // The tint is read from the fragment's contentColor field on each run.
            ComposeCalls.JavaIcon(KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE), "", this.screen.contentColor, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
