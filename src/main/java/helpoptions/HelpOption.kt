package helpoptions

/**
 * A help option (title, subtitle and the action it runs), [com.alsabex.selfcare.help.data.HelpResponse.OtherItem],
 * under this package's name.
 */
typealias HelpOption = com.alsabex.selfcare.help.data.HelpResponse.OtherItem
