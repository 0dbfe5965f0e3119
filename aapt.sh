#!/bin/bash
# Run by Maven in generate-sources: puts the AARs' classes on the class paths and makes R with aapt2.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/aapt $T/generated-sources/r
mkdir -p $T/aar-x $T/aapt/compiled $T/generated-sources/r $T/classes $T/test-classes
links=() packages=()
for scope in main test; do
    dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
    for aar in $T/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar); x=$T/aar-x/$name
        unzip -qo "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $dest
        done
        if [ $scope = main ] && [ -n "$(ls -A "$x/res" 2>/dev/null)" ]; then
            aapt2 compile --dir "$x/res" -o $T/aapt/compiled/$name.zip
            links+=(-R $T/aapt/compiled/$name.zip)
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
        fi
    done
done
rm -rf $T/aars
aapt2 compile --dir src/main/res -o $T/aapt/compiled/app.zip
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml "${links[@]}" \
    -R $T/aapt/compiled/app.zip --auto-add-overlay --extra-packages "$extra" \
    --java $T/generated-sources/r -o $T/aapt/resources.ap_
mkdir -p $T/test-classes/com/android/tools
echo "android_resource_apk=$PWD/$T/aapt/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
