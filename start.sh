#!/usr/bin/env bash
# The start: runs the backend stand-in (stubs/) on this machine, then the app from its launcher
# under Robolectric, tapping each argument in turn (a view's text or id name), and prints the
# screen reached; its screenshot goes to target/screen.png.
cd "$(dirname "$0")"
port=${BACKEND_PORT:-8089}
java stubs/Backend.java "$port" &
backend=$!
trap 'kill $backend' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; do sleep 0.5; done
taps=$(IFS='|'; echo "$*")
mvn -B -q test -Dtest=Start -Dbackend.url="http://127.0.0.1:$port/" -Dtaps="$taps"
