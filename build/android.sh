#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources):
#   1. explode every AAR that maven-dependency-plugin copied to $OUT/aar-files/{main,test}
#      into $OUT/aar/{main,test}/<groupId.artifactId-version>/
#   2. put each AAR's classes.jar and libs/*.jar contents into target/classes (main)
#      or target/test-classes (test-scoped AARs such as androidx.test:monitor)
#   3. run aapt over the app's res/ plus every main AAR's res/ against framework-res.apk:
#      R.java for the app and for every AAR package, and $OUT/resources.ap_ for Robolectric
#
# usage: android.sh JAR AAPT FRAMEWORK_RES_APK SRC_MAIN OUT R_JAVA_DIR CLASSES_DIR TEST_CLASSES_DIR
set -euo pipefail

jar=$1 aapt=$2 framework=$3 src=$4 out=$5 rdir=$6 classes=$7 testclasses=$8

die() { echo "android.sh: $*" >&2; exit 1; }
command -v "$aapt" >/dev/null 2>&1 || die "'$aapt' not found; on Debian: apt-get install -y aapt android-framework-res"
[ -f "$framework" ] || die "$framework missing; on Debian: apt-get install -y android-framework-res"
[ -x "$jar" ] || die "no jar tool at $jar"

# extract ZIP $1 into directory $2 (unzip if present, else the JDK's jar tool)
extract() {
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "$jar" xf "$1")
  fi
}

# aapt2-era AAR values that Debian's aapt (v1) rejects, rewritten to aapt1 syntax:
#   <id name="x"/>                                 -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#   <attr format="dimension" name="android:x"/>    -> <attr name="android:x"/>     ("Attribute "android:x" has already been defined")
sanitize_res() {
  [ -d "$1" ] || return 0
  [ "${AAR_SANITIZE:-1}" = 1 ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -E -i \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
}

shopt -s nullglob

# 1 + 2: explode AARs, copy their classes onto the class paths
for scope in main test; do
  if [ "$scope" = main ]; then dest=$classes; else dest=$testclasses; fi
  mkdir -p "$dest" "$out/aar/$scope"
  for aar in "$out/aar-files/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar/$scope/$name"
    stamp="$dir/.exploded"
    if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ] || [ ! -f "$dest/.aar-$name" ]; then
      rm -rf "$dir"
      extract "$aar" "$dir"
      sanitize_res "$dir/res"
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && extract "$j" "$dest"
      done
      touch "$stamp" "$dest/.aar-$name"
    fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
done

# 3: aapt
res_args=(-S "$src/res")   # first -S wins on a clash: the app's resources override the libraries'
pkgs=()
for dir in "$out"/aar/main/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    if [ -n "$pkg" ] && [[ " ${pkgs[*]-} " != *" $pkg "* ]]; then
      pkgs+=("$pkg")
    fi
  fi
done

asset_args=()
[ -d "$src/assets" ] && asset_args=(-A "$src/assets")
extra_args=()
[ ${#pkgs[@]} -gt 0 ] && extra_args=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")

rtmp="$out/r-java.tmp"
rm -rf "$rtmp"
mkdir -p "$rtmp" "$rdir"
cmd=("$aapt" package -f -m --auto-add-overlay
  -M "$src/AndroidManifest.xml"
  -I "$framework"
  "${res_args[@]}"
  "${asset_args[@]}"
  "${extra_args[@]}"
  -J "$rtmp"
  -F "$out/resources.ap_")
printf '%q ' "${cmd[@]}" > "$out/aapt-command.txt"; echo >> "$out/aapt-command.txt"
"${cmd[@]}" > "$out/aapt.log" 2>&1 || { cat "$out/aapt.log" >&2; die "aapt failed (command in $out/aapt-command.txt)"; }

# copy R.java files only when their content changed, so that an unchanged resource set does not
# make maven-compiler-plugin recompile everything; drop R.java files aapt no longer produces
(cd "$rtmp" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$rtmp/$f" "$rdir/$f"; then
    mkdir -p "$(dirname "$rdir/$f")"
    cp "$rtmp/$f" "$rdir/$f"
  fi
done
(cd "$rdir" && find . -name '*.java') | while read -r f; do
  [ -f "$rtmp/$f" ] || rm -f "$rdir/$f"
done
rm -rf "$rtmp"
