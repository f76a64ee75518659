#!/usr/bin/env bash
# Makes the AAR dependencies resolve under Maven, from an empty local repository.
# 1. Installs the core extension of .mvn/extensions.xml (an AAR resolves to a jar on the class path).
# 2. Until the project's dependencies resolve: downloads every missing artifact as its .aar and
#    writes <a>-<v>.jar beside it from the AAR's classes.jar and libs/*.jar. The .aar stays: the
#    build reads its res/ (build/aapt.sh).
# Run it before any other mvn call in this folder.
set -euo pipefail
here=$(cd "$(dirname "$0")/.." && pwd)
repo=$(cd /tmp && mvn -q help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null || true)
[ -d "$repo" ] || repo="$HOME/.m2/repository"
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT

ext="$repo/local/build/aar-as-jar/1.0"
mkdir -p "$ext"
(cd "$here/build/aar-extension" && jar cf "$ext/aar-as-jar-1.0.jar" META-INF)
cat > "$ext/aar-as-jar-1.0.pom" <<'POM'
<project><modelVersion>4.0.0</modelVersion><groupId>local.build</groupId><artifactId>aar-as-jar</artifactId><version>1.0</version></project>
POM

for round in 1 2 3 4 5; do
  if (cd "$here" && mvn -B dependency:resolve dependency:resolve-plugins > "$work/resolve.log" 2>&1); then
    if grep -q "WARNING.*The POM for .* is missing" "$work/resolve.log"; then
      grep "The POM for" "$work/resolve.log" >&2; echo "setup: a POM is not served" >&2; exit 1
    fi
    echo "setup: dependencies resolve (round $round)"; exit 0
  fi
  missing=$(grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:jar:[A-Za-z0-9_.+-]+' "$work/resolve.log" | grep -v ':myflunch:' | sort -u || true)
  if [ -z "$missing" ]; then tail -40 "$work/resolve.log" >&2; exit 1; fi
  echo "setup: round $round, $(echo "$missing" | wc -l) AARs to fetch"
  {
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
    for m in $missing; do
      IFS=: read -r g a _ v <<< "$m"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
    echo '</dependencies></project>'
  } > "$work/pom.xml"
  (cd "$work" && mvn -B -q dependency:resolve > "$work/fetch.log" 2>&1) || { tail -30 "$work/fetch.log" >&2; exit 1; }
  for m in $missing; do
    IFS=: read -r g a _ v <<< "$m"
    dir="$repo/${g//.//}/$a/$v"
    python3 - "$dir/$a-$v.aar" "$dir/$a-$v.jar" <<'PY'
import sys, zipfile, io
aar, out = sys.argv[1], sys.argv[2]
seen = set()
with zipfile.ZipFile(aar) as z, zipfile.ZipFile(out + '.tmp', 'w', zipfile.ZIP_DEFLATED) as o:
    inner = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
    for n in inner:
        with zipfile.ZipFile(io.BytesIO(z.read(n))) as j:
            for e in j.infolist():
                if e.filename in seen or e.is_dir():
                    continue
                seen.add(e.filename)
                o.writestr(e.filename, j.read(e.filename))
    if not seen:
        o.writestr('META-INF/EMPTY-AAR', '')
import os; os.replace(out + '.tmp', out)
PY
  done
done
echo "setup: dependencies still do not resolve" >&2; tail -40 "$work/resolve.log" >&2; exit 1
