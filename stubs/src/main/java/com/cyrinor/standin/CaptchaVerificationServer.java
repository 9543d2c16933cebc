// Stand-in for the captcha verification server (an outside server that can't be had), on loopback. v1 text protocol:
// POST /verify (privatekey, challenge, response, remoteip) answers "true" or "false\n<error>"; v2 JSON: POST /siteverify
// (secret, response, remoteip) answers {success, challenge_ts, error-codes}. It checks the secret it was started with and
// whether the challenge answer or token is one it issued (each is good for one verification).
package com.cyrinor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CaptchaVerificationServer implements AutoCloseable
{
    private final String secret;
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Instant> tokens = new ConcurrentHashMap<>();

    private CaptchaVerificationServer(String secret) throws IOException
    {
        this.secret = secret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/verify", exchange -> answer(exchange, "text/plain", verifyV1(form(exchange))));
        server.createContext("/siteverify", exchange -> answer(exchange, "application/json", verifyV2(form(exchange))));
        server.start();
    }

    /** Starts a server on a free loopback port that accepts the given secret (v1 private key, v2 secret key). */
    public static CaptchaVerificationServer start(String secret) throws IOException
    {
        return new CaptchaVerificationServer(secret);
    }

    /** The v1 verify URL (setting Captcha.VerifyURL). */
    public String getVerifyURL()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/verify";
    }

    /** The v2 verification URL (setting ReCaptchaV2.VerificationURL). */
    public String getSiteVerifyURL()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/siteverify";
    }

    /** v1: a challenge shown by the widget and the answer that solves it, as {challenge, answer}. */
    public String[] issueChallenge()
    {
        String challenge = UUID.randomUUID().toString();
        String answer = Long.toString(UUID.randomUUID().getLeastSignificantBits() & 0xffffff, 36);
        answers.put(challenge, answer);
        return new String[] { challenge, answer };
    }

    /** v2: the token the widget posts after its challenge was solved. */
    public String issueToken()
    {
        String token = UUID.randomUUID().toString();
        tokens.put(token, Instant.now());
        return token;
    }

    @Override
    public void close()
    {
        server.stop(0);
    }

    private String verifyV1(Map<String, String> form)
    {
        if (form == null) return null;
        if (!secret.equals(form.get("privatekey"))) return "false\ninvalid-site-private-key";
        String challenge = form.get("challenge");
        String answer = challenge == null ? null : answers.remove(challenge);
        if (answer == null) return "false\ninvalid-request-cookie";
        return answer.equals(form.get("response")) ? "true" : "false\nincorrect-captcha-sol";
    }

    private String verifyV2(Map<String, String> form)
    {
        if (form == null) return null;
        List<String> errors = new ArrayList<>();
        String givenSecret = form.get("secret");
        String token = form.get("response");
        if (givenSecret == null || givenSecret.isEmpty()) errors.add("missing-input-secret");
        else if (!secret.equals(givenSecret)) errors.add("invalid-input-secret");
        Instant solved = null;
        if (token == null || token.isEmpty()) errors.add("missing-input-response");
        else if (errors.isEmpty() && (solved = tokens.remove(token)) == null) errors.add("invalid-input-response");
        if (errors.isEmpty()) return "{\"success\":true,\"challenge_ts\":\"" + solved + "\"}";
        return "{\"success\":false,\"error-codes\":[\"" + String.join("\",\"", errors) + "\"]}";
    }

    /** The posted form, or null if the request is no POST. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException
    {
        if (!"POST".equals(exchange.getRequestMethod())) return null;
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&"))
        {
            int at = pair.indexOf('=');
            if (at > 0)
            {
                form.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String contentType, String body) throws IOException
    {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
        exchange.sendResponseHeaders(body == null ? 405 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
