#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths
# and runs aapt over the app's resources and theirs (R classes and target/resources.ap_).
set -e
T="$1"; FRAMEWORK="$2"
cd "$(dirname "$0")/.."
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar"
RES=(); PKGS=(); RTXT=()
for scope in main test; do
  dest="$T/classes"; [ $scope = test ] && dest="$T/test-classes"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$dest" 2>/dev/null || true
    done
    [ $scope = main ] || continue
    # androidx resources clash with the support library's: their R classes come from their R.txt alone
    case "$(basename "$aar")" in androidx.*) RTXT+=("$dir"); continue;; esac
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${RES[@]}" "${ASSETS[@]}" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" --output-text-symbols "$T" -F "$T/resources.ap_"
for dir in "${RTXT[@]}"; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  python3 - "$dir/R.txt" "$pkg" "$T/generated-sources/r" <<'PY'
import collections, os, sys
rtxt, pkg, out = sys.argv[1:]
types = collections.OrderedDict()
for line in open(rtxt):
    kind, typ, name, value = line.strip().split(' ', 3)
    types.setdefault(typ, []).append('public static %s %s = %s;' % (kind, name, value))
path = os.path.join(out, *pkg.split('.'))
os.makedirs(path, exist_ok=True)
with open(os.path.join(path, 'R.java'), 'w') as f:
    f.write('package %s;\npublic final class R {\n' % pkg)
    for typ, lines in types.items():
        f.write('  public static final class %s {\n    %s\n  }\n' % (typ, '\n    '.join(lines)))
    f.write('}\n')
PY
done
