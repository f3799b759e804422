#!/bin/sh
# Starts the stand-in of the app's server (stubs/server) on port 8765, or on the port given.
# Run from the project root: sh stubs/server/run.sh [port]
set -e
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar"
OUT=target/stand-in-server
mkdir -p "$OUT"
javac -source 1.8 -target 1.8 -nowarn -encoding UTF-8 -cp "$GSON" -d "$OUT" stubs/server/src/stubserver/*.java
exec java -cp "$OUT:$GSON" stubserver.StandInServer "$@"
