#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and target/test-aar: each into a folder of its
# own (res/ and the manifest, for aapt.sh), and its classes into target/classes or target/test-classes.
set -euo pipefail
cd target
for aar in aar/*.aar test-aar/*.aar; do
  dir=${aar%.aar}
  out=classes
  [[ $aar == test-aar/* ]] && out=test-classes
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$out" > /dev/null 2>&1; fi
  done
done
