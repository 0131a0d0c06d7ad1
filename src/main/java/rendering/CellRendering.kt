package rendering

/** A message cell's rendering. */
class CellRendering
