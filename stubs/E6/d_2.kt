// Stand-in: an unknown library's adapter value handed to a V.f0_2 listener (not served).
package E6

class d_2 : V.g0_2
