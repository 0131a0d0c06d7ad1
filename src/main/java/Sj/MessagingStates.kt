package Sj

/** R8's names of the messaging activity's states and screens. */
internal typealias w_2 = messaging.state.FragmentState
internal typealias u_2 = messaging.state.FragmentState.Pending
internal typealias v_2 = messaging.state.Success
internal typealias s_2 = messaging.state.Error
internal typealias i_2 = messaging.state.ConversationScreen
