package app.select

/**
 * A select clause that is selected once [timeout] milliseconds have passed; RegisterReference
 * registers it with a select.
 */
class ArabicText(@JvmField val timeout: Long)
