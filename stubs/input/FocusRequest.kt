// Stand-in: a Compose focus request (a direction to move focus in).
package input

class FocusRequest
