/*
 * Holds fifteen fixed int identifiers, in ascending order, in a single public static array.
 */
package resources.attrs;

public final class AttrResIds {

    public static final int[] attrIds = new int[] {
        2130968640, 2130968669, 2130968705, 2130969102,
        2130969103, 2130969191, 2130969192, 2130969345,
        2130969837, 2130969838, 2130969840, 2130969841,
        2130969842, 2130969892, 2130970144
    };

}
