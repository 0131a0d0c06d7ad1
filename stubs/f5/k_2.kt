// Stand-in: an unknown library's callback interface that ActionRunner declares; none of its members is called here.
package f5

interface k_2
