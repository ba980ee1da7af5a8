#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml). Unpacks the AARs that Maven copied to
# target/aars and target/test-aars, puts their classes on the class paths, and links the app's
# resources with theirs through Debian's aapt, which writes the R classes and target/resources.apk
# (the resources Robolectric loads).
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar" "$target/test-libs"
mkdir -p "$target/aar" "$target/classes" "$target/test-libs" "$target/generated-sources/r"

resources=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 reads resources written for aapt2 only after these three text fixes.
        find "$dir/res" -name '*.xml' -exec sed -i \
            -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
            -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
            -e 's|<attr format="[^"]*" \(name="android:[^"]*"\)|<attr \1|g' \
            -e 's|"@id/|"@+id/|g' {} +
        resources+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # The first commit holds androidx.cardview's R itself.
        if [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
    fi
done

for aar in "$target"/test-aars/*.aar; do
    unzip -qo "$aar" classes.jar -d "$target/aar/test"
    unzip -qo "$target/aar/test/classes.jar" -d "$target/test-libs"
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.apk" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
