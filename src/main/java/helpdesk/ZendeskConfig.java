package helpdesk;

/**
 * The Zendesk account the support SDK and messaging start with.
 */
public interface ZendeskConfig {
    String getZendeskUrl();

    String getApplicationId();

    String getOauthClientId();

    String getChannelKey();
}
