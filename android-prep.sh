#!/usr/bin/env bash
# Run by maven-antrun-plugin in generate-sources, cwd = project basedir; $1 = the build directory.
#  1. unzip each AAR (and its classes.jar, libs/*.jar) into the class output; test-only AARs
#     into the test class output
#  2. aapt: R.java for the app, for com.zaldefen.ulifeplus.views.timescale and every AAR package,
#     and the binary resources apk
#  3. com/android/tools/test_config.properties, where Robolectric finds the manifest and resources
set -euo pipefail
shopt -s nullglob
T=${1:-target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/test-classes"

explode() {  # $1 = aar file, $2 = class output dir
  local d=${1%.aar}
  if [ ! -d "$d" ] || [ "$1" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  return 0
}
for a in "$T"/aar/*.aar; do explode "$a" "$T/classes"; done
for a in "$T"/aar-test/*.aar; do
  [ -e "$T/aar/$(basename "$a")" ] || explode "$a" "$T/test-classes"
done

GEN=$T/generated-sources/r
APK=$T/resources.apk
rm -rf "$GEN"; mkdir -p "$GEN"
res=(-S src/main/res)   # the first -S wins; each later one is an overlay of the ones before
pkgs=(com.zaldefen.ulifeplus.views.timescale)
for d in "$T"/aar/*/; do
  d=${d%/}
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -F "$APK"
find "$GEN" -name Manifest.java -delete   # the app keeps its own com.mitenix.android.Manifest

B=$(cd "$T" && pwd)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.apk
android_custom_package=com.mitenix.android
PROPS
