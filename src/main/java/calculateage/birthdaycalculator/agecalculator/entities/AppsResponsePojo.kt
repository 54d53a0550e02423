package calculateage.birthdaycalculator.agecalculator.entities

/**
 * One app of the promo list: the name its row shows and the package whose store page the row
 * opens.
 */
class AppsResponsePojo(val appName: String, val packageName: String)
