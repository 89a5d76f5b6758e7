package survey

/**
 * The survey feature's contract, bound in the survey module.
 */
interface SurveyContract
