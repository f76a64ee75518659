#!/usr/bin/env bash
# Compiles the app's resources with the resources of every AAR on the class path in one aapt run:
# R classes for the app (dev.Flunch1), the consent module (com.lanlevio.brookies) and each library
# package, the resource APK, and the test_config.properties through which Robolectric finds them.
# Usage: aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1 framework=$2
here=$(cd "$(dirname "$0")/.." && pwd)
libres="$target/aar-res"
rm -rf "$libres" "$target/generated-sources/r"
mkdir -p "$libres" "$target/generated-sources/r" "$target/test-config/com/android/tools"
args=() packages=com.lanlevio.brookies
for jar in $(tr ':' '\n' < "$target/classpath.txt"); do
  aar="${jar%.jar}.aar"
  [ -f "$aar" ] || continue
  name=$(basename "${jar%.jar}")
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$libres/$name" 2>/dev/null || true
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$libres/$name/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$libres/$name/res" ] && [ -n "$(ls -A "$libres/$name/res")" ]; then
    args+=(-S "$libres/$name/res")
  fi
done
# aapt2-only forms, rewritten for aapt v1: a <macro> is replaced by its value where used; <id>
# and <font>, and a dimension in percent, become <item>; a framework attribute in a styleable loses the format it repeats, and goes where the framework
# lacks it; a
# forward @id/ reference becomes @+id/. Folders for API levels above the framework's (Debian's is
# API 29) go: they name framework resources that it lacks.
python3 - "$libres" "$framework" <<'PY'
import pathlib, re, shutil, subprocess, sys
dump = subprocess.run(['aapt', 'dump', 'resources', sys.argv[2]], capture_output=True, text=True).stdout
known = set(re.findall(r'android:attr/(\w+):', dump))
for d in pathlib.Path(sys.argv[1]).glob('*/res/*-v*'):
    m = re.search(r'-v(\d+)$', d.name)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(d)
files = list(pathlib.Path(sys.argv[1]).glob('*/res/**/*.xml'))
macro = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')
macros = {}
for f in files:
    macros.update(macro.findall(f.read_text(encoding='utf-8')))
def value(name, seen=0):
    v = macros[name].strip()
    return value(v[7:], seen + 1) if v.startswith('@macro/') and seen < 10 else v
for f in files:
    t = old = f.read_text(encoding='utf-8')
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: value(m.group(1)), t)
    t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item name="\1" type="id"/>', t)
    t = re.sub(r'<font name="([^"]*)">([^<]*)</font>', r'<item name="\1" type="font">\2</item>', t)
    t = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', t)
    t = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if m.group(1) in known else '', t)
    t = re.sub(r'<dimen name="([^"]*)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    if '/values' not in str(f.parent):
        t = t.replace('"@id/', '"@+id/')
    if t != old:
        f.write_text(t, encoding='utf-8')
PY
assets=()
[ -d "$here/src/main/assets" ] && assets=(-A "$here/src/main/assets")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$here/src/main/AndroidManifest.xml" -S "$here/src/main/res" "${args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_merged_assets=$here/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=dev.Flunch1
PROPS
