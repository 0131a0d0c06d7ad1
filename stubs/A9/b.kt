// Stand-in: R8's merged exception of an unknown library (a when without a matching branch), with its case.
package A9

class b(val kind: Int) : IllegalStateException("No branch for case $kind")
