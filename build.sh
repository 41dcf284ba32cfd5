#!/usr/bin/env bash
# Builds the app and starts MainActivity under Robolectric in its test.
set -euo pipefail
cd "$(dirname "$0")"
dpkg -s aapt ivy >/dev/null || { apt-get update && apt-get install -y aapt ivy; }
npm ci
B=build C=node_modules/@capacitor/android/capacitor/src/main
mkdir -p $B/aar $B/classes/com/android/tools
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -retrieve "$B/lib/[organisation]-[artifact].[ext]" -types jar aar bundle
CP=$(ls $B/lib/*.jar | tr '\n' :) P=
for a in $B/lib/*.aar; do
  d=$B/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  CP+=$d/classes.jar: P+=$(grep -Po 'package="\K[^"]*' $d/AndroidManifest.xml):
  [ ! -d $d/res ] || aapt2 compile --dir $d/res -o $d.zip
done
aapt2 compile --dir $C/res -o $B/capacitor.zip
aapt2 compile --dir src/main/res -o $B/app.zip
awk '/class/ { t = $5 } /=/ { print "com.torremex.AnimeFlixPro:" t "/" $4 " = " $6 }' src/main/java/com/torremex/AnimeFlixPro/R.java | tr -d ';' >$B/ids
aapt2 link -o $B/app.apk -I $B/lib/*android-all*.jar --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  -A src/main/assets -A $C/assets --java $B/gen --custom-package com.getcapacitor.android --extra-packages ${P%:} \
  --stable-ids $B/ids $B/aar/*.zip $B/*.zip
javac -d $B/classes -cp $CP $(find src $C/java $B/gen -name '*.java')
echo android_resource_apk=$PWD/$B/app.apk >$B/classes/com/android/tools/test_config.properties
java -cp $B/classes:$CP org.junit.runner.JUnitCore com.torremex.AnimeFlixPro.MainActivityTest
