package survey

/**
 * The survey module's [SurveyContract].
 */
class SurveyContractImpl : SurveyContract
