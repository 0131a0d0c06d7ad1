// Stand-in: a Compose internal that holds a provided value for later.
package deferred

class DeferredPrescaler(val value: Any?)
