#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, resources beside them), then has
# aapt make every R class and the resources apk that Robolectric reads. Skipped when nothing changed.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/tmp
[ -f $t/resources.ap_ ] && [ -z "$(find pom.xml src/main/res src/main/assets src/main/AndroidManifest.xml -newer $t/resources.ap_)" ] && exit 0
mkdir -p $t/classes $t/generated-sources/aapt
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
  done
  case $(basename "$d") in recyclerview-v7-*|support-compat-*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  -J $t/generated-sources/aapt --custom-package res --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F $t/resources.ap_
