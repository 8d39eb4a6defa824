#!/bin/sh
# System tools the Maven build calls (aapt 1 from Debian, API-29 framework-res.apk, unzip for AARs).
set -e
if command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
    exit 0
fi
apt-get update
apt-get install -y --no-install-recommends aapt android-framework-res unzip
