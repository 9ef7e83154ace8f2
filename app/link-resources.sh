#!/bin/sh
# Links the app's resources with every library's (Debian's aapt v1, against API 29's framework-res):
# R.java for the app and for each library package, the resource apk that Robolectric loads, and
# the test_config.properties that points Robolectric at both.
# Usage: link-resources.sh <src/main> <unpacked aars> <target>
set -e
main=$1; aars=$2; target=$3
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res="-S $main/res"
packages=""
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -d "$d/res" ] && [ -n "$p" ] && packages="$packages${packages:+:}$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  $res --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$(readlink -f "$main/AndroidManifest.xml")
android_resource_apk=$(readlink -f "$target/resources.apk")
android_custom_package=org.lorrario.photoideas
EOT
