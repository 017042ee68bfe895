#!/bin/bash
# Puts the AARs' classes on the class path and builds the app's resources with aapt2:
# the linked resource table and manifest that Robolectric loads, R for every package of the
# app that imports one, and for each AAR an R that holds just the names in its own R.txt.
# Usage: resources.sh <target dir>   (Maven runs it in generate-sources)
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
A=$T/aar
W=$T/res
G=$T/generated-sources/r
APP_PACKAGE=word.office.pelrevik.document.docx.reader
# Other packages whose R the code imports
EXTRA=word.office.docxviewer.document.docx.reader:lib.android.pdfeditor:lib.android.libbase:lib.android.wps.viewer:app:com.word.reader

command -v aapt2 >/dev/null || { echo "aapt2 is missing: apt-get install -y aapt" >&2; exit 1; }
mkdir -p "$W/flat" "$W/aars" "$T/classes" "$T/test-classes" "$G"

# Unpacks one AAR: classes (and libs/*.jar) into $2, resources compiled to a flat zip.
unpack() {
  local aar=$1 classes=$2 name d
  name=$(basename "$aar" .aar)
  d=$W/aars/$name
  [ -f "$d/.done" ] && return 0
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    python3 "$B/build/inline_macros.py" "$d/res"
    aapt2 compile --dir "$d/res" -o "$W/flat/$name.zip"
  fi
  touch "$d/.done"
}
for aar in "$A"/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$A"/test/*.aar; do unpack "$aar" "$T/test-classes"; done

rm -f "$W/app.zip"
aapt2 compile --dir "$B/src/main/res" -o "$W/app.zip"

overlays=()
for aar in "$A"/main/*.aar; do
  f=$W/flat/$(basename "$aar" .aar).zip
  [ -f "$f" ] && overlays+=(-R "$f")
done
aapt2 link -I "$A/android-all-aapt.jar" \
  --manifest "$B/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${overlays[@]}" -R "$W/app.zip" \
  --output-text-symbols "$W/R.txt" \
  -o "$W/resources.ap_"
cp "$B/src/main/AndroidManifest.xml" "$W/AndroidManifest.xml"
rm -rf "$G"; mkdir -p "$G"

# R for the app's packages, and one R per AAR package with the names in its own R.txt
python3 "$B/build/library_r.py" "$W/R.txt" "$G" "$W/aars" "$APP_PACKAGE:$EXTRA"
