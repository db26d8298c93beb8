/*
 * Builds on request the files the catalogue links to: serve picks a branch by path prefix, plain
 * files go out through bytes, and chapters stream through wav. Chapter ids are album id times 1000
 * plus section. A chapter that is not free needs the sig that mediaUrl derived from the server
 * secret.
 */
package dalsanex.tingshu.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/** Files the catalogue points at, made in code: silent WAV chapters, cover PNGs, lyrics, H5 pages, the upgrade file. */
final class Media {
    private static final int RATE = 8000; // 8 kHz, 8-bit mono PCM: 8000 bytes a second
    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();

    private Media() { }

    static long wavBytes(int seconds) { return 44L + (long) RATE * seconds; }

    static String mediaUrl(ApiServer s, long chapterId) {
        return s.base() + "/media/" + chapterId + ".wav?sig=" + sig(s, chapterId);
    }

    private static String sig(ApiServer s, long id) { return ApiServer.md5(s.secret + ":" + id).substring(0, 16); }

    static void serve(ApiServer s, HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1), stem = name.replaceAll("\\..*$", "");
        if (path.startsWith("/media/")) {
            Catalogue.Album a = stem.matches("\\d+") ? s.cat.album(Long.parseLong(stem) / 1000) : null;
            int section = a == null ? 0 : (int) (Long.parseLong(stem) % 1000);
            if (a == null || section < 1 || section > a.chapters) {
                ApiServer.send(ex, 404, "{\"status\":404,\"msg\":\"no such chapter\"}");
            } else if (!a.freeSection(section) && !sig(s, Long.parseLong(stem)).equals(ApiServer.parseQuery(ex.getRequestURI().getRawQuery()).get("sig"))) {
                ApiServer.send(ex, 403, "{\"status\":4008,\"msg\":\"权限被拒绝\"}");
            } else {
                wav(ex, a.seconds);
            }
        } else if (path.startsWith("/img/")) {
            bytes(ex, 200, "image/png", PNGS.computeIfAbsent(stem, Media::png));
        } else if (path.startsWith("/lrc/")) {
            long id = stem.matches("\\d+") ? Long.parseLong(stem) : 0;
            Catalogue.Album a = s.cat.album(id / 1000);
            StringBuilder b = new StringBuilder();
            for (int t = 0; a != null && t < a.seconds; t += 5) {
                // The AI lyric format (aiLrcFormat 2) that LrcUtils4 reads: [start,duration] then text(start,duration), in ms.
                b.append(String.format("[%d,5000]%s 第%d集 · 第%d句(%d,5000)%n", t * 1000, a.name, id % 1000, t / 5 + 1, t * 1000));
            }
            bytes(ex, a == null ? 404 : 200, "text/plain;charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/h5/")) {
            bytes(ex, 200, "text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + stem + "</title></head><body><h1>"
                    + stem + "</h1><p>Stand-in page of the local API server.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            // Any other path, the upgrade file included, gets 4096 zero bytes labelled as an
            // Android package, not an installable one.
            bytes(ex, 200, "application/vnd.android.package-archive", new byte[4096]);
        }
    }

    private static void bytes(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
        ex.sendResponseHeaders(code, head ? -1 : b.length);
        if (!head) try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    /** A silent WAV of the chapter's length, streamed; honours "Range: bytes=a-[b]" so players can seek. */
    private static void wav(HttpExchange ex, int seconds) throws IOException {
        long total = wavBytes(seconds), from = 0, to = total - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            from = r[0].isEmpty() ? 0 : Long.parseLong(r[0].trim());
            if (r.length > 1 && !r[1].isBlank()) to = Math.min(to, Long.parseLong(r[1].trim()));
        }
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (total - 8)).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) (total - 44));
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        long len = to - from + 1;
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
        ex.sendResponseHeaders(range != null ? 206 : 200, head ? -1 : len);
        if (head) return;
        byte[] silence = new byte[8192];
        // 0x80 is the zero level of unsigned 8-bit PCM, so every chapter is silence of the album's
        // length.
        Arrays.fill(silence, (byte) 0x80);
        try (OutputStream o = ex.getResponseBody()) {
            for (long pos = from; pos <= to; ) {
                if (pos < 44) {
                    int n = (int) Math.min(44 - pos, to - pos + 1);
                    o.write(h.array(), (int) pos, n);
                    pos += n;
                } else {
                    int n = (int) Math.min(silence.length, to - pos + 1);
                    o.write(silence, 0, n);
                    pos += n;
                }
            }
        }
    }

    /** A plain square in a mid-tone colour taken from the name: each cover looks different, and light or dark text reads on it. */
    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // Covers here are plain colour squares, never artwork.
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.6f);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, x < 16 || y < 16 ? rgb & 0xcfcfcf : rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
