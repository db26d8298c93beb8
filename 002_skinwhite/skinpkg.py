"""skinpkg.py IN.apk OUT.apk R.java: writes IN with the empty attr type (type 1) dropped from its
resources.arsc and the other types numbered down by one, then checks every id of R.java against it."""
import re, struct, sys, zipfile

def pool(strings):
    """A UTF-16 string pool chunk of strings."""
    data, offsets = b'', []
    for s in strings:
        offsets.append(len(data))
        data += struct.pack('<H', len(s)) + s.encode('utf-16le') + b'\0\0'
    data += b'\0' * (-len(data) % 4)
    start = 28 + 4 * len(strings)
    return struct.pack('<HHIIIIII', 1, 28, start + len(data), len(strings), 0, 0, start, 0) \
        + b''.join(struct.pack('<I', o) for o in offsets) + data

def read_pool(d, off):
    _, _, _, count, _, flags, start, _ = struct.unpack_from('<HHIIIIII', d, off)
    out = []
    for i in range(count):
        o = off + start + struct.unpack_from('<I', d, off + 28 + 4 * i)[0]
        if flags & 0x100:  # UTF-8: char count, byte count (each 1 or 2 bytes)
            o += 2 if d[o] & 0x80 else 1
            n = d[o] if not d[o] & 0x80 else ((d[o] & 0x7f) << 8) | d[o + 1]
            o += 2 if d[o] & 0x80 else 1
            out.append(d[o:o + n].decode('utf-8'))
        else:
            n = struct.unpack_from('<H', d, o)[0]
            out.append(d[o + 2:o + 2 + 2 * n].decode('utf-16le'))
    return out

def drop_attr(d):
    _, hs, _, npkg = struct.unpack_from('<HHII', d, 0)
    assert npkg == 1
    gpool_size = struct.unpack_from('<I', d, hs + 4)[0]
    head, p = d[:hs + gpool_size], hs + gpool_size
    ptype, phs, psize = struct.unpack_from('<HHI', d, p)
    assert ptype == 0x200
    ts_off, _, ks_off, last_key, id_off = struct.unpack_from('<IIIII', d, p + 12 + 256)
    types = read_pool(d, p + ts_off)
    assert types[0] == 'attr', types
    keys_chunk = d[p + ks_off:p + ks_off + struct.unpack_from('<I', d, p + ks_off + 4)[0]]
    chunks, o = [], p + ks_off + len(keys_chunk)
    while o < p + psize:
        t, _, sz = struct.unpack_from('<HHI', d, o)
        c = bytearray(d[o:o + sz])
        if t in (0x201, 0x202):
            if c[8] == 1:
                assert t == 0x202 and struct.unpack_from('<I', c, 12)[0] == 0, 'attr type is not empty'
                o += sz
                continue
            c[8] -= 1
        chunks.append(bytes(c))
        o += sz
    tpool = pool(types[1:])
    body = tpool + keys_chunk + b''.join(chunks)
    pkg = bytearray(d[p:p + phs])
    struct.pack_into('<I', pkg, 4, phs + len(body))
    struct.pack_into('<IIIII', pkg, 12 + 256, phs, len(types) - 1, phs + len(tpool), last_key, id_off)
    out = bytearray(head + bytes(pkg) + body)
    struct.pack_into('<I', out, 4, len(out))
    return bytes(out)

def ids(d):
    """(type, name) -> id of every entry in the package of table d."""
    hs = struct.unpack_from('<H', d, 2)[0]
    p = hs + struct.unpack_from('<I', d, hs + 4)[0]
    pid = struct.unpack_from('<I', d, p + 8)[0]
    phs, psize = struct.unpack_from('<HI', d, p + 2)
    ts_off, _, ks_off = struct.unpack_from('<III', d, p + 12 + 256)
    types, keys, out = read_pool(d, p + ts_off), read_pool(d, p + ks_off), {}
    o = p + phs
    while o < p + psize:
        t, chs, sz = struct.unpack_from('<HHI', d, o)
        if t == 0x201:
            tid, count, start = d[o + 8], *struct.unpack_from('<II', d, o + 12)
            for i in range(count):
                e = struct.unpack_from('<I', d, o + chs + 4 * i)[0]
                if e != 0xffffffff:
                    key = struct.unpack_from('<I', d, o + start + e + 4)[0]
                    out[(types[tid - 1], keys[key])] = (pid << 24) | (tid << 16) | i
        o += sz
    return out

def r_ids(path):
    out, t = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'public static final class (\w+)', line)
        if m: t = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;', line)
        if m and t: out[(t, m.group(1))] = int(m.group(2), 16)
    return out

src, dst, rjava = sys.argv[1:]
with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w') as zout:
    for item in zin.infolist():
        data = zin.read(item.filename)
        if item.filename == 'resources.arsc':
            data = table = drop_attr(data)
            zout.writestr(item.filename, data, zipfile.ZIP_STORED)
        else:
            zout.writestr(item, data)
made, shipped = ids(table), r_ids(rjava)
bad = ['%s.%s=%#x, skin %s' % (t, n, v, hex(made[(t, n)]) if (t, n) in made else 'none')
       for (t, n), v in sorted(shipped.items()) if made.get((t, n)) != v]
extra = sorted(set(made) - set(shipped))
if bad or extra:
    print('skin ids that differ from R.java:', *bad, *('not in R.java: %s.%s' % k for k in extra), sep='\n')
    sys.exit(1)
print('skin ids: %d, all as in R.java' % len(made))
