#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies left in target/aar-files: jetifies those still built against
# android.support, rewrites their res/ where Debian's aapt (v1) reads aapt2's output differently, and
# merges every classes.jar and libs/*.jar into target/classes. Usage: unpack-aars.sh TARGET JETIFIER_CP
set -euo pipefail
target=$1 jetifier_cp=$2
here=$(cd "$(dirname "$0")" && pwd)
rm -rf "$target/unpacked" "$target/jetified"
mkdir -p "$target/unpacked" "$target/jetified" "$target/classes"

# AARs outside androidx whose classes still name android.support go through Jetifier first.
pairs=()
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar")
  case $name in androidx.*) continue ;; esac
  unzip -p "$aar" classes.jar > "$target/jetified/probe.jar" 2>/dev/null || continue
  if unzip -p "$target/jetified/probe.jar" | grep -a 'android/support/' > /dev/null; then
    pairs+=("$aar" "$target/jetified/$name")
  fi
done
rm -f "$target/jetified/probe.jar"
if [ ${#pairs[@]} -gt 0 ]; then
  java -cp "$jetifier_cp" "$here/Jetify.java" "${pairs[@]}"
fi

for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$target/jetified/$name.aar" ] && aar=$target/jetified/$name.aar
  dir=$target/unpacked/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
      -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
      -e 's|<attr format="[^"]*" \(name="android:\)|<attr \1|g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes" || [ $? -eq 1 ]; fi  # 1: an empty jar
  done
done
# MMKV needs its native library, which cannot load here: stubs/com/tencent/mmkv stands in for it.
rm -rf "$target/classes/com/tencent/mmkv"
# Agora RtcEngine loads native libraries: stubs/io/agora/rtc/RtcEngine.java stands in for it.
rm -f "$target/classes/io/agora/rtc/RtcEngine.class"
