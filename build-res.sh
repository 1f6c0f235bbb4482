#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (their classes into target/classes, their
# resources for aapt2), then runs Debian's aapt2 to make R and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
mkdir -p $t/classes $t/aar-x $t/generated-sources/r $t/test-classes/com/android/tools
res_args=(); pkgs=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $t/classes -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
    res_args+=(-R "$dir/res.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 compile --dir src/main/res -o $t/res.zip
aapt2 link --auto-add-overlay --manifest src/main/AndroidManifest.xml --warn-manifest-validation \
  "${res_args[@]}" -R $t/res.zip -I "$framework" --java $t/generated-sources/r -o $t/resources.ap_ \
  --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.belnenia.app
PROPS
