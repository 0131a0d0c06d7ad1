#!/usr/bin/env bash
# Unpacks the AAR dependencies that maven-dependency-plugin copied to target/aar: their classes go
# into target/classes and their R classes are written from their R.txt; aapt compiles our own res.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
out=target
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$out/classes"
ids=$out/aar/r-ids.txt; rm -f "$ids"; touch "$ids"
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
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ]; then
    mkdir -p "$gen/${pkg//.//}"
    # AAR R.txt ids are 0x0 (or, from old AARs such as autofill 1.0.0, 0x7f ids that clash with our
    # aapt ids). Number them across ALL AARs by type/name in 0x7e (as an app build merges them): the
    # same name gets the same id in every R class, different names never share one.
    # (Numbering each R.txt from 1 made view_tree_lifecycle_owner, view_tree_saved_state_registry_owner,
    # ... the same View tag key.) $ids keeps "type/name id counter" lines between AARs.
    awk -v pkg="$pkg" -v ids="$ids" '
      BEGIN { while ((getline l < ids) > 0) { split(l, f, " "); id[f[1]] = f[2]; n = f[3] + 0 } close(ids) }
      $1 == "int" && $2 != "styleable" && ($4 == "0x0" || $4 ~ /^0x7f/) {
        k = $2 "/" $3; if (!(k in id)) { id[k] = sprintf("0x7e%06x", ++n); print k, id[k], n >> ids }
        if ($4 != "0x0") old[$4] = id[k]; $4 = id[k] }
      $1 == "int[]" { while (match($0, /0x(0|7f[0-9a-f]+)([ ,}]|$)/)) {
          o = substr($0, RSTART, RLENGTH); e = substr(o, length(o)); if (e ~ /[ ,}]/) o = substr(o, 1, length(o) - 1); else e = ""
          if (o in old) v = old[o]; else { v = sprintf("0x7e%06x", ++n); print "[]/" n, v, n >> ids }
          $0 = substr($0, 1, RSTART - 1) v e substr($0, RSTART + RLENGTH) } }
      { t[$2] = t[$2] "    public static " $1 " " $3 " = " substr($0, index($0, $4)) ";\n" }
      END { printf "package %s;\n\npublic final class R {\n", pkg
            for (k in t) printf "  public static final class %s {\n%s  }\n", k, t[k]
            print "}" }' "$dir/R.txt" > "$gen/${pkg//.//}/R.java"
  fi
done
# Drop the AARs' META-INF (manifests, *.version files) but keep META-INF/*.kotlin_module: kotlinc
# needs them to see top-level Kotlin functions (Column, Text, setContent...) in unpacked classes.
find "$out/classes/META-INF" -type f ! -name '*.kotlin_module' -delete 2>/dev/null || true
find "$out/classes/META-INF" -type d -empty -delete 2>/dev/null || true
res=(); [ -d src/main/res ] && res=(-S src/main/res)
aapt package -f -m --non-constant-id -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages zendesk.ui.android:com.microblink.blinkid.ux \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
