#!/usr/bin/env bash
# Build step (Maven's generate-sources): gathers the sources in the build, puts the AARs' classes on
# the class path, makes R with Debian's aapt and tells Robolectric where the resources are.
# $1: the pom's build.excludes, globs relative to src/main/java.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
set -f; excludes=(${1:-}); set +f

rm -rf $T/src $T/generated-sources/r && mkdir -p $T/src $T/classes $T/generated-sources/r
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
  for p in "${excludes[@]}"; do [[ $f == $p ]] && continue 2; done
  mkdir -p "$T/src/$(dirname "$f")" && cp "src/main/java/$f" "$T/src/$f"
done
[ -d stubs/java ] && cp -r stubs/java/. $T/src/

res=() pkgs=()
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# Packages of ours whose code imports their own R get one too.
pkgs+=($(grep -rhoE '^import [a-z0-9_.]+\.R(\.[a-z]+)?( as [A-Za-z]+)?(;|[[:space:]]*$)' $T/src | sed -E 's/^import ([a-z0-9_.]+)\.R.*/\1/' | grep -vx cydanex.mylab.coviself | sort -u || true))
# ... and packages whose code uses their own R without importing it (com.talreren.dce).
pkgs+=($(grep -rlE '(^|[^A-Za-z0-9_.])R\.[a-z]+\.' $T/src | xargs -r grep -LE '^import [a-z0-9_.]+\.R(;|\.| |$)' | xargs -r sed -n 's/^package \([a-z0-9_.]*\);*[[:space:]]*$/\1/p' | grep -vx cydanex.mylab.coviself | sort -u || true))
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/classes/resources.ap_

# The stand-ins for native libraries that can't be had (stubs/native), built for this machine.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/native
for c in stubs/native/*.c; do
  gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$T/native/lib$(basename "${c%.c}").so" "$c"
done

mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/classes/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
P
