# Prepares the Android parts of the build (run by exec-maven-plugin in generate-sources):
#   1. unpacks each AAR copied by maven-dependency-plugin:copy (target/aars/{main,test}/<artifactId>.aar)
#   2. extracts every AAR's classes.jar into target/classes (main) or target/test-classes (test),
#      which puts the AAR classes on Maven's compile and test class paths
#   3. preprocesses the AARs' res/ for Debian's aapt v1 and links everything with aapt:
#        target/generated-sources/r/**/R.java  (app package + one R per library package)
#        target/resources.ap_                 (resources.arsc + compiled XML + AndroidManifest.xml)
#   4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
# Usage: prepare-android.sh <project basedir> <project build dir>
# Needs: apt-get install -y aapt android-framework-res unzip
set -eu
BASE=$1
OUT=$2
APP_PKG=com.telnonex.game
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS=$OUT/aars          # <artifactId>.aar files, from maven-dependency-plugin:copy
AAR=$OUT/aar            # unpacked AARs, one dir per artifactId
RES=$OUT/aar-res        # preprocessed copies of the AARs' res/
GEN=$OUT/generated-sources/r
# AARs that carry resources, highest priority first (an AAR before the AARs it depends on).
LIBS="material glide constraintlayout appcompat appcompat-resources viewpager2 recyclerview
      fragment transition coordinatorlayout drawerlayout cardview core
      lifecycle-runtime lifecycle-viewmodel savedstate"

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 1 + 2: unpack the AARs and extract their classes
rm -rf "$AAR"
mkdir -p "$AAR" "$OUT/classes" "$OUT/test-classes"
for scope in main test; do
  [ -d "$AARS/$scope" ] || continue
  [ $scope = main ] && CLASSES=$OUT/classes || CLASSES=$OUT/test-classes
  for f in "$AARS/$scope"/*.aar; do
    n=$(basename "$f" .aar)
    # exit code 11 = "a pattern matched nothing" (an AAR without res/): fine as long as classes.jar came out
    unzip -q -o "$f" classes.jar AndroidManifest.xml 'res/*' -d "$AAR/$n" 2>/dev/null || [ -f "$AAR/$n/classes.jar" ]
    unzip -q -o "$AAR/$n/classes.jar" -d "$CLASSES"
  done
done

# every unpacked AAR that has resources must be listed in LIBS
for d in "$AAR"/*/res; do
  [ -d "$d" ] || continue
  n=$(basename "$(dirname "$d")")
  # a res/ holding only empty values files (e.g. androidx.tracing 1.1.0) carries nothing
  [ -n "$(find "$d" -type f ! -path '*/values*' | head -n 1)$(grep -rl 'name=' "$d" | head -n 1)" ] || continue
  case " $(echo $LIBS) " in *" $n "*) ;; *) echo "AAR $n has resources but is not in LIBS" >&2; exit 1;; esac
done

# 3: preprocess and link resources
rm -rf "$RES" "$GEN"
mkdir -p "$RES" "$GEN"
SARGS=""
PKGS=""
for n in $LIBS; do
  cp -R "$AAR/$n/res" "$RES/$n"
  SARGS="$SARGS -S $RES/$n"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$AAR/$n/AndroidManifest.xml" | head -n 1)
  PKGS="${PKGS:+$PKGS:}$p"
done
# aapt v1 does not understand three things that these AARs (built with aapt2) contain:
#  1. <id name="x"/>  (lifecycle 2.3, savedstate 1.1)                  -> <item name="x" type="id"/>
#  2. <attr format="..." name="android:foo"/> inside a declare-styleable (constraintlayout 2.x)
#     ("Attribute android:foo has already been defined")               -> drop format=
#  3. forward references "@id/x" in layouts (material 1.3.0)           -> "@+id/x"
find "$RES" -path '*/values*/*.xml' -exec sed -i \
  -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
  -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
  -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
find "$RES" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +

APPRES=""
[ -d "$BASE/src/main/res" ] && APPRES="-S $BASE/src/main/res"
ASSETS=""
[ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"

# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  $APPRES $SARGS $ASSETS \
  -J "$GEN" --extra-packages "$PKGS" \
  -F "$OUT/resources.ap_"

# 4: tell Robolectric (binary resources mode) where the linked resources are
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
