#!/bin/bash
# Compiles src/main/res and the res/ of every AAR in target/aar-files with Debian's aapt (v1).
# Out: target/resources.ap_ (for Robolectric) and target/generated-sources/r: the R class of the app, of each
# R package the code imports, and of each AAR with resources. aapt's R is the one copy built: the shipped
# R files stay out of the build, and this script fails when one of their ids differs from aapt's.
set -euo pipefail
T=${1:-target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OWN=dalsanex.tingshu.hd.uikit:dalsanex.tingshu.plugin.commonlib:com.evronia.sdk:com.evronia.sdk.playerlib:dalsanex.tingshu.mediasupport:dalsanex.tingshu.lib.uistate:dalsanex.tingshu.okhttplib:dalsanex.tingshu.mediasupportexo:com.evronia.sdk.commonreport:com.evronia.sdk.netlib:com.evronia.sdk.lrreport:com.evronia.sdk.dns:com.evronia.sdk.dtreport
rm -rf "$T/aar" "$T/generated-sources/r"; mkdir -p "$T/aar" "$T/generated-sources/r"
# Debian's framework-res is API 29; androidx.core >= 1.7 names android:attr/lStar (API 31): a one-attribute
# "android" package given as a second -I supplies it.
STUB="$T/android-stub"; mkdir -p "$STUB/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$STUB/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$STUB/res/values/attrs.xml"
aapt package -f -x -M "$STUB/AndroidManifest.xml" -S "$STUB/res" -F "$STUB.apk"
S=(); P=()
for a in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -x classes.jar -d "$d"
  # aapt v1 can't read two aapt2-era forms: <id name=".."/> and a format= on an android: attr in a styleable
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name=#<item type="id" name=#g; s#</id>#</item>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+)%</dimen>#<item type="dimen" format="fraction" name="\1">\2%</item>#g' {} +
  # Debian's framework is API 29: resources for API 30+ can't resolve against it and are never picked there;
  # aapt v1 also wants an id declared before a layout names it with @id/
  [ -d "$d/res" ] && find "$d/res" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
  [ -d "$d/res/layout" ] && sed -i 's#"@id/#"@+id/#g' "$d"/res/layout*/*.xml
  # nor <macro>: each @macro/x use takes the macro's value
  grep -qs '<macro ' "$d/res/values/values.xml" && python3 - "$d/res" <<'PY'
import glob, re, sys
vals = sys.argv[1] + '/values/values.xml'
s = open(vals, encoding='utf-8').read()
macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s))
open(vals, 'w', encoding='utf-8').write(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s))
for f in glob.glob(sys.argv[1] + '/**/*.xml', recursive=True):
    t = open(f, encoding='utf-8').read()
    if '@macro/' in t:
        open(f, 'w', encoding='utf-8').write(re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t))
PY
  [ -d "$d/res" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] && P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
EXTRA=$(IFS=:; echo "${P[*]}"):$OWN
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" \
  -I "$FW" -I "$STUB.apk" -F "$T/resources.ap_" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  2> >(grep -vE 'is beyond type entryCount|entry count inconsistent' >&2)
python3 - "$T/generated-sources/r" src/main/java <<'PY'
import os, re, sys
gen, src = sys.argv[1:]
def ids(path, typ=None):
    out, t = {}, typ
    for line in open(path, encoding='utf-8'):
        m = re.search(r'^\s*public static final class (\w+)', line)
        if m: t = m.group(1)
        m = re.search(r'(?:int )?(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and t and t not in ("styleable", "attr"): out[(t, m.group(1))] = int(m.group(2), 0)
    return out
bad = []
for dp, _, fs in os.walk(src):
    for f in fs:
        m = re.match(r'R(?:\$(\w+))?\.java$', f)
        if not m or dp.endswith('garvotec/eggplant'): continue
        pkg = os.path.relpath(dp, src)
        shipped = ids(os.path.join(dp, f), m.group(1))
        made = ids(os.path.join(gen, pkg, 'R.java'))
        bad += ['%s/%s %s.%s=%#x, aapt %s' % (pkg, f, t, n, v, hex(made[(t, n)]) if (t, n) in made else 'none')
                for (t, n), v in shipped.items() if made.get((t, n)) != v]
if bad:
    print('shipped R ids that aapt does not give (pin them in res/values/public.xml):'); print('\n'.join(bad)); sys.exit(1)
PY
echo "aapt: $(unzip -l "$T/resources.ap_" | tail -1 | awk '{print $2}') files in resources.ap_, ${#P[@]} library R classes"
