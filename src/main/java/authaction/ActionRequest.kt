package authaction

import com.gardenor.food.auth.actions.AuthentifiedAction

/** An action that ran with the member's credentials, and the Result its doAction returned. */
class ActionRequest(val action: AuthentifiedAction, val data: Any?)
