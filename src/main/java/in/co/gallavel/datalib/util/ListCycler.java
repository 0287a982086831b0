/*
 * Steps forward or backward through a list with wrap-around, finding the current item by equals.
 */
package in.co.gallavel.datalib.util;

import java.util.List;

public class ListCycler {

    public static <T> T next(List<T> list, T currentItem) {
        T next = currentItem;
        int currentIndex = list.indexOf(currentItem);
        // An item not in the list, or any item given with an empty list, comes back unchanged.
        // With [a, b, c], next(c) is a.
        if (currentIndex != -1) {
            if (currentIndex < list.size() - 1) {
                next = list.get(currentIndex + 1);
            } else {
                next = list.get(0);
            }
        }
        return next;
    }

    public static <T> T previous(List<T> list, T currentItem) {
        T previous = currentItem;
        int currentIndex = list.indexOf(currentItem);
        if (currentIndex != -1) {
            // previous(a) on [a, b, c] wraps to c; for duplicates, the first occurrence decides
            // the position.
            if (currentIndex > 0) {
                previous = list.get(currentIndex - 1);
            } else {
                previous = list.get(list.size() - 1);
            }
        }
        return previous;
    }

}
