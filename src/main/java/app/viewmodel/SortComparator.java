/*
 * A comparator whose kind picks one of several orderings. Kinds 0, 3 and 4 order home-screen
 * entries by position, kind 1 orders ValueItems by value, and kind 2 orders views by their top
 * edge. Kind 5 and every other kind order PricedItems by price, highest first. Nullable values go
 * through compareValues, which places null before any value.
 */
package app.viewmodel;

import android.view.View;

import app.home.HomeScreenContentMapper;
import app.jaldetia.android.network.models.defaultData.HomeScreenHeaderItem;
import app.pricing.PricedItem;
import app.values.ValueItem;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // A null header position counts as 0, so headers without one sort ahead of those
                // with positive positions.
                HomeScreenHeaderItem homeScreenHeaderItem = (HomeScreenHeaderItem) obj;
                Integer position = homeScreenHeaderItem.getPosition();
                Integer firstPosition = position != null ? position.intValue() : 0;
                Integer position2 = ((HomeScreenHeaderItem) obj2).getPosition();
                return ComparisonsKt.compareValues(firstPosition, position2 != null ? position2.intValue() : 0);
            case 1:
                // A null value sorts first, because compareValues ranks null below any value.
                ValueItem first = (ValueItem) obj;
                ValueItem second = (ValueItem) obj2;
                return ComparisonsKt.compareValues(first.value, second.value);
            case 2:
                // Views higher on screen, with smaller getTop values, come first.
                View view = (View) obj;
                View view2 = (View) obj2;
                return view.getTop() - view2.getTop();
            case 3:
                // Same rule as kind 0 of KeyedComparator: a missing or unparsed "position" becomes
                // Integer.MAX_VALUE and sorts last.
                Map map = (Map) obj;
                Integer parsedPosition = HomeScreenContentMapper.parseFlexibleInt(map.get("position"));
                Integer leftPosition = parsedPosition != null ? parsedPosition.intValue() : Integer.MAX_VALUE;
                Integer parsedPosition2 = HomeScreenContentMapper.parseFlexibleInt(((Map) obj2).get("position"));
                return ComparisonsKt.compareValues(leftPosition, parsedPosition2 != null ? parsedPosition2.intValue() : Integer.MAX_VALUE);
            case 4:
                // Positions come from extractPosition on each map, and a null result sorts first.
                Map<String, ? extends Object> map2 = (Map) obj;
                Map<String, ? extends Object> map3 = (Map) obj2;
                return ComparisonsKt.compareValues(HomeScreenContentMapper.extractPosition(map2), HomeScreenContentMapper.extractPosition(map3));
            case 5:
                // Descending order.
                return ComparisonsKt.compareValues(((PricedItem) obj2).price, ((PricedItem) obj).price);
            // Matches case 5, so any kind not listed above also sorts by price, highest first.
            default:
                return ComparisonsKt.compareValues(((PricedItem) obj2).price, ((PricedItem) obj).price);
        }
    }
}
