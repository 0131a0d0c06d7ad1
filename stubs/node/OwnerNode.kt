// Stand-in: Compose UI's owner view (internal): the view its composition locals come from.
package node

import android.view.View

class OwnerNode(val view: View)
