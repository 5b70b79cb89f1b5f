#!/usr/bin/env bash
# Android build step, run by Maven (pom.xml) before compiling: unpacks the AARs named in
# target/aars.txt, puts their classes on the class paths (target/classes), makes R for the app and
# each library with Debian's aapt, and tells Robolectric where the resources are.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
packages=()
i=0
for aar in $(tr ':' ' ' < $t/aars.txt); do
    d=$t/aar/$((i++))
    unzip -qo "$aar" -d $d
    for jar in $d/classes.jar $d/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes; fi
    done
    if [ -d $d/res ]; then res+=(-S $d/res); fi
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
# aapt v1 takes no format on an android: attribute inside declare-styleable (constraintlayout)
sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' $t/aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.apk" "$PWD/src/main/AndroidManifest.xml" \
    > $t/test-classes/com/android/tools/test_config.properties
