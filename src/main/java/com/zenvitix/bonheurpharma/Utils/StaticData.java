/*
 * A process-wide static list shared by the screens, with an add that refuses duplicates and a
 * remove by index.
 */
package com.zenvitix.bonheurpharma.Utils;

import com.zenvitix.bonheurpharma.Adapter.TempModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily call report entries not yet uploaded, one list for the app's life.
 */
public class StaticData {
    private static final List<TempModel> data = new ArrayList<>();

    /**
     * The list itself, not a copy: the DCR list screen clears it after uploading.
     */
    public static List<TempModel> GetData() {
        return data;
    }

    /**
     * Refuses a second entry for the same doctor on the same date.
     */
    public static boolean AddData(TempModel model) {
        for (TempModel m : data) {
            // Both the CSTID and the date text must match, so the same doctor on another date is
            // accepted. Dates are compared as exact text, so two spellings of one day count as
            // different.
            if (m.getCSTID() == model.getCSTID() && m.getDcrdate().equals(model.getDcrdate())) {
                return false;
            }
        }
        data.add(model);
        return true;
    }

    public static void RemoveData(int position) {
        // Positions follow insertion order. A position out of range throws
        // IndexOutOfBoundsException.
        data.remove(position);
    }
}
