package helpdesk;

/**
 * The user Zendesk identifies requests and chats by.
 */
public interface ZendeskUser {
    String getEmail();

    String getName();

    String getJwtToken();
}
