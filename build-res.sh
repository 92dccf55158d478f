#!/bin/bash
# Does for Maven what Android's build would: puts each AAR's classes into target/classes, makes R and
# the resource APK with Debian's aapt, and tells Robolectric where the manifest and resources are.
set -e
t=target
package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
mkdir -p $t/classes/com/android/tools $t/generated-sources/r
res=() extra=()
for aar in $t/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -q "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes; fi
    done
    if [ -d "$d/res" ]; then
        # aapt2-only tags that Debian's aapt can't read.
        grep -rlZ '<id name=' "$d/res" | xargs -0r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then extra+=("$(package "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${extra[*]}")" -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$(package src/main/AndroidManifest.xml)
END
