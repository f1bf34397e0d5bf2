#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied the AARs to target/aar/main/*.aar (compile+runtime) and target/aar/test/*.aar (all scopes).
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes (main scope) / target/test-classes (test-only AARs)
#  2. aapt v1 links app res + every AAR's res against framework-res (API 29):
#     R.java for the app package and every library package, and a resource apk
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASE=$1; OUT=$2
AAR=$OUT/aar; GEN=$OUT/aapt/gen; APK=$OUT/aapt/resources.ap_
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools" "$GEN"

unjar() { # $1 = jar, $2 = dest dir
  local out; out=$(unzip -qo "$1" -x 'META-INF/MANIFEST.MF' 'module-info.class' -d "$2" 2>&1) || { echo "$out" >&2; return 1; }
}
for scope in main test; do   # foo-1.0.aar -> foo-1.0/ (skip if up to date)
  for f in "$AAR/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d=${f%.aar}
    [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d" -x 'jni/*' 'lint.jar' 2>/dev/null || [ $? -eq 11 ]
  done
done
for d in "$AAR"/main/*/; do
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$OUT/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$OUT/classes"; done
done
for d in "$AAR"/test/*/; do
  [ -d "$AAR/main/$(basename "$d")" ] && continue      # already on the main class path
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$OUT/test-classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$OUT/test-classes"; done
done

# resources: copy each AAR's res/ (minus -v30+ qualifier dirs: they need API 30+ framework resources)
# and make it aapt-v1 compatible; app res first (highest priority), then the libraries
FIX=$OUT/aapt/res; KNOWN=$OUT/aapt/framework-attrs.txt; rm -rf "$FIX"; mkdir -p "$FIX/_compat/values"
[ -s "$KNOWN" ] || aapt dump resources "$FRAMEWORK" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$KNOWN"
RES_ARGS=(-S "$BASE/src/main/res"); PKGS=(); FIXDIRS=()
for d in "$AAR"/main/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    n=$(basename "$d"); cp -r "$d/res" "$FIX/$n"; RES_ARGS+=(-S "$FIX/$n"); FIXDIRS+=("$FIX/$n")
  fi
done
find "$FIX" -mindepth 2 -maxdepth 2 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
KNOWN_ATTRS=$KNOWN COMPAT_VALUES=$FIX/_compat/values/aapt1_compat.xml perl "$BASE/scripts/aapt1-compat.pl" "${FIXDIRS[@]}"
RES_ARGS+=(-S "$FIX/_compat")
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.garlano.apprater | sort -u | paste -sd: -)   # + the rating screens' own R
rm -rf "$GEN" && mkdir -p "$GEN"
# aapt v1 knows API 29's foregroundServiceType flags only; Robolectric reads the real manifest
sed 's/ android:foregroundServiceType="microphone"//' "$BASE/src/main/AndroidManifest.xml" > "$OUT/aapt/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$OUT/aapt/AndroidManifest.xml" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA" \
  --min-sdk-version 24 --target-sdk-version 35 -F "$APK"
# R.styleable.Foo_aapt1_android_X -> Foo_android_X (see aapt1-compat.pl)
find "$GEN" -name R.java -exec sed -i 's/_aapt1_android_/_android_/g' {} +
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
# aapt v1 writes a full copy of R (all symbols) for every --extra-packages package (~70 x 50k lines).
# Replace each library copy by subclasses of the app's R classes: the JVM resolves a static field
# through the superclass, so library bytecode's getstatic androidx/core/R$attr.x still works.
APP_R=$GEN/${APP_PKG//.//}/R.java
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$APP_R"
TYPES=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$APP_R")
for r in $(find "$GEN" -name R.java); do
  [ "$r" = "$APP_R" ] && continue
  pkg=$(dirname "${r#$GEN/}"); pkg=${pkg//\//.}
  { echo "package $pkg;"; echo "public final class R {"
    for t in $TYPES; do echo "    public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$r"
done

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
