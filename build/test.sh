#!/usr/bin/env bash
# Builds the app and runs its tests on a clean checkout: installs what the build needs from Debian
# (aapt, android-framework-res, python3), then Maven compiles the tree less build/excluded.txt and runs
# the Robolectric tests.
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v python3 >/dev/null || need+=(python3)
if [ ${#need[@]} -gt 0 ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq && apt-get install -y -qq "${need[@]}" > /dev/null
fi
mvn -B -ntp test "$@"
