#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs that Maven copied to target/aars, puts
# their classes on the class path (androidx.test's on the test class path only), has Debian's
# aapt make R for the app and every library package and the resource apk, and writes the
# config from which Robolectric reads the manifest and the resources.
set -e
T=target; A=$T/aars; G=$T/generated-sources/r
mkdir -p $T/classes $T/test-classes/com/android/tools $G
packages=''; res=''
for f in $A/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"
  case $f in */androidx.*) out=$T/test-classes;; *) out=$T/classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $out -x 'META-INF/*'; fi
  done
  case $f in */androidx.*) continue;; esac
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)
  if [ -d "$d"/res ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $G -F $T/resources.ap_ \
  --extra-packages "${packages#:}" -S src/main/res $res
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.quavifen.circlemenusample\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
