#!/usr/bin/env bash
# Starts the app: builds it, starts the backend stand-in on loopback, launches the app's launcher
# (from the manifest) under Robolectric and lets the app's own flow run, writing a PNG of each
# screen it reaches. Usage: src/build/start.sh [SCREENS_DIR]   (default: screens)
set -euo pipefail
cd "$(dirname "$0")/../.."
OUT=$(realpath -m "${1:-screens}")
mvn -q -B test-compile
mvn -q -B exec:exec -Dexec.classpathScope=test -Dexec.executable=java \
  "-Dexec.args=-Drobolectric.usePreinstrumentedJars=false -Xmx3g -cp %classpath com.drasato.mlc.start.StartApp $OUT"
ls -1 "$OUT"
