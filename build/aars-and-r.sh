#!/usr/bin/env bash
# Unpacks the support library AARs (their classes into target/classes, androidx.test's
# monitor into target/test-libs), then has aapt make R for the app and each AAR's package
# and the resources apk that Robolectric reads.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"
out="$target/classes"
mkdir -p "$out" "$target/test-libs" "$target/generated-sources/r"
res_args=()
packages="com.pelvania.wifilist:com.pelvania.rateusandfeedback:com.pelvania.adshuffle:com.pelvania.facebookad"
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$aars/$name"
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && unzip -q -o "$aar")
  if [[ "$name" == monitor-* ]]; then
    cp "$dir/classes.jar" "$target/test-libs/monitor.jar"
    continue
  fi
  [ -f "$dir/classes.jar" ] && (cd "$out" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*')
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    packages="$packages:$pkg"
  fi
done
aapt package -f --auto-add-overlay -m \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -F "$target/resources.ap_"
