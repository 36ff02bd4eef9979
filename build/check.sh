#!/usr/bin/env bash
# Compiles the whole tree offline into /tmp/build-NAME and prints the compiler errors (optionally only
# those whose text matches PATTERN). Usage: build/check.sh NAME [PATTERN]
cd "$(dirname "$0")/.." || exit 1
D=/tmp/build-${1:-check}; P=${2:-.}
mkdir -p "$D"
mvn -B -o -q compile -Dkotlin.compiler.incremental=true -Daapt.lenient=true -Dbuild.dir="$D" > "$D/check.log" 2>&1
grep -E '^\[ERROR\] (/|.*aapt|.*error)|error:' "$D/check.log" | grep -v 'To see the full' | sed 's|file:///work/main/||;s|/work/main/||' | sort -u | grep -E "$P" | head -400
if grep -q 'kotlin-maven-plugin.*compile' "$D/check.log"; then
  echo "== Kotlin failed; javac alone over the Java sources (errors about Kotlin classes are expected here):"
  rm -rf "$D/javac-check"; mkdir -p "$D/javac-check"
  find src/main/java stubs/libs "$D/generated-sources" -name '*.java' > "$D/sources.txt"
  javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d "$D/javac-check" -cp "$(cat "$D/classpath.txt")" @"$D/sources.txt" 2>&1 \
    | grep -E '^[^ ].*\.java:[0-9]+: error' | sed 's|/work/main/||' | sort -u | grep -E "$P" | head -400
fi
grep -qE '^\[ERROR\]' "$D/check.log" || echo "compile OK"
