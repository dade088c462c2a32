package acr.browser.lightning.scratchCard

/**
 * Request model holding the application id of a scratch card
 */
data class ScratchApplicationIdRequest(var applicationId: String?)
