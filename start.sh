#!/usr/bin/env bash
# Builds the MIDlet suite and plays it in MicroEmulator as a 240x320 phone, with the score-server
# stand-in on a loopback port as the phone's HTTP proxy and the JSR-75 file system rooted at the
# game's resources folder (each folder in it is a root the Gallery can browse).
set -e
cd "$(dirname "$0")"
PORT=${SCORE_PORT:-8765}
mvn -q -DskipTests package dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=target/phone.cp
mkdir -p target/phone/.microemulator
(cd target/phone && jar xf ../bin-game-1.0.0.jar META-INF/MANIFEST.MF)
cat > target/phone/.microemulator/config2.xml <<XML
<config><extensions><extension><className>org.microemu.cldc.file.FileSystem</className>
<properties><property name="fsRoot" value="$PWD/src/main/resources/"/></properties></extension></extensions></config>
XML
java stubs/ScoreServer.java "$PORT" &
trap 'kill $!' EXIT
java -Duser.home="$PWD/target/phone" -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" \
	-cp "$(cat target/phone.cp)" org.microemu.app.Main --resizableDevice 240 320 --quit \
	--propertiesjad target/phone/META-INF/MANIFEST.MF --appclasspath target/bin-game-1.0.0.jar app.StartMidlet
