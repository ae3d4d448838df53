#!/usr/bin/env bash
# Makes the Android parts that Maven can't: unpacks each AAR's classes and resources,
# runs Debian's aapt to write R (for the app and each AAR package) and the resource apk,
# and writes Robolectric's test_config.properties.
set -eu
cd "$(dirname "$0")/.."
base=$(pwd)
target="${1:-$base/target}"
mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
resdirs=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    out="$target/aar-res/$name"
    if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
        rm -rf "$out" && mkdir -p "$out"
        (cd "$out" && unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
        [ -f "$out/classes.jar" ] && (cd "$target/classes" && unzip -q -o "$out/classes.jar" -x 'META-INF/*')
        touch "$out"
    fi
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        resdirs+=(-S "$out/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resdirs[@]}" \
    --extra-packages "$extra" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ellelix.collaboration
PROPS
