#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) as:
#   bash scripts/android-prepare.sh <project.basedir> <project.build.directory>
# Needs: unzip, aapt (Debian "aapt"), framework-res.apk (Debian "android-framework-res").
#
# 1. unpacks every AAR listed (in Maven resolution order) in target/android/aars-main.txt and
#    target/android/aars-test.txt (written by dependency:build-classpath) to target/android/aar/...
# 2. extracts each AAR's classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#    target/test-classes (test-only AARs, e.g. androidx.test:monitor), so javac and surefire see them
# 3. runs aapt once over the app's res + every main AAR's res: generates R.java for the app package
#    and for every AAR package (--extra-packages), and the compiled resources target/android/resources.ap_
# 4. writes com/android/tools/test_config.properties into target/test-classes for Robolectric
set -euo pipefail

BASE=$(cd "${1:?usage: android-prepare.sh BASEDIR BUILDDIR}" && pwd)
TARGET=$(mkdir -p "${2:?usage: android-prepare.sh BASEDIR BUILDDIR}" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
ANDROID_FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
WORK=$TARGET/android
GEN=$TARGET/generated-sources/r
AP=$WORK/resources.ap_

command -v "$AAPT" >/dev/null || { echo "android-prepare: '$AAPT' not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$ANDROID_FRAMEWORK_RES" ] || { echo "android-prepare: $ANDROID_FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# package="..." of an AndroidManifest.xml
pkg_of() { grep -o 'package="[^"]*"' "$1" | head -n 1 | cut -d'"' -f2; }
APP_PKG=$(pkg_of "$MANIFEST")

rm -rf "$WORK/aar" "$GEN" "$AP"
mkdir -p "$WORK/aar" "$GEN" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"

# unpack LISTFILE KIND CLASSES_DIR
unpack() {
  local list=$1 kind=$2 dest=$3 n=0 aar dir jar aars=()
  [ -f "$list" ] || { echo "android-prepare: $list missing (dependency:build-classpath did not run?)" >&2; exit 1; }
  IFS=: read -r -a aars < "$list" || true   # one line, ':'-separated, no trailing newline
  for aar in "${aars[@]}"; do
    if [ -z "$aar" ]; then continue; fi
    n=$((n + 1))
    # numbered dirs keep the list order and avoid clashes between equal artifactIds
    # (android.arch.core:runtime vs android.arch.lifecycle:runtime)
    dir=$WORK/aar/$kind/$(printf '%03d' "$n")-$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
  done
}
unpack "$WORK/aars-main.txt" main "$TARGET/classes"
unpack "$WORK/aars-test.txt" test "$TARGET/test-classes"

# aapt: app res first (first -S wins, so the app overrides libraries), then each AAR res in list order
RES_ARGS=(-S "$RES")
PKGS=()
for m in "$WORK"/aar/main/*/AndroidManifest.xml; do
  if [ ! -f "$m" ]; then continue; fi
  d=$(dirname "$m")
  if [ -d "$d/res" ]; then RES_ARGS+=(-S "$d/res"); fi
  p=$(pkg_of "$m")
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then PKGS+=("$p"); fi
done
EXTRA_ARGS=()
if [ ${#PKGS[@]} -gt 0 ]; then
  mapfile -t PKGS < <(printf '%s\n' "${PKGS[@]}" | awk '!seen[$0]++')   # de-duplicate, keep order
  EXTRA_ARGS=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
fi
ASSET_ARGS=()
if [ -d "$ASSETS" ]; then ASSET_ARGS=(-A "$ASSETS"); fi

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$ANDROID_FRAMEWORK_RES" \
  -J "$GEN" "${EXTRA_ARGS[@]}" \
  -F "$AP"

# Robolectric (binary resources mode) reads this from the test classpath
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$AP
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
EOF
echo "android-prepare: $(ls "$WORK/aar/main" 2>/dev/null | wc -l) main AARs, $(ls "$WORK/aar/test" 2>/dev/null | wc -l) test AARs, R for $APP_PKG + ${#PKGS[@]} library packages"
