#!/bin/bash
# usage: aapt.sh <basedir> <build-dir> <R.java-out-dir> <resource-apk-out>
# Explodes the AARs listed by dependency:build-classpath, then runs aapt over app + AAR res and the assets.
set -euo pipefail
BASE=$1 OUT=$2 GEN=$3 APK=$4
JAR=${JAR:-jar}
FW=/usr/share/android-framework-res/framework-res.apk

explode() {   # <list-file> <dest-dir>
  rm -rf "$2"; mkdir -p "$2"
  { tr ':' '\n' < "$1"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"; mkdir -p "$d"
    (cd "$d" && "$JAR" xf "$aar")
  done
  # aapt2-only syntax in modern AARs that aapt(1) rejects: <id name="x"/> -> <item type="id" name="x"/>
  find "$2" -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
}
explode "$OUT/aars-main.txt" "$OUT/aars"
explode "$OUT/aars-test.txt" "$OUT/test-aars"

manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(manifest_pkg "$BASE/src/main/AndroidManifest.xml")
resdirs=( "$BASE/src/main/res" )   # first -S wins on conflicts
pkgs=()
for d in "$OUT"/aars/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(manifest_pkg "$d/AndroidManifest.xml")
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=( "$pkg" )
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resdirs+=( "${d%/}/res" )
done
# aapt(1) can't cope with duplicate enum/flag <attr> definitions across libraries: dedupe them
"${JAVA:-java}" "$BASE/DedupeAttrs.java" "${resdirs[@]}"
res=(); for r in "${resdirs[@]}"; do res+=( -S "$r" ); done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" -A "$BASE/src/main/assets" \
  "${res[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$APK"
