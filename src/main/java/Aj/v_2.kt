package Aj

/** How a conversation extension was opened: by the SDK itself, or by the user. */
enum class v_2 { AUTOMATICAL, MANUAL }
