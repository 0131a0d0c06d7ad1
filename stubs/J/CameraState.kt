// Stand-ins: camera-pipe's concurrent sequencer (f1_2) and a created-state enum (h1_2) under R8 names.
package J

class f1_2

enum class h1_2 { PENDING, CREATING, CREATED }
