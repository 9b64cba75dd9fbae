/*
 * Handles item clicks in an adapter view by turning the clicked item into its string form and
 * passing that string to a callback. The mode decides how the callback is typed.
 */
package app.homescreen;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Function1 callback;

    public ItemClickListener(Function1 function1, int mode) {
        this.mode = mode;
        this.callback = function1;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // In mode 0 the callback is cast to StringCallback, so it must be one or the click throws
        // ClassCastException. Every other mode calls it as a plain Function1.
        switch (this.mode) {
            case 0:
                ((StringCallback) this.callback).invoke(adapterView.getItemAtPosition(position).toString());
                break;
            default:
                this.callback.invoke(adapterView.getItemAtPosition(position).toString());
                break;
        }
    }
}
