#!/usr/bin/env bash
# Runs before compiling: unpacks the AARs, makes R.java and the resource APK with Debian's aapt,
# writes Robolectric's test_config.properties and builds the native engine stand-in.
# Usage: prepare.sh <target dir> <java home>
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
java_home=$2
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r" "$target/native" \
  "$target/generated-test-resources/com/android/tools"

res_args=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  if [ -d "$dir/res" ]; then
    # aapt 10 reads no <id name="..."/> tag in a values file
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
  packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -A "$root/src/main/assets" -I "$framework" -F "$target/resources.ap_"

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=mx.plugin.mxmodule
PROPS

jni=(-shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux")
gcc "${jni[@]}" -o "$target/native/libmxcad.so" "$root"/stubs/jni/mxcad.c -lm
gcc "${jni[@]}" -o "$target/native/libmxview.so" "$root"/stubs/jni/mxview.c \
  -L"$target/native" -lmxcad -lcurl -lcrypto -Wl,-rpath,'$ORIGIN'
