#!/usr/bin/env bash
# Build step (generate-sources): prepares what Maven can't do for an Android app.
#  1. copies src/main/java into OUT/src-main, less the files named in the left-out list;
#  2. jetifies the AARs that still use the old support library;
#  3. unzips every AAR's classes into OUT/classes (test-only AARs into OUT/test-classes);
#  4. merges the libraries' manifests into the app's, and links src/main/res and the AARs' res
#     with Debian's aapt: R.java for the app and each library,
#     and OUT/resources.ap_ that Robolectric reads (test_config.properties).
# Usage: android-prep.sh OUT_DIR LEFT_OUT_LIST
set -euo pipefail
OUT=$(realpath -m "$1"); LEFTOUT=${2:-}
BASE=$(cd "$(dirname "$0")/../.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/aapt" "$OUT/aar-x"

# 1. sources
rm -rf "$OUT/src-main"; mkdir -p "$OUT/src-main"
cp -r "$BASE/src/main/java/." "$OUT/src-main/"
if [ -n "$LEFTOUT" ] && [ -f "$LEFTOUT" ]; then
  grep -v '^\s*#' "$LEFTOUT" | sed 's/\s*#.*//; s/\s*$//' | grep . | sed 's|^src/main/java/||' \
    | while read -r f; do rm -f "$OUT/src-main/$f"; done || true
fi

# 2. jetifier over the AARs on the old support library
JETIFY="material-spinner floatingactionbutton library-2.1.4 ucrop OneSignal materialdatetimepicker"
jcp=""
for dir in "$OUT/aar/main" "$OUT/aar/test"; do
  [ -d "$dir" ] || continue
  for name in $JETIFY; do
    for aar in "$dir"/$name*.aar; do
      [ -f "$aar" ] || continue
      [ -f "$aar.jetified" ] && continue
      if [ -z "$jcp" ]; then
        (cd "$BASE/src/build/jetifier" && mvn -q -B dependency:build-classpath -Dmdep.outputFile="$OUT/jetifier.cp" >/dev/null)
        jcp=$(cat "$OUT/jetifier.cp")
      fi
      java -cp "$jcp" "$BASE/src/build/Jetify.java" "$aar" "$aar.tmp.aar"
      mv "$aar.tmp.aar" "$aar"; touch "$aar.jetified"
    done
  done
done

# 3. unzip the AARs
unpack() { # aar dest-classes-dir
  local aar=$1 dest=$2 name x
  name=$(basename "$aar" .aar); x="$OUT/aar-x/$name"
  if [ ! -f "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    # aapt 1 predates some syntax of newer AARs
    if [ -d "$x/res" ]; then
      find "$x/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#"@id/#"@+id/#g'
    fi
    touch "$x/.done"
  fi
  if [ ! -f "$dest/.aar-$name" ]; then
    [ -f "$x/classes.jar" ] && unzip -qq -o "$x/classes.jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
    touch "$dest/.aar-$name"
  fi
}
declare -A MAIN=()
for aar in "$OUT"/aar/main/*.aar; do [ -f "$aar" ] || continue; MAIN[$(basename "$aar")]=1; unpack "$aar" "$OUT/classes"; done
for aar in "$OUT"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  [ -n "${MAIN[$(basename "$aar")]:-}" ] && continue
  unpack "$aar" "$OUT/test-classes"
done

# 4. resources
SRES=(); PKGS=(); ASSETS=()
for aar in "$OUT"/aar/main/*.aar; do
  [ -f "$aar" ] || continue
  x="$OUT/aar-x/$(basename "$aar" .aar)"
  # the libraries' assets (fonts...) go into the app's, as the Android build merges them
  [ -n "$(ls -A "$x/assets" 2>/dev/null)" ] && ASSETS+=(-A "$x/assets")
  if [ -d "$x/res" ] && [ -s "$x/R.txt" ]; then
    SRES+=(-S "$x/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
# app.imagepicker was a module of its own: its code reads its own R
EXTRA=$(printf '%s\n' "${PKGS[@]}" app.imagepicker | sort -u | paste -sd: -)
rm -rf "$OUT/generated-sources/aapt"; mkdir -p "$OUT/generated-sources/aapt"
LIBMANIFESTS=()
for aar in "$OUT"/aar/main/*.aar; do
  x="$OUT/aar-x/$(basename "$aar" .aar)"
  [ -f "$x/AndroidManifest.xml" ] && LIBMANIFESTS+=("$x/AndroidManifest.xml")
done
python3 "$BASE/src/build/merge-manifests.py" "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml" "${LIBMANIFESTS[@]}"
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" \
  -M "$OUT/AndroidManifest.xml" -S "$BASE/src/main/res" "${SRES[@]}" \
  $( [ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets" ) \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$OUT/generated-sources/aapt" -F "$OUT/resources.ap_"
mkdir -p "$OUT/test-classes/com/android/tools"
echo "android_resource_apk=$OUT/resources.ap_" > "$OUT/test-classes/com/android/tools/test_config.properties"
