#!/usr/bin/env bash
# Makes an Android module's R classes (target/generated-sources/r) and its resource package
# (target/resources.ap_) with Debian's aapt. Run by Maven in the module's folder; its arguments are
# aapt options (those starting with --) and the folders of the Android library modules it uses.
# The module's res/ wins over the libraries', and theirs over the AndroidX AARs'.
set -euo pipefail
options=()
res=(-S src/main/res)
packages=
package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1"; }
for arg in "$@"; do
  if [[ $arg == --* ]]; then
    options+=("$arg")
  else
    res+=(-S "$arg/src/main/res")
    packages+=:$(package "$arg/src/main/AndroidManifest.xml")
  fi
done
for dir in ../androidx/target/aar/*/; do
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then packages+=:$(package "$dir/AndroidManifest.xml"); fi
done
if [ -d src/main/assets ]; then options+=(-A src/main/assets); fi
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${options[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "${packages#:}"
