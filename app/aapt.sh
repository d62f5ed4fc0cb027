#!/usr/bin/env bash
# Links the app's res with every AAR's res/ (exploded by ../aar-deps) against the API 29 framework-res.apk.
# Out: target/generated-sources/r/**/R.java (app package + every AAR package whose R.txt is non-empty)
#      target/resources.ap_ (resources.arsc + binary manifest + res/), which Robolectric loads.
set -euo pipefail
APP=$(cd "$(dirname "$0")" && pwd)
AARS="$APP/../aar-deps/target/aars"
OUT="$APP/target"
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
res=(-S "$APP/../src/main/res")   # first -S wins on a clash
pkgs=()
rm -rf "$OUT/aar-res"; mkdir -p "$OUT/aar-res"
for d in "$AARS"/*/; do
  if [ -d "$d/res" ]; then
    r="$OUT/aar-res/$(basename "$d")"; cp -r "$d/res" "$r"
    # aapt2-only syntax that aapt (v1) rejects, rewritten to its aapt v1 form:
    #  <id name="x"/>                              -> <item type="id" name="x"/>   ("Found tag id where item is expected")
    #  <attr format="dimension" name="android:x"/> -> <attr name="android:x"/>     ("Attribute "android:x" has already been defined")
    #  <attr name="android:lStar"/> (API 31; core >= 1.7.0 ColorStateListItem) -> local attr "android_lStar": R keeps the
    #     field name ColorStateListItem_android_lStar that core's code reads; it is simply never set
    #  <dimen name="x">30%</dimen> (aapt2 only) -> <item type="dimen" format="fraction" ...>   ("Fraction types not allowed")
    find "$r" -path '*/values*' -name '*.xml' -exec sed -E -i \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    #  android:foo="@id/x" in a layout, where x is declared later (aapt2 resolves it, aapt v1 does not) -> "@+id/x"
    find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    #  res/*-v30 ... -v99 folders can't link against API 29 (e.g. @android:color/system_neutral1_1000 in material's values-v31): dropped
    find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
    res+=(-S "$r")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
pkgs+=(com.karumi.dexter)   # UserAgentInterceptor imports this R; it gets the app's ids
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$APP/../src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res[@]}" \
  --extra-packages "$extra" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_"
