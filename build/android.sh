#!/usr/bin/env bash
# Unpacks the AAR dependencies that maven-dependency-plugin copied to target/aar: their classes go
# into target/classes. aapt2 links their resources and ours into one table, as an app build merges
# them (target/resources.ap_, which Robolectric reads), and each AAR's R class is written from its
# R.txt with that table's ids (build/aar-res.py). Ids that the code writes as numbers are pinned in
# src/main/res/values/public.xml.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
out=target
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$out/classes"
flat=$out/aar/flat; rm -rf "$flat"; mkdir -p "$flat"
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "../$name.aar")
  [ -f "$dir/classes.jar" ] && (cd "$out/classes" && jar xf "../aar/$name/classes.jar")
  # Two AARs may ship a .kotlin_module of the same name (lifecycle-runtime and lifecycle-runtime-ktx):
  # keep each under its AAR's name too, so kotlinc sees every one's top-level functions.
  if [ -f "$dir/classes.jar" ]; then
    (cd "$dir" && mkdir -p km && cd km && jar xf ../classes.jar META-INF)
    for m in "$dir"/km/META-INF/*.kotlin_module; do mkdir -p "$out/classes/META-INF"; cp "$m" "$out/classes/META-INF/$name-$(basename "$m")"; done
  fi
  # Some AARs ship more classes in libs/ (emoji2: libs/repackaged.jar).
  for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && (cd "$out/classes" && jar xf "../aar/$name/libs/$(basename "$lib")"); done
  # Its resources, compiled for the one table that aapt2 links below.
  if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
    if grep -q "<macro" "$dir/res/values/values.xml" 2>/dev/null; then python3 build/aar-res.py macros "$dir/res"; fi
    aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
  fi
done
# Drop the AARs' META-INF (manifests, *.version files) but keep META-INF/*.kotlin_module: kotlinc
# needs them to see top-level Kotlin functions (Column, Text, setContent...) in unpacked classes.
find "$out/classes/META-INF" -type f ! -name '*.kotlin_module' -delete 2>/dev/null || true
find "$out/classes/META-INF" -type d -empty -delete 2>/dev/null || true
# framework-res.apk is Android 10's: android-extra.apk adds the attrs and colors of later SDKs that
# the AARs name (lStar, system_neutral1_0 ...), at their android-all ids.
extra=$out/aar/android-extra
if [ ! -f "$extra.apk" ]; then
  python3 build/aar-res.py android "$(ls "$HOME"/.m2/repository/org/robolectric/android-all/15-*/android-all-15-*.jar | head -1)" "$extra"
  aapt2 compile --dir "$extra/res" -o "$extra.zip"
  aapt2 link -o "$extra.apk" --manifest "$extra/AndroidManifest.xml" "$extra.zip"
fi
aapt2 compile --dir src/main/res -o "$out/aar/app.zip"
# The AARs are overlays (their styleables merge), our res the last, so it wins a clash.
overlays=(); for z in "$flat"/*.zip; do overlays+=(-R "$z"); done
aapt2 link -o "$out/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk -I "$extra.apk" \
  --manifest src/main/AndroidManifest.xml --java "$gen" --extra-packages zendesk.ui.android:com.microblink.blinkid.ux \
  --output-text-symbols "$out/aar/R.txt" --non-final-ids --auto-add-overlay "${overlays[@]}" -R "$out/aar/app.zip"
python3 build/aar-res.py r "$out/aar/R.txt" "$gen" "$out"/aar/*/
