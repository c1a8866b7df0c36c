#!/usr/bin/env bash
# Compiles the whole of src/main/java, left-out list or not, and prints the errors grouped by file
# (Kotlin first, then Java). It gates nothing: it shows what is left.
# Usage: src/build/compile-all.sh [OUT_DIR]   (default target/all; the report is OUT_DIR/errors.txt)
# While Kotlin has errors, kotlinc writes no classes and javac also reports the Kotlin classes as missing.
set -uo pipefail
BASE=$(cd "$(dirname "$0")/../.." && pwd)
OUT=$(realpath -m "${1:-$BASE/target/all}"); mkdir -p "$OUT"
M=(mvn -B -Dout.dir="$OUT" -Dleftout=none)
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx4g}"
cd "$BASE"
# at most three whole-tree compiles at once on this machine
slot=""
while [ -z "$slot" ]; do
  for i in 1 2 3; do exec {fd}>"/tmp/compile-all.$i.lock"; if flock -n "$fd"; then slot=$i; break; fi; exec {fd}>&-; done
  [ -z "$slot" ] && sleep 5
done
"${M[@]}" -q generate-sources >"$OUT/gen.log" 2>&1 || { cat "$OUT/gen.log"; exit 1; }
rm -rf "$OUT/kotlin-ic"
"${M[@]}" kotlin:compile@compile >"$OUT/kotlin.log" 2>&1
"${M[@]}" compiler:compile@java-compile -Dmaven.compiler.failOnError=false >"$OUT/java.log" 2>&1
python3 "$BASE/src/build/errors-by-file.py" "$BASE" "$OUT/kotlin.log" "$OUT/java.log" >"$OUT/errors.txt"
head -3 "$OUT/errors.txt"; echo "(full report: $OUT/errors.txt)"
