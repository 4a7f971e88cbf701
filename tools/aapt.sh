#!/usr/bin/env bash
# Makes an Android module's R classes (target/generated-sources/r) and its resource package
# (target/resources.ap_) with Debian's aapt, from its res/ and assets/, then the further res/
# folders given as arguments (-S <folder>, the leftmost winning), then those of the AndroidX AARs.
set -euo pipefail
aars=()
packages=
for dir in ../androidx/target/aar/*/; do
  if [ -d "$dir/res" ]; then aars+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "$@" "${aars[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "${packages#:}"
