package guidekit

/** The help-centre (Guide) part of the SDK, as the messaging view model receives it. */
class GuideKit
