#!/usr/bin/env bash
# The start command: runs the app from MainActivity under Robolectric against the stand-in backend
# (answering from the data folder, default start-data/) and IM gateway, prints what the screen shows
# and saves a picture of it in target/start.png; given a PHONE and an SMS CODE it signs in with them on
# the login page. Usage: bash build/start.sh [DATA_DIR] [SECONDS] [PHONE CODE]
cd "$(dirname "$0")/.." || exit 1
exec bash build/test.sh -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.data="$(realpath "${1:-start-data}")" -Dstart.seconds="${2:-8}" -Dstart.png="$PWD/target/start.png" \
  -Dstart.phone="${3:-}" -Dstart.code="${4:-}"
