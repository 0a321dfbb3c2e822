#!/usr/bin/env bash
# Android build step for Maven (generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes on the class path, compiles the app's and the AARs'
# res/ with Debian's aapt, and points Robolectric at the manifest and the compiled resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/gen
mkdir -p $T/aar $T/gen $T/classes $T/test-classes/com/android/tools
res=() pkgs=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.recyclerview's R is committed in src/main/java
  [ "$p" != androidx.recyclerview ] && pkgs+=("$p")
  if [ -d "$d/res" ]; then
    # aapt1 reads what aapt2 wrote, after these rewrites
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
      s/<id name=/<item type="id" name=/g;
      s/<attr format="[^"]*" (name="android:)/<attr $1/g;
      s/(<attr name="android:[^"]*") format="[^"]*"/$1/g;
      s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --non-constant-id -J $T/gen -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
# the app's R is the committed one
rm -f $T/gen/com/cyrobex/currencywallet/R.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
