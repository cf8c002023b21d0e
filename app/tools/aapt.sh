#!/usr/bin/env bash
# Runs Debian's aapt (v1) over the app's res/ and every library's res/: R.java with the same final ids
# for the manifest package, each other package the code imports R from and each library package,
# the resource apk, and the test_config.properties that Robolectric reads.
# Usage: aapt.sh SRC_MAIN UNPACKED_AARS TARGET MANIFEST_PACKAGE
set -euo pipefail
main=$1 unpacked=$2 target=$3 package=$4
framework=/usr/share/android-framework-res/framework-res.apk

res=(-S "$main/res")
packages=$(grep -rhoE '^import [a-z][A-Za-z0-9_.]*\.R( as [A-Za-z0-9_]+)?;?$' "$main/java" | sed -E 's/^import (.*)\.R( as .*)?;?$/\1/' | grep -vx "$package" | sort -u)
for dir in "$unpacked"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=$'\n'$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -I "$framework" "${res[@]}" -A "$main/assets" \
  --extra-packages "$(echo "$packages" | sort -u | paste -sd:)" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$package
PROPS
