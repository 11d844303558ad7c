#!/usr/bin/env bash
# Does for Maven what the Android build does with AARs: puts each unpacked AAR's classes on the
# class path, links the app's resources and assets with theirs through Debian's aapt (R for the app
# and for every library package that has resources) and tells Robolectric where the result is.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/generated-sources/r" "$t/res-lib"
mkdir -p "$t/generated-sources/r" "$t/classes" "$t/aar-test-classes" "$t/res-lib" "$t/test-classes/com/android/tools"
res=()
packages=()
rm -rf "$t/aar-unpacked"; mkdir -p "$t/aar-unpacked"
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar-unpacked/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$name" in
        monitor-*) out="$t/aar-test-classes" ;;   # androidx.test, for Robolectric only
        *) out="$t/classes" ;;
    esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        cp -r "$dir/res" "$t/res-lib/$name"
        # aapt v1 does not know <id name="x"/> in values files.
        find "$t/res-lib/$name" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$t/res-lib/$name")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$framework" -J "$t/generated-sources/r" -F "$t/app.ap_" --extra-packages "$extra"
here=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/$t/app.ap_
android_merged_assets=$here/src/main/assets
android_custom_package=indian.wedding.marriage.game
PROPS
