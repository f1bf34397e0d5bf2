#!/usr/bin/env bash
# Called by Maven (phase generate-sources): copies src/main/java to $2, less every file that
# README.md lists under "Files left out of the build" (lines "- `src/main/java/...` — reason").
# $3 names another list file (-Dleftout.list=/dev/null compiles every file, to see all errors).
set -euo pipefail
BASE=$1; OUT=$2; LIST=${3:-$BASE/README.md}
rm -rf "$OUT" && mkdir -p "$OUT" && cp -r "$BASE/src/main/java/." "$OUT/"
sed -n '/^## Files left out of the build/,/^## /s/^- `src\/main\/java\/\([^`]*\)`.*/\1/p' "$LIST" |
  while read -r f; do rm -f "$OUT/$f"; done
