package settings

/**
 * The body of a plan workflow run; the workflow is named by the action id in the path.
 */
class AccountWorkflowRequest
