package fileserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's download servers, which can't be had here (the font server
 * https://files.example and the update server https://resource.example): a small HTTP server on
 * this machine that serves the files under one folder, the request path naming the file. The
 * code reads a server's address from the system property {@code server.<host>} (for example
 * {@code server.files.example}); set it to {@link #url()}.
 */
public final class FileServer implements Closeable {
    private final File root;
    private final HttpServer server;

    /** Starts serving root on a free port of this machine. */
    public FileServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/", this::serve);
        this.server.start();
    }

    /** The base address that stands for the server's https://host. */
    public String url() {
        // The port is picked when the server starts, so the address changes on each run, and it is
        // plain HTTP, where the servers it replaces are reached over HTTPS.
        return "http://127.0.0.1:" + this.server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8.name());
            File file = new File(this.root, path).getCanonicalFile();
            boolean inside = file.getPath().startsWith(this.root.getPath() + File.separator);
            if (!inside || !file.isFile() || !"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        } finally {
            exchange.close();
        }
    }

    @Override
    public void close() {
        this.server.stop(0);
    }
}
