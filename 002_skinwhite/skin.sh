#!/bin/bash
# Builds the white skin with Debian's aapt (v1): src/main/res as the resource package
# dalsanex.tingshu.hd.skin_white, written to $1 (default target/skin_white.skin). The app's SkinManager
# loads it from its assets (skin/skin_white.skin; 001_dalsanex's build calls this script to put it there).
# Its ids are those of src/main/java/dalsanex/tingshu/hd/skin_white/R.java (res/values/public.xml pins
# them; the build fails when one differs). That R.java has no attr type and puts color at type 1, which
# aapt v1 refuses ("First type is not attr!"): aapt builds it with every type one up, after an empty attr
# type, and skinpkg.py then drops that empty type and numbers the others down again.
set -euo pipefail
OUT=$(realpath -m "${1:-$(dirname "$0")/target/skin_white.skin}")
cd "$(dirname "$0")"
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf target/skin-res; mkdir -p "$(dirname "$OUT")" target
cp -r src/main/res target/skin-res
sed -i -E 's/id="0x7f0([0-9a-e])/id="0x7f0\1+/' target/skin-res/values/public.xml
python3 - target/skin-res/values/public.xml <<'PY'
import re, sys
p = sys.argv[1]; s = open(p).read()
open(p, 'w').write(re.sub(r'0x7f0([0-9a-e])\+', lambda m: '0x7f0%x' % (int(m.group(1), 16) + 1), s))
PY
aapt package -f -M src/main/AndroidManifest.xml -S target/skin-res -I "$FW" -F target/skin-aapt.apk
python3 skinpkg.py target/skin-aapt.apk "$OUT" src/main/java/dalsanex/tingshu/hd/skin_white/R.java
echo "skin: $OUT ($(unzip -l "$OUT" | tail -1 | awk '{print $2}') files)"
