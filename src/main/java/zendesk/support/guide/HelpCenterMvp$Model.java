package zendesk.support.guide;

import j00.g_2;

import java.util.List;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

/**
 * Results arrive through the callback argument, not a return value.
 */
public interface HelpCenterMvp$Model {
    void search(List<Long> categoryIds, List<Long> sectionIds, String query, String[] labelNames, g_2<List<SearchArticle>> callback);

    void getSettings(g_2<HelpCenterSettings> callback);
}
