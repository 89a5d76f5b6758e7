/*
 * Declares model operations for article search and settings lookup, each returning void and
 * handing its result to a ResultCallback.
 */
package zendesk.support.guide;

import callbacks.ResultCallback;

import java.util.List;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

public interface HelpCenterMvp$Model {
    void search(List<Long> categoryIds, List<Long> sectionIds, String query, String[] labelNames, ResultCallback<List<SearchArticle>> callback);

    void getSettings(ResultCallback<HelpCenterSettings> callback);
}
