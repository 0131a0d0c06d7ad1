// Stand-ins: an outside analytics SDK's session-replay serializers (not served); only their descriptors are read.
package session

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

object V11SessionMetaSerializer { val descriptor: SerialDescriptor = buildClassSerialDescriptor("V11SessionMeta") }

object SessionUserSerializer { val descriptor: SerialDescriptor = buildClassSerialDescriptor("SessionUser") }

object SessionAppSerializer { val descriptor: SerialDescriptor = buildClassSerialDescriptor("SessionApp") }

object SessionDeviceSerializer { val descriptor: SerialDescriptor = buildClassSerialDescriptor("SessionDevice") }

object SessionCompanySerializer { val descriptor: SerialDescriptor = buildClassSerialDescriptor("SessionCompany") }
