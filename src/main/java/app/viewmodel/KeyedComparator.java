/*
 * Orders items in one of two ways, chosen by kind. Kind 0 compares maps by their "position" entry,
 * read with parseFlexibleInt; a missing or unparsed position counts as Integer.MAX_VALUE and sorts
 * last. Any other kind orders PostRecord items by the Integer index their id maps to in source,
 * which must then be a LinkedHashMap.
 */
package app.viewmodel;

import app.home.HomeScreenContentMapper;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class KeyedComparator implements Comparator {
    public final int kind;
    /**
     * Read only by the non-zero kinds, so kind 0 ignores it.
     */
    public final Object source;

    public KeyedComparator(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Map map = (Map) obj;
                Integer parsedPosition = HomeScreenContentMapper.parseFlexibleInt(map.get("position"));
                Integer leftPosition = parsedPosition != null ? parsedPosition.intValue() : Integer.MAX_VALUE;
                Integer parsedPosition2 = HomeScreenContentMapper.parseFlexibleInt(((Map) obj2).get("position"));
                // Example: positions 2 and none compare as 2 against MAX_VALUE, giving a negative
                // result, so the first map comes first.
                return ComparisonsKt.compareValues(leftPosition, parsedPosition2 != null ? parsedPosition2.intValue() : Integer.MAX_VALUE);
            default:
                // Posts missing from the order map sort last.
                Long id = ((PostRecord) obj).getId();
                // The cast happens on each compare, so a source that is not a LinkedHashMap fails
                // here with ClassCastException.
                LinkedHashMap linkedHashMap = (LinkedHashMap) this.source;
                Object firstValue = linkedHashMap.get(id);
                if (firstValue == null) {
                    firstValue = Integer.MAX_VALUE;
                }
                Integer firstIndex = (Integer) firstValue;
                Object secondValue = linkedHashMap.get(((PostRecord) obj2).getId());
                if (secondValue == null) {
                    secondValue = Integer.MAX_VALUE;
                }
                // Example: with the order map {10→0, 20→1}, ids 20 and 99 compare as 1 against
                // MAX_VALUE, so post 20 sorts before post 99.
                return ComparisonsKt.compareValues(firstIndex, (Integer) secondValue);
        }
    }
}
