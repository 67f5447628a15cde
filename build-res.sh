#!/usr/bin/env bash
# Called by Maven (generate-sources) with the build folder. Unzips every AAR that the dependency
# plugin copied, puts its jars on the class path (main AARs into classes/, test ones into
# test-classes/), and makes R and the resource apk with Debian's aapt: R for the app and for each
# AAR that has values, since their code reads R in their own packages.
set -e
out=$1; aars=$out/aars; gen=$out/generated-sources/r
mkdir -p "$gen" "$out/classes" "$out/test-classes"
res=(); pkgs=()
for scope in main test; do
  classes=$out/classes
  if [ $scope = test ]; then classes=$out/test-classes; fi
  for aar in "$aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}; rm -rf "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    if [ $scope = test ] || [ ! -d "$dir/res" ]; then continue; fi
    res+=(-S "$dir/res")
    if [ -d "$dir/res/values" ]; then
      pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_" \
  --extra-packages "$extra"
