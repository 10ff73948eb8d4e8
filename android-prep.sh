#!/bin/sh
# generate-sources step (exec-maven-plugin); inputs are environment variables from pom.xml.
set -eu

# 0. pin the ids that the committed R files give (src/main/res/values/public.xml)
python3 "$(dirname "$0")/pin-ids.py"

# 1. unzip each AAR into its own folder; classes.jar + libs/*.jar -> class output dir
unpack() {  # $1 = folder of *.aar, $2 = class output dir
  mkdir -p "$2"
  for F in "$1"/*.aar; do
    [ -e "$F" ] || continue
    D="${F%.aar}"
    rm -rf "$D" && unzip -q -o "$F" -d "$D"
    for J in "$D"/classes.jar "$D"/libs/*.jar; do
      if [ -e "$J" ]; then unzip -q -o "$J" -d "$2"; fi
    done
  done
}
unpack "$AAR_DIR/main" "$CLASSES"
unpack "$AAR_DIR/test" "$TEST_CLASSES"     # androidx.test:monitor etc.

# 2. AARs are built for aapt2; rewrite what aapt v1 rejects: <id name=../> and
#    format=".." on android: attrs inside a styleable
for V in "$AAR_DIR"/main/*/res/values*/*.xml; do
  [ -e "$V" ] || continue
  sed -i \
    -e 's#<id name="\([^"]*\)"#<item type="id" name="\1"#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
    "$V"
done

# 3. one -S per AAR res/ (app first: leftmost wins); R packages of AARs with res/ or an R.txt
set -- -S "$APP_RES"
PKGS=""
for F in "$AAR_DIR"/main/*.aar; do
  [ -e "$F" ] || continue
  D="${F%.aar}"
  if [ -d "$D/res" ] || [ -s "$D/R.txt" ]; then
    PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$D/AndroidManifest.xml" | head -n 1)
    PKGS="${PKGS:+$PKGS:}$PKG"
    if [ -d "$D/res" ]; then set -- "$@" -S "$D/res"; fi
  fi
done

# 4. framework-res.apk is API 29; androidx.core >= 1.7 needs android:attr/lStar (API 31).
#    A second tiny "android" package (-x = 0x01 ids) declares it with its real id
#    (android.R.attr.lStar = 0x01010647). Add other missing framework attrs here.
FW_EXTRA="$AAR_DIR/framework-extra"
rm -rf "$FW_EXTRA" && mkdir -p "$FW_EXTRA/res/values"
echo '<manifest package="android"/>' > "$FW_EXTRA/AndroidManifest.xml"
cat > "$FW_EXTRA/res/values/public.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
"$AAPT" package -f -x -M "$FW_EXTRA/AndroidManifest.xml" -S "$FW_EXTRA/res" -F "$FW_EXTRA.apk"

# 5. R.java for the app and every AAR package + binary resource APK for Robolectric
rm -rf "$R_DIR" && mkdir -p "$R_DIR" "$(dirname "$RESOURCE_APK")"
LOG="$AAR_DIR/aapt.log"
if ! "$AAPT" package -f -m --auto-add-overlay \
      -M "$MANIFEST" -I "$FRAMEWORK_RES" -I "$FW_EXTRA.apk" "$@" \
      --extra-packages "$R_PACKAGES:$PKGS" -J "$R_DIR" -F "$RESOURCE_APK" > "$LOG" 2>&1; then
  cat "$LOG"; exit 1
fi
grep -v '^ResourceType W' "$LOG" || true   # harmless warnings caused by the second "android" package
