#!/usr/bin/env bash
# Android resources for a plain-Maven build (no Gradle, no Android SDK); run by exec-maven-plugin in
# generate-sources after maven-dependency-plugin:build-classpath wrote target/aar-main.txt, aar-test.txt.
# Unpacks each AAR: classes.jar (+libs/*.jar) into target/classes (main) or target/test-classes (test);
# main AARs' res/ and assets/ go to one aapt1 run that writes
#   target/generated-sources/aapt/**/R.java  (app package + --extra-packages for each AAR package)
#   target/aapt/resources.ap_                 (binary resources, manifest, assets: read by Robolectric)
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
BASE=${1:?usage: aapt.sh BASEDIR BUILD_DIR}
T=${2:?usage: aapt.sh BASEDIR BUILD_DIR}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "aapt.sh: no $tool: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "aapt.sh: no $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

GEN=$T/generated-sources/aapt OUT=$T/aapt
rm -rf "$GEN" "$OUT" "$T/aars"
mkdir -p "$GEN" "$OUT/assets" "$T/aars" "$T/classes" "$T/test-classes"

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
APP_PKG=$(pkg_of "$MANIFEST")
res_args=() extra=() n=0
[ -d "$BASE/src/main/res" ] && res_args+=(-S "$BASE/src/main/res")   # first -S wins: app overrides libraries

unpack() {   # unpack LIST CLASSES_DIR COLLECT_RES(yes|no)
  local list=$1 classes=$2 collect=$3 aar d j p
  [ -s "$list" ] || return 0
  while IFS= read -r aar || [ -n "$aar" ]; do          # the list has no final newline
    [ -n "$aar" ] || continue
    n=$((n + 1)); d=$T/aars/$(printf %03d $n)-$(basename "$aar" .aar)   # numbered: names may repeat across groups
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do      # keeps META-INF/*.kotlin_module (kotlinc needs them)
      [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
    done
    [ "$collect" = yes ] || continue
    if [ -d "$d/res" ]; then
      # aapt1 knows <item type="id" name="x"/> but not <id name="x"/> (lifecycle 2.3+, savedstate 1.1+)
      find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$d/res")
    fi
    [ -d "$d/assets" ] && cp -R "$d/assets/." "$OUT/assets/"
    [ -f "$d/R.txt" ] && [ ! -s "$d/R.txt" ] && continue   # empty R.txt: the library uses no R class
    p=$(pkg_of "$d/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then extra+=("$p"); fi
  done < <(tr ':' '\n' < "$list")
  return 0
}
unpack "$T/aar-main.txt" "$T/classes" yes
unpack "$T/aar-test.txt" "$T/test-classes" no
[ -d "$BASE/src/main/assets" ] && cp -R "$BASE/src/main/assets/." "$OUT/assets/"   # app assets win
# stand-in assets for runs here (the ffmpeg scripts that hand on to the machine's ffmpeg)
[ -d "$BASE/stubs/assets" ] && cp -R "$BASE/stubs/assets/." "$OUT/assets/"

cmd=(aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}"
     -A "$OUT/assets" -J "$GEN" -F "$OUT/resources.ap_")
[ ${#extra[@]} -gt 0 ] && cmd+=(--extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)")
echo "${cmd[*]}" > "$OUT/aapt-command.txt"
"${cmd[@]}"
echo "aapt.sh: $(( ${#res_args[@]} / 2 )) res dirs, $(find "$GEN" -name R.java | wc -l) R.java, $(stat -c %s "$OUT/resources.ap_") bytes in resources.ap_"
