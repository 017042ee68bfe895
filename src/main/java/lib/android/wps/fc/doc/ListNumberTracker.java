/*
 * Hands out running list numbers with one counter per list id and level, keyed "numId_ilvl". It
 * also remembers the last level used for each list id, so that a return to a shallower level
 * restarts the deeper ones.
 */
package lib.android.wps.fc.doc;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ListNumberTracker {
    private Map<String, Integer> listCounters = new HashMap<String, Integer>();
    private Map<Integer, Integer> previousLevels = new HashMap<>();
    /**
     * Example for numId 3: levels 0, 1, 1, 0 return 1, 1, 2, 2, because the final step back to
     * level 0 drops the "3_1" counter and continues "3_0".
     */
    public int getAndIncrementNumber(int numId, int ilvl, boolean isFirstTable) {
        String key = numId + "_" + ilvl;
        // A first-table call wipes every counter and the level memory of this list id before
        // numbering. The "_" in the prefix keeps "3_" from matching "13_".
        if (isFirstTable) {
            try {
                String prefix = numId + "_";
                Iterator<Map.Entry<String, Integer>> it = listCounters.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Integer> entry = it.next();
                    if (entry.getKey().startsWith(prefix)) {
                        it.remove();
                    }
                }
                previousLevels.remove(numId);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        Integer previousLevel = previousLevels.get(numId);
        if (previousLevel != null && ilvl != previousLevel) {
            if (ilvl < previousLevel) {
                // Going back up a level restarts the numbering of all deeper levels
                for (int i = ilvl + 1; i <= previousLevel; i++) {
                    String oldKey = numId + "_" + i;
                    listCounters.remove(oldKey);
                }
            } else {
                if (!listCounters.containsKey(key)) {
                    listCounters.put(key, 0);
                }
            }
        }
        previousLevels.put(numId, ilvl);
        Integer count = listCounters.get(key);
        int nextNumber = (count == null ? 0 : count) + 1;
        listCounters.put(key, nextNumber);
        return nextNumber;
    }

    public void reset() {
        listCounters.clear();
        previousLevels.clear();
    }
}
