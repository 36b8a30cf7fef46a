#!/bin/bash
# Unpacks the AAR libraries (their classes join target/classes) and builds R and the resource table with aapt
# (with src/main/assets packaged when that folder exists).
set -e
cd "$(dirname "$0")/.."
rm -rf target/aar target/gen; mkdir -p target/aar target/gen target/classes target/test-classes/com/android/tools
RES=""; PKGS=""
for a in target/aars/*.aar; do
  d=target/aar/$(basename "$a" .aar); mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes -x 'META-INF/*'
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; PKGS="$PKGS:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"; fi
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.tcxx.game.hbwq.ug.mig
P
