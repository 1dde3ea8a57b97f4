#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to aars/ and test-aars/, puts
# their classes on the class paths and
# links the resources with Debian's aapt, giving R.java with final ids for the app and for every
# AAR package, and the resource package that Robolectric reads through test_config.properties.
# Arguments: the project's directory, its build directory, the framework-res.apk to link against.
set -euo pipefail
base=$1; target=$2; framework=$3
cd "$target"
mkdir -p classes test-classes/com/android/tools generated-sources/r
for aar in aars/*.aar test-aars/*.aar; do unzip -qo "$aar" -d "${aar%.aar}"; done
for jar in aars/*/classes.jar; do unzip -qo "$jar" -d classes -x 'META-INF/*'; done
for jar in test-aars/*/classes.jar; do unzip -qo "$jar" -d test-classes -x 'META-INF/*'; done
# aapt1 reads ids declared as <item type="id">, not as aapt2's <id> tag.
sed -i 's/<id name=/<item type="id" name=/' aars/*/res/values/values.xml
res=(); packages=()
for aar in aars/*/; do
  if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -I "$framework" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.nordatia.expensetracker
PROPS
