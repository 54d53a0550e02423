#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their classes into the class folders) and runs Debian's
# aapt to make R for the app and every AAR package, plus the resource apk Robolectric loads.
# Usage: android-resources.sh TARGET_DIR (run by Maven in generate-sources, from the project root)
set -euo pipefail
T=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/android" "$T/aar"

IFS=: read -r -a MAIN <<<"$(cat "$T/aars-main.txt")"
IFS=: read -r -a TEST <<<"$(cat "$T/aars-test.txt")"

unpack() { # $1 = aar, $2 = class folder; prints the unpacked folder
    local dir="$T/aar/$(basename "$1" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -q -o "$1" -d "$dir"
        # aapt1 doesn't know aapt2's <id name="x"/> shorthand
        [ -d "$dir/res" ] && find "$dir/res" -path '*values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || [ $? = 11 ]
    done
    echo "$dir"
}

RES=(-S src/main/res)
PKGS=()
for aar in "${MAIN[@]}"; do
    [ -n "$aar" ] || continue
    dir=$(unpack "$aar" "$T/classes")
    [ -d "$dir/res" ] && RES+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        PKGS+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "${TEST[@]}"; do
    [ -n "$aar" ] || continue
    case ":$(cat "$T/aars-main.txt"):" in *":$aar:"*) continue ;; esac
    unpack "$aar" "$T/test-classes" >/dev/null
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    "${RES[@]}" --extra-packages "$EXTRA" -J "$T/generated-sources/r" -F "$T/android/resources.ap_"
