/*
 * Gson response that adds the result list of dashboard items to the base response fields.
 */
package app.links;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.response.BaseResponse;

public final class ResultsResponse extends BaseResponse {

    @SerializedName("result")
    private List<DashboardItem> results = null;

    /**
     * @return results
     */
    public final List<DashboardItem> getResults() {
        return results;
    }
}
