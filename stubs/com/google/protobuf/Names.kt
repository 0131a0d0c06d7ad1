// R8's names for protobuf-lite's classes (the in-app messaging cache's messages), handed on to them.
package com.google.protobuf

typealias V_2 = Parser<*>

typealias t_2 = Parser<*>

typealias A_2 = InvalidProtocolBufferException

typealias g0_2 = UninitializedMessageException

typealias u_2 = GeneratedMessageLite<*, *>

typealias a_2 = AbstractMessageLite<*, *>
