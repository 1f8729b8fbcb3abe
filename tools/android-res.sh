#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that pom.xml copied to target/aars,
# puts their classes into target/classes (test-only ones into target/test-aar), links the app's and
# the libraries' resources with Debian's aapt into R.java and target/resources.ap_, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "missing $fw: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$t/aar" "$t/classes" "$t/test-aar" "$t/generated-sources/r"

for f in "$t"/aars/*.aar; do
  n=$(basename "$f" .aar); d=$t/aar/$n
  [ -d "$d" ] && continue
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    # aapt v1 reads neither <id name=".."/> nor a format on a redeclared android: attr
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */)>#<item type="id" name="\1"\2>#g' \
      -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:)#\1\2#g' \
      -e 's#(<attr[^>]*name="android:[^"]*")([^>]*) format="[^"]*"#\1\2#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
done
for f in "$t"/aars/test/*.aar; do
  unzip -qo -p "$f" classes.jar > "$t/test-aar/$(basename "$f" .aar).jar"
done

# resource folders, dependents first; packages of every library whose code uses R
order="qmui material appcompat-1 appcompat-resources constraintlayout recyclerview viewpager2 fragment
  activity coordinatorlayout swiperefreshlayout transition cardview vectordrawable-animated
  vectordrawable core-1 lifecycle savedstate room sqlite annotation-experimental core-runtime"
args=() pkgs=()
for p in $order; do
  for d in "$t"/aar/$p*; do
    [ -d "$d/res" ] && ! printf '%s\n' "${args[@]}" | grep -qx "$d/res" && args+=(-S "$d/res")
  done
done
for d in "$t"/aar/*; do
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${args[@]}" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cfg=$t/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.veldevio.pfjzb
EOF
