package barcode;

import entity.BaseEntity;
import json.JsonName;

import java.util.ArrayList;
import java.util.List;

public final class TypeList extends BaseEntity
{
    /**
     * Starts as an empty list rather than null, so it can be iterated at once.
     */
    @JsonName("typeList")
    private List<Integer> typeList = new ArrayList<>();
}
