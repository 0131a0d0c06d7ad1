// Stand-in: R8's name for an outside library's default value (ProviderFactory id 9); a plain holder.
package T8

class b
