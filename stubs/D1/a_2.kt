// Stand-in: a Compose UI class of unknown identity under R8's name: what the help pages are laid out by
// ("alignment", as the help-screen lambdas name it); passed through.
package D1

class a_2
