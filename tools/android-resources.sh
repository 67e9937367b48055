#!/usr/bin/env bash
# Android part of the Maven build (no Android SDK, no Gradle). Maven runs this in
# generate-sources (exec-maven-plugin) right after maven-dependency-plugin copied every
# AAR dependency, transitive ones too, to $AARS/main (runtime scope) and $AARS/test (all).
#  1. unpack each AAR; put classes.jar + libs/*.jar of main AARs into target/classes and
#     of test-only AARs (androidx.test:monitor, ...) into target/test-classes
#  2. make the AARs' values XML readable by aapt 1 (it predates two aapt2 forms)
#  3. one aapt run: app res + every AAR res -> resources.ap_ and R.java for every library
#     package; the app's own R.java from aapt is removed (the committed one is compiled)
#  4. write com/android/tools/test_config.properties for Robolectric, as AGP does
# Needs: aapt + android-framework-res (Debian), unzip.
set -euo pipefail
export LC_ALL=C   # same AAR order (overlay precedence) on every machine

: "${APP_PACKAGE:?}" "${MANIFEST:?}" "${RES_DIR:?}" "${ASSETS_DIR:?}" "${AARS:?}" \
  "${GEN_DIR:?}" "${RESOURCE_APK:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${BUILD_DIR:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

EXPLODED="$AARS/exploded"
rm -rf "$EXPLODED" "$GEN_DIR" "$BUILD_DIR/merged-assets"
mkdir -p "$EXPLODED/main" "$EXPLODED/test" "$GEN_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR" "$BUILD_DIR/merged-assets"

# 1. unpack AARs; library classes go to the class directories (javac and surefire see them there)
explode() {  # $1 = aar file, $2 = dir, $3 = class dir
  unzip -q -o "$1" -d "$2"
  local j
  for j in "$2/classes.jar" "$2"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$3"; fi
  done
}
shopt -s nullglob
for aar in "$AARS"/main/*.aar; do
  n=$(basename "$aar" .aar); explode "$aar" "$EXPLODED/main/$n" "$CLASSES_DIR"
done
for aar in "$AARS"/test/*.aar; do
  n=$(basename "$aar" .aar)
  [ -f "$AARS/main/$n.aar" ] && continue          # already on the main class path
  explode "$aar" "$EXPLODED/test/$n" "$TEST_CLASSES_DIR"
done

# 2. aapt2-only forms in AAR values: <id name=".."/> and a format on an android: attr in a styleable
find "$EXPLODED/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'

# aapt 1 needs <manifest package=...>; an AGP 8 manifest (namespace in build.gradle) has none: add it
MERGED_MANIFEST="$BUILD_DIR/android/AndroidManifest.xml"
mkdir -p "$(dirname "$MERGED_MANIFEST")"
if grep -q '[[:space:]]package="' "$MANIFEST"; then cp "$MANIFEST" "$MERGED_MANIFEST"
else sed -E "0,/<manifest([[:space:]>])/s//<manifest package=\"$APP_PACKAGE\"\1/" "$MANIFEST" > "$MERGED_MANIFEST"; fi

# 3. resources: app res first (it wins), then each AAR's res as an overlay
res_args=(); pkgs=()
for d in "$EXPLODED"/main/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # library code reads its own R class: generate one for its package
    pkgs+=("$(sed -n -E 's/.*[[:space:]]package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$BUILD_DIR/merged-assets/"; fi
done
if [ -d "$ASSETS_DIR" ]; then cp -r "$ASSETS_DIR/." "$BUILD_DIR/merged-assets/"; fi
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v -x "$APP_PACKAGE" | sort -u | paste -sd: -)

set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MERGED_MANIFEST" -S "$RES_DIR" "${res_args[@]}" -A "$BUILD_DIR/merged-assets" \
  -I "$FRAMEWORK_RES" --extra-packages "$extra" -J "$GEN_DIR" -F "$RESOURCE_APK"
{ set +x; } 2>/dev/null

# the app's R.java is committed (its ids are pinned by res/values/public.xml): keep aapt's for checks only
app_r="$GEN_DIR/${APP_PACKAGE//.//}/R.java"
mv "$app_r" "$BUILD_DIR/aapt-app-R.java"
rm -f "$GEN_DIR/${APP_PACKAGE//.//}/Manifest.java"

# every id of the committed R that the app defines must be the id aapt gave (public.xml pins them); stop the build otherwise
r_ids() {  # prints "type.name 0x7f......" for each int constant of an R.java
  awk 'match($0,/class[[:space:]]+[A-Za-z_]+[[:space:]]*[{]/) { split(substr($0,RSTART,RLENGTH),c,/[[:space:]{]+/); t=c[2] }
       match($0,/int[[:space:]]+[A-Za-z0-9_]+[[:space:]]*=[[:space:]]*0x[0-9a-fA-F]+/) {
         s=substr($0,RSTART,RLENGTH); sub(/^int[[:space:]]+/,"",s); gsub(/[[:space:]]/,"",s); split(s,f,"=")
         print t "." f[1], tolower(f[2]) }' "$1" | sort
}
if [ -n "${COMMITTED_R:-}" ] && [ -f "$COMMITTED_R" ]; then
  bad=$(join <(r_ids "$COMMITTED_R") <(r_ids "$BUILD_DIR/aapt-app-R.java") | awk '$2 != $3')
  if [ -n "$bad" ]; then
    printf 'committed R id != aapt id (name committed aapt); fix res/values/public.xml:\n%s\n' "$bad" >&2; exit 1
  fi
  echo "android-resources: $(join <(r_ids "$COMMITTED_R") <(r_ids "$BUILD_DIR/aapt-app-R.java") | wc -l) ids of the committed R defined here match aapt"
fi

# 4. Robolectric finds the resource apk, manifest and assets through this file (as with AGP)
mkdir -p "$TEST_CLASSES_DIR/com/android/tools"
cat > "$TEST_CLASSES_DIR/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$RESOURCE_APK
android_merged_manifest=$MERGED_MANIFEST
android_merged_assets=$BUILD_DIR/merged-assets
android_custom_package=$APP_PACKAGE
PROPS
echo "android-resources: $(ls "$EXPLODED/main" | wc -l) AARs, $(ls "$EXPLODED/test" | wc -l) test-only AARs, R for ${#pkgs[@]} library packages"
