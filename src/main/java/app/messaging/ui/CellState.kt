package app.messaging.ui

/** A message cell's state. */
class CellState
