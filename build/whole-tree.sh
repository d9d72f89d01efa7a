#!/usr/bin/env bash
# Compiles every source file of src/main/java and stubs/ but the repeats build/excluded.txt leaves out
# for good (not those that only do not compile yet), in its own
# build folder, and keeps Maven's log in target-whole/whole-tree.log
# (python3 ../shared/tools/errors_by_part.py target-whole/whole-tree.log). With the argument `every` it
# leaves out nothing.
cd "$(dirname "$0")/.." || exit 1
mkdir -p target-whole
mvn -B -Dbuild.sources=${1:-all} -Dbuild.dir="$PWD/target-whole" process-sources > target-whole/whole-tree.log 2>&1
status=$?
python3 ../shared/tools/errors_by_part.py target-whole/whole-tree.log | head -9
exit $status
