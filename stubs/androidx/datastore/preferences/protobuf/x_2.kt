// R8's name for DataStore's shaded protobuf InvalidProtocolBufferException, handed on to it.
package androidx.datastore.preferences.protobuf

typealias x_2 = InvalidProtocolBufferException
