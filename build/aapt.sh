#!/bin/sh
# Android resource step for a Maven build (run by exec-maven-plugin in generate-sources).
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files (and target/aar-test-files)
#     into target/aar/<groupId.artifactId>/ (classes.jar, res/, AndroidManifest.xml, ...)
#  2. runs Debian's aapt (v1) over the app's res/ plus every AAR's res/ to write
#     - R.java for the app package and for each library package that has resources (--extra-packages)
#     - target/resources.ap_ (binary resources + compiled manifest + assets) that Robolectric loads.
# Usage: sh build/aapt.sh <project.basedir> <project.build.directory> <jar tool> [aapt executable]
set -eu
BASE=$1
OUT=$2
JAR=$3
AAPT=${4:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

unpack() { # <dir of .aar files> <dest dir>
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    name=$(basename "$f" .aar)
    dest="$2/$name"
    rm -rf "$dest"
    mkdir -p "$dest"
    if command -v unzip >/dev/null 2>&1; then
      unzip -q -o "$f" -d "$dest"           # fast
    else
      (cd "$dest" && "$JAR" xf "$f")        # JDK fallback: one JVM start per AAR (~0.15 s each)
    fi
  done
}
unpack "$OUT/aar-files" "$OUT/aar"
unpack "$OUT/aar-test-files" "$OUT/aar-test"

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"
mkdir -p "$GEN"

# App resources first: the first -S wins; library res dirs follow as overlays.
set -- -S "$BASE/src/main/res"
PKGS=""
for d in "$OUT"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    set -- "$@" -S "$d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    PKGS="$PKGS:$pkg"
  fi
done
PKGS=${PKGS#:}

# Assets go into the apk: Robolectric 4.18.1 serves getAssets() from it (it ignores android_merged_assets).
if [ -d "$BASE/src/main/assets" ]; then set -- "$@" -A "$BASE/src/main/assets"; fi

# --no-version-vectors: keep vector drawables in res/drawable (AppCompat inflates them itself), as AGP
# does with vectorDrawables.useSupportLibrary; irrelevant at Robolectric's sdk=35.
"$AAPT" package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "$@" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$PKGS" \
  -F "$OUT/resources.ap_"
