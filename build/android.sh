#!/usr/bin/env bash
# Android steps Maven has no plugin for: unpack the AARs copied to target/aars, put their classes
# on the class path, and run aapt over src/main/res and the AARs' res, which gives R (for the app
# package, com.ixtatia, com.ixtatia.base and each AAR's package) and the resource APK that
# Robolectric loads (named in test_config.properties).
set -euo pipefail
framework_res=$1
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
app_package=com.project.beautycam
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # unpack <aar dir> <classes dir>
  for aar in "$target/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ "$1" = main ]; then
      packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
      [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
    fi
  done
  return 0
}

packages=com.ixtatia:com.ixtatia.base
res_dirs=()
unpack main "$target/classes"
unpack test "$target/test-classes"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework_res" \
  -J "$target/generated-sources/r" -F "$target/app.ap_" \
  --custom-package "$app_package" --extra-packages "$packages" \
  -S "$base/src/main/res" "${res_dirs[@]}"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=$app_package
EOF
