#!/usr/bin/env bash
# Build step run by Maven (generate-sources): copies the sources less the pom's exclusion list,
# unpacks the AARs' classes for the compilers, and has Debian's aapt make one resource table
# and the R classes for the app, its modules and every AAR package.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/java-src && mkdir -p $T/java-src $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
cp -r src/main/java/. $T/java-src/
for f in ${1:-}; do rm -f "$T/java-src/$f"; done

res=(-S src/main/res)
pkgs=com.wlj.jbb:com.example.gromore:com.example.zhuanzhuan
for f in $T/aar/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$f" classes.jar AndroidManifest.xml 'res/*' 'libs/*.jar' -d "$d" 2>/dev/null || true
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null; done
    # aapt v1 reads ids only in their long form
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
# Provided AARs (the old support Fragment that AndPermission's overloads name): classes only.
for f in $T/aar-compile/*.aar; do
  [ -f "$f" ] && unzip -p "$f" classes.jar > $T/provided.jar && unzip -qo $T/provided.jar -d $T/classes -x 'META-INF/*' 2>/dev/null
done
# Robolectric's own AARs (androidx.test): classes for the tests.
for f in $T/aar-test/*.aar; do
  [ -f "$f" ] && unzip -p "$f" classes.jar > $T/test-aar.jar && unzip -qo $T/test-aar.jar -d $T/test-classes -x 'META-INF/*' 2>/dev/null
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/app.ap_ \
  --extra-packages "$pkgs"
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fenrelix.project
EOF
