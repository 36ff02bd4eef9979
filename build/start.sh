#!/usr/bin/env bash
# Starts the app: builds it, then launches the launcher activity in Robolectric with the backend
# replacement running on 127.0.0.1:18080, and prints the screen's texts and a screenshot path.
cd "$(dirname "$0")/.." || exit 1
mvn -B -q -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
