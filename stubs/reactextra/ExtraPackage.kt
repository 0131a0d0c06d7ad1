// Stand-in: the React Native package of bundled libraries whose code is not in this project; it
// hands the host no modules and no view managers.
package reactextra

import com.facebook.react.ReactPackage

class ExtraPackage : ReactPackage
