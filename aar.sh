#!/bin/sh
# Called by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies
# has copied every AAR to target/aar/<scope>/. Needs: unzip, aapt, android-framework-res.
set -e
cd target
for a in aar/*/*.aar; do
  unzip -qo "$a" -d "${a%.aar}"
  case $a in aar/test/*) out=test-classes ;; *) out=classes ;; esac
  unzip -qo "${a%.aar}/classes.jar" -d $out || [ $? = 1 ]     # 1 = only a warning (e.g. empty jar)
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $(for r in aar/*/*/res; do echo -S $r; done) \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/*/AndroidManifest.xml | paste -sd: -) \
  -J generated-sources/r -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/app.ap_
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_custom_package=com.cytetra.instagetloanwin
P
