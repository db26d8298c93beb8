// Stand-in for KOOM HeapAnalysisService: analyses an HPROF dump on a background thread and writes the result
// as JSON to jsonFile: dump header, class and instance counts and the 20 classes with the most shallow bytes
// in instances, plus the extra data. The callback runs on the main thread: onSuccess once the JSON is
// written, onError when the file is missing, is no HPROF, or cannot be read. (No leak-path search.)
package com.kwai.koom.javaoom.monitor.analysis;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HeapAnalysisService {
    private HeapAnalysisService() {
    }

    public static void startAnalysisService(Application application, String hprofFile, String jsonFile,
                                            AnalysisExtraData extraData, AnalysisReceiver.ResultCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        // The analysis runs on a daemon thread of the calling process. KOOM instead starts
        // HeapAnalysisService as an IntentService through an Intent and sends the outcome back
        // through a ResultReceiver.
        Thread t = new Thread(() -> {
            boolean ok;
            try {
                JSONObject result = analyse(hprofFile);
                JSONObject extra = new JSONObject();
                if (extraData != null) {
                    extra.put("reason", extraData.reason).put("currentPage", extraData.currentPage)
                            .put("usageSeconds", extraData.usageSeconds);
                }
                result.put("extra", extra);
                try (OutputStream out = new FileOutputStream(jsonFile)) {
                    out.write(result.toString().getBytes(StandardCharsets.UTF_8));
                }
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            final boolean success = ok;
            if (callBack != null) main.post(() -> {
                if (success) callBack.onSuccess();
                else callBack.onError();
            });
        }, "koom-heap-analysis");
        t.setDaemon(true);
        t.start();
    }

    private static final class ClassStat {
        long nameId;
        long instances;
        long bytes;
    }

    static JSONObject analyse(String hprofFile) throws Exception {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(hprofFile), 1 << 16))) {
            StringBuilder version = new StringBuilder();
            for (int c = in.read(); c != 0; c = in.read()) {
                if (c < 0 || version.length() > 64) throw new IOException("not an HPROF file");
                version.append((char) c);
            }
            if (!version.toString().startsWith("JAVA PROFILE")) throw new IOException("not an HPROF file");
            int idSize = in.readInt();
            long timestamp = in.readLong();
            Map<Long, String> strings = new HashMap<>();
            Map<Long, ClassStat> classes = new HashMap<>();
            long instanceCount = 0;
            while (true) {
                int tag;
                try {
                    tag = in.readUnsignedByte();
                } catch (EOFException end) {
                    break;
                }
                in.readInt();
                long length = in.readInt() & 0xFFFFFFFFL;
                if (tag == 0x01) {
                    long id = readId(in, idSize);
                    byte[] b = new byte[(int) (length - idSize)];
                    in.readFully(b);
                    strings.put(id, new String(b, StandardCharsets.UTF_8));
                } else if (tag == 0x02) {
                    in.readInt();
                    long classId = readId(in, idSize);
                    in.readInt();
                    stat(classes, classId).nameId = readId(in, idSize);
                } else if (tag == 0x0C || tag == 0x1C) {
                    instanceCount += heapSegment(in, length, idSize, classes);
                } else {
                    skip(in, length);
                }
            }
            List<ClassStat> sorted = new ArrayList<>(classes.values());
            sorted.sort((a, b) -> Long.compare(b.bytes, a.bytes));
            JSONArray top = new JSONArray();
            for (int i = 0; i < Math.min(20, sorted.size()); i++) {
                ClassStat s = sorted.get(i);
                String name = strings.get(s.nameId);
                top.put(new JSONObject().put("name", name == null ? "?" : name.replace('/', '.'))
                        .put("instances", s.instances).put("shallowBytes", s.bytes));
            }
            return new JSONObject().put("hprof", hprofFile).put("version", version.toString()).put("idSize", idSize)
                    .put("timestamp", timestamp).put("classCount", classes.size()).put("instanceCount", instanceCount)
                    .put("topClasses", top);
        }
    }

    private static ClassStat stat(Map<Long, ClassStat> classes, long id) {
        ClassStat s = classes.get(id);
        if (s == null) {
            s = new ClassStat();
            classes.put(id, s);
        }
        return s;
    }

    private static long readId(DataInputStream in, int idSize) throws IOException {
        return idSize == 8 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
    }

    private static void skip(DataInputStream in, long n) throws IOException {
        while (n > 0) {
            int s = in.skipBytes((int) Math.min(n, Integer.MAX_VALUE));
            if (s <= 0) {
                in.readByte();
                s = 1;
            }
            n -= s;
        }
    }

    private static int typeSize(int type, int idSize) {
        switch (type) {
            case 2:
                return idSize;
            case 4:
            case 8:
                return 1;
            case 5:
            case 9:
                return 2;
            case 6:
            case 10:
                return 4;
            case 7:
            case 11:
                return 8;
            default:
                throw new IllegalArgumentException("bad type " + type);
        }
    }

    /** reads one heap dump segment of length bytes; returns the instances found */
    private static long heapSegment(DataInputStream in, long length, int idSize, Map<Long, ClassStat> classes) throws IOException {
        long read = 0;
        long instances = 0;
        while (read < length) {
            int sub = in.readUnsignedByte();
            long n;
            switch (sub) {
                case 0xFF: case 0x05: case 0x07: case 0x89: case 0x8A: case 0x8B: case 0x8C: case 0x8D: case 0x90:
                    n = idSize;
                    break;
                case 0x01:
                    n = 2L * idSize;
                    break;
                case 0x02: case 0x03: case 0x08: case 0x8E:
                    n = idSize + 8;
                    break;
                case 0x04: case 0x06: case 0xFE:
                    n = idSize + 4;
                    break;
                case 0x20:
                    n = classDump(in, idSize);
                    read += 1 + n;
                    continue;
                case 0x21: {
                    readId(in, idSize);
                    in.readInt();
                    long classId = readId(in, idSize);
                    long size = in.readInt() & 0xFFFFFFFFL;
                    skip(in, size);
                    ClassStat s = stat(classes, classId);
                    s.instances++;
                    s.bytes += size;
                    instances++;
                    read += 1 + 2L * idSize + 8 + size;
                    continue;
                }
                case 0x22: {
                    readId(in, idSize);
                    in.readInt();
                    long count = in.readInt() & 0xFFFFFFFFL;
                    long classId = readId(in, idSize);
                    skip(in, count * idSize);
                    ClassStat s = stat(classes, classId);
                    s.instances++;
                    s.bytes += count * idSize;
                    instances++;
                    read += 1 + 2L * idSize + 8 + count * idSize;
                    continue;
                }
                case 0x23: case 0xC3: {
                    readId(in, idSize);
                    in.readInt();
                    long count = in.readInt() & 0xFFFFFFFFL;
                    int type = in.readUnsignedByte();
                    long bytes = count * typeSize(type, idSize);
                    if (sub == 0x23) skip(in, bytes);
                    instances++;
                    read += 1 + idSize + 9 + (sub == 0x23 ? bytes : 0);
                    continue;
                }
                default:
                    throw new IOException("unknown heap record 0x" + Integer.toHexString(sub));
            }
            skip(in, n);
            read += 1 + n;
        }
        return instances;
    }

    /** skips a CLASS_DUMP body; returns its length */
    private static long classDump(DataInputStream in, int idSize) throws IOException {
        long n = 7L * idSize + 8;
        skip(in, 7L * idSize + 8);
        int constants = in.readUnsignedShort();
        n += 2;
        for (int i = 0; i < constants; i++) {
            in.readUnsignedShort();
            int size = typeSize(in.readUnsignedByte(), idSize);
            skip(in, size);
            n += 3 + size;
        }
        int statics = in.readUnsignedShort();
        n += 2;
        for (int i = 0; i < statics; i++) {
            readId(in, idSize);
            int size = typeSize(in.readUnsignedByte(), idSize);
            skip(in, size);
            n += idSize + 1 + size;
        }
        int fields = in.readUnsignedShort();
        n += 2;
        skip(in, (long) fields * (idSize + 1));
        n += (long) fields * (idSize + 1);
        return n;
    }
}
