/*
 * Holds an ArrayList in items unless built with 1, which leaves it null.
 */
package app.registry;

import java.util.ArrayList;

public class ListHolder {
    public Object items;

    public ListHolder(int i) {
        if (i != 1) {
            this.items = new ArrayList<>();
        }
    }
}
