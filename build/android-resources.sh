#!/bin/bash
# Maven puts no AAR on a class path: unpack each AAR that the pom copied to target/aar-main and
# target/aar-test, put its classes into target/classes (test-only ones into target/test-classes),
# and compile the app's resources with the libraries' ones using Debian's aapt into
# target/resources.ap_, with an R class for each library. The app keeps its committed R.java.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aars $T/generated-sources/r
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r
res=()
pkgs=()
for scope in main test; do
    out=$T/classes
    [ $scope = test ] && out=$T/test-classes
    for aar in $T/aar-$scope/*.aar; do
        d=$T/aars/$(basename "$aar" .aar)
        [ -d "$d" ] && continue
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d $out || [ $? = 11 ]; fi
        done
        [ $scope = main ] && [ -d "$d/res" ] && res+=(-S "$d/res")
        if [ $scope = main ] && [ -s "$d/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
done
# Values written for aapt2 that aapt v1 refuses.
find $T/aars -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -F $T/resources.ap_
rm -f $T/generated-sources/r/com/evvenia/wnykq/R.java
