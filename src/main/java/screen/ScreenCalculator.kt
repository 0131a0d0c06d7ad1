package screen

/** The conversation screen's size calculator. */
class ScreenCalculator
