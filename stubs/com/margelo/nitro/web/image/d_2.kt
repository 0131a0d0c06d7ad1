// Stand-in: R8-named React Native package of bundled libraries whose code is not in this project; it
// hands the host no modules and no view managers.
package com.margelo.nitro.web.image

import com.facebook.react.ReactPackage

class d_2 : ReactPackage
