#!/bin/sh
# Unpacks each AAR's classes into target/classes and makes R for the app and every AAR package.
set -e
S= P=
for a in target/aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  find $d -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  find $d -path '*/res/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' {} +
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d target/classes; done
  [ -d $d/res ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/app.ap_ --extra-packages ${P#:}
