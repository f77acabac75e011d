#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aar: their classes go to target/classes,
# and aapt builds R for the app and each library package, and the resource table for Robolectric.
set -e
cd target
mkdir -p classes generated-sources/r
res=() pkgs=()
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit code 11: the jar has no META-INF to leave out
    [ -f "$j" ] && { unzip -qo "$j" -d classes -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; }
  done
  pkg=$(grep -o 'package="[^"]*"' "$d"/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  pkgs+=("$pkg")
  # androidx resources repeat the support library's under incompatible formats: its R still comes
  # from the support library's table
  [[ $pkg != androidx.* ]] && [ -n "$(ls "$d"/res 2>/dev/null)" ] && res+=(-S "$d/res")
done
# AARs that only the tests use (Robolectric's androidx.test): classes only, on the test class path
mkdir -p test-classes
for a in test-aar/*.aar; do
  [ -f "aar/${a#test-aar/}" ] && continue
  unzip -p "$a" classes.jar > test-aar/classes.jar && { unzip -qo test-aar/classes.jar -d test-classes -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; }
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" -A ../src/main/assets --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
