package app.links;

import java.util.List;

import app.json.JsonName;
import app.response.BaseResponse;

public final class ResultsResponse extends BaseResponse {

    /**
     * Read from the JSON key "result"; starts out null.
     */
    @JsonName("result")
    private List<DashboardItem> results = null;

    /**
     * @return results
     */
    public final List<DashboardItem> getResults() {
        return results;
    }
}
