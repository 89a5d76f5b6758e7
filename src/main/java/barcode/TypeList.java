/*
 * Holds integers under JSON key typeList; the list starts as an empty ArrayList, never null.
 */
package barcode;

import entity.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class TypeList extends BaseEntity
{
    @SerializedName("typeList")
    private List<Integer> typeList = new ArrayList<>();
}
