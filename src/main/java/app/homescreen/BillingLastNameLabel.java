/*
 * Draws the string held in a MutableState as a medium-weight text label in the fragment's
 * secondary colour and the current paragraph font. Compose calls invoke with a Composer and a
 * change mask. The body either emits the text, reading the state afresh so a new value shows on
 * the next recomposition, or skips the group.
 */
package app.homescreen;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import com.appmysite.baselibrary.utils.AMSFontUtils;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class BillingLastNameLabel implements Function2 {
    public final BillingDetailsFragment screen;
    public final MutableState text;

    public BillingLastNameLabel(BillingDetailsFragment billingDetailsFragment, MutableState mutableState) {
        this.screen = billingDetailsFragment;
        this.text = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // The mask arrives boxed as a Number. A mask of 2 gives (2 & 3) == 2, so the group is
        // skipped while the composer is skipping. A mask of 0 gives 0 != 2, so the text is
        // emitted.
        int changed = ((Number) changedObj).intValue();
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(721457510, changed, -1, "app.demoshop.android.ui.fragments.BillingDetailsFragmentCompose.displayUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillingDetailsFragmentCompose.kt:245)");
            }
            String str = (String) this.text.getValue();
            FontFamily currentParagraphFont = AMSFontUtils.INSTANCE.getCurrentParagraphFont();
            // A null paragraph font falls back to the default family.
            FontFamily typeface = currentParagraphFont == null ? FontFamily.Companion.getDefault() : currentParagraphFont;
            ComposeCalls.JavaText(str, this.screen.getSecondaryColor(), FontWeight.Companion.getMedium(), typeface, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
