#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the support library AARs that Maven copied to
# target/aar, puts their classes beside the app's (androidx test AARs beside the tests'), and has
# Debian's aapt make the R classes and the resource APK that Robolectric reads.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=$top/target
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res=()
for f in "$out"/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$f")
  case $(basename "$d") in androidx.*) dest=$out/test-classes ;; *) dest=$out/classes ;; esac
  if [ -f "$d/classes.jar" ]; then (cd "$dest" && jar xf "$d/classes.jar"); fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.transition \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.ixvoro.droid.supplyapp
PROPS
