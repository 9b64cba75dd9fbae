/*
 * Draws the string held in a MutableState as a medium-weight text label in the address fragment's
 * content colour and the review-screen font. Compose invokes it with a Composer and a change mask.
 * The body either emits the text, reading the state afresh on each run, or skips the group.
 */
package app.homescreen;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.font.FontWeight;

import com.appmysite.baselibrary.utils.AMSFontUtils;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ShippingLastNameLabel implements Function2 {
    public final AddressFragment screen;
    public final MutableState text;

    public ShippingLastNameLabel(AddressFragment addressFragment, MutableState mutableState) {
        this.screen = addressFragment;
        this.text = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // With a mask of 2, (2 & 3) == 2, so the group is skipped while the composer is skipping.
        // A mask of 0 leads to the text being emitted.
        int changed = ((Number) changedObj).intValue();
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2007187133, changed, -1, "app.demoshop.android.ui.fragments.ShippingDetailsFragmentCompose.createUi.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShippingDetailsFragmentCompose.kt:488)");
            }
            ComposeCalls.JavaText((String) this.text.getValue(), this.screen.contentColor, FontWeight.Companion.getMedium(), AMSFontUtils.INSTANCE.getReviewScreenFont(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
