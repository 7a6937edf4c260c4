#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of every AAR that target/aars holds on the
# class path (target/classes) and compiles the app's resources with the AARs' resources through Debian's aapt:
# R classes into target/generated-sources/r, the packaged resources into target/resources.ap_, and the
# test_config.properties through which Robolectric reads them.
set -euo pipefail
out="$1"; framework="$2"
top="$(cd "$(dirname "$0")/.." && pwd)"
aars="$out/aars"; unpacked="$out/aars-unpacked"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
stamp="$out/aars-unpacked.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$aars" -newer "$stamp" -name '*.aar')" ]; then
  rm -rf "$unpacked"; mkdir -p "$unpacked"
  for aar in "$aars"/*.aar; do
    name="$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$unpacked/$name"
    for jar in "$unpacked/$name/classes.jar" "$unpacked/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
    done
    # Debian's aapt (Android 10) reads no <id> tag: the same ids as <item type="id">
    [ -d "$unpacked/$name/res" ] && find "$unpacked/$name/res" -path '*values*' -name '*.xml' \
      -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  done
  # AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-classes
  mkdir -p "$out/aars-test-unpacked"
  for aar in "$out"/aars-test/*.aar; do
    [ -f "$aars/$(basename "$aar")" ] && continue
    unzip -qo "$aar" classes.jar -d "$out/aars-test-unpacked/$(basename "$aar" .aar)"
    unzip -qo "$out/aars-test-unpacked/$(basename "$aar" .aar)/classes.jar" -d "$out/test-classes"
  done
  touch "$stamp"
fi
res_args=(); packages=()
for dir in "$unpacked"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" -I "$framework" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.rallazo.oneplusgestures
PROPS
