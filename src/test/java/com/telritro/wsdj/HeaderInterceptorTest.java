/*
 * Checks the authorization header the app's API client adds, using a throwaway local HTTP server
 * that records each request's headers by path and answers every call with a small JSON body. The
 * test sets the base URL and the saved token, builds a ZxServerManager, and fires calls one at a
 * time through send, which blocks until that path's headers arrive. Removing the token between the
 * first and last call shows the header follows the token store at request time.
 */
package com.telritro.wsdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.telritro.wsdj.api.ZxServerManager;
import com.telritro.wsdj.base.Constants;
import com.telritro.wsdj.utils.SPUtil;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/** HeaderInterceptor on the app's API client: the saved token goes out as Bearer unless the call says NoAddToken. */
public class HeaderInterceptorTest extends AppTest {

    private final Map<String, Headers> seen = new ConcurrentHashMap<>(); // path -> request headers

    /**
     * Subscribes with empty handlers so errors are swallowed, then waits until the capture server
     * records the path. The entry is removed so that a later call to the same path, as in the last
     * step, has to wait for fresh headers.
     */
    private Headers send(Observable<?> call, String path) {
        call.subscribe(r -> { }, e -> { });
        await(() -> seen.containsKey(path));
        return seen.remove(path);
    }

    @Test
    public void tokenSentAsBearer_noAddTokenHonoured_explicitHeaderKept_noTokenNoHeader() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when building the base URL.
        HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        capture.createContext("/", ex -> {
            seen.put(ex.getRequestURI().getPath(), ex.getRequestHeaders());
            byte[] b = "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        capture.start();
        try {
            // Points the API at the capture server before the client is built.
            Constants.setBaseUrl("http://127.0.0.1:" + capture.getAddress().getPort() + "/");
            SPUtil.getInstance().setToken("tok-42");
            ZxServerManager api = new ZxServerManager();

            // Headers.get returns every value of the name as a list, so exactly one Bearer value
            // must have been sent.
            assertEquals(List.of("Bearer tok-42"), send(api.getUserInfo(), "/api/user/info").get("Authorization"));

            // With "NoAddToken" as the argument, the request must carry neither Authorization nor
            // the marker header itself, although a token is saved.
            Headers noToken = send(api.register_yzm("13800000042", "NoAddToken"), "/api/sms/register");
            assertNull(noToken.get("Authorization"));
            assertNull(noToken.get("NoAddToken"));

            // A header value passed by the call wins over the saved "tok-42".
            assertEquals(List.of("Bearer other"), send(api.zw_home("other"), "/api/home").get("Authorization"));

            SPUtil.getInstance().removeToken();
            // With no saved token the interceptor sends no Authorization at all, not an empty
            // Bearer.
            assertNull(send(api.getUserInfo(), "/api/user/info").get("Authorization"));
        } finally {
            capture.stop(0);
        }
    }
}
