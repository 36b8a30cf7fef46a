package app.dialog;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import app.settings.IniConfig;

/** A server on 127.0.0.1 that answers with the queued bodies (the last one repeats) and keeps what it got; the ini setting "" (the hidden URL keys) points at it. */
public class LocalServer implements AutoCloseable {

    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Deque<String> answers = new ArrayDeque<>();
    private final HttpServer server;
    public final String url;

    public LocalServer(String... bodies) throws Exception {
        Collections.addAll(answers, bodies);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            requests.add(exchange.getRequestURI() + " " + body);
            String answer;
            synchronized (answers) {
                answer = answers.size() > 1 ? answers.poll() : answers.peek();
            }
            int code = answer.startsWith("HTTP ") ? Integer.parseInt(answer.substring(5)) : 200;
            byte[] bytes = (code == 200 ? answer : "").getBytes("UTF-8");
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/q?";
        Properties settings = new Properties();
        settings.setProperty("", url);
        IniConfig.sections = new HashMap<>();
        IniConfig.sections.put("test", settings);
    }

    @Override
    public void close() {
        IniConfig.sections = null;
        server.stop(0);
    }
}
