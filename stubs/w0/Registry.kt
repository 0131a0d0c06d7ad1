// Stand-ins: Compose navigation-like registry internals under R8 names (not public API): an owner (h0_2) with its
// entries (i) and children (j), its entries (c0_2, e0_2), a back-stack state (E_2: entries a, a visible flag b,
// C_2 its entry) and the empty disposable handle g0_2.
package w0

class h0_2 {
    @JvmField val i = ArrayList<Any?>()
    @JvmField val j = ArrayList<Any?>()
}

class c0_2

class e0_2

class C_2

class g0_2

class EntryList {
    @JvmField val entries = ArrayList<Any?>()

    fun b(entry: Any?) {
        entries += entry
    }
}

class Flag {
    @JvmField var value: Any? = null

    fun setValue(value: Any?) {
        this.value = value
    }
}

class E_2 {
    @JvmField val a = EntryList()
    @JvmField val b = Flag()
}
