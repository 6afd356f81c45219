#!/usr/bin/env bash
# Makes the stand-in servers' key and certificate for the app's https names, once: the servers
# use it as their key store, and the app's JVM as its trust store.
set -e
store="$1"
[ -f "$store" ] && exit 0
mkdir -p "$(dirname "$store")"
names=$(grep -v '^#' "$(dirname "$0")/hosts" | cut -d' ' -f2- | tr ' \n' '  ' | xargs -n1 | sed 's/^/dns:/' | paste -sd,)
keytool -genkeypair -keystore "$store" -storepass changeit -keypass changeit -alias stubs \
  -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in servers" -ext "SAN=$names" -noprompt
