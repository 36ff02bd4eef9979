package backend;

/** One backend replacement per test JVM, whichever Robolectric sandbox asks for it (AppTestRunner leaves this package to the JVM). */
public final class Shared {
    private static BackendServer server;

    /**
     * port counts only on the first call; later calls get the same server.
     */
    public static synchronized BackendServer get(int port) throws java.io.IOException {
        if (server == null) server = BackendServer.start(port);
        return server;
    }
}
