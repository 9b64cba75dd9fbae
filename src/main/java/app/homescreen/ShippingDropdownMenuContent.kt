/*
 * Renders one dropdown item for each string in menuItems, each with the shipping state's menu
 * background color; clicking an item stores it in selectedItem and closes the menu by setting
 * expanded to false.
 */
package app.homescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class ShippingDropdownMenuContent(private val menuItems: MutableState<List<String>>, private val shippingState: ShippingState, private val selectedItem: MutableState<String>, private val expanded: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        menuItems.value.forEach { item ->
            val onClick = remember(item) { { selectedItem.value = item; expanded.value = false } }
            DropdownMenuItem(onClick = onClick, modifier = Modifier.background(color = shippingState.menuBackgroundColor), content = shippingMenuItemText(item, shippingState))
        }
    }
}
