#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R with Debian's aapt.
# Called by Maven at generate-sources with the project's base and build directories.
set -euo pipefail
base="$1"; t="${2:-$base/target}"
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || { echo "aapt and android-framework-res are needed: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"
unpack() { # aar-folder classes-destination list
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$t/aar/$(basename "$f" .aar)"
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
    echo "$d" >> "$3"
  done
}
: > "$t/aar/.main"; : > "$t/aar/.test"
unpack "$t/aar-main" "$t/classes" "$t/aar/.main"
unpack "$t/aar-test" "$t/test-classes" "$t/aar/.test"
res=(-S "$base/src/main/res"); pkgs=()
while read -r d; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets/"
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done < "$t/aar/.main"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$t/assets/"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-crunch -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$t/assets" -I "$fw" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
# the R classes are compiled here: the sources' androidx/cardview/R.java copy is left out of the build
find "$t/generated-sources/r" -name R.java > "$t/aar/.r"
javac -nowarn -encoding UTF-8 -source 11 -target 11 -d "$t/classes" @"$t/aar/.r"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.wellerix
P
