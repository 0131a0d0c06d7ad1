// Stand-in: R8-named React Native package of bundled libraries whose code is not in this project; it
// hands the host no modules and no view managers.
package com.margelo.nitro.image

import com.facebook.react.ReactPackage

class u_2 : ReactPackage
