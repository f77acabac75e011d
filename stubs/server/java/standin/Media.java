/*
 * Stand-in for the AWS endpoints the app's uploaders reach: Cognito identity (GetId,
 * GetOpenIdToken, GetCredentialsForIdentity; JSON 1.1) and the S3 bucket newsapp-media (PUT with
 * aws-chunked bodies, multipart upload, GET with ranges, HEAD, DELETE). Also draws the seed's images.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import static standin.StandinServer.send;

final class Media {
    static final String BUCKET = "https://newsapp-media.s3.amazonaws.com/";

    static final class Blob {
        final byte[] data;
        final String type;

        Blob(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    final Map<String, Blob> files = new ConcurrentHashMap<>();
    /** Open id tokens handed out by the API (token -> identity id) and the access keys issued for them. */
    final Map<String, String> tokens = new ConcurrentHashMap<>(), keys = new ConcurrentHashMap<>();
    private final Map<String, int[]> drawn = new ConcurrentHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String dir;

    Media(String dir) {
        this.dir = dir;
    }

    /** ImageJson for a seed reference "name@WxH" (or "name@WxH.gif"); the picture is drawn when first fetched. */
    JSONObject image(String ref) {
        int at = ref.indexOf('@');
        boolean gif = ref.endsWith(".gif");
        String[] wh = ref.substring(at + 1).replace(".gif", "").split("x");
        int w = Integer.parseInt(wh[0]), h = Integer.parseInt(wh[1]);
        String key = "seed/" + ref.substring(0, at) + (gif ? ".gif" : ".png");
        drawn.put(key, new int[]{w, h});
        String url = BUCKET + key;
        return Store.obj("w", w, "h", h, "type", gif ? 2 : 0, "view_url", url, "raw_url", url, "thumb_url", url);
    }

    /** Serves a file kept beside the server (e.g. the seed's video clip) under seed/; answers its URL. */
    String seedFile(String name, String type) {
        try {
            files.put("seed/" + name, new Blob(Files.readAllBytes(Paths.get(dir, name)), type));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return BUCKET + "seed/" + name;
    }

    long size(String url) {
        return files.get(url.substring(BUCKET.length())).data.length;
    }

    private static byte[] draw(String seed, int w, int h, String format) {
        Random r = new Random(seed.hashCode());
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, Color.getHSBColor(r.nextFloat(), 0.5f, 0.9f), w, h, Color.getHSBColor(r.nextFloat(), 0.7f, 0.5f)));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(r.nextInt(256), r.nextInt(256), r.nextInt(256), 110));
            int d = (int) (Math.min(w, h) * (0.15 + 0.4 * r.nextDouble()));
            g.fillOval(r.nextInt(w) - d / 2, r.nextInt(h) - d / 2, d, d);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    // ---- Cognito identity (host cognito-identity.us-east-1.amazonaws.com) ----

    void cognito(HttpExchange ex, byte[] body) throws IOException {
        String target = String.valueOf(ex.getRequestHeaders().getFirst("X-Amz-Target"));
        JSONObject q = body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        JSONObject logins = q.getJSONObject("Logins");
        String token = logins == null || logins.isEmpty() ? null : logins.getString(logins.keySet().iterator().next());
        String identity = token == null ? null : tokens.get(token);
        String op = target.substring(target.indexOf('.') + 1);
        JSONObject out;
        if (identity == null || (q.containsKey("IdentityId") && !identity.equals(q.getString("IdentityId")))) {
            out = Store.obj("__type", "NotAuthorizedException", "message", "Invalid login token.");
        } else if (op.equals("GetId")) {
            out = Store.obj("IdentityId", identity);
        } else if (op.equals("GetOpenIdToken")) {
            out = Store.obj("IdentityId", identity, "Token", token);
        } else if (op.equals("GetCredentialsForIdentity")) {
            String key = "ASIA" + secret(16).toUpperCase();
            keys.put(key, identity);
            out = Store.obj("IdentityId", identity, "Credentials", Store.obj("AccessKeyId", key, "SecretKey", secret(40),
                    "SessionToken", secret(120), "Expiration", Store.now() / 1000 + 3600));
        } else {
            out = Store.obj("__type", "InvalidParameterException", "message", "Unsupported operation " + target);
        }
        send(ex, out.containsKey("__type") ? 400 : 200, "application/x-amz-json-1.1", out.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    String secret(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
        return s.toString();
    }

    // ---- S3 bucket newsapp-media (virtual-hosted: newsapp-media.s3.amazonaws.com/<key>) ----

    void s3(HttpExchange ex, byte[] raw) throws IOException {
        String key = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = StandinServer.query(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        Headers rh = ex.getResponseHeaders();
        if (method.equals("GET") || method.equals("HEAD")) {
            // GET or HEAD of a seed picture key draws the picture from its recorded size the first
            // time and keeps the bytes; real S3 serves only objects that were uploaded, and GET
            // and HEAD here need no Authorization at all.
            Blob b = files.computeIfAbsent(key, k -> drawn.containsKey(k) ? new Blob(draw(k, drawn.get(k)[0], drawn.get(k)[1], k.endsWith(".gif")
                    ? "gif" : "png"), k.endsWith(".gif") ? "image/gif" : "image/png") : null);
            if (b == null) {
                error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            rh.set("ETag", "\"" + md5(b.data) + "\"");
            rh.set("Accept-Ranges", "bytes");
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = 0, to = b.data.length - 1;
            if (range != null && range.startsWith("bytes=")) {
                String[] fr = range.substring(6).split("-", -1);
                from = fr[0].isEmpty() ? b.data.length - Integer.parseInt(fr[1]) : Integer.parseInt(fr[0]);
                if (!fr[0].isEmpty() && !fr[1].isEmpty()) to = Math.min(to, Integer.parseInt(fr[1]));
                rh.set("Content-Range", "bytes " + from + "-" + to + "/" + b.data.length);
            }
            send(ex, range != null ? 206 : 200, b.type, Arrays.copyOfRange(b.data, from, to + 1));
            return;
        }
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        int c = auth.indexOf("Credential=");
        // Only the access key id in the Credential part is checked, against the keys issued by
        // GetCredentialsForIdentity; the SigV4 signature is never verified, unlike S3, which
        // rejects a request whose signature does not match.
        if (c < 0 || !keys.containsKey(auth.substring(c + 11, auth.indexOf('/', c)))) {
            error(ex, 403, "AccessDenied", "Access Denied");
            return;
        }
        String uploadId = q.get("uploadId");
        if (method.equals("PUT")) {
            byte[] data = decode(raw, ex.getRequestHeaders());
            if (uploadId != null) uploads.get(uploadId).put(Integer.parseInt(q.get("partNumber")), data);
            else files.put(key, new Blob(data, type(key, ex.getRequestHeaders().getFirst("Content-Type"))));
            rh.set("ETag", "\"" + md5(data) + "\"");
            send(ex, 200, null, new byte[0]);
        } else if (method.equals("POST") && q.containsKey("uploads")) {
            String id = secret(32);
            uploads.put(id, new TreeMap<>());
            xml(ex, "InitiateMultipartUploadResult", "<Bucket>newsapp-media</Bucket><Key>" + key + "</Key><UploadId>" + id + "</UploadId>");
        } else if (method.equals("POST") && uploadId != null) {
            ByteArrayOutputStream all = new ByteArrayOutputStream(), sums = new ByteArrayOutputStream();
            // Completing an upload joins every part stored under the upload id, in part-number
            // order, and ignores the part list in the request body, which S3 uses to choose the
            // parts and check their ETags.
            TreeMap<Integer, byte[]> parts = uploads.remove(uploadId);
            for (byte[] part : parts.values()) {
                all.write(part);
                sums.write(HexFormat.of().parseHex(md5(part)));
            }
            files.put(key, new Blob(all.toByteArray(), type(key, null)));
            xml(ex, "CompleteMultipartUploadResult", "<Location>" + BUCKET + key + "</Location><Bucket>newsapp-media</Bucket><Key>" + key
                    + "</Key><ETag>\"" + md5(sums.toByteArray()) + "-" + parts.size() + "\"</ETag>");
        } else if (method.equals("DELETE")) {
            if (uploadId != null) uploads.remove(uploadId);
            else files.remove(key);
            send(ex, 204, null, null);
        } else {
            error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    /** Undoes the SDK's aws-chunked signed encoding: "<hex size>;chunk-signature=...\r\n<data>\r\n" up to size 0. */
    private static byte[] decode(byte[] raw, Headers h) {
        String sha = String.valueOf(h.getFirst("x-amz-content-sha256")), enc = String.valueOf(h.getFirst("Content-Encoding"));
        if (!sha.startsWith("STREAMING-") && !enc.contains("aws-chunked")) return raw;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < raw.length) {
            int eol = i;
            while (raw[eol] != '\r') eol++;
            int size = Integer.parseInt(new String(raw, i, eol - i, StandardCharsets.US_ASCII).split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(raw, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String type(String key, String given) {
        if (given != null && !given.startsWith("application/octet-stream") && !given.startsWith("binary/")) return given;
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        Map<String, String> types = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif",
                "webp", "image/webp", "mp4", "video/mp4", "mov", "video/quicktime");
        return types.getOrDefault(ext, "application/octet-stream");
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        send(ex, status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>"
                + message + "</Message></Error>").getBytes(StandardCharsets.UTF_8));
    }

    private static void xml(HttpExchange ex, String root, String inner) throws IOException {
        send(ex, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root
                + " xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">" + inner + "</" + root + ">").getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) s.append(String.format("%02x", b));
            return s.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
