/*
 * Declares model operations for loading help content, each passing its list to a ResultCallback.
 */
package zendesk.support.guide;

import callbacks.ResultCallback;

import java.util.List;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public interface HelpMvp$Model {
    /**
     * Scoped to a single section, unlike getArticles, which filters by lists of IDs.
     */
    void getArticlesForSection(SectionItem sectionItem, String[] labelNames, ResultCallback<List<ArticleItem>> callback);

    void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labelNames, ResultCallback<List<HelpItem>> callback);
}
