/*
 * Relays every call to a to host.A() and ignores the int value.
 */
package screen.header;

public final class HeaderCallback implements ob.e_2 {

    public final h_2 host;

    public HeaderCallback(h_2 host) {
        this.host = host;
    }

    @Override
    public final void a(int value) {
        host.A();
    }
}
