#!/bin/bash
# unpack AARs and generate R + resource apk
set -e
cd "$(dirname "$0")"
rm -rf target/aar && mkdir -p target/classes target/generated-sources/r
S="" P=""
for a in target/aars/*.aar; do
  n=$(basename "$a" .aar); d=target/aar/$n; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] && S="$S -S $d/res"
  if [ -s "$d/R.txt" ]; then p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"); P="$P:$p"; fi
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "com.peldadex.btcomlib$P" -F target/resources.ap_
