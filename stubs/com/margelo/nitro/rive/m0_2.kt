// Stand-in: R8-named class of the bundled react-native-rive (Nitro) library, the asset loader that
// feeds bytes into a Rive file's assets.
package com.margelo.nitro.rive

class m0_2
