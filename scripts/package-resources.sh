#!/usr/bin/env bash
# Part of the build, run by mvn (generate-sources) after the AARs are copied to target/aars/.
# Puts each AAR's classes on the class path (main ones in target/classes, test ones in
# target/test-classes), packages src/main/res with every AAR's res/ through Debian's aapt (v1) into
# target/resources.ap_, makes the libraries' R classes from that one table, and points Robolectric
# at the manifest and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"

res_dirs=()
packages=()
for aar in "$out"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar-unpacked/$name"
    unzip -q -o "$aar" -d "$dir"
    classes="$out/test-classes"
    [ -f "$out/aars/main/$name.aar" ] && classes="$out/classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
    if [ -d "$dir/res" ]; then
        # aapt v1 wants <item type="id" name="x"/> for aapt2's <id name="x"/>, and the API 29
        # framework it links against has no android:lStar.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e '/<attr name="android:lStar"\s*\/>/d' -e '/<item name="android:lStar">/d' {} +
        res_dirs+=(-S "$dir/res")
    fi
done

aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -I "$framework" \
    -F "$out/resources.ap_" -J "$out/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

# The app's R is src/main/java/.../R.java, whose ids res/values/public.xml pins.
rm "$out/generated-sources/r/com/example/mavswordplayground/R.java"
# androidx.core reads ColorStateListItem_android_lStar; it stands for the lStar attribute here.
core_r="$out/generated-sources/r/androidx/core/R.java"
lstar=$(sed -n 's/.*int ColorStateListItem_lStar *= *\([0-9]*\);.*/\1/p' "$core_r")
sed -i "s/\(public static int ColorStateListItem_lStar *=\)/public static int ColorStateListItem_android_lStar = $lstar;\n\1/" "$core_r"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.example.mavswordplayground
EOF
