package action

/** A message action's payload, and the result a message action reports. */
class ActionPayload

class ActionResult
