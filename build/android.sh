#!/usr/bin/env bash
# Unpacks the AAR dependencies that maven-dependency-plugin copied to target/aar: their classes go
# into target/classes and their R classes are written from their R.txt; aapt compiles our own res.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
out=target
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$out/classes"
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "../$name.aar")
  [ -f "$dir/classes.jar" ] && (cd "$out/classes" && jar xf "../aar/$name/classes.jar")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ]; then
    mkdir -p "$gen/${pkg//.//}"
    awk -v pkg="$pkg" '
      { while (match($0, /0x0([ ,}]|$)/)) $0 = substr($0, 1, RSTART - 1) sprintf("0x7e%06x", ++n) substr($0, RSTART + 3) }
      { t[$2] = t[$2] "    public static " $1 " " $3 " = " substr($0, index($0, $4)) ";\n" }
      END { printf "package %s;\n\npublic final class R {\n", pkg
            for (k in t) printf "  public static final class %s {\n%s  }\n", k, t[k]
            print "}" }' "$dir/R.txt" > "$gen/${pkg//.//}/R.java"
  fi
done
rm -rf "$out/classes/META-INF"
res=(); [ -d src/main/res ] && res=(-S src/main/res)
aapt package -f -m --non-constant-id -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages zendesk.ui.android:com.microblink.blinkid.ux \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
